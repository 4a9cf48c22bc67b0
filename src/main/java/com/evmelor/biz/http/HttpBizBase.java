/*
 * Provides the request pipeline the API classes build on. Table starts a parameter map with the
 * action, the app and device identity and, when a user is logged in, that user's ID and token.
 * Params adds the public parameters and signature and copies everything into a POST form. Post
 * joins BaseUrl with an API path, and Send runs the request through xUtils HttpUtils, reporting
 * the trimmed body or the failure code. SDKInstace.sEntity must be set before Table runs.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.SDKInstace;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 各接口类的公共部分：公共参数、签名、发送，以及把结果交给 HttpDataCallBack（主线程）
 */
public class HttpBizBase extends UserHttpBizBase {

	/** 带操作名与应用、设备、登录用户信息的参数表 */
	protected static HashMap<String, String> Table(String Action) {
		HashMap<String, String> parms = GetParamsTable();
		parms.put("Action", Action);
		parms.put("AppID", String.valueOf(SDKInstace.sEntity.getAppID()));
		parms.put("DeviceNo", String.valueOf(SDKInstace.sEntity.getDeviceNo()));
		// With no one logged in, the PUserID and Token keys are left out rather than sent empty.
		if (SDKInstace.uEntity != null) {
			parms.put("PUserID", String.valueOf(SDKInstace.uEntity.getUserID()));
			parms.put("Token", String.valueOf(SDKInstace.uEntity.getToken()));
		}
		return parms;
	}

	/** 加上公共参数与签名（publicParamsPost），转为 POST 表单 */
	protected static RequestParams Params(HashMap<String, String> parms) {
		// The map is copied only after this call, so anything publicParamsPost puts into parms is
		// sent too.
		String UrlParms = publicParamsPost(parms);
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> entry : parms.entrySet())
			params.addBodyParameter(entry.getKey(), entry.getValue());
		// The signature is everything after the last "Sign=" in the returned string, so
		// "...&Sign=ABC" gives "ABC". When "Sign=" is absent, lastIndexOf gives -1 and the
		// substring starts at index 4.
		params.addBodyParameter("Sign", UrlParms.substring(UrlParms.lastIndexOf("Sign=") + 5));
		return params;
	}

	protected static void Post(String Api, HashMap<String, String> parms, HttpDataCallBack callBack) {
		Send(HttpMethod.POST, BaseUrl + Api, Params(parms), callBack);
	}

	/** 发送请求；callBack 为 null 时不回调 */
	protected static void Send(HttpMethod method, String url, RequestParams params, final HttpDataCallBack callBack) {
		new HttpUtils().send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only the response body is passed on, trimmed of surrounding whitespace, so
				// callers can split or parse it directly.
				if (callBack != null)
					callBack.HttpSuccess(responseInfo.result.trim());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (callBack != null)
					callBack.HttpFail(error.getExceptionCode());
			}
		});
	}
}
