/*
 * Sends the SDK-level requests to SDK.ashx. InitSDK reports the app, channel, version and device
 * identity held in SDKInstace.sEntity, and SendSMS asks for a verification code for registration,
 * phone binding or password recovery. Both go through HttpBizBase.Post, which adds the common
 * parameters and the signature.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.SDKInstace;

import java.util.HashMap;

/** SDK 初始化与短信接口 */
public class SDKHttpBiz extends HttpBizBase {
	static final String Api = "/Api/SDK.ashx";

	/** 初始化：回复 1|设备ID、2|设备ID|更新包地址|标志、3|设备ID|老用户ID、4|设备ID|公告、-N|原因 */
	public static void InitSDK(HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("Init");
		// sEntity must already hold these values. A missing IMEI or device model is sent as the
		// text "null" by String.valueOf.
		parms.put("UserID", String.valueOf(SDKInstace.sEntity.getAppUserID()));
		parms.put("SourceID", String.valueOf(SDKInstace.sEntity.getAppSourceID()));
		parms.put("Version", String.valueOf(SDKInstace.sEntity.getVersion()));
		parms.put("IMEI", String.valueOf(SDKInstace.sEntity.getIMEI()));
		parms.put("DeviceModel", String.valueOf(SDKInstace.sEntity.getDeviceModel()));
		Post(Api, parms, callBack);
	}

	/** 发送短信验证码。Type：1注册，2绑定手机，3找回密码。回复 1|验证码 */
	public static void SendSMS(String Mobile, String UserName, int Type, HttpDataCallBack callBack) {
		HashMap<String, String> parms = Table("SendSMS");
		parms.put("Mobile", Mobile);
		parms.put("UserName", UserName);
		parms.put("Type", String.valueOf(Type));
		Post(Api, parms, callBack);
	}
}
