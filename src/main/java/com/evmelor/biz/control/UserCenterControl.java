/*
 * Opens the member-centre screen and keeps the caller's callback in a static field until Close
 * clears it. The callback is stored before the screen starts.
 */
package com.evmelor.biz.control;

import android.content.Intent;

import com.evmelor.callback.MemberCenterCallBack;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.membercenter.UserCenterActivity;

/**
 * 会员中心 逻辑控制类
 */
public class UserCenterControl {

	/**
	 * 打开会员中心窗口
	 * @param _callBack  	回调函数
	 */
	public static void Show(MemberCenterCallBack _callBack){
		callBack=_callBack;
		UserCenterActivity();
	}

	private static void UserCenterActivity(){
		Intent info = new Intent(SDKInstace.Context,UserCenterActivity.class);
		SDKInstace.Context.startActivity(info);
	}

	public static MemberCenterCallBack callBack=null;
	public static void Close(){
		callBack=null;
	}
}
