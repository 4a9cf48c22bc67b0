/*
 * Wraps each payment action as a POST to Pay.ashx. Every method starts from Table's common
 * parameters, adds its own fields and hands the raw reply to the caller's HttpDataCallBack. The
 * order-based calls, CHMoneyPay and CardPayToAccount, copy the order fields from a PayOrderModel
 * through the shared Order helper. For the bank-card path, SendSMSCode must come before PaySuccess
 * for the same OrderNo, because PaySuccess submits the code that SendSMSCode had sent.
 */
package com.evmelor.biz.http;

import android.app.Activity;

import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.entity.PayOrderModel;

import java.util.HashMap;

/** 支付接口 */
public class PayHttpBiz extends HttpBizBase {
	/**
	 * Post appends this path to BaseUrl.
	 */
	static final String Api = "/Api/Pay.ashx";

	/** 余额：code|钱包|平台币 */
	public static void GetUserMoney(HttpDataCallBack callBack) {
		Post(Api, Table("GetUserMoney"), callBack);
	}

	/** 支付结果：0|… 已支付，N>0|… 未完成，-N|原因 失败 */
	public static void GetPayResult(String OrderNo, int PayType, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("GetPayResult");
		parms.put("OrderNo", OrderNo);
		parms.put("PayType", String.valueOf(PayType));
		Post(Api, parms, callBack);
	}

	/** 微信支付下单：1|token_id */
	public static void WeiXinPay(Activity activity, String OrderNo, int Money, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("WeiXinPay");
		parms.put("OrderNo", OrderNo);
		parms.put("Money", String.valueOf(Money));
		Post(Api, parms, callBack);
	}

	/** 平台币/钱包支付：code|订单号 或 -N|原因 */
	public static void CHMoneyPay(PayOrderModel entity, HttpDataCallBack callBack) {
		// Order writes its fields after Table's, so any same-named common key is replaced by the
		// order's value.
		HashMap<String, String> parms = Order(Table("CHMoneyPay"), entity);
		Post(Api, parms, callBack);
	}

	/** 手机卡到账比例：code|比例 */
	public static void GetPayDisCount(int PayType, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("GetPayDisCount");
		parms.put("PayType", String.valueOf(PayType));
		Post(Api, parms, callBack);
	}

	/** 手机卡规则：{"CardRuleList":[...]} */
	public static void CardVerifyRule(HttpDataCallBack callBack) {
		Post(Api, Table("CardVerifyRule"), callBack);
	}

	/** 手机卡充值到钱包：code|订单号 或 -N|原因 */
	public static void CardPayToAccount(PayOrderModel entity, String Money, String CardNo, String CardMoney, String CardPwd, String FrpID, HttpDataCallBack callBack) {
		// Money is put after Order, so the Money argument replaces the order's own amount. For
		// example, an order of 100 with Money "50" sends Money=50.
		HashMap<String, String> parms = Order(Table("CardPayToAccount"), entity);
		parms.put("Money", Money);
		parms.put("CardNo", CardNo);
		parms.put("CardMoney", CardMoney);
		parms.put("CardPwd", CardPwd);
		parms.put("FrpID", FrpID);
		Post(Api, parms, callBack);
	}

	/** 银行卡支付短信：2|… 已发送 */
	public static void SendSMSCode(String OrderNo, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("SendSMSCode");
		parms.put("OrderNo", OrderNo);
		Post(Api, parms, callBack);
	}

	/** 银行卡支付提交验证码：1|… 已受理 */
	public static void PaySuccess(String OrderNo, String SMSCode, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("PaySuccess");
		parms.put("OrderNo", OrderNo);
		parms.put("SMSCode", SMSCode);
		Post(Api, parms, callBack);
	}

	/**
	 * Fills parms in place and returns it for chaining. A null OutPayNo, ServerNo or PayTime goes
	 * through String.valueOf and is sent as the text "null", and a null entity throws
	 * NullPointerException.
	 */
	private static HashMap<String, String> Order(HashMap<String, String> parms, PayOrderModel entity) {
		parms.put("OutPayNo", String.valueOf(entity.getOutPayNo()));
		parms.put("ServerNo", String.valueOf(entity.getServerNo()));
		parms.put("PayType", String.valueOf(entity.getPayType()));
		parms.put("Money", String.valueOf(entity.getMoney()));
		parms.put("PMoney", String.valueOf(entity.getPMoney()));
		parms.put("PayTime", String.valueOf(entity.getPayTime()));
		return parms;
	}
}
