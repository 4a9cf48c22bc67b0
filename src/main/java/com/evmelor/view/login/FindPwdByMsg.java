/*
 * Builds, entirely in code, a form that resets an account password through an SMS code, with rows
 * for account, phone, code, new password and confirmation, plus a send-code button and a submit
 * button. Tapping send checks the account and phone, stores them in UserName and Mobile, and asks
 * SDKHttpBiz.SendSMS for a code. A successful reply starts two one-second timers: a 60-second
 * resend cooldown and a 300-second window in which the code may be submitted. The timer threads
 * only decrement counters and post messages to the handler, which updates the button and stops the
 * timers. Submit runs local checks, requires that window to be open and the account and phone to
 * be unchanged since sending, then calls UserHttpBiz.SMSPassUpdate and shows the result in a
 * message box.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.NeedChangeValue;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment whose whole view is created in onCreateView; the click listeners and the handler share
 * the EditText fields, the send button and the timer counters declared below.
 */
public class FindPwdByMsg extends BaseFragment {

	// 游戏账号输入
	private EditText gameAccountEdit;
	// 手机号码
	private EditText phoneNumberEdit;
	// 验证码
	private EditText validatedCodeEdit;
	// 密码输入
	private EditText newPwdEdit;
	// 密码输入确认
	private EditText confirmPasswordEdit;
	/**
	 * Kept as a field so the SMS success callback and the handler can disable it, re-enable it and
	 * change its text after onCreateView has returned.
	 */
	private Button sendValidatedCodeBtn;

	/**
	 * Background colour of the send-code button; onCreateView replaces it before the button reads
	 * it.
	 */
	String color = "#ff8a2c";

	/**
	 * Copied once from NeedChangeValue when the fragment is constructed; onCreateView compares it
	 * with 17 to choose the button colour.
	 */
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;

	/**
	 * Account text captured when a code is sent; submit compares the current account field with it
	 * so a code cannot be used for a different account.
	 */
	private String UserName;

	/**
	 * Phone number captured together with UserName when a code is sent, and compared the same way
	 * on submit.
	 */
	private String Mobile;

	/**
	 * Filled from the code field on each submit tap and passed unchanged to SMSPassUpdate.
	 */
	private String CodeNum;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Platform 17 gets "#00a1ef" and every other value keeps "#ff8a2c"; this must run before
		// the send button is built, because that is where color is parsed.
		if (SDK_platformNumber == 17) {
			color = "#00a1ef";
		}

		// 主布局
		RelativeLayout findPwdLayout = new RelativeLayout(this.getActivity());
		// Fixed ids are set because the RelativeLayout rules below locate views by id, for example
		// RIGHT_OF the label's id, and a view with no id cannot be the target of such a rule.
		findPwdLayout.setId(400);

		// 布局
		LinearLayout findPasswordByMessageMainLayout = new LinearLayout(
				getActivity());
		findPasswordByMessageMainLayout.setId(401);
		findPasswordByMessageMainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams findPasswordByMessageMainParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// 游戏账号
		RelativeLayout gameAccountFrameLayout = new RelativeLayout(
				getActivity());
		gameAccountFrameLayout.setId(403);
		gameAccountFrameLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams gameAccountFrameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(50));
		// 游戏帐号：
		TextView gameAccountText = new TextView(getActivity());
		gameAccountText.setId(405);
		gameAccountText.setText("游戏账号：");
		gameAccountText.setTextSize(14);
		gameAccountText.setTextColor(Color.BLACK);
		gameAccountText.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams gameAccountTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 游戏帐号输入框
		gameAccountEdit = new EditText(getActivity());
		gameAccountEdit.setId(404);
		gameAccountEdit.setSingleLine(true);
		gameAccountEdit.setHint("请填写用户账号/手机号注册用户填写手机号");
		gameAccountEdit.setTextSize(14);
		// Prefills the account from SDKInstace.uEntity when a user entity is present and its name
		// is non-empty; otherwise the field starts blank and shows the hint.
		if (SDKInstace.uEntity != null
				&& SDKInstace.uEntity.getUserName().length() != 0 && SDKInstace.uEntity.getUserName() != null) {
			gameAccountEdit.setText(SDKInstace.uEntity.getUserName());
		}
		gameAccountEdit.setTextColor(Color.BLACK);
		gameAccountEdit.setBackground(null);
		gameAccountEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		gameAccountEdit.setPadding(dip2px(10), dip2px(10), dip2px(0),
				dip2px(10));
		RelativeLayout.LayoutParams gameAccountEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Places the input to the right of the label inside the 50dp row, so the label keeps its
		// natural width and the input starts where the label ends.
		gameAccountEditParams.addRule(RelativeLayout.RIGHT_OF,
				gameAccountText.getId());
		// 下划线
		View line = new View(getActivity());
		line.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		// Puts the 1dp grey line at the bottom of the row as a separator; rows two to five repeat
		// this pattern.
		lineParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, gameAccountFrameLayout
						.getId());

		gameAccountFrameLayout.addView(gameAccountText, gameAccountTextParams);
		gameAccountFrameLayout.addView(gameAccountEdit, gameAccountEditParams);
		gameAccountFrameLayout.addView(line, lineParams);

		// 手机号
		RelativeLayout phoneNumberFrameLayout = new RelativeLayout(
				getActivity());
		phoneNumberFrameLayout.setBackgroundColor(Color.WHITE);
		phoneNumberFrameLayout.setId(406);
		LinearLayout.LayoutParams phoneNumberFrameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(50));
		// 手机号：
		TextView phoneNumberText = new TextView(getActivity());
		phoneNumberText.setId(408);
		phoneNumberText.setText("手  机  号：");
		phoneNumberText.setTextSize(14);
		phoneNumberText.setTextColor(Color.BLACK);
		phoneNumberText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams phoneNumberTextParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 手机号输入框
		phoneNumberEdit = new EditText(getActivity());
		phoneNumberEdit.setId(407);
		phoneNumberEdit.setSingleLine(true);
		phoneNumberEdit.setTextSize(14);
		phoneNumberEdit.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		// Numeric input only, which narrows what reaches checkString on send and on submit.
		phoneNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneNumberEdit.setHint("请输入手机号码");
		phoneNumberEdit.setTextColor(Color.BLACK);
		phoneNumberEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		phoneNumberEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams phoneNumberEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		phoneNumberEditParams.addRule(RelativeLayout.RIGHT_OF,
				phoneNumberText.getId());
		// 发送验证码按钮
		sendValidatedCodeBtn = new Button(getActivity());
		sendValidatedCodeBtn.setId(419);
		sendValidatedCodeBtn.setText("发送验证码");
		sendValidatedCodeBtn.setPadding(dip2px(5), dip2px(5), dip2px(5),
				dip2px(5));
		sendValidatedCodeBtn.setTextSize(14);
		sendValidatedCodeBtn.setTextColor(Color.WHITE);
		sendValidatedCodeBtn.setBackgroundColor(Color.parseColor(color));
		RelativeLayout.LayoutParams sendValidatedCodeBtnParams = new RelativeLayout.LayoutParams(
				dip2px(120), LayoutParams.FILL_PARENT);
		// The 120dp-wide button sits at the right edge of the phone row and fills the row's
		// height.
		sendValidatedCodeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				phoneNumberFrameLayout.getId());
		// 下划线
		View line2 = new View(getActivity());
		line2.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		lineParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				phoneNumberFrameLayout.getId());

		phoneNumberFrameLayout.addView(phoneNumberText,
				phoneNumberTextParams);
		phoneNumberFrameLayout.addView(phoneNumberEdit,
				phoneNumberEditParams);
		phoneNumberFrameLayout.addView(sendValidatedCodeBtn,
				sendValidatedCodeBtnParams);
		phoneNumberFrameLayout.addView(line2, lineParams2);

		// 验证码布局
		RelativeLayout validatedCodeFrameLayout = new RelativeLayout(
				getActivity());
		validatedCodeFrameLayout.setBackgroundColor(Color.WHITE);
		validatedCodeFrameLayout.setId(409);
		LinearLayout.LayoutParams validatedCodeFrameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(50));
		// 验证码：
		TextView validatedCodeText = new TextView(getActivity());
		validatedCodeText.setId(411);
		validatedCodeText.setText("验  证  码：");
		validatedCodeText.setTextSize(14);
		validatedCodeText.setTextColor(Color.BLACK);
		validatedCodeText.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(0));
		LinearLayout.LayoutParams validatedCodeTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		validatedCodeEdit = new EditText(getActivity());
		validatedCodeEdit.setId(410);
		validatedCodeEdit.setSingleLine(true);
		validatedCodeEdit.setTextSize(14);
		validatedCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		validatedCodeEdit.setHint("请输入收到的短信验证码");
		validatedCodeEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		validatedCodeEdit.setTextColor(Color.BLACK);
		validatedCodeEdit.setPadding(dip2px(10), dip2px(10), dip2px(0),
				dip2px(10));
		validatedCodeEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams validatedCodeEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		validatedCodeEditParams.addRule(RelativeLayout.RIGHT_OF,
				validatedCodeText.getId());

		// 下划线
		View line3 = new View(getActivity());
		line3.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		lineParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				validatedCodeFrameLayout.getId());

		validatedCodeFrameLayout.addView(validatedCodeText,
				validatedCodeTextParams);
		validatedCodeFrameLayout.addView(validatedCodeEdit,
				validatedCodeEditParams);
		validatedCodeFrameLayout.addView(line3, lineParams3);

		// 新密码布局
		RelativeLayout newPwdFrameLayout = new RelativeLayout(getActivity());
		newPwdFrameLayout.setId(412);
		newPwdFrameLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams newlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(50));
		// 新密码：
		TextView newPwdText = new TextView(getActivity());
		newPwdText.setId(414);
		newPwdText.setText("新  密  码：");
		newPwdText.setTextSize(14);
		newPwdText.setTextColor(Color.BLACK);
		newPwdText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		LinearLayout.LayoutParams newPwdTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 新密码输入框
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(413);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(14);
		newPwdEdit.setHint("请输入新密码");
		// 设置密码不可见
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(Color.BLACK);
		newPwdEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		newPwdEdit.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(10));
		newPwdEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams newPwdEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		newPwdEditParams.addRule(RelativeLayout.RIGHT_OF, newPwdText.getId());

		// 下划线
		View line4 = new View(getActivity());
		line4.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams4 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		lineParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				newPwdFrameLayout.getId());

		newPwdFrameLayout.addView(newPwdText, newPwdTextParams);
		newPwdFrameLayout.addView(newPwdEdit, newPwdEditParams);
		newPwdFrameLayout.addView(line4, lineParams4);

		// 密码确认栏
		RelativeLayout confirmPasswordFrameLayout = new RelativeLayout(
				getActivity());
		confirmPasswordFrameLayout.setBackgroundColor(Color.WHITE);
		confirmPasswordFrameLayout.setId(415);
		LinearLayout.LayoutParams confirmPasswordFrameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(50));
		// 密码确认：
		TextView confirmPasswordText = new TextView(getActivity());
		confirmPasswordText.setId(417);
		confirmPasswordText.setText("确认密码：");
		confirmPasswordText.setTextSize(14);
		confirmPasswordText.setTextColor(Color.BLACK);
		confirmPasswordText.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams confirmPasswordTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 确认密码输入框
		confirmPasswordEdit = new EditText(getActivity());
		confirmPasswordEdit.setId(416);
		confirmPasswordEdit.setSingleLine(true);
		confirmPasswordEdit.setTextSize(14);
		// 设置密码不可见
		confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEdit.setHint("请再次输入密码，与新密码一致");
		confirmPasswordEdit.setTextColor(Color.BLACK);
		confirmPasswordEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		confirmPasswordEdit.setPadding(dip2px(10), dip2px(10), dip2px(0),
				dip2px(10));
		confirmPasswordEdit.setBackgroundDrawable(null);

		RelativeLayout.LayoutParams confirmPasswordEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		confirmPasswordEditParams.addRule(RelativeLayout.RIGHT_OF,
				confirmPasswordText.getId());

		// 下划线
		View line5 = new View(getActivity());
		line5.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		lineParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				confirmPasswordFrameLayout.getId());

		confirmPasswordFrameLayout.addView(confirmPasswordText,
				confirmPasswordTextParams);
		confirmPasswordFrameLayout.addView(confirmPasswordEdit,
				confirmPasswordEditParams);
		confirmPasswordFrameLayout.addView(line5, lineParams5);

		// 按钮
		Button submit = new Button(getActivity());
		submit.setId(418);
		submit.setBackgroundColor(Color.WHITE);
		submit.setText("确认提交");
		submit.setTextSize(14);
		submit.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(0, dip2px(10), 0, dip2px(10));

		// Submit validates in a fixed order and returns after the first failure, so the user only
		// ever sees one toast per tap.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String newpwd = newPwdEdit.getText().toString();
				String checkPwd = confirmPasswordEdit.getText().toString();
				// CodeNum is overwritten on every tap, even when a later check fails and no
				// request is made.
				CodeNum = validatedCodeEdit.getText().toString();

				if (gameAccountEdit.getText().toString() == null
						|| gameAccountEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "游戏账号不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (phoneNumberEdit.getText().toString() == null
						|| phoneNumberEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "手机号码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A phone number that checkString rejects stops submission here, with the same
				// message used by the send button.
				if (!checkString(phoneNumberEdit.getText().toString())) {
					Toast.makeText(getActivity(), "手机号码不正确！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (validatedCodeEdit.getText().toString() == null
						|| validatedCodeEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "验证码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A failing checkValidate is reported to the user as a code that must be six
				// digits.
				if (!checkValidate(validatedCodeEdit.getText().toString())) {
					Toast.makeText(getActivity(), "验证码只能为6为数字！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (newpwd == null || newpwd.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A failing checkPassword is reported to the user as a password that must be 6 to
				// 18 characters with no special characters.
				if (!checkPassword(newpwd)) {
					Toast.makeText(getActivity(), "新密码长度为6-18位，不能用特殊字符哦！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (checkPwd == null || checkPwd.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Exact, case-sensitive comparison: "Abc123" and "abc123" do not match.
				if (!newpwd.equals(checkPwd)) {
					Toast.makeText(getActivity(), "两次密码不一致！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// overSeconds is 0 until a send succeeds and counts down from 300 after that, so
				// this check blocks submission both before any code was sent and after the window
				// runs out.
				if (overSeconds <= 0) {
					Toast.makeText(getActivity(), "验证码已超时,请重新发送!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Reached only when overSeconds is positive, which means a send was attempted and
				// Mobile and UserName were assigned. Editing either field after sending forces a
				// new code.
				if (!Mobile.equals(phoneNumberEdit.getText().toString())
						|| !UserName.equals(gameAccountEdit.getText()
								.toString())) {
					Toast.makeText(getActivity(), "账号或者手机号已修改，请重新点击发送短信",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The typed password goes through CommonUntilImpl.GetMD5Code, and SMSPassUpdate
				// receives that result rather than the typed text.
				String PassWord = CommonUntilImpl.GetMD5Code(newpwd);

				// Modal progress dialog; both the success and the failure callbacks cancel it
				// before showing anything else.
				final Dialog progressDialog = ProgressDialog.show(
						getActivity(), "提示", "验证码发送中..");

				UserHttpBiz.SMSPassUpdate(gameAccountEdit.getText()
						.toString(), phoneNumberEdit.getText()
						.toString(), CodeNum, PassWord, new HttpDataCallBack() {

					@Override
					public void HttpSuccess(String _result) {
						progressDialog.cancel();
						// -1 is passed as the fallback value, and any reply that converts to a
						// non-negative number, such as "0" or "1", counts as success.
						int SDKResult = ParseInt.ConvertInt(_result, -1);
						if (SDKResult >= 0) {
							CommonControl.MsgBoxShowFinish("成功", "恭喜您,找回密码操作成功!",
									getActivity());
						} else if (SDKResult < 0) {
							// A negative reply is shown with a reason only when it contains a bar
							// after position 0. For "-2|code error", ReturnInfo[1] is "code
							// error". A reply with no bar, or one that starts with a bar, gets the
							// generic server error instead.
							if (_result.indexOf("|") > 0) {
								// The -1 limit keeps trailing empty fields, so for a reply like
								// "x|" ReturnInfo[1] exists as an empty string.
								String[] ReturnInfo = _result.split("\\|", -1);
								CommonControl.MsgBoxShow("操作失败",
										ReturnInfo[1], getActivity());
							} else {
								CommonControl
										.ServerTranErrNOErrCode(getActivity());
							}
						}
					}

					@Override
					public void HttpFail(int ErrCode) {
						progressDialog.cancel();
						// Transport failures pass their error code to
						// CommonControl.ServerTranError; the false argument is used the same way
						// in the send callback.
						CommonControl.ServerTranError(ErrCode, getActivity(),
								false);

					}
				});
			}
		});

		// 验证码
		sendValidatedCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Send repeats the first three submit checks, because the account and phone are
				// what the SMS request is built from.
				if (gameAccountEdit.getText().toString() == null
						|| gameAccountEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "游戏账号不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (phoneNumberEdit.getText().toString() == null
						|| phoneNumberEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "手机号码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!checkString(phoneNumberEdit.getText().toString())) {
					Toast.makeText(getActivity(), "手机号码不正确！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The dialog is shown before UserName and Mobile are captured and the request is
				// made, and every callback path cancels it first.
				final Dialog progressDialog = ProgressDialog.show(getActivity(),
						"提示", "验证码发送中..");

				// Captured before the request, so the values submit later compares against are the
				// ones this code was requested for, even if the reply reports an error.
				UserName = gameAccountEdit.getText().toString();
				Mobile = phoneNumberEdit.getText().toString();

				// Success and failure arrive as callbacks, and only a reply whose first field
				// converts to 1 starts the timers.
				SDKHttpBiz.SendSMS(Mobile, UserName, 3,
						new HttpDataCallBack() {

							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// A reply like "1|..." is split at the bar. The leading field
								// decides the outcome: 1 means sent, a negative number shows
								// ReturnInfo[1] as the reason, and any other value only closes the
								// dialog.
								if (_result.indexOf('|') > 0) {
									String[] ReturnInfo = _result.split("\\|", -1);
									int errNum = ParseInt.ConvertInt(
											ReturnInfo[0], -1);
									if (errNum == 1) {
										// 成功，验证码由服务器校验
										sendValidatedCodeBtn.setEnabled(false);

										// 重新发送时停止上一次的有效期计时
										if (timer2 != null) {
											// A resend cancels the earlier validity timer, so only
											// one task decrements overSeconds and the window
											// restarts from the full 300 seconds.
											timer2.cancel();
										}
										timer2 = new Timer();
										// 5 × 60 = 300 ticks. The first run fires at once because
										// the delay is 0, so overSeconds is 299 immediately and
										// reaches 0 after about 299 seconds.
										overSeconds = 5 * 60;
										timer2.schedule(new TimerTask() {

											// 此处的 run 运行在自己的线程中，非 UI 线程
											public void run() {
												// Runs on the Timer thread, so it only changes the
												// counter and leaves any work on views to the
												// handler through message 2.
												overSeconds--;
												handler.sendEmptyMessage(2);
											}
										}, 0, 1000);

										// No earlier cooldown timer is cancelled here because the
										// button stays disabled until the handler has already
										// cancelled the previous one at 0.
										timer = new Timer();
										// Because the first tick fires at once, the button shows
										// "59秒后再次获取" right away and is enabled again on the 60th
										// tick, about 59 seconds later.
										seconds = 60; // 设置 60 秒的时间间隔

										timer.schedule(new TimerTask() {

											// 此处的 run 运行在自己的线程中，非 UI 线程
											public void run() {
												seconds--;
												handler.sendEmptyMessage(1);
											}
										}, 0, 1000);

									} else if (errNum < 0) {
										// The server's reason after the bar is appended to the
										// failure message.
										CommonControl.MsgBoxShow("发送失败", "原因："
												+ ReturnInfo[1], getActivity());
									}
								} else {
									// A reply with no bar after position 0 cannot be split into
									// status and reason, so it is treated as a generic server
									// error.
									CommonControl
											.ServerTranErrNOErrCode(getActivity());
								}
							}

							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode,
										getActivity(), false);
							}
						});
			}
		});

		// 将所有View添加进布局中
		findPasswordByMessageMainLayout.addView(gameAccountFrameLayout,
				gameAccountFrameLayoutParams);
		// Rows are added top to bottom in display order: account, phone, code, new password,
		// confirmation, then submit with 10dp above and below.
		findPasswordByMessageMainLayout.addView(phoneNumberFrameLayout,
				phoneNumberFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(validatedCodeFrameLayout,
				validatedCodeFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(newPwdFrameLayout,
				newlayoutParams);
		findPasswordByMessageMainLayout.addView(confirmPasswordFrameLayout,
				confirmPasswordFrameLayoutParams);
		findPasswordByMessageMainLayout.addView(submit, submitParams);
		findPwdLayout.addView(findPasswordByMessageMainLayout,
				findPasswordByMessageMainParams);
		return findPwdLayout;
	}

	/**
	 * Drives the 60-second resend cooldown and is stopped by the handler when seconds reaches 0.
	 */
	private Timer timer;
	/**
	 * Drives the code validity window; it is replaced on each successful send and stopped by the
	 * handler when overSeconds reaches 0.
	 */
	private Timer timer2;

	/**
	 * Seconds left before the send button is enabled again; written by timer ticks and read by the
	 * handler.
	 */
	private int seconds;
	/**
	 * Seconds left in which submit accepts the code. It starts at 0, so submit is refused until a
	 * send succeeds.
	 */
	private int overSeconds;

	/**
	 * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
	 * fragment; the TimerTasks post here instead of touching views themselves.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is the cooldown tick sent by timer.
			case 1:
				// At 0 the button is enabled again with retry text and the cooldown timer is
				// cancelled, so no more ticks arrive.
				if (seconds <= 0) {
					sendValidatedCodeBtn.setEnabled(true);
					sendValidatedCodeBtn.setText("重新获取");
					if (timer != null) {
						timer.cancel();
					}
				} else {
					// Shows the remaining count, for example "45秒后再次获取" when 45 seconds are left.
					sendValidatedCodeBtn.setText(seconds + "秒后再次获取");
				}
				break;
			// Message 2 is the validity tick sent by timer2; it changes nothing on screen and only
			// stops timer2 once the window is over.
			case 2:
				// Submit reads overSeconds directly, so the timer only needs cancelling here, with
				// no view to change.
				if (overSeconds <= 0) {
					if (timer2 != null) {
						timer2.cancel();
					}
				}
				break;
			}
			// Passed on to Handler's default handling after the switch, for every message.
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy() {
		// Both timers are cancelled so no tick posts a message that would change the send button
		// after the fragment is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
		super.onDestroy();
	}

}
