/*
 * Covers the account actions against User.ashx. Each builds Table's common parameters plus its own
 * fields, posts them through HttpBizBase.Post and hands the reply text to the callback unparsed.
 * GetIP is the exception: it sends a plain GET with no form or signature to the address that
 * GetIPUrl returned. Because Table takes PUserID and Token from SDKInstace.uEntity, the profile,
 * password, game and order calls need a completed login.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.SDKInstace;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;

/** 用户接口：注册登录、资料、密码、进入游戏、下单 */
public class UserHttpBiz extends HttpBizBase {
	static final String Api = "/Api/User.ashx";

	/** 取IP查询地址；空串表示不查 */
	public static void GetIPUrl(HttpDataCallBack callBack) {
		Post(Api, Table("GetIPUrl"), callBack);
	}

	/** 查询本机IP，回复中 [] 内为IP */
	public static void GetIP(HttpDataCallBack callBack, String IPUrl) {
		// params is null, so the request carries only what is already in IPUrl and no Sign is
		// added.
		Send(HttpMethod.GET, IPUrl, null, callBack);
	}

	/** 公告：{"NoticeList":[{"Info":"..."}]} */
	public static void GetNotice(HttpDataCallBack callBack) {
		Post(Api, Table("GetNotice"), callBack);
	}

	/** 登录（密码为大写MD5）。成功：用户ID|账号|Token|盒子Token|手机|QQ|邮箱|姓名|身份证|余额；-1 未注册；其他负数 密码错误 */
	public static void UserLogin(String UserName, String PassWord, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("UserLogin");
		parms.put("UserName", UserName);
		// The caller must hash the password first; this method sends whatever it receives.
		parms.put("PassWord", PassWord);
		Post(Api, parms, callBack);
	}

	/** 注册（手机注册带短信验证码）。成功：用户ID|账号|Token|密码MD5；0 账号已存在；-N|原因 */
	public static void UserReg(String UserName, String PassWord, String Mobile, String SMSCode, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("UserReg");
		parms.put("UserName", UserName);
		parms.put("PassWord", PassWord);
		parms.put("Mobile", Mobile);
		parms.put("SMSCode", SMSCode);
		Post(Api, parms, callBack);
	}

	/** 绑定手机。成功为非负数，失败 -N|原因（以下修改类接口相同） */
	public static void UserMobileUpdate(String Mobile, String SMSCode, HttpDataCallBack callBack) {
		// The SMS code here is the one sent by SDKHttpBiz.SendSMS with Type 2.
		HashMap<String, String> parms = Table("UserMobileUpdate");
		parms.put("Mobile", Mobile);
		parms.put("SMSCode", SMSCode);
		Post(Api, parms, callBack);
	}

	/** 短信找回密码 */
	public static void SMSPassUpdate(String UserName, String Mobile, String SMSCode, String PassWord, HttpDataCallBack callBack) {
		// The SMS code here is the one sent by SDKHttpBiz.SendSMS with Type 3.
		HashMap<String, String> parms = Table("SMSPassUpdate");
		parms.put("UserName", UserName);
		parms.put("Mobile", Mobile);
		parms.put("SMSCode", SMSCode);
		parms.put("PassWord", PassWord);
		Post(Api, parms, callBack);
	}

	/** 密保找回密码，QuesType 为问题序号 1-5 */
	public static void QuesPassUpdate(String UserName, String QuesType, String Answer, String PassWord, HttpDataCallBack callBack) {
		// Answer is checked against the answer set through UserQuesUpdate for the same QuesType.
		HashMap<String, String> parms = Table("QuesPassUpdate");
		parms.put("UserName", UserName);
		parms.put("QuesType", QuesType);
		parms.put("Answer", Answer);
		parms.put("PassWord", PassWord);
		Post(Api, parms, callBack);
	}

	/** 设置密保问题 */
	public static void UserQuesUpdate(String QuesType, String Answer, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("UserQuesUpdate");
		parms.put("QuesType", QuesType);
		parms.put("Answer", Answer);
		Post(Api, parms, callBack);
	}

	/** 修改密码（新旧密码都为大写MD5） */
	public static void UserPassUpdate(String PassWord, String NewPassWord, HttpDataCallBack callBack) {
		// The caller hashes both values. The old one lets the server confirm the current password
		// before it is replaced.
		HashMap<String, String> parms = Table("UserPassUpdate");
		parms.put("PassWord", PassWord);
		parms.put("NewPassWord", NewPassWord);
		Post(Api, parms, callBack);
	}

	/** 完善个人资料，资料取自 SDKInstace.uEntity */
	public static void UserInfoUpdate(HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("UserInfoUpdate");
		// uEntity must not be null here. Fields the caller has not set go out as the empty strings
		// that UserInfoEntity starts with.
		parms.put("QQ", SDKInstace.uEntity.getQQ());
		parms.put("Email", SDKInstace.uEntity.getEmail());
		parms.put("RealName", SDKInstace.uEntity.getRealName());
		parms.put("IDNum", SDKInstace.uEntity.getIDNum());
		Post(Api, parms, callBack);
	}

	/** 角色进入游戏 */
	public static void EnterGame(String ServerNo, String CP_ServerName, String CP_ServerID, String RoleID, String RoleName, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("EnterGame");
		parms.put("ServerNo", ServerNo);
		parms.put("CP_ServerName", CP_ServerName);
		parms.put("CP_ServerID", CP_ServerID);
		parms.put("RoleID", RoleID);
		parms.put("RoleName", RoleName);
		Post(Api, parms, callBack);
	}

	/** 角色升级 */
	public static void UserUpLevel(String ServerNo, String RoleName, int Level, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("UserUpLevel");
		parms.put("ServerNo", ServerNo);
		parms.put("RoleName", RoleName);
		parms.put("Level", String.valueOf(Level));
		Post(Api, parms, callBack);
	}

	/** 注销，callBack 可为 null */
	public static void UserLogout(HttpDataCallBack callBack) {
		// The token is still taken from uEntity at this point, so clearing the local user before
		// this call would drop PUserID and Token from the request.
		Post(Api, Table("UserLogout"), callBack);
	}

	/** 下单。成功：code|订单号 */
	public static void UserPayAction(String OutPayNo, String ServerNo, int PayType, int Money, int PMoney, HttpDataCallBack callBack) {
		// The order number in the reply is the OrderNo that PayHttpBiz's GetPayResult, SendSMSCode
		// and PaySuccess take.
		HashMap<String, String> parms = Table("UserPayAction");
		parms.put("OutPayNo", OutPayNo);
		parms.put("ServerNo", ServerNo);
		parms.put("PayType", String.valueOf(PayType));
		parms.put("Money", String.valueOf(Money));
		parms.put("PMoney", String.valueOf(PMoney));
		Post(Api, parms, callBack);
	}
}
