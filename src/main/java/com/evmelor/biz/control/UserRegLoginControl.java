/*
 * Chooses which login screen to open and records a successful login. Show keeps the caller's
 * callback in the static callBack field until Close clears it, then opens either the fast-login
 * dialog or the account login activity. BindUserLoginInfo parses the server's pipe-separated login
 * reply into a UserInfoEntity. It makes that entity SDKInstace.uEntity and inserts or updates it
 * in the local database by user ID. Every screen opens from SDKInstace.Context, which must be set
 * before any call.
 */
package com.evmelor.biz.control;

import android.app.Activity;
import android.content.Intent;

import com.evmelor.callback.MemberLoginCallBack;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.login.FastLogin;
import com.evmelor.view.login.MemberLogin;

/**
 * 注册登录逻辑控制类
 */
public class UserRegLoginControl {

	/**
	 * The login screens share this field. Every Show overwrites it and Close sets it to null.
	 */
	public static MemberLoginCallBack callBack;

	/** 显示登录：初始化（更新、公告）未完成时不打开；有上次登录的账号且为快速登录时显示欢迎回来，否则打开账号登录 */
	public static void Show(boolean isFastLogin, MemberLoginCallBack _callBack) {
		// The callback is stored before the lock check, so even a refused Show replaces the
		// previous callback.
		callBack = _callBack;
		if (SDKControl.LockLogin)
			return;
		// The database is read only for fast login. A saved user with a null name falls back to
		// the login activity.
		UserInfoEntity lastUser = isFastLogin ? new DBUtilImpl(SDKInstace.Context).GetLastLoginUser() : null;
		if (lastUser != null && lastUser.getUserName() != null) {
			new FastLogin(SDKInstace.Context, lastUser.getUserName(), lastUser.getPassWord()).showDialog();
		} else {
			UserLoginActivity();
		}
	}

	/** 打开账号登录页面 */
	public static void UserLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(SDKInstace.Context, MemberLogin.class);
		SDKInstace.Context.startActivity(intent);
	}

	/** 登录成功后保存用户信息。回复：用户ID|账号|Token|盒子Token|手机|QQ|邮箱|姓名|身份证|余额 */
	public static void BindUserLoginInfo(String result, String UserName, String PassWord, boolean isFast, Activity activity) {
		// The -1 limit keeps trailing empty fields, so "a|b||" splits into four entries rather
		// than two, and positions stay aligned with the reply layout.
		String[] ReturnInfo = result.split("\\|", -1);
		// Long.valueOf throws NumberFormatException when the first field is not a number. An empty
		// account field falls back to the name the user typed. The token is field 2, and the login
		// date is the current time in milliseconds as text.
		UserInfoEntity user = new UserInfoEntity(Long.valueOf(ReturnInfo[0]), ReturnInfo.length > 1 && ReturnInfo[1].length() > 0 ? ReturnInfo[1] : UserName,
				PassWord, field(ReturnInfo, 2), String.valueOf(System.currentTimeMillis()), true);
		user.setBoxToken(field(ReturnInfo, 3));
		user.setMobile(field(ReturnInfo, 4));
		user.setQQ(field(ReturnInfo, 5));
		user.setEmail(field(ReturnInfo, 6));
		user.setRealName(field(ReturnInfo, 7));
		user.setIDNum(field(ReturnInfo, 8));
		user.setMoney(ParseInt.ConvertInt(field(ReturnInfo, 9), 0));
		SDKInstace.uEntity = user;

		DBUtilImpl dbUtil = new DBUtilImpl(activity);
		// Checking the ID first means that logging in again with the same account updates its row
		// instead of adding a duplicate.
		if (dbUtil.CheckUserForId(String.valueOf(user.getUserID())))
			dbUtil.UpdateUser(user);
		else
			dbUtil.InsertUser(user);
	}

	/**
	 * Fields the reply leaves out become empty strings, so a short reply such as "12|name|tok"
	 * still gives every setter a non-null value.
	 */
	private static String field(String[] ReturnInfo, int i) {
		return ReturnInfo.length > i ? ReturnInfo[i] : "";
	}

	public static void Close() {
		callBack = null;
	}

	public static void MsgBoxShow(String title, String msg, Activity activity) {
		CommonControl.MsgBoxShow(title, msg, activity);
	}
}
