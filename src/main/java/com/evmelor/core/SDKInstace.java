/*
 * Static entry point that holds the host Activity, the init callback and the shared SDK and user
 * entities, and forwards each public call to a control or HTTP class. SDKInitialize must run
 * first: it selects platform values, stores the Activity used elsewhere, and runs SDKControl.Init
 * only while sEntity is still null. Repeat calls therefore only replace Context and the callback.
 * InGame dereferences uEntity directly, so uEntity must be set before InGame is called.
 */
package com.evmelor.core;

import android.app.Activity;

import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.biz.control.UserCenterControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.callback.InitCallBack;
import com.evmelor.callback.MemberCenterCallBack;
import com.evmelor.callback.MemberLoginCallBack;
import com.evmelor.callback.MemberPayCallBack;
import com.evmelor.entity.SDKInfoEntity;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.common.NeedChangeValue;

public class SDKInstace {
	/**
	 * Read by LoadConfigImpl for the package context and package name, and replaced on every
	 * SDKInitialize call.
	 */
	public static Activity Context;
	public static InitCallBack initCallBack;
	
	/**
	 * A null value is the only signal SDKInitialize uses to decide whether initialization still
	 * has to run.
	 */
	public static SDKInfoEntity sEntity=null;	//存放SDK信息的实体
	public static UserInfoEntity uEntity=null;	//存放用户信息的实体
	
	/**初始化SDK，整个SDK的所有操作都是从这里开始的。
	 * @param context 初始化SDK必须传入主Activity
	 * @param platformNumber 公式渠道编号
	 * @param initCallBack SDK初始化回调函数。初始化操作都是在这里得到回应
	 */
	public static void SDKInitialize(Activity context,int platformNumber,InitCallBack initCallBack){
		// Runs on every call, before the sEntity check.
		NeedChangeValue.SelectSDK(platformNumber);
		Context=context;
		SDKInstace.initCallBack=initCallBack;
		// Initialization runs at most once while sEntity stays non-null; later calls only update
		// Context and initCallBack.
		if(sEntity==null)
			SDKControl.Init();		
	}
	
	
	/**显示登录窗口。
	 * @param isFastLogin 是否启用快速登录。True时为一键登录。False时为登录注册选择窗口
	 * @param callBack 登录成功回调函数
	 */
	public static void MemberRegLoginPanel(boolean isFastLogin,MemberLoginCallBack callBack){
		UserRegLoginControl.Show(isFastLogin,callBack);
	}
	
	/**显示游戏用户中心面板
	 * @param callBack 退出登录回调函数
	 */
	public static void MemberCenterPanel(MemberCenterCallBack callBack){
		UserCenterControl.Show(callBack);
	}
	
	/**游戏用户角色进入游戏，用于传出用户进入服务器，用户角色名称等数据
	 * @param ServerNo CP区服从服号（例如：8-10服这个值就是1001）
	 * @param CP_ServerName 游戏服务器区服名称（例如：游戏正式服为例，就是"8~10"服）
	 * @param CP_ServerID CP区服从服号（例如：8-10服这个值就是8）
	 * @param RoleID 当前进行操作的角色ID
	 * @param RoleName 用户角色名称
	 * @param callBack 回调数据
	 */
	public static void InGame(String ServerNo,String CP_ServerName,String CP_ServerID,String RoleID,String RoleName,HttpDataCallBack callBack){
		// Stored locally before the request, so the role and server data are kept whatever the
		// response is. RoleID is only sent and not stored.
		uEntity.setRoleName(RoleName);
		uEntity.setServerNo(ServerNo);
		uEntity.setCP_ServerName(CP_ServerName);
		uEntity.setCP_ServerID(CP_ServerID);
		UserHttpBiz.EnterGame(ServerNo, CP_ServerName, CP_ServerID,RoleID, RoleName, callBack);
	}
	
	/**记录用户升级功能
	 * @param ServerNo CP区服从服号（例如：8-10服这个值就是1001）
	 * @param RoleName 用户角色名称
	 * @param Level 用户等级
	 * @param callBack 回调数据
	 */
	public static void MemberLevelUp(String ServerNo,String RoleName,int Level,HttpDataCallBack callBack){
		// Forwarded unchanged; nothing is recorded in uEntity.
		UserHttpBiz.UserUpLevel(ServerNo, RoleName, Level, callBack);
	}
		
	/**显示支付面板
	 * @param OutPayNo 用于CP生成的订单号。
	 * @param ServerNo CP区服从服号（例如：8-10服这个值就是1001）
	 * @param Money 实际支付价格。单位为分。例如：6元则是 600
	 * @param PMoney 显示原本价格。单位为分。例如：12元则是 1200
	 * @param MoneyName 显示价格名称
	 * @param isInput 是否需要用户输入金额
	 * @param payScale payScale=1表示充值必须>=Money；如果payScale=2表示充值必须等于Money
	 * @param callBack 回调支付结果和订单号
	 */	
	public static void PayOperatePanel(String OutPayNo,String ServerNo,int Money, int PMoney, String MoneyName, boolean isInput,int payScale, MemberPayCallBack callBack){
		// Money and PMoney are passed through unchanged in fen, so 600 means 6 yuan.
		PayActionControl.Show(OutPayNo, ServerNo, Money, PMoney, MoneyName, isInput, payScale, callBack);
	}
	
	/**用户注销。一般是用于游戏管理页面，里边的用户注销功能。
	 */
	public static void MemberLogout(){
		// The floating panel closes first, and the null callback means the logout result is not
		// reported to the caller.
		FloatingPanel.singleton().close();	//卸载悬浮窗
		UserHttpBiz.UserLogout(null);		//注销功能
	}
}
