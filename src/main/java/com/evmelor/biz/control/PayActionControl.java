/*
 * Holds the current payment order in public static fields and opens the payment screen for it.
 * Show fills a new PayOrderModel with the game's order data, the signed-in user's ID and the
 * current local time. It then launches NewPayCenterActivity and records the callback. Close drops
 * the order, the bank info and the callback together.
 */
package com.evmelor.biz.control;

import android.content.Intent;

import com.evmelor.callback.MemberPayCallBack;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.BankInfoEntity;
import com.evmelor.entity.PayOrderModel;
import com.evmelor.view.payment.NewPayCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 付款 逻辑控制类
 */
public class PayActionControl {

	/**
	 * 打开支付窗口
	 * @param OutPayNo  		游戏订单号
	 * @param ServerNo  		区服id
	 * @param Money  	 	真实支付金额
	 * @param PMoney  		显示支付金额
	 * @param MoneyName  	货币名称
	 * @param isInput  		是否可修改支付金额
	 * @param payScale 		货币兑换比例
	 * @param callBack  	回调函数
	 */
	public static void Show(String OutPayNo,String ServerNo,int Money,int PMoney,String MoneyName,boolean isInput,int payScale,MemberPayCallBack callBack){
		// Each call replaces any earlier order, because there is only one static slot for the
		// order.
		PayActionControl.pEntity=new PayOrderModel();
		PayActionControl.pEntity.setOutPayNo(OutPayNo);
		// SDKInstace.uEntity must already be set, since its user ID is read here.
		PayActionControl.pEntity.setUserID(SDKInstace.uEntity.getUserID());
		PayActionControl.pEntity.setServerNo(ServerNo);
		PayActionControl.pEntity.setMoney(Money);
		PayActionControl.pEntity.setPMoney(PMoney);
		PayActionControl.pEntity.setMName(MoneyName);
		PayActionControl.pEntity.setInput(isInput);
		PayActionControl.pEntity.setPayScale(payScale);

		// Uses a 24-hour clock in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PayActionControl.pEntity.setPayTime(sDateFormat.format(new Date()));
		
		PayActivity();
		PayActionControl.callBack=callBack;
	}

	private static void PayActivity(){
		Intent info = new Intent(SDKInstace.Context,NewPayCenterActivity.class);
		SDKInstace.Context.startActivity(info);
	}

	public static PayOrderModel pEntity=null;
	public static BankInfoEntity bEntity=null;
	public static MemberPayCallBack callBack=null;
	/**
	 * 关闭类,并清理内存
	 */
	public static void Close(){
		pEntity=null;
		bEntity=null;
		callBack=null;
	}
}
