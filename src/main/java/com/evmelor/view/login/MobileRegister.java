/*
 * Shows a phone-number form that either registers a new account or binds a number to the current
 * one, depending on the selectRegOrBind extra, after the server texts a verification code.
 * onCreate builds the whole view tree in code and picks one of three stylings from
 * NeedChangeValue.SDK_platformNumber. Every styling assigns the same phoneEdit, codeEdit and
 * sendBtn fields and the same click IDs (106 send, 113 submit, 111 back), so one onClick serves
 * them all. A successful SMS send starts two one-second Timers whose tasks count seconds and
 * overSeconds down off the main thread and post each value to handler, which updates the resend
 * button and stops the timers at zero. Submitting checks the fields and that overSeconds is still
 * positive, then calls register or bind, which parse the server's pipe-separated reply and report
 * through UserRegLoginControl.callBack, SDKInstace.uEntity and CommonControl dialogs.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.common.NeedChangeValue;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that both lays out and drives the form; it is its own click listener, so clickable
 * views are told apart only by the IDs set on them in onCreate.
 */
public class MobileRegister extends NewBaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Seconds left before the send button is re-enabled. It is reset to 60 on every successful
	 * send and decremented once per tick by the timer task, so the first tick, which runs at once,
	 * already shows 59.
	 */
	private int seconds = 60;
	/**
	 * Seconds the sent code is accepted. It is reset to 300 on each send and counted down by
	 * timer2. It is written on the timer thread and read on the main thread in onClick, where 0 or
	 * less blocks submission. Before any send it still holds its initial 300.
	 */
	private int overSeconds = 300;
	/**
	 * Drives the resend countdown; cancelled by handler when seconds reaches 0, and in onDestroy.
	 */
	private Timer timer;
	/**
	 * Drives the code-validity countdown; cancelled and replaced on every successful send, and
	 * cancelled when overSeconds reaches 0 or the activity is destroyed.
	 */
	private Timer timer2;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView sendBtn;

	/**
	 * Local user store, created in onCreate and used by register to cache the new account.
	 */
	private DBUtilImpl dbUtil;

	/**
	 * Eight radii, all 5, shared by every rounded background built in onCreate, so changing one
	 * entry changes buttons and input boxes alike.
	 */
	float[] radius = { 5, 5, 5, 5, 5, 5, 5, 5 };

	private Intent intent;
	// 1注册,2绑定
	private int selectRegOrBind;

	/**
	 * Builds the content view entirely in code. All three branches create the same functional
	 * widgets and IDs and differ only in styling and arrangement. Any new branch must also assign
	 * phoneEdit, codeEdit and sendBtn, because onClick reads those fields directly.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		dbUtil = new DBUtilImpl(this);

		intent = getIntent();
		// A missing extra defaults to 1 (register). Any value other than 1 is handled as bind
		// throughout: in labels, in the SMS type and on the submit path.
		selectRegOrBind = intent.getIntExtra("selectRegOrBind", 1);

		int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
		// Chooses one of three stylings by platform number; 11 and 17 get dedicated layouts and
		// every other value falls to the last branch.
		if (SDK_platformNumber == 11) {
			RelativeLayout outsideRelativeLayout = new RelativeLayout(this);
			outsideRelativeLayout.setId(101);
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			// Portrait uses the full screen width. Landscape uses three fifths of it, computed as
			// width * 3 / 5 so integer division happens last: a 1920-pixel width gives 1152,
			// whereas computing 3 / 5 first would give 0.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new RelativeLayout.LayoutParams(
						getScreenWidth(), dip2px(255));
			} else {
				insideParams = new RelativeLayout.LayoutParams(
						getScreenWidth() * 3 / 5, dip2px(255));
			}
			// RelativeLayout's boolean rules such as CENTER_IN_PARENT and CENTER_VERTICAL treat
			// any non-zero subject as true, so passing a view ID here acts the same as passing
			// RelativeLayout.TRUE.
			insideParams.addRule(RelativeLayout.CENTER_IN_PARENT,
					outsideRelativeLayout.getId());
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5),
					dip2px(20), dip2px(5));
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getButtonBg("#ffffff", true,
					radius));
			int alpha = 200;
			// mutate() gives this background its own state, so the alpha change does not leak into
			// other drawables built from the same source; 200 of 255 leaves it about 78 percent
			// opaque.
			mainLayout.getBackground().mutate().setAlpha(alpha);
			mainLayoutParams.topMargin = dip2px(15);
			mainLayout.setPadding(dip2px(20), dip2px(10),
					dip2px(20), dip2px(10));

			RelativeLayout headLayout = new RelativeLayout(this);
			// IDs are set before any getId() is used in a rule. The input block is placed BELOW
			// this ID, and a view left with no ID could not be referenced that way.
			headLayout.setId(1011);
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, dip2px(61) / 2);

			ImageView logoImageView = new ImageView(this);
			logoImageView.setId(1012);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(209) / 2, LayoutParams.MATCH_PARENT);
			logoImageViewParams.rightMargin = dip2px(10);

			View line = new View(this);
			line.setId(1013);
			line.setBackgroundColor(Color.BLACK);
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
					dip2px(1), dip2px(20));
			lineParams.addRule(RelativeLayout.RIGHT_OF, logoImageView.getId());
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL,
					headLayout.getId());
			lineParams.leftMargin = dip2px(10);

			TextView loginText = new TextView(this);
			RelativeLayout.LayoutParams loginTextParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The title, submit and back labels all switch on selectRegOrBind, so the same screen
			// reads as registration when it is 1 and as binding otherwise.
			loginText.setText(selectRegOrBind == 1 ? "手机注册" : "手机绑定");
			loginText.setTextSize(18);
			loginText.setGravity(Gravity.CENTER_VERTICAL);
			loginText.setTextColor(Color.parseColor("#07A6FF"));

			loginTextParams.addRule(RelativeLayout.RIGHT_OF, line.getId());
			loginTextParams.leftMargin = dip2px(10);

			RelativeLayout twoLinearLayout = new RelativeLayout(this);
			twoLinearLayout.setId(201);
			RelativeLayout.LayoutParams twoLinearLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(80));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
					dip2px(0), dip2px(0));
			twoLinearLayoutParams.topMargin = dip2px(10);
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494",
					"#ffffff", radius));

			twoLinearLayoutParams.addRule(RelativeLayout.BELOW,
					headLayout.getId());

			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));
			// In this branch the phone row and the code row are both children of one
			// RelativeLayout, and the code row is positioned BELOW the phone row through ID 202.
			twoLinearLayout.addView(twoRelativeLayout, twoLayoutParams);

			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
					dip2px(18), dip2px(18));
			accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			phoneEdit = new EditText(this);
			phoneEdit.setTextColor(Color.parseColor("#666666"));
			phoneEdit.setTextSize(15);
			phoneEdit.setHint("请输入手机号");
			phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
			phoneEdit.setPadding(dip2px(3), dip2px(10),
					dip2px(0), dip2px(0));
			// Caps typed input at 12 characters; the number's format is only checked later, by
			// ValidateUtilImpl.matchPhone in onClick.
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					12) });
			// The field is still empty at this point, so this puts the cursor at position 0.
			phoneEdit.setSelection(phoneEdit.getText().length());

			phoneEdit.setHintTextColor(Color.parseColor("#99949494"));
			phoneEdit.setSingleLine(true);
			phoneEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			phoneEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			sendBtn = new TextView(this);
			sendBtn.setId(106);
			sendBtn.setText("发送验证码");
			sendBtn.setGravity(Gravity.CENTER_VERTICAL);
			sendBtn.setTextColor(Color.parseColor("#666666"));
			sendBtn.setTextSize(12);
			// Routed to case 106 in onClick. It is disabled after a successful send and re-enabled
			// only by handler when the resend countdown ends.
			sendBtn.setOnClickListener(this);
			RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			sendBtn.setPadding(dip2px(8), dip2px(2),
					dip2px(8), dip2px(2));
			// In this branch the send button sits at the right end of the phone row. It is added
			// after phoneEdit, so it draws over the field's right end.
			sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());

			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoRelativeLayout.getId());

			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(phoneEdit, phoneEditParams);
			twoRelativeLayout.addView(sendBtn, sendBtnParams);
			twoRelativeLayout.addView(view, viewParams);

			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));
			threeLayoutParams.addRule(RelativeLayout.BELOW,
					twoRelativeLayout.getId());

			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(
					dip2px(18), dip2px(18));
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());

			codeEdit = new EditText(this);
			codeEdit.setTextColor(Color.parseColor("#666666"));
			codeEdit.setTextSize(15);
			codeEdit.setHint("请输入验证码");

			// Allows up to 16 characters for the code; the password input type below masks it
			// while typing.
			codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			codeEdit.setHintTextColor(Color.parseColor("#949494"));
			codeEdit.setPadding(dip2px(3), dip2px(2),
					dip2px(0), dip2px(0));
			codeEdit.setSingleLine(true);
			codeEdit.setGravity(Gravity.CENTER_VERTICAL);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			codeEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());

			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(codeEdit, codeEditParams);

			twoLinearLayout.addView(threeRelativeLayout, threeLayoutParams);

			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));

			fourLayoutParams
					.setMargins(dip2px(0), dip2px(10),
							dip2px(0), dip2px(10));
			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			fastLoginBtn.setOnClickListener(this);
			// ID 113 routes to the submit path in onClick, which calls register or bind.
			fastLoginBtn.setText(selectRegOrBind == 1 ? "完成注册" : "完成绑定");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#07A6FF", true,
					radius));
			fastLoginBtn.setTextColor(Color.rgb(255, 255, 255));
			fastLoginBtn.setTextSize(15);
			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4),
					dip2px(0), dip2px(4));
			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			// Stacks the submit row under the input block (ID 201); the back row is stacked under
			// the submit row (ID 241) further down.
			fourLayoutParams.addRule(RelativeLayout.BELOW,
					twoLinearLayout.getId());

			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			// ID 111 routes to the back path: in register mode it returns to MemberLogin,
			// otherwise it only closes this screen.
			phoneRegisterBtn.setText(selectRegOrBind == 1 ? "返回" : "稍后绑定");
			phoneRegisterBtn.setBackground(null);
			phoneRegisterBtn.setTextColor(Color.rgb(0, 0, 0));
			phoneRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			fiveLayoutParams.addRule(RelativeLayout.BELOW,
					fourLinearLayout.getId());
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4),
					dip2px(0), dip2px(4));
			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			// Children are attached only after all their params and IDs exist; the RIGHT_OF and
			// BELOW rules resolve at layout time against the IDs of siblings in the same parent.
			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(line, lineParams);
			headLayout.addView(loginText, loginTextParams);

			mainLayout.addView(headLayout, headLayoutParams);
			mainLayout.addView(twoLinearLayout, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveLinearLayout, fiveLayoutParams);

			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			// The card itself, not a full-screen container, becomes the content view, at the size
			// chosen above for the current orientation.
			setContentView(insideRelativeLayout, insideParams);
		} else if (SDK_platformNumber == 17) {
			// Platform 17 styling: a taller 300-unit card, a fixed 480-unit width in landscape,
			// text labels instead of icons, and the send button placed in the code row rather than
			// the phone row.
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new RelativeLayout.LayoutParams(
						getScreenWidth(), dip2px(300));
			} else {
				insideParams = new RelativeLayout.LayoutParams(dip2px(480),
						dip2px(300));
			}
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5),
					dip2px(20), dip2px(5));
			// Here the card body is a vertical LinearLayout, so its rows stack in the order they
			// are added rather than by BELOW rules.
			LinearLayout mainLayout = new LinearLayout(this);
			LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
			int alpha = 255;
			mainLayout.getBackground().mutate().setAlpha(alpha);
			mainLayoutParams.topMargin = dip2px(18);
			mainLayout.setGravity(Gravity.CENTER);
			mainLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setPadding(dip2px(20), dip2px(30),
					dip2px(20), dip2px(10));

			LinearLayout headLayout = new LinearLayout(this);
			// The 80-unit header has no placement rules, so it sits at the top of the container
			// and overlaps the card, whose top margin is only 18 units.
			LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(80));
			headLayout.setBackgroundDrawable(null);
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(72), dip2px(22));
			logoImageViewParams.rightMargin = dip2px(10);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			TextView loginText = new TextView(this);
			LinearLayout.LayoutParams loginTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loginText.setText(selectRegOrBind == 1 ? "手机注册" : "手机绑定");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#ffffff"));

			LinearLayout twoLinearLayout = new LinearLayout(this);
			twoLinearLayout.setId(201);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(90));
			twoLinearLayoutParams.setMargins(dip2px(20), dip2px(20),
					dip2px(20), dip2px(0));
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494",
					"#17484d", radius));
			alpha = 255;
			twoLinearLayout.getBackground().mutate().setAlpha(alpha);

			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(45));
			twoLinearLayout.addView(twoRelativeLayout, twoLayoutParams);

			TextView accountImage = new TextView(this);
			accountImage.setId(203);
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountImage.setText("手机号：");
			accountImage.setTextColor(Color.WHITE);
			accountImage.setTextSize(14);
			accountImage.setGravity(Gravity.CENTER_VERTICAL);
			userImageParams.leftMargin = dip2px(10);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			phoneEdit = new EditText(this);
			phoneEdit.setTextColor(Color.parseColor("#99949494"));
			phoneEdit.setTextSize(15);
			phoneEdit.setHint("请输入手机号");
			phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					12) });
			phoneEdit.setHintTextColor(Color.parseColor("#99949494"));
			phoneEdit.setSingleLine(true);
			phoneEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			phoneEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			phoneEditParams.setMargins(dip2px(0), dip2px(8),
					dip2px(0), dip2px(0));

			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoRelativeLayout.getId());

			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(phoneEdit, phoneEditParams);
			twoRelativeLayout.addView(view, viewParams);

			LinearLayout threeLinearLayout = new LinearLayout(this);
			threeLinearLayout.setId(301);
			LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(45));
			threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
					dip2px(0), dip2px(0));

			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(45));
			threeLinearLayout.addView(threeRelativeLayout, threeLayoutParams);

			TextView pwdImage = new TextView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pwdImage.setText("验证码：");
			pwdImage.setTextSize(14);
			pwdImage.setTextColor(Color.WHITE);
			pwdImage.setGravity(Gravity.CENTER_VERTICAL);
			pwdImageParams.leftMargin = dip2px(10);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());

			codeEdit = new EditText(this);
			codeEdit.setTextColor(Color.parseColor("#99949494"));
			codeEdit.setTextSize(14);
			codeEdit.setHint("请输入密码");

			codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			codeEdit.setHintTextColor(Color.parseColor("#99949494"));
			codeEdit.setSingleLine(true);
			codeEdit.setGravity(Gravity.CENTER_VERTICAL);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			codeEditParams.setMargins(dip2px(0), dip2px(5),
					dip2px(0), dip2px(0));
			codeEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());

			// Uses the same ID 106 as the other branches, so onClick's send handling is shared
			// even though the button lives in the code row here.
			sendBtn = new TextView(this);
			sendBtn.setId(106);
			sendBtn.setText("发送验证码");
			sendBtn.setGravity(Gravity.CENTER_VERTICAL);
			sendBtn.setTextColor(Color.rgb(255, 255, 255));
			sendBtn.setTextSize(12);
			sendBtn.setOnClickListener(this);
			RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			sendBtn.setPadding(dip2px(8), dip2px(2),
					dip2px(8), dip2px(2));
			// These rule verbs are boolean, so the 202 subject only marks them true; the button
			// centres and right-aligns within threeRelativeLayout, which is its actual parent.
			sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());

			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(codeEdit, codeEditParams);
			threeRelativeLayout.addView(sendBtn, sendBtnParams);
			twoLinearLayout.addView(threeLinearLayout, threeLinearLayoutParams);

			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(60));

			fourLayoutParams.setMargins(dip2px(0), dip2px(10),
					dip2px(0), dip2px(10));
			fourLayoutParams.addRule(RelativeLayout.BELOW,
					twoLinearLayout.getId());
			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText(selectRegOrBind == 1 ? "完成注册" : "完成绑定");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true,
					radius));
			fastLoginBtn.setTextColor(Color.rgb(255, 255, 255));
			fastLoginBtn.setTextSize(15);
			RelativeLayout.LayoutParams fastLoginBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fastLoginBtnParams.setMargins(dip2px(20), dip2px(10),
					dip2px(20), dip2px(5));
			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(50));
			fiveLayoutParams.addRule(RelativeLayout.BELOW,
					fourLinearLayout.getId());

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			// In bind mode this branch labels the back button as close; both non-register labels
			// lead to the same finish() in onClick.
			phoneRegisterBtn.setText(selectRegOrBind == 1 ? "返回" : "关闭");
			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#55606b", true,
					radius));
			alpha = 255;
			phoneRegisterBtn.getBackground().mutate().setAlpha(alpha);
			phoneRegisterBtn.setTextColor(Color.rgb(255, 255, 255));
			phoneRegisterBtn.setTextSize(15);
			RelativeLayout.LayoutParams phoneRegisterBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			phoneRegisterBtnParams.setMargins(dip2px(20), dip2px(0),
					dip2px(20), dip2px(10));

			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(loginText, loginTextParams);

			mainLayout.addView(twoLinearLayout, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveLinearLayout, fiveLayoutParams);

			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			// The header is added after mainLayout, so it is drawn above the card.
			insideRelativeLayout.addView(headLayout, headLayoutParams);
			setContentView(insideRelativeLayout, insideParams);
		} else {
			// Default styling for every other platform number: a translucent black card under a
			// centred image header, icons beside the fields, and the send button in the phone row.
			RelativeLayout outsideRelativeLayout = new RelativeLayout(this);
			outsideRelativeLayout.setId(101);
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new RelativeLayout.LayoutParams(
						getScreenWidth(), dip2px(255));
			} else {
				insideParams = new RelativeLayout.LayoutParams(
						getScreenWidth() * 3 / 5, dip2px(255));
			}
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5),
					dip2px(20), dip2px(5));
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundColor(Color.parseColor("#000000"));
			int alpha = 128;
			// 128 of 255 leaves the black card about half transparent; mutate() keeps the change
			// local to this drawable.
			mainLayout.getBackground().mutate().setAlpha(alpha);
			mainLayoutParams.topMargin = dip2px(15);
			mainLayout.setPadding(dip2px(20), dip2px(30),
					dip2px(20), dip2px(10));

			LinearLayout headLayout = new LinearLayout(this);
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
					dip2px(195), dip2px(48));
			headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
			// Centres the header horizontally; like the other boolean rules, this one only needs a
			// non-zero subject.
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					outsideRelativeLayout.getId());
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(72), dip2px(22));
			logoImageViewParams.rightMargin = dip2px(5);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			TextView loginText = new TextView(this);
			LinearLayout.LayoutParams loginTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loginText.setText(selectRegOrBind == 1 ? "手机注册" : "手机绑定");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#e9642f"));

			LinearLayout twoLinearLayout = new LinearLayout(this);
			twoLinearLayout.setId(201);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(80));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
					dip2px(0), dip2px(0));
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494",
					"#383838", radius));
			alpha = 120;
			// 120 of 255, roughly 47 percent opaque, for the input block's background.
			twoLinearLayout.getBackground().mutate().setAlpha(alpha);

			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));
			twoLinearLayout.addView(twoRelativeLayout, twoLayoutParams);

			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
					dip2px(18), dip2px(18));
			accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			phoneEdit = new EditText(this);
			phoneEdit.setTextColor(Color.parseColor("#99949494"));
			phoneEdit.setTextSize(15);
			phoneEdit.setHint("请输入手机号");
			phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
			phoneEdit.setPadding(dip2px(3), dip2px(7),
					dip2px(0), dip2px(0));
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					12) });
			phoneEdit.setSelection(phoneEdit.getText().length());
			phoneEdit.setHintTextColor(Color.parseColor("#99949494"));
			phoneEdit.setSingleLine(true);
			phoneEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			phoneEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			sendBtn = new TextView(this);
			sendBtn.setId(106);
			sendBtn.setText("发送验证码");
			sendBtn.setGravity(Gravity.CENTER_VERTICAL);
			sendBtn.setTextColor(Color.rgb(255, 255, 255));
			sendBtn.setTextSize(12);
			sendBtn.setOnClickListener(this);
			RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			sendBtn.setPadding(dip2px(8), dip2px(2),
					dip2px(8), dip2px(2));
			sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());

			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoRelativeLayout.getId());

			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(phoneEdit, phoneEditParams);
			twoRelativeLayout.addView(sendBtn, sendBtnParams);
			twoRelativeLayout.addView(view, viewParams);

			LinearLayout threeLinearLayout = new LinearLayout(this);
			threeLinearLayout.setId(301);
			LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));
			threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
					dip2px(0), dip2px(0));

			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));
			threeLinearLayout.addView(threeRelativeLayout, threeLayoutParams);

			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(
					dip2px(18), dip2px(18));
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());

			codeEdit = new EditText(this);
			codeEdit.setTextColor(Color.parseColor("#99949494"));
			codeEdit.setTextSize(15);
			codeEdit.setHint("请输入验证码");

			codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			codeEdit.setHintTextColor(Color.parseColor("#99949494"));
			codeEdit.setPadding(dip2px(3), dip2px(2),
					dip2px(0), dip2px(0));
			codeEdit.setSingleLine(true);
			codeEdit.setGravity(Gravity.CENTER_VERTICAL);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			codeEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());

			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(codeEdit, codeEditParams);

			twoLinearLayout.addView(threeLinearLayout, threeLinearLayoutParams);

			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));

			fourLayoutParams.setMargins(dip2px(0), dip2px(10),
					dip2px(0), dip2px(10));
			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText(selectRegOrBind == 1 ? "完成注册" : "完成绑定");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#ff8a2c", true,
					radius));
			fastLoginBtn.setTextColor(Color.rgb(255, 255, 255));
			fastLoginBtn.setTextSize(15);
			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4),
					dip2px(0), dip2px(4));
			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			fourLayoutParams.addRule(RelativeLayout.BELOW,
					twoLinearLayout.getId());

			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dip2px(40));

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText(selectRegOrBind == 1 ? "返回" : "关闭");
			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#383838", true,
					radius));
			// Alpha 100 of 255 makes the back button's background about 39 percent opaque.
			phoneRegisterBtn.getBackground().mutate().setAlpha(100);
			phoneRegisterBtn.setTextColor(Color.rgb(255, 255, 255));
			phoneRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			fiveLayoutParams.addRule(RelativeLayout.BELOW,
					fourLinearLayout.getId());
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4),
					dip2px(0), dip2px(4));
			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(loginText, loginTextParams);

			mainLayout.addView(twoLinearLayout, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveLinearLayout, fiveLayoutParams);

			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			// The header is added after the card, so it draws on top of it and overlaps the card's
			// top edge past the 15-unit margin.
			insideRelativeLayout.addView(headLayout, headLayoutParams);
			setContentView(insideRelativeLayout, insideParams);
		}

	}

	/**
	 * Cancels both countdown timers before teardown. Their tasks run on their own threads and
	 * would otherwise keep posting to handler, and keep this activity reachable, after it is gone.
	 */
	@Override
	public void onDestroy() {
		if (this.timer != null) {
			this.timer.cancel();
		}
		if (this.timer2 != null) {
			this.timer2.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Created on the thread that constructs the activity, normally the main thread, so timer ticks
	 * posted here update sendBtn on that thread instead of on the Timer threads. what 1 carries
	 * the resend count in arg1, what 2 the validity count.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// At 0 the button becomes clickable again with a retry label and the resend timer
				// stops. This is the only place the button is re-enabled after a send.
				if (msg.arg1 == 0) {
					sendBtn.setEnabled(true);
					sendBtn.setText("重新获取");
					if (timer != null) {
						timer.cancel();
					}

				} else {
					// Shows the remaining count, for example 59 right after a send, because the
					// first tick runs with no delay.
					sendBtn.setText(String.valueOf(msg.arg1) + "秒后再次获取");
				}
				break;
			// Only stops timer2 at zero; the expiry itself is enforced by onClick reading
			// overSeconds, not by this message.
			case 2:
				if (msg.arg1 == 0) {
					if (timer2 != null) {
						timer2.cancel();
					}
				}
				break;
			}
		}
	};

	/**
	 * Single dispatcher for all clickable views, keyed on the IDs assigned in onCreate.
	 */
	public void onClick(View v) {
		String phone = null;
		switch (v.getId()) {
		case 501:
			finish();
			break;
		case 111:
			// Register mode goes back to MemberLogin before closing; bind mode only closes,
			// returning to whatever started this screen.
			if (selectRegOrBind == 1) {
				Intent intent = new Intent();
				intent.setClass(MobileRegister.this, MemberLogin.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			break;
		case 106:
			// The number must be non-empty and then accepted by matchPhone; either failure shows a
			// toast and sends nothing.
			phone = phoneEdit.getText().toString();
			if (ValidateUtilImpl.isEmpty(phone)) {
				Toast.makeText(MobileRegister.this, "请填写手机号码!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!ValidateUtilImpl.matchPhone(phone)) {
				Toast.makeText(MobileRegister.this, "请填写正确的手机号码!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Shown until the SMS request answers; both callbacks cancel it first.
			final Dialog progressDialog = ProgressDialog.show(this, "提示",
					"验证码发送中..");
			// The SMS type tells the server which flow the code is for, 1 for register and 2 for
			// bind, matching selectRegOrBind.
			int stype = 0;
			if (selectRegOrBind == 1) {
				stype = 1;
			} else {
				stype = 2;
			}

			SDKHttpBiz.SendSMS(phone, "", stype, new HttpDataCallBack() {

				@Override
				public void HttpSuccess(String _result) {
					progressDialog.cancel();
					// A reply is parsed only if it contains a pipe after the first character. A
					// reply with no pipe, or one that starts with a pipe, is reported as a server
					// error.
					if (_result.indexOf('|') > 0) {
						// The -1 limit keeps trailing empty fields, so a reply of 0| splits into
						// "0" and an empty string, and ReturnInfo[1] below always exists once a
						// pipe was found.
						String[] ReturnInfo = _result.split("\\|", -1);
						int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
						// Only a status of exactly 1 counts as sent. Anything else, including the
						// -1 handed to ConvertInt as a fallback, shows the second field as the
						// failure reason.
						if (errNum == 1) {
							sendBtn.setEnabled(false);
							// 每次发送重新开始计时
							seconds = 60;
							// Both counters restart on every send, so the code window is measured
							// from the latest send, not the first.
							overSeconds = 300;
							// The earlier validity timer is cancelled before it is replaced, so
							// two tasks never decrement overSeconds at once.
							if (timer2 != null) {
								timer2.cancel();
							}
							timer2 = new Timer();
							// Delay 0 and period 1000 ms: the first tick runs at once, so
							// overSeconds reads 299 immediately and reaches 0 about 299 seconds
							// later.
							timer2.schedule(new TimerTask() {
								public void run() {
									// 倒计时
									overSeconds--;
									Message msg = handler.obtainMessage();
									msg.what = 2;
									msg.arg1 = overSeconds;
									handler.sendMessage(msg);
								}
							}, 0L, 1000L);
							// The old resend timer is not cancelled here because sendBtn only
							// becomes clickable again after handler has already cancelled it at 0.
							timer = new Timer();
							timer.schedule(new TimerTask() {
								public void run() {
									// 倒计时
									seconds--;
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.arg1 = seconds;
									handler.sendMessage(msg);
								}
							}, 0L, 1000L);
						} else {
							CommonControl.MsgBoxShow("发送失败",
									"原因：" + ReturnInfo[1], MobileRegister.this);
						}
					} else {
						// Reached when the reply has no pipe after its first character.
						CommonControl.ServerTranErrNOErrCode(MobileRegister.this);
					}
				}

				@Override
				public void HttpFail(int ErrCode) {
					progressDialog.cancel();
					CommonControl.ServerTranError(ErrCode, MobileRegister.this,
							false);
					// Besides the error dialog, a transport failure is also reported to the
					// external callback with code 9999, when one is registered.
					if (UserRegLoginControl.callBack != null){
						UserRegLoginControl.callBack.Fail("9999");
					}
				}
			});
			break;
		case 113:
			// The number is re-read and re-validated at submit time. What goes to the server is
			// the value in the field now, not necessarily the one the code was sent to.
			phone = phoneEdit.getText().toString();

			if (ValidateUtilImpl.isEmpty(phone)) {
				Toast.makeText(MobileRegister.this, "请填写手机号码!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!ValidateUtilImpl.matchPhone(phone)) {
				Toast.makeText(MobileRegister.this, "请填写正确的手机号码!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String code = codeEdit.getText().toString();

			if (ValidateUtilImpl.isEmpty(code)) {
				Toast.makeText(MobileRegister.this, "请填验证码!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Blocks submission once timer2 has counted overSeconds down to 0 or below, prompting
			// the user to send a new code.
			if (overSeconds <= 0) {
				Toast.makeText(MobileRegister.this, "验证码已超时,请重新发送!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 验证码由服务器校验
			if (selectRegOrBind == 1) {
				// selectRegOrBind picks the server call; both calls take the same phone and code.
				register(phone, code);
			} else {
				bind(phone, code);
			}

			break;
		}

	}

	/**
	 * 注册
	 */
	private void register(final String phone, String code) {
		// Sends the registration and, on success, makes the new account current: it sets
		// SDKInstace.uEntity, caches it through dbUtil, notifies UserRegLoginControl.callBack,
		// closes the login flow and shows the floating panel.
		final Dialog progressDialog = ProgressDialog.show(this, "提示",
				"正在与服务器通信...");
		UserHttpBiz.UserReg(phone, "", phone, code, new HttpDataCallBack() {
			@Override
			public void HttpSuccess(String _result) {
				progressDialog.cancel();
				// The pipe-separated success path also requires a registered callback. If callBack
				// is null, the whole reply falls to the else branch and is parsed as a single
				// number.
				if (_result.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {
					// The login time is recorded as the current epoch milliseconds, as a string.
					String loginDate = String.valueOf(System
							.currentTimeMillis());
					String[] ReturnInfo = _result.split("\\|", -1);
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					// A positive first field is taken as the new user's ID. A negative one is a
					// failure with its message in the second field, and 0 produces no dialog at
					// all.
					if (errNum > 0) {
						// Field order matters here, and the reply needs at least four fields. [0]
						// is parsed again as a long ID and [1] is also stored as the mobile. [3]
						// and [2] go to the entity in that order, while only [2] goes to the
						// callback.
						SDKInstace.uEntity = new UserInfoEntity(Long.valueOf(ReturnInfo[0]),
								ReturnInfo[1], ReturnInfo[3], ReturnInfo[2],
								loginDate, true);
						SDKInstace.uEntity.setMobile(ReturnInfo[1]);
						// 缓存用户信息
						if(!dbUtil.CheckUserInfoForName(ReturnInfo[1])){
							// Inserts only when no stored user already has this name, so repeated
							// registrations do not add duplicate rows.
							dbUtil.InsertUser(SDKInstace.uEntity);
						}

						// The entity and cache are set before the callback runs, so a callback
						// that reads SDKInstace.uEntity sees the new account.
						UserRegLoginControl.callBack.Success(
								Long.valueOf(ReturnInfo[0]), ReturnInfo[2]);
						// Closes the login flow, then this activity, and only then creates the
						// floating view on SDKInstace.Context.
						UserRegLoginControl.Close();
						finish();
						FloatingPanel.singleton().createFloatView(
								SDKInstace.Context);
					} else if (errNum < 0) {
						CommonControl.MsgBoxShow("注册失败", ReturnInfo[1],
								MobileRegister.this);
					}
				} else {
					// Without a pipe the reply is read as one number: 0 means the name is taken,
					// and any other value, including the -1 fallback, gets the generic server
					// error.
					int SDKResult = ParseInt.ConvertInt(_result, -1);
					if (SDKResult == 0) {
						String msg = (SDKResult == 0 ? "原因：用户名已存在!"
								: "原因：注册信息不完整!!");
						CommonControl.MsgBoxShow("注册失败", msg,
								MobileRegister.this);
					} else {
						CommonControl
								.ServerTranErrNOErrCode(MobileRegister.this);
					}
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				// A transport failure only cancels the dialog and shows an error; unlike the SMS
				// send, no callback is notified here.
				progressDialog.cancel();
				CommonControl.ServerTranError(ErrCode, MobileRegister.this,
						false);
			}
		});

	}

	/**
	 * 绑定手机
	 */

	private void bind(final String phone, String code) {
		// Binds the number to the current account. On success it updates the mobile on
		// SDKInstace.uEntity and shows a success dialog through MsgBoxShowFinish; on failure it
		// shows the server's message.
		final Dialog progressDialog = ProgressDialog.show(this, "提示", "正在与服务器通信...");
		UserHttpBiz.UserMobileUpdate(phone, code, new HttpDataCallBack() {
			@Override
			public void HttpSuccess(String _result) {
				progressDialog.cancel();
				// A plain non-negative number means success. A negative result, including the -1
				// fallback passed here, goes to the error branch, where a pipe-separated reply
				// supplies its message in the second field.
				int result = ParseInt.ConvertInt(_result, -1);
				if (result >= 0) {

					// Updates the in-memory entity only; nothing in this method writes the new
					// number through dbUtil.
					SDKInstace.uEntity.setMobile(phone);

					CommonControl.MsgBoxShowFinish("成功", "恭喜您,绑定手机操作成功!",
							MobileRegister.this);

				} else {
					if (_result.indexOf("|") > 0) {
						String[] ReturnInfo = _result.split("\\|", -1);
						CommonControl.MsgBoxShow("操作失败", ReturnInfo[1],
								MobileRegister.this);
					} else {
						CommonControl
								.ServerTranErrNOErrCode(MobileRegister.this);
					}

				}

			}

			@Override
			public void HttpFail(int ErrCode) {
				// As in register, a transport failure only closes the dialog and reports the error
				// code.
				progressDialog.cancel();
				CommonControl.ServerTranError(ErrCode, MobileRegister.this,
						false);

			}
		});
	}

}
