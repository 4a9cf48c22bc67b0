/*
 * Builds a one-tap registration screen entirely in code and sends the entered account and password
 * to the server to register. onCreate picks one of three hand-built layouts from
 * NeedChangeValue.SDK_platformNumber (11, 17, or any other value), and each layout assigns the
 * shared accountEdit and pwdEdit fields and routes both buttons to onClick. onClick tells the
 * buttons apart by the ids set in onCreate; the register button validates input and calls UserReg.
 * UserReg hashes the password, posts it through UserHttpBiz, and on success stores the user,
 * notifies UserRegLoginControl.callBack, and moves on to BindPhoneSelectActivity. The UserID extra
 * switches between registering a new account (prefilled account name) and binding to an existing
 * user.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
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
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.common.NeedChangeValue;

/**
 * Every button in all three layouts gets this activity as its click listener, so onClick
 * dispatches purely on the view id assigned during layout building; changing an id in onCreate
 * requires changing the matching case in onClick.
 */
public class QuickRegister extends NewBaseFragmentActivity implements View.OnClickListener{
	private EditText accountEdit; //账号编辑
	private EditText pwdEdit; //密码编辑
	private DBUtilImpl dbUtil;
	/**
	 * One shared eight-value array passed to every getButtonBg and getInputDrawable call in this
	 * class; it is never modified here, so every background built from it receives the same
	 * values.
	 */
	float[] radius = {5F,5F,5F,5F,5F,5F,5F,5F};
	/**
	 * Read once from the launching intent; a value below 1 selects fresh registration (account
	 * prefilled, back button returns to MemberLogin), and 1 or more selects bind mode (empty
	 * account, bind hint, back button only finishes).
	 */
	private long UserID;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything else because the asynchronous success callback in UserReg uses
		// it to check for and insert the registered user.
		dbUtil = new DBUtilImpl(QuickRegister.this);
		// A missing extra yields the default 0, which takes the fresh-registration path wherever
		// UserID < 1 is tested.
		UserID = getIntent().getLongExtra("UserID", 0);
		super.onCreate(savedInstanceState);
		int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
		// Only 11 and 17 have dedicated layouts; any other platform number falls to the final else
		// branch, and all three branches must assign accountEdit and pwdEdit because onClick reads
		// them without a null check.
		if (SDK_platformNumber == 11) {
			/*************************************11号平台**************************************************/
			/* 基础布局  */
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			/* 适配显示大小 */
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// In portrait the content spans the full screen width at a fixed 255 dp height.
				insideParams=new RelativeLayout.LayoutParams(getScreenWidth(),dip2px(255));
			} else {
				// Multiplies before dividing so integer division loses as little as possible, e.g.
				// a 1281 px width gives 1281*3 = 3843, then 3843/5 = 768 px.
				insideParams=new RelativeLayout.LayoutParams(getScreenWidth()*3/5,dip2px(255));
			}
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));
			/* 主布局  */
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getButtonBg("#ffffff", true, radius));
			// mutate() gives this background its own drawable state, so lowering alpha to 200 of
			// 255 does not change other drawables that share the same loaded state.
			mainLayout.getBackground().mutate().setAlpha(200);
			mainLayoutParams.topMargin = dip2px(15);
			mainLayout.setPadding(dip2px(20), dip2px(10), dip2px(20), dip2px(10));
			/* 商标布局 */
			RelativeLayout headLayout = new RelativeLayout(this);
			// Ids 1011 to 1013 exist only so RelativeLayout rules such as RIGHT_OF and BELOW can
			// refer to these views; they must stay unique within this layout.
			headLayout.setId(1011);
			// The division applies to the converted pixel value with integer division, so an odd
			// pixel result loses its half pixel.
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(61)/2);
			/* logo图标 */
			ImageView logoImageView = new ImageView(this);
			logoImageView.setId(1012);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(dip2px(209)/2, LayoutParams.MATCH_PARENT);
			logoImageViewParams.rightMargin = dip2px(10);
			/* 标题上的分隔线  */
			View line = new View(this);
			line.setId(1013);
			line.setBackgroundColor(Color.BLACK);
			RelativeLayout.LayoutParams lineParams=new RelativeLayout.LayoutParams(dip2px(1),dip2px(20));
			lineParams.addRule(RelativeLayout.RIGHT_OF, logoImageView.getId());
			// CENTER_VERTICAL is a boolean rule, so the id passed here only acts as a non-zero
			// "true" and names no anchor.
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL, headLayout.getId());
			lineParams.leftMargin=dip2px(10);
			/* 标题文本 */
			TextView loginText = new TextView(this);
			loginText.setText("一键注册");
			loginText.setTextSize(18);
			loginText.setGravity(Gravity.CENTER_VERTICAL);
			loginText.setTextColor(Color.parseColor("#07A6FF"));
			RelativeLayout.LayoutParams loginTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			loginTextParams.addRule(RelativeLayout.RIGHT_OF,line.getId());
			loginTextParams.leftMargin=dip2px(10);

			/* 账号密码框 */
			RelativeLayout twoLinearLayout = new RelativeLayout(this);
			twoLinearLayout.setId(201);
			RelativeLayout.LayoutParams twoLinearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(80));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
			// Must come after setMargins: setMargins zeroes all four margins, and this line then
			// raises only the top to 10 dp; swapping the two lines would leave the top margin at
			// 0.
			twoLinearLayoutParams.topMargin = dip2px(10);
			// Puts the account/password box under the header through the header's id 1011, which
			// is why headLayout.setId must run first.
			twoLinearLayoutParams.addRule(RelativeLayout.BELOW,headLayout.getId());
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494","#ffffff", radius));

			/* 账号布局  */
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			twoLinearLayout.addView(twoRelativeLayout,twoLayoutParams);

			/* 用户头像 */
			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
			accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,twoRelativeLayout.getId());
			/* 账号编辑框 */
			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#666666"));
			accountEdit.setTextSize(15);
			accountEdit.setHint("请输入账号/手机号");
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			accountEdit.setPadding(dip2px(3), dip2px(10), dip2px(0), dip2px(0));
			// Caps the account at 12 characters; TextView also runs its filters on text set by
			// setText, so the prefilled value below is held to the same limit.
			accountEdit.setFilters(new InputFilter[] { new LengthFilter(12)});
			// Fresh registration prefills the account with a generated name so the user can
			// register with one tap.
			if (UserID < 1)
			{
			   accountEdit.setHint("请输入账号");
			   String TimeTick = String.valueOf(System.currentTimeMillis());
			   // Drops the first four digits of the millisecond clock, e.g. "1234567890123"
			   // becomes "567890123", a nine-digit name that changes every millisecond and fits
			   // the 12-character filter.
			   accountEdit.setText(TimeTick.substring(4));
			}
			else
			{
				accountEdit.setHint("请输入要绑定的账号");
			}
			// Places the cursor after the prefilled text; in bind mode the field is empty and the
			// cursor goes to position 0.
			accountEdit.setSelection(accountEdit.getText().length());
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams accountEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,accountImage.getId());
			/* 账号下分隔线 */
			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			// ALIGN_PARENT_BOTTOM is also a boolean rule, so the id serves only as "true"; the
			// divider sits at the bottom of the 40 dp account row.
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, twoRelativeLayout.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL, twoRelativeLayout.getId());
			twoRelativeLayout.addView(accountImage,userImageParams);
			twoRelativeLayout.addView(accountEdit,accountEditParams);
			twoRelativeLayout.addView(view,viewParams);

			/* 密码布局*/
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			threeLayoutParams.addRule(RelativeLayout.BELOW,twoRelativeLayout.getId());
			/* 密码图标 */
			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,threeRelativeLayout.getId());
			/* 密码编辑框 */
			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#99949494"));
			pwdEdit.setTextSize(15);
			pwdEdit.setHint("请输入密码");
			pwdEdit.setFilters(new InputFilter[] { new LengthFilter(16)});
			pwdEdit.setHintTextColor(Color.parseColor("#666666"));
			pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
			pwdEdit.setSingleLine(true);
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			// Combining TYPE_CLASS_TEXT with the password variation masks the characters; the
			// variation alone would not define a text input class.
			pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
			pwdEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams pwdEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL, threeRelativeLayout.getId());
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			threeRelativeLayout.addView(pwdImage,pwdImageParams);
			threeRelativeLayout.addView(pwdEdit,pwdEditParams);
			// The password row sits BELOW the account row (id 202), so the two 40 dp rows fill the
			// 80 dp box exactly: 40 + 40 = 80.
			twoLinearLayout.addView(threeRelativeLayout,threeLayoutParams);

			/* 注册布局 */
			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			fourLayoutParams.setMargins(dip2px(0), dip2px(10), dip2px(0), dip2px(10));
			fourLayoutParams.addRule(RelativeLayout.BELOW,twoLinearLayout.getId());
			/* 完成注册按钮 */
			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			// Id 113 is the register case in onClick.
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText("完成注册");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#07A6FF",true, radius));
			fastLoginBtn.setTextColor(Color.WHITE);
			fastLoginBtn.setTextSize(15);
			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			fastLoginBtnParams.weight=1;
			fourLinearLayout.addView(fastLoginBtn,fastLoginBtnParams);

			/*返回*/
			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			// This row has no id of its own; it only needs to be placed BELOW the register row,
			// which has id 241.
			fiveLayoutParams.addRule(RelativeLayout.BELOW, fourLinearLayout.getId());
			/* 返回按钮*/
			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("返回");
			// View.setBackground exists only from API level 16, which is what the NewApi lint
			// suppression on onCreate covers.
			phoneRegisterBtn.setBackground(null);
			phoneRegisterBtn.setTextColor(Color.BLACK);
			phoneRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			phoneRegisterBtnParams.weight=1;
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			fiveLinearLayout.addView(phoneRegisterBtn,phoneRegisterBtnParams);

			headLayout.addView(logoImageView,logoImageViewParams);
			headLayout.addView(line,lineParams);
			headLayout.addView(loginText,loginTextParams);

			// Children are attached only after all their layout rules are set; the RelativeLayout
			// BELOW chain is header (1011), input box (201), register row (241), then back row.
			mainLayout.addView(headLayout,headLayoutParams);
			mainLayout.addView(twoLinearLayout,twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout,fourLayoutParams);
			mainLayout.addView(fiveLinearLayout,fiveLayoutParams);
			insideRelativeLayout.addView(mainLayout,mainLayoutParams);
			// The params passed here size the content to the width and height chosen above rather
			// than filling the window.
			setContentView(insideRelativeLayout,insideParams);
		} else if (SDK_platformNumber == 17) {
			/**********************************17号平台******************************************/
			/*基础布局*/
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			/* 适配显示大小 */
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams=new RelativeLayout.LayoutParams(getScreenWidth(),dip2px(300));
			} else {
				// Landscape uses a fixed 480 dp width here instead of a fraction of the screen
				// width used by the other two layouts.
				insideParams=new RelativeLayout.LayoutParams(dip2px(480),dip2px(300));
			}
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));
			// A vertical LinearLayout, so its children stack in the order they are added at the
			// end of this branch.
			LinearLayout mainLayout = new LinearLayout(this);
			LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
			// Alpha 255 keeps the background image fully opaque; mutate() again keeps the change
			// local to this drawable.
			mainLayout.getBackground().mutate().setAlpha(255);
			mainLayoutParams.topMargin = dip2px(18);
			mainLayout.setGravity(Gravity.CENTER);
			mainLayoutParams.gravity=Gravity.CENTER_VERTICAL;
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setPadding(dip2px(20), dip2px(30), dip2px(20), dip2px(10));
			/*头布局*/
			LinearLayout headLayout = new LinearLayout(this);
			LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(80));
			headLayout.setBackgroundDrawable(null);
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(dip2px(72),dip2px(22));
			logoImageViewParams.rightMargin = dip2px(10);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			TextView loginText = new TextView(this);
			LinearLayout.LayoutParams loginTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loginText.setText("一键注册");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#ffffff"));

			/*账号密码*/
			LinearLayout twoLinearLayout = new LinearLayout(this);
			twoLinearLayout.setId(201);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(90));
			twoLinearLayoutParams.setMargins(dip2px(20), dip2px(20), dip2px(20), dip2px(0));
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);
			// The input box gets its own background drawable, and mutate() before setAlpha keeps
			// its alpha separate from other drawables.
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494", "#17484d", radius));
			twoLinearLayout.getBackground().mutate().setAlpha(255);				
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			twoLinearLayout.addView(twoRelativeLayout,twoLayoutParams);
			TextView accountImage = new TextView(this);
			accountImage.setId(203);
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountImage.setText("账号：");
			accountImage.setTextColor(Color.WHITE);
			accountImage.setTextSize(14);
			accountImage.setGravity(Gravity.CENTER_VERTICAL);
			userImageParams.leftMargin = dip2px(10);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,twoRelativeLayout.getId());
			/* 账号编辑框 */
			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#99949494"));
			accountEdit.setTextSize(14);
			accountEdit.setHint("请输入账号");	
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			accountEdit.setFilters(new InputFilter[] { new LengthFilter(12)});
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			if (UserID < 1)
			{
			  String TimeTick = String.valueOf(System.currentTimeMillis());
			  accountEdit.setText(TimeTick.substring(4));
			}
			else
			{
				accountEdit.setHint("请输入要绑定的账号");
			}
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			// Only moves the cursor when there is text, which in this branch means the
			// fresh-registration case with a prefilled account.
			if(accountEdit.getText().length()>0)
			{
			accountEdit.setSelection(accountEdit.getText().length());
			}
			RelativeLayout.LayoutParams accountEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,accountImage.getId());			
			accountEditParams.setMargins(dip2px(0), dip2px(8), dip2px(0), dip2px(0));				
			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, twoRelativeLayout.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL, twoRelativeLayout.getId());
			twoRelativeLayout.addView(accountImage,userImageParams);
			twoRelativeLayout.addView(accountEdit,accountEditParams);
			twoRelativeLayout.addView(view,viewParams);

			/* 密码布局*/
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			// Added straight to the vertical twoLinearLayout, so the password row stacks under the
			// account row; the two 45 dp rows fill the 90 dp box exactly: 45 + 45 = 90.
			twoLinearLayout.addView(threeRelativeLayout,threeLayoutParams);
			/* 密码标签 */
			TextView pwdImage = new TextView(this);
			pwdImage.setId(303);
			// The label is disabled so it stays display-only next to the password field.
			pwdImage.setEnabled(false);
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pwdImage.setText("密码：");
			pwdImage.setTextSize(14);
			pwdImage.setTextColor(Color.WHITE);
			pwdImage.setGravity(Gravity.CENTER_VERTICAL);
			pwdImageParams.leftMargin = dip2px(10);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,threeRelativeLayout.getId());
			/* 密码编辑框 */
			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#99949494"));
			pwdEdit.setTextSize(14);
			pwdEdit.setHint("请输入密码");
			pwdEdit.setFilters(new InputFilter[] { new LengthFilter(16)});
			pwdEdit.setHintTextColor(Color.parseColor("#99949494"));
			pwdEdit.setSingleLine(true);
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
			pwdEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams pwdEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			pwdEditParams.setMargins(dip2px(0), dip2px(5), dip2px(0), dip2px(0));				
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			threeRelativeLayout.addView(pwdImage,pwdImageParams);
			threeRelativeLayout.addView(pwdEdit,pwdEditParams);

			/*注册布局*/
			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(60));
			fourLayoutParams.addRule(RelativeLayout.BELOW,twoLinearLayout.getId());
			Button registerBtn = new Button(this);
			registerBtn.setId(113);
			registerBtn.setOnClickListener(this);
			registerBtn.setText("完成注册");
			// Register button id 113 is shared with the other layouts so onClick treats them the
			// same way.
			registerBtn.setBackgroundDrawable(getButtonBg("#00a1ef",true, radius));
			registerBtn.setTextColor(Color.WHITE);
			registerBtn.setTextSize(15);
			RelativeLayout.LayoutParams registerBtnParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			registerBtnParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(5));
			fourLinearLayout.addView(registerBtn,registerBtnParams);
			/*返回布局*/
			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50));
			fiveLayoutParams.addRule(RelativeLayout.BELOW, fourLinearLayout.getId());

			/* 返回按钮*/
			Button backBtn = new Button(this);
			backBtn.setId(111);
			backBtn.setOnClickListener(this);
			backBtn.setText("返回");
			// The back button keeps id 111, so onClick handles it exactly as in the other layouts.
			backBtn.setBackgroundDrawable(getButtonBg("#55606b",true, radius));
			backBtn.getBackground().mutate().setAlpha(255);				
			backBtn.setTextColor(Color.WHITE);
			backBtn.setTextSize(15);
			backBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			backBtnParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(10));
			fiveLinearLayout.addView(backBtn,backBtnParams);

			headLayout.addView(logoImageView,logoImageViewParams);
			headLayout.addView(loginText,loginTextParams);

			// The header is left out of mainLayout on purpose; it is added to the outer layout
			// after mainLayout so it is drawn over the top of the main panel, whose 18 dp top
			// margin and 30 dp top padding leave room for it.
			mainLayout.addView(twoLinearLayout,twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout,fourLayoutParams);
			mainLayout.addView(fiveLinearLayout,fiveLayoutParams);
			insideRelativeLayout.addView(mainLayout,mainLayoutParams);
			insideRelativeLayout.addView(headLayout,headLayoutParams);
			// Width and height come from the orientation check at the start of this branch: 300 dp
			// high, with a full-width or 480 dp-wide panel.
			setContentView(insideRelativeLayout,insideParams);
		}
		else {
			/***********************************默认平台*****************************************/
			/*基础布局*/
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams insideParams;
			/* 适配显示大小 */
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams=new RelativeLayout.LayoutParams(getScreenWidth(),dip2px(249));
			} else {
				// Same sizing as platform 11 except for a 249 dp height; e.g. a 1920 px wide
				// landscape screen gives 1920*3/5 = 1152 px.
				insideParams=new RelativeLayout.LayoutParams(getScreenWidth()*3/5,dip2px(249));
			}
			insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));
			RelativeLayout mainLayout = new RelativeLayout(this);
			mainLayout.setBackgroundDrawable(getButtonBg("#000000", true, radius));
			// Alpha 128 of 255 makes the black panel roughly half transparent.
			mainLayout.getBackground().mutate().setAlpha(128);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayoutParams.topMargin = dip2px(15);
			mainLayout.setPadding(dip2px(20), dip2px(30), dip2px(20), dip2px(10));
			/*头布局*/
			LinearLayout headLayout = new LinearLayout(this);
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);
			headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(dip2px(195), dip2px(48));		
			// CENTER_HORIZONTAL is boolean; insideRelativeLayout has no id set, so getId() returns
			// View.NO_ID (-1), which is non-zero and so still counts as "true".
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,insideRelativeLayout.getId());
			ImageView logoImageView = new ImageView(this);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(dip2px(72),dip2px(22));
			logoImageViewParams.rightMargin = dip2px(5);
			TextView loginText = new TextView(this);
			loginText.setText("一键注册");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#e9642f"));
			LinearLayout.LayoutParams loginTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
			/*账号密码*/
			LinearLayout twoLinearLayout = new LinearLayout(this);
			twoLinearLayout.setId(201);
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);
			twoLinearLayout.setBackgroundDrawable(getInputDrawable("#949494","#383838", radius));
			// Alpha 120 of 255 on the input box background, made local to this drawable by
			// mutate().
			twoLinearLayout.getBackground().mutate().setAlpha(120);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(80));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			twoLinearLayout.addView(twoRelativeLayout,twoLayoutParams);
			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));	
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,twoRelativeLayout.getId());
			/* 账号编辑框 */
			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#99949494"));
			accountEdit.setTextSize(15);
			accountEdit.setHint("请输入账号");	
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
			accountEdit.setFilters(new InputFilter[] { new LengthFilter(12)});
			// Same prefill rule as the other layouts: below 1 gets a generated account, otherwise
			// an empty field with the bind hint.
			if (UserID < 1)
			{
			   accountEdit.setHint("请输入账号");
			   String TimeTick = String.valueOf(System.currentTimeMillis());
			   accountEdit.setText(TimeTick.substring(4));
			}
			else
			{
				accountEdit.setHint("请输入要绑定的账号");
			}
			accountEdit.setSelection(accountEdit.getText().length());
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams accountEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,accountImage.getId());
			/* 账号下分隔线 */
			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, twoRelativeLayout.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,twoRelativeLayout.getId());

			twoRelativeLayout.addView(accountImage,userImageParams);
			twoRelativeLayout.addView(accountEdit,accountEditParams);
			twoRelativeLayout.addView(view,viewParams);
			/* 密码布局*/
			LinearLayout threeLinearLayout = new LinearLayout(this);
			// Unlike the other layouts, the password row is wrapped in an extra 40 dp LinearLayout
			// (301) before joining the input box, again giving 40 + 40 = 80 dp.
			threeLinearLayout.setId(301);
			LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			threeLinearLayout.addView(threeRelativeLayout,threeLayoutParams);
			/* 密码图标 */
			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));
			RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,threeRelativeLayout.getId());
			/* 密码编辑框 */
			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#99949494"));
			pwdEdit.setTextSize(15);
			pwdEdit.setHint("请输入密码");
			pwdEdit.setFilters(new InputFilter[] { new LengthFilter(16)}); 
			pwdEdit.setHintTextColor(Color.parseColor("#99949494"));
			pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
			pwdEdit.setSingleLine(true);			
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
			pwdEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams pwdEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
			pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL, threeRelativeLayout.getId());
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			threeRelativeLayout.addView(pwdImage,pwdImageParams);
			threeRelativeLayout.addView(pwdEdit,pwdEditParams);
			// Added as the second child of the vertical input box, so it stacks below the account
			// row.
			twoLinearLayout.addView(threeLinearLayout,threeLinearLayoutParams);

			/*注册布局*/
			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			RelativeLayout.LayoutParams fourLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			fourLayoutParams.setMargins(dip2px(0), dip2px(10), dip2px(0), dip2px(10));
			// The register row sits under the input box through id 201; the input box itself has
			// no rule and so sits at the top of mainLayout, inside its 30 dp padding.
			fourLayoutParams.addRule(RelativeLayout.BELOW,twoLinearLayout.getId());

			/*注册按钮 */
			Button registerBtn = new Button(this);
			registerBtn.setId(113);
			registerBtn.setOnClickListener(this);
			registerBtn.setText("完成注册");
			registerBtn.setBackgroundDrawable(getButtonBg("#ff8a2c",true, radius));
			registerBtn.setTextColor(Color.WHITE);
			registerBtn.setTextSize(15);
			LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			registerBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			registerBtnParams.weight=1;
			fourLinearLayout.addView(registerBtn,registerBtnParams);
			/*返回布局*/
			RelativeLayout fiveLinearLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
			fiveLayoutParams.addRule(RelativeLayout.BELOW, fourLinearLayout.getId());

			/* 返回按钮*/
			Button backBtn = new Button(this);
			backBtn.setId(111);
			backBtn.setOnClickListener(this);
			backBtn.setText("返回");
			backBtn.setBackgroundDrawable(getButtonBg("#383838",true, radius));
			// Alpha 100 of 255 makes the back button background translucent, kept local to this
			// drawable by mutate().
			backBtn.getBackground().mutate().setAlpha(100);				
			backBtn.setTextColor(Color.WHITE);
			backBtn.setTextSize(15);
			backBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			backBtnParams.weight=1;
			fiveLinearLayout.addView(backBtn,backBtnParams);

			headLayout.addView(logoImageView,logoImageViewParams);
			headLayout.addView(loginText,loginTextParams);
			mainLayout.addView(twoLinearLayout,twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout,fourLayoutParams);
			mainLayout.addView(fiveLinearLayout,fiveLayoutParams);

			insideRelativeLayout.addView(mainLayout,mainLayoutParams);	
			// Added after mainLayout so the header image is drawn over the top edge of the panel,
			// which the 15 dp top margin and 30 dp top padding leave room for.
			insideRelativeLayout.addView(headLayout,headLayoutParams);
			setContentView(insideRelativeLayout,insideParams);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the ids given to the buttons in onCreate: 113 is register and 111 is back
		// in every layout.
		switch (v.getId()) {
		case 501:
			finish();
			break;
		case 113: // 完成注册按钮
			String account = accountEdit.getText().toString();
			// The account is checked before the password, and each failure shows a toast and
			// returns, so no request is sent until both checks pass.
			if (!ValidateUtilImpl.CheckUserName(account)) {
				Toast.makeText(QuickRegister.this,"账号提示：5-12位字符,支持字母、数字及\"_\"组合。", Toast.LENGTH_SHORT).show();
				return;
			}
			String pwd = pwdEdit.getText().toString();
			if (!ValidateUtilImpl.CheckPassword(pwd)) {
				Toast.makeText(QuickRegister.this,"密码提示：6-16位字符，建议由字母、数字和符号两种以上组合。", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only reached once both checks pass; the raw password is handed to UserReg, which
			// hashes it before sending.
			UserReg(account, pwd);
			break;
       case 111:
    	// In fresh-registration mode back opens MemberLogin before finishing; in bind mode it only
    	// finishes and returns to whatever launched this screen.
    	if(UserID<1)
    	{
    	    Intent intent = new Intent();
            intent.setClass(QuickRegister.this, MemberLogin.class);
            startActivity(intent);
            finish(); 
    	}
    	else
    		finish();
		break;
		default:
			break;
		}		
	}
	/***
	 * 用户注册
	 */
	private void UserReg(String UserName, String pwd) {
		// The modal progress dialog is cancelled as the first step of both callbacks, so every
		// server outcome, success or failure, dismisses it.
		final Dialog progressDialog = ProgressDialog.show(this, "提示","正在与服务器通信...");
		// The hashed value, not the typed password, is both sent to the server and stored in the
		// UserInfoEntity on success.
		String PassWord = CommonUntilImpl.GetMD5Code(pwd);
		// The result arrives later through the callback, so nothing after this call may assume
		// registration has finished.
		UserHttpBiz.UserReg(UserName, PassWord,"","",new HttpDataCallBack() {
			@Override
			public void HttpSuccess(String _result) {
				progressDialog.cancel();
				// A '|' at index 0 does not count; a piped reply is only parsed when a login
				// callback is registered, and otherwise falls to the plain-number branch.
				if (_result.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {
					String loginDate = String.valueOf(System.currentTimeMillis());
					// The -1 limit keeps trailing empty fields, e.g. "42|name|" splits into "42",
					// "name" and "", so field 2 is still present.
					String[] ReturnInfo = _result.split("\\|", -1);
					// Field 0 is read as an int with -1 passed as the fallback value; positive
					// means a new user id, negative means an error whose text is in field 1.
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					if (errNum > 0) {
						// The success path reads fields 0 to 2, so it relies on the server sending
						// at least three fields; the entity is kept globally in
						// SDKInstace.uEntity.
						SDKInstace.uEntity = new UserInfoEntity(
								Long.valueOf(ReturnInfo[0]), ReturnInfo[1],PassWord, ReturnInfo[2], loginDate, true);
						// Looks the user up by name first, so registering the same account name
						// again does not insert a second local row.
						if (!dbUtil.CheckUserInfoForName(ReturnInfo[1])) {
							dbUtil.InsertUser(SDKInstace.uEntity);
						}
						// The caller is told about success (id and field 2) before the login
						// control is closed and this screen is finished, then the floating view
						// and phone-binding screen are shown; startActivity still works after
						// finish() because finish only schedules the close.
						UserRegLoginControl.callBack.Success(Long.valueOf(ReturnInfo[0]), ReturnInfo[2]);						
						UserRegLoginControl.Close();
						finish();						
						FloatingPanel.singleton().createFloatView(SDKInstace.Context);
						startActivity(new Intent(QuickRegister.this,BindPhoneSelectActivity.class)); 
					} else if (errNum < 0) {
						// An errNum of exactly 0 matches neither branch, so in that case only the
						// progress dialog is closed.
						CommonControl.MsgBoxShow("注册失败", ReturnInfo[1],QuickRegister.this);
					}
				} else {
					// Replies without a usable pipe are read as a single number: 0 shows the
					// "username already exists" message, and anything else, including an
					// unparseable reply that falls back to -1, shows the generic server error.
					int SDKResult = ParseInt.ConvertInt(_result, -1);
					if (SDKResult == 0) {
						String msg = SDKResult == 0 ? "原因：用户名已存在!": "原因：注册信息不完整!!";
						CommonControl.MsgBoxShow("注册失败", msg,QuickRegister.this);
					} else {
						CommonControl.ServerTranErrNOErrCode(QuickRegister.this);
					}
				}
			}
			@Override
			public void HttpFail(int ErrCode) {
				// Transport failures also close the dialog first, then report the error code
				// through CommonControl.
				progressDialog.cancel();
				CommonControl.ServerTranError(ErrCode,QuickRegister.this, false);
			}
		});		
	}
}
