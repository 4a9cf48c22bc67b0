/*
 * Change-password screen built on BaseActivity's title bar and content area, to which it adds
 * three password fields and a submit button. On click, matchInfoIsNull checks the three inputs,
 * and a nonzero result selects a toast from ERRORS. Otherwise the old and new passwords are
 * MD5-hashed and sent through UserHttpBiz.UserPassUpdate while a progress dialog is shown. On a
 * successful reply, the new hash is stored in the current user entity and in the local database
 * before a message box is shown that finishes the screen.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.base.BaseActivity;
import com.evmelor.view.common.NeedChangeValue;

/**
 * 修改密码页面
 */
public class AlertPwdActivity extends BaseActivity {
	/**
	 * Each hint's index matches the index of its field in edits.
	 */
	private static final String[] HINTS = { "请输入当前密码", "请输入新密码", "请再次输入新密码" };
	/** matchInfoIsNull 返回 1-6 时的提示 */
	private static final String[] ERRORS = { "当前密码不能为空！", "当前密码长度为6-16位！", "新密码不能为空！",
			"新密码长度为6-16位！", "确认密码不能为空！", "两次密码不一致！" };
	/**
	 * The field order is current password, new password, then confirmation; the click handler
	 * reads them by these indexes.
	 */
	private final EditText[] edits = new EditText[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(1012)).setText("修改密码");
		LinearLayout mainLayout = (LinearLayout) findViewById(201);
		for (int i = 0; i < edits.length; i++) {
			edits[i] = new EditText(this);
			// The fields get ids 401 to 403, in field order.
			edits[i].setId(401 + i);
			edits[i].setSingleLine(true);
			edits[i].setTextSize(12);
			edits[i].setHint(HINTS[i]);
			edits[i].setBackgroundColor(Color.WHITE);
			// The password variation masks what is typed.
			edits[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			edits[i].setPadding(dip2px(15), 0, dip2px(15), 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(45));
			// The first field gets a 10dp gap at the top and the others get 1dp, so a thin line of
			// the layout's background shows between them.
			params.topMargin = dip2px(i == 0 ? 10 : 1);
			mainLayout.addView(edits[i], params);
		}
		Button submit = new Button(this);
		submit.setId(419);
		submit.setText("确认提交");
		submit.setTextColor(Color.WHITE);
		submit.setBackgroundColor(Color.parseColor(NeedChangeValue.SDK_platformNumber == 17 ? "#00a1ef" : "#ff8a2c"));
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(45));
		submitParams.setMargins(dip2px(15), dip2px(20), dip2px(15), 0);
		mainLayout.addView(submit, submitParams);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = edits[0].getText().toString();
				String newpwd = edits[1].getText().toString();
				// The confirmation value is only passed to the check and is never sent to the
				// server.
				int check = matchInfoIsNull(pwd, newpwd, edits[2].getText().toString());
				if (check != 0) {
					// check is 1-based; for example, 6 selects ERRORS[5], the passwords-differ
					// message.
					Toast.makeText(AlertPwdActivity.this, ERRORS[check - 1], Toast.LENGTH_SHORT).show();
					return;
				}
				// Only hashes are sent. The hashed new password is also what gets saved locally on
				// success.
				AlterPwd(CommonUntilImpl.GetMD5Code(pwd), CommonUntilImpl.GetMD5Code(newpwd));
			}
		});
	}

	private void AlterPwd(String PassWord, final String NewPassWord) {
		// The dialog is cancelled in both callbacks, so it is closed whichever way the request
		// ends.
		final Dialog progressDialog = ProgressDialog.show(this, "提示", "正在与服务器通信...");
		UserHttpBiz.UserPassUpdate(PassWord, NewPassWord, new HttpDataCallBack() {
			@Override
			public void HttpSuccess(String _result) {
				progressDialog.cancel();
				// The reply is parsed as an integer. Any value of 0 or more counts as success, and
				// -1 is the fallback when the reply does not parse.
				if (ParseInt.ConvertInt(_result, -1) >= 0) {
					// Keeps the cached user and its database row matching the password the server
					// now holds.
					SDKInstace.uEntity.setPassWord(NewPassWord);
					new DBUtilImpl(AlertPwdActivity.this).UpdateUser(SDKInstace.uEntity);
					CommonControl.MsgBoxShowFinish("成功", "恭喜您,修改密码操作成功!", AlertPwdActivity.this);
				} else if (_result.indexOf("|") > 0) {
					CommonControl.MsgBoxShow("操作失败", _result.split("\\|", -1)[1], AlertPwdActivity.this);
				} else {
					// A reply with neither a number nor a bar gets the generic server-error
					// message.
					CommonControl.ServerTranErrNOErrCode(AlertPwdActivity.this);
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				progressDialog.cancel();
				CommonControl.ServerTranError(ErrCode, AlertPwdActivity.this, false);
			}
		});
	}
}
