/*
 * Builds a login screen in code, choosing one of three layouts from
 * NeedChangeValue.SDK_platformNumber, then fills the account field from accounts saved through
 * DBUtilImpl. Every layout gives its controls the same view ids, so one onClick switch serves all
 * three: the triangle opens a drop-down of saved accounts, the login button validates input and
 * calls UserHttpBiz.UserLogin, and the other controls open password recovery or registration and
 * then close this screen. The lists infos and datas stay index-aligned, and the drop-down, its
 * item picker and its delete dialog all depend on that. The placeholder "######" in the password
 * field makes login send the stored AutoPassWord instead of a fresh digest.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.common.NeedChangeValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences lint for newer-API calls such as View.setBackground, which the layout code below uses.
 */
@SuppressLint("NewApi")
public class MemberLogin extends NewBaseFragmentActivity implements
		OnClickListener 
{

	/**
	 * Both fields are assigned in whichever layout branch onCreate runs, so onClick, showPopUp and
	 * the adapter can use them whatever the style.
	 */
	private EditText pwdEdit, accountEdit;
	private DBUtilImpl dbUtil;
	/**
	 * Saved accounts in the order SelectAll returned them. Index i here always matches index i in
	 * datas, because onCreate fills datas from this list and the delete dialog removes from both
	 * at the same index.
	 */
	private List<UserInfoEntity> infos = new ArrayList<UserInfoEntity>();// 本地保存账号信息
	/**
	 * User names only, backing the drop-down. The adapter is built on this same list object, so
	 * removing from its items also removes from here.
	 */
	private List<String> datas = new ArrayList<String>();
	/**
	 * Empty text view placed at the left and bottom of the account row. It serves only as the
	 * anchor that showPopUp drops the list from, so the list opens just below the account row.
	 */
	private TextView pointText;
	/**
	 * Holds the account and password rows in every style except 11. showPopUp reads its width for
	 * the drop-down. Each screen sets only one of this field and twoLinearLayout2.
	 */
	private LinearLayout twoLinearLayout1;
	/**
	 * Style 11 counterpart of twoLinearLayout1, used the same way to size the drop-down.
	 */
	private RelativeLayout twoLinearLayout2;
	/**
	 * Stored password value of the account currently shown. It is sent unchanged when the password
	 * field still holds "######", and stays null until an account is loaded or picked.
	 */
	private String AutoPassWord = null;
	/**
	 * Created anew on every showPopUp. The adapter's delete handler dismisses it before it shows
	 * the confirm dialog.
	 */
	private PopupWindow popupWindow;

	/**
	 * Copied from NeedChangeValue in onCreate. The values 11 and 17 select their own layouts and
	 * any other value selects the default one. showPopUp reads it again to choose which container
	 * gives the drop-down width.
	 */
	int SDK_platformNumber = 0;
	/**
	 * Last row picked from the drop-down; -1 before any pick.
	 */
	private int clickPsition = -1;
	
	/**
	 * Eight corner values passed to every getButtonBg and getInputDrawable call, so all panels,
	 * inputs and buttons share the same rounding.
	 */
	float[] radius = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

	/**
	 * Builds the view tree for the selected style, sets it as content with explicit size params,
	 * then loads saved accounts. The three branches differ in sizes, colours and images. Each one
	 * creates accountEdit, pwdEdit, pointText and controls with ids 106, 108, 111, 112 and 113,
	 * and onClick depends on those ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
		// Style 11 is a translucent white panel with the header at its top. Below the header, the
		// account and password rows sit in one relative container, followed by the login button
		// and a row of two register buttons.
		if (SDK_platformNumber == 11) {//第一种样式
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			LayoutParams insideParams = null;
			// Portrait uses the full screen width and landscape uses three fifths of it. For
			// example, a 1920 px wide screen gives 1920 * 3 / 5 = 1152 px. Height is dip2px(255)
			// either way.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new LayoutParams(getScreenWidth(),
						dip2px(255));
			} else {
				insideParams = new LayoutParams(getScreenWidth() * 3 / 5,dip2px(255));
			}

			insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20),
					dip2px(5));

			RelativeLayout mainLayout = new RelativeLayout(this);
			LayoutParams mainLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			mainLayout.setBackgroundDrawable(getButtonBg("#FFFFFF", true,radius));
			// mutate() gives this background its own drawable state, so setting alpha 200 of 255
			// (about 78% opaque) does not spill onto other drawables that share state with it.
			mainLayout.getBackground().mutate().setAlpha(200);

			mainLayout.setPadding(dip2px(20), dip2px(10), dip2px(20),
					dip2px(10));
			RelativeLayout headLayout = new RelativeLayout(this);
			// RelativeLayout rules below name sibling ids, so each anchor view gets an id before
			// any rule refers to it.
			headLayout.setId(101);
			LayoutParams headLayoutParams = new LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT),
					(dip2px(61) / 2));

			ImageView logoImageView = new ImageView(this);
			logoImageView.setId(1011);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(209) / 2, LinearLayout.LayoutParams.FILL_PARENT);
			logoImageViewParams.rightMargin = dip2px(10);
			
			View line=new View(this);
			line.setId(1012);
			line.setBackgroundColor(Color.BLACK);
			LayoutParams lineParams=new LayoutParams(dip2px(1),dip2px(20));
			lineParams.addRule(RelativeLayout.RIGHT_OF, logoImageView.getId());
			// CENTER_VERTICAL is a yes/no rule, so any nonzero subject, such as this id, turns it
			// on just as RelativeLayout.TRUE would. The same holds for the ALIGN_PARENT_RIGHT and
			// CENTER_VERTICAL rules below that pass parent ids.
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL, headLayout.getId());
			lineParams.leftMargin=dip2px(10);
			
			TextView loginText = new TextView(this);
			loginText.setText("登录");
			loginText.setTextSize(18);
			loginText.setGravity(Gravity.CENTER_VERTICAL);
			loginText.setTextColor(Color.parseColor("#07A6FF"));
			LayoutParams loginTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
			loginTextParams.addRule(RelativeLayout.RIGHT_OF,line.getId());
			loginTextParams.leftMargin=dip2px(10);
			
			ImageView closeImageView = new ImageView(this);
			closeImageView.setVisibility(View.GONE);
			closeImageView
					.setBackgroundDrawable(getLogoDrawable("close_login.png"));
			LayoutParams closeImageViewParams = new LayoutParams(
					dip2px(15), dip2px(15));
			closeImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					headLayout.getId());
			closeImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL,
					headLayout.getId());

			twoLinearLayout2 = new RelativeLayout(this);
			twoLinearLayout2.setId(201);

			LayoutParams twoLinearLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(100));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
					dip2px(0));
			// headLayout was given id 101 above, which lets this rule place the input rows under
			// the header.
			twoLinearLayoutParams.addRule(RelativeLayout.BELOW, headLayout.getId());
			// 第二行-用户名
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			twoRelativeLayout
					.setBackgroundDrawable(getButtonBg("#ffffff", true,radius));
			LayoutParams twoLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			twoLayoutParams.setMargins(0, dip2px(10), 0, 0);
			twoLinearLayout2.addView(twoRelativeLayout, twoLayoutParams);
			// 用户名logo
			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			LayoutParams userImageParams = new LayoutParams(
					dip2px(18), dip2px(18));
			accountImage
					.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			// Gets no text. It only marks where the drop-down attaches (see the field).
			pointText = new TextView(this);
			LayoutParams pointTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#939593"));
			accountEdit.setTextSize(15);
			accountEdit.setHint("请输入账号/手机注册用户请输入手机号");
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			accountEdit.setPadding(dip2px(3), dip2px(10), dip2px(0), dip2px(0));
			// Limits the account to 50 characters in this style. Style 17 limits it to 12.
			accountEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							50) });
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			LayoutParams accountEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			// 三角
			ImageView triangleLogoImage = new ImageView(this);
			triangleLogoImage.setId(106);
			triangleLogoImage
					.setBackgroundDrawable(getLogoDrawable("triangle_logo.png"));
			// Id 106 routes taps on this arrow to the drop-down case in onClick.
			triangleLogoImage.setOnClickListener(this);
			LayoutParams riangleLogoImageParams = new LayoutParams(
					dip2px(18), dip2px(13));
			riangleLogoImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			riangleLogoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());
			riangleLogoImageParams.rightMargin = dip2px(8);
			twoRelativeLayout.addView(pointText, pointTextParams);
			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(accountEdit, accountEditParams);
			twoRelativeLayout.addView(triangleLogoImage, riangleLogoImageParams);
			// 第三行-密码
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);
			threeRelativeLayout.setBackgroundDrawable(getButtonBg("#ffffff",
					true,radius));
			LayoutParams threeLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			threeLayoutParams.topMargin = dip2px(10);
			// Pins the password row to the bottom of the 100 dp container. The account row sits at
			// the top with a 10 dp top margin, so the account row spans 10–50 dp and the password
			// row 60–100 dp.
			threeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoLinearLayout2.getId());
			twoLinearLayout2.addView(threeRelativeLayout,threeLayoutParams);

			// 三行logo
			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);
			LayoutParams pwdImageParams = new LayoutParams(dip2px(18),dip2px(18));
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			// 三行密码框

			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#939593"));
			pwdEdit.setTextSize(15);
			pwdEdit.setHint("请输入密码");
			// Every style limits the password to 16 characters; the six-character placeholder fits
			// within that.
			pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			pwdEdit.setHintTextColor(Color.parseColor("#99949494"));
			pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
			pwdEdit.setSingleLine(true);
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			// The password variation masks what is shown, including the "######" placeholder, so
			// it looks like a real password.
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEdit.setBackgroundDrawable(null);
			LayoutParams pwdEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			// 忘记密码
			ImageView forgetTipText = new ImageView(this);
			forgetTipText.setId(108);
			// Id 108 sends taps to the forgot-password case in onClick.
			forgetTipText.setOnClickListener(this);
			forgetTipText.setBackgroundDrawable(getLogoDrawable("wen.png"));
			LayoutParams forgetTipParams = new LayoutParams(dip2px(18),dip2px(18));
			forgetTipParams.rightMargin = dip2px(8);
			forgetTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, threeRelativeLayout.getId());
			forgetTipParams.addRule(RelativeLayout.CENTER_VERTICAL,threeRelativeLayout.getId());
			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(pwdEdit, pwdEditParams);
			threeRelativeLayout.addView(forgetTipText, forgetTipParams);

			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			LayoutParams fourLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, dip2px(40));
			fourLayoutParams.setMargins(dip2px(0), dip2px(10), dip2px(0),dip2px(10));
			// twoLinearLayout2 has id 201, so the login button row goes below both input rows.
			fourLayoutParams.addRule(RelativeLayout.BELOW, twoLinearLayout2.getId());
			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			// Id 113 is the login case in onClick.
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText("立即登录");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#07A6FF", true,radius));
			fastLoginBtn.setTextColor(Color.WHITE);
			fastLoginBtn.setTextSize(15);
			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			RelativeLayout fiveRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveRelativeLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			// fourLinearLayout was given id 241 above, so this register row can be placed under
			// the login button.
			fiveRelativeLayoutParams.addRule(RelativeLayout.BELOW,fourLinearLayout.getId());

			LinearLayout fiveLinearLayout = new LinearLayout(this);
			fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,dip2px(40));
			fiveLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),dip2px(5));

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("手机注册");
			phoneRegisterBtn.setBackground(null);
			phoneRegisterBtn.setTextColor(Color.BLACK);
			phoneRegisterBtn.setTextSize(15);

			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), LayoutParams.FILL_PARENT);
			// Both register buttons have width 0 and weight 1, so they split the row equally after
			// the first button's 10 dp right margin.
			phoneRegisterBtnParams.weight = 1;
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));

			// 一键注册
			Button fastRegisterBtn = new Button(this);
			fastRegisterBtn.setId(112);
			fastRegisterBtn.setOnClickListener(this);
			fastRegisterBtn.setText("一键注册");
			fastRegisterBtn.setBackground(null);
			fastRegisterBtn.setTextColor(Color.BLACK);
			fastRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(dip2px(0),LayoutParams.FILL_PARENT);
			fastRegisterBtnParams.rightMargin = dip2px(10);
			fastRegisterBtnParams.weight = 1;
			fastRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),dip2px(4));

			// The order of addView calls sets left-to-right order: quick register first, phone
			// register second.
			fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			fiveRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(line, lineParams);
			headLayout.addView(loginText, loginTextParams);
			headLayout.addView(closeImageView, closeImageViewParams);

			mainLayout.addView(headLayout, headLayoutParams);
			mainLayout.addView(twoLinearLayout2, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveRelativeLayout, fiveRelativeLayoutParams);
			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			// The content is sized by insideParams rather than filling the window, which gives the
			// panel its fixed size.
			this.setContentView(insideRelativeLayout, insideParams);
		}else if (SDK_platformNumber == 17) {//第3种样式

			// Style 17 is a vertical LinearLayout on an image background with labelled account and
			// password rows instead of icons. Its header is added last, directly to the outer
			// layout.
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			LayoutParams insideParams = null;
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new LayoutParams(getScreenWidth(),dip2px(300));
			}else {
				// Landscape uses a fixed 480 dp width in this style instead of a share of the
				// screen width.
				int width=dip2px(480);
				insideParams = new LayoutParams(width,dip2px(300));
			}

			insideRelativeLayout.setPadding(dip2px(20), dip2px(5),
					dip2px(20), dip2px(5));
			LinearLayout mainLayout = new LinearLayout(this);
			LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			
			mainLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
			mainLayout.getBackground().mutate().setAlpha(255);
			// The 18 dp top margin pushes the panel down. The header, 80 dp tall and added to
			// insideRelativeLayout after it, stays at the top and overlaps the panel's upper part.
			mainLayoutParams.topMargin=dip2px(18);
			mainLayout.setGravity(Gravity.CENTER);
			mainLayoutParams.gravity=Gravity.CENTER_VERTICAL;
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setPadding(dip2px(20), dip2px(30), dip2px(20),
					dip2px(10));

			LinearLayout headLayout = new LinearLayout(this);
			LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
					(LinearLayout.LayoutParams.FILL_PARENT), dip2px(80));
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
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loginText.setText("账号登录");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#ffffff"));

			// 第一行文本框背景，用户名密码放在此布局中
			twoLinearLayout1 = new LinearLayout(this);
			// The same id 201 as the other styles, so the shared view ids stay consistent across
			// layouts.
			twoLinearLayout1.setId(201);

			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, dip2px(90));
			twoLinearLayoutParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
					dip2px(0));
			twoLinearLayout1.setOrientation(LinearLayout.VERTICAL);
			twoLinearLayout1.setBackgroundDrawable(getInputDrawable("#949494",
					"#17484d",radius));
			twoLinearLayout1.getBackground().mutate().setAlpha(255);
			// 第二行-用户名
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			LayoutParams twoLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(45));
			twoLinearLayout1.addView(twoRelativeLayout, twoLayoutParams);
			// 用户名标签
			TextView accountImage = new TextView(this);
			accountImage.setId(203);
			LayoutParams userImageParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			accountImage.setText("账号：");
			accountImage.setTextColor(Color.WHITE);
			accountImage.setTextSize(14);
			accountImage.setGravity(Gravity.CENTER_VERTICAL);
			userImageParams.leftMargin = dip2px(10);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			pointText = new TextView(this);
			LayoutParams pointTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#99949494"));
			accountEdit.setTextSize(14);
			accountEdit.setHint("请输入账号");
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			// Limits the account to 12 characters here, fewer than the 50 the other styles allow.
			accountEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							12) });
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			LayoutParams accountEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			accountEditParams.setMargins(dip2px(0), dip2px(8), dip2px(0),
					dip2px(0));
			// 三角
			ImageView triangleLogoImage = new ImageView(this);
			triangleLogoImage.setId(106);
			triangleLogoImage
					.setBackgroundDrawable(getLogoDrawable("down_select.png"));
			triangleLogoImage.setOnClickListener(this);
			LayoutParams riangleLogoImageParams = new LayoutParams(
					dip2px(18), dip2px(13));
			riangleLogoImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			riangleLogoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());

			// One-pixel divider aligned to the bottom of the account row, separating it from the
			// password row.
			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			LayoutParams viewParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoRelativeLayout.getId());

			riangleLogoImageParams.rightMargin = dip2px(8);

			twoRelativeLayout.addView(pointText, pointTextParams);
			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(accountEdit, accountEditParams);
			twoRelativeLayout.addView(triangleLogoImage, riangleLogoImageParams);
			twoRelativeLayout.addView(view, viewParams);
			// 第三行-密码
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);

			LayoutParams threeLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(45));

			// twoLinearLayout1 is vertical, so the password row follows the account row without
			// any relative rules.
			twoLinearLayout1.addView(threeRelativeLayout, threeLayoutParams);

			// 三行标签
			TextView pwdImage = new TextView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);

			LayoutParams pwdImageParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			pwdImage.setText("密码：");
			pwdImage.setTextSize(14);
			pwdImage.setTextColor(Color.WHITE);
			pwdImage.setGravity(Gravity.CENTER_VERTICAL);
			pwdImageParams.leftMargin = dip2px(10);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			// 三行密码框

			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#99949494"));
			pwdEdit.setTextSize(14);
			pwdEdit.setHint("请输入密码");
			pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			pwdEdit.setHintTextColor(Color.parseColor("#99949494"));
			pwdEdit.setSingleLine(true);
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEdit.setBackgroundDrawable(null);
			LayoutParams pwdEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			pwdEditParams.setMargins(dip2px(0), dip2px(5), dip2px(0),
					dip2px(0));
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			// 忘记密码
			ImageView forgetTipText = new ImageView(this);
			forgetTipText.setId(108);
			forgetTipText.setOnClickListener(this);
			forgetTipText.setBackgroundDrawable(getLogoDrawable("wen.png"));
			// The tip image is 80 dp wide in this style but 18 dp in the others.
			LayoutParams forgetTipParams = new LayoutParams(dip2px(80),dip2px(18));
			forgetTipParams.rightMargin = dip2px(8);
			forgetTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,threeRelativeLayout.getId());
			forgetTipParams.addRule(RelativeLayout.CENTER_VERTICAL,threeRelativeLayout.getId());

			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(pwdEdit, pwdEditParams);
			threeRelativeLayout.addView(forgetTipText, forgetTipParams);

			LinearLayout fourLinearLayout = new LinearLayout(this);
			fourLinearLayout.setId(241);
			LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, dip2px(40));
			fourLayoutParams.setMargins(dip2px(20), dip2px(5), dip2px(20),
					dip2px(5));

			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText("立即登录");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true,
					radius));
			fastLoginBtn.setTextColor(Color.WHITE);
			fastLoginBtn.setTextSize(15);

			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),
					dip2px(4));

			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			LinearLayout fiveRelativeLayout = new LinearLayout(this);
			LinearLayout.LayoutParams fiveRelativeLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));

			LinearLayout fiveLinearLayout = new LinearLayout(this);
			fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			fiveLayoutParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
					dip2px(5));

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("手机一键注册");
			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#488828",
					true,radius));
			phoneRegisterBtn.getBackground().mutate().setAlpha(255);
			phoneRegisterBtn.setTextColor(Color.WHITE);
			phoneRegisterBtn.setTextSize(15);

			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), LayoutParams.FILL_PARENT);
			phoneRegisterBtnParams.weight = 1;
			phoneRegisterBtn.setPadding(dip2px(4), dip2px(4), dip2px(0),
					dip2px(0));

			// 快速注册
			Button fastRegisterBtn = new Button(this);
			fastRegisterBtn.setId(112);
			fastRegisterBtn.setOnClickListener(this);
			fastRegisterBtn.setText("快速注册");
			fastRegisterBtn.setBackgroundDrawable(getButtonBg("#55606b",
					true,radius));
			fastRegisterBtn.getBackground().mutate().setAlpha(255);
			fastRegisterBtn.setTextColor(Color.WHITE);
			fastRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), LayoutParams.FILL_PARENT);
			fastRegisterBtnParams.rightMargin = dip2px(10);
			fastRegisterBtnParams.weight = 1;
			fastRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(4),
					dip2px(0));
			fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
			fiveLinearLayout.addView(phoneRegisterBtn,
					phoneRegisterBtnParams);

			fiveRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(loginText, loginTextParams);

			mainLayout.addView(twoLinearLayout1, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveRelativeLayout, fiveRelativeLayoutParams);
			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			// Added after mainLayout, so the header is drawn over the panel instead of inside it.
			insideRelativeLayout.addView(headLayout, headLayoutParams);
			this.setContentView(insideRelativeLayout, insideParams);

		} else {//默认的第二种样式
			// Default style for any other platform number: a black panel at alpha 128 of 255
			// (about half opaque) with a centred "head.png" header. The header is 48 dp tall and
			// the panel starts 18 dp lower, so the two overlap by 30 dp.
			RelativeLayout insideRelativeLayout = new RelativeLayout(this);
			LayoutParams insideParams = null;
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				insideParams = new LayoutParams(getScreenWidth(),
						dip2px(249));
			} else {
				insideParams = new LayoutParams(getScreenWidth() * 3 / 5,
						dip2px(249));
			}

			insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20),
					dip2px(5));

			RelativeLayout mainLayout = new RelativeLayout(this);
			LayoutParams mainLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			mainLayout.setBackgroundDrawable(getButtonBg("#000000", true,radius));
			mainLayout.getBackground().mutate().setAlpha(128);
			mainLayoutParams.topMargin=dip2px(18);

			mainLayout.setPadding(dip2px(20), dip2px(30), dip2px(20),
					dip2px(10));

			LinearLayout headLayout = new LinearLayout(this);
			LayoutParams headLayoutParams = new LayoutParams((dip2px(195)),
					dip2px(48));
			headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
			// insideRelativeLayout is never given an id, so getId() returns View.NO_ID, -1. That
			// equals RelativeLayout.TRUE, which turns on this yes/no centring rule.
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					insideRelativeLayout.getId());
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);
			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(72), dip2px(22));
			logoImageViewParams.rightMargin = dip2px(10);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			TextView loginText = new TextView(this);
			LinearLayout.LayoutParams loginTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loginText.setText("登录");
			loginText.setTextSize(18);
			loginText.setTextColor(Color.parseColor("#e9642f"));

			// 第一行文本框背景，用户名密码放在此布局中
			twoLinearLayout1 = new LinearLayout(this);
			twoLinearLayout1.setId(201);

			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, dip2px(80));
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
					dip2px(0));
			twoLinearLayout1.setOrientation(LinearLayout.VERTICAL);
			twoLinearLayout1.setBackgroundDrawable(getInputDrawable("#949494",
					"#383838",radius));
			// Alpha 120 of 255 leaves the input background a little under half opaque.
			twoLinearLayout1.getBackground().mutate().setAlpha(120);
			// 第二行-用户名
			RelativeLayout twoRelativeLayout = new RelativeLayout(this);
			twoRelativeLayout.setId(202);
			LayoutParams twoLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			twoLinearLayout1.addView(twoRelativeLayout, twoLayoutParams);
			// 用户名logo
			ImageView accountImage = new ImageView(this);
			accountImage.setId(203);
			LayoutParams userImageParams = new LayoutParams(dip2px(18),
					dip2px(18));
			accountImage
					.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
			userImageParams.leftMargin = dip2px(5);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());

			pointText = new TextView(this);
			LayoutParams pointTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			accountEdit = new EditText(this);
			accountEdit.setTextColor(Color.parseColor("#99949494"));
			accountEdit.setTextSize(15);
			accountEdit.setHint("请输入账号/手机注册用户请输入手机号");
			accountEdit.setGravity(Gravity.CENTER_VERTICAL);
			accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
			accountEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							50) });
			accountEdit.setHintTextColor(Color.parseColor("#99949494"));
			accountEdit.setSingleLine(true);
			accountEdit.setBackgroundDrawable(null);
			LayoutParams accountEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			accountEditParams.addRule(RelativeLayout.RIGHT_OF,
					accountImage.getId());
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			// 三角
			ImageView triangleLogoImage = new ImageView(this);
			triangleLogoImage.setId(106);
			triangleLogoImage
					.setBackgroundDrawable(getLogoDrawable("triangle_logo.png"));
			triangleLogoImage.setOnClickListener(this);
			LayoutParams riangleLogoImageParams = new LayoutParams(
					dip2px(18), dip2px(13));
			riangleLogoImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					twoRelativeLayout.getId());
			riangleLogoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					twoRelativeLayout.getId());

			View view = new View(this);
			view.setBackgroundColor(Color.parseColor("#66949494"));
			LayoutParams viewParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(1));
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					twoRelativeLayout.getId());

			riangleLogoImageParams.rightMargin = dip2px(8);

			twoRelativeLayout.addView(pointText, pointTextParams);
			twoRelativeLayout.addView(accountImage, userImageParams);
			twoRelativeLayout.addView(accountEdit, accountEditParams);
			twoRelativeLayout.addView(triangleLogoImage, riangleLogoImageParams);
			twoRelativeLayout.addView(view, viewParams);
			// 第三行-密码
			RelativeLayout threeRelativeLayout = new RelativeLayout(this);
			threeRelativeLayout.setId(302);

			LayoutParams threeLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));

			twoLinearLayout1.addView(threeRelativeLayout, threeLayoutParams);

			// 三行logo
			ImageView pwdImage = new ImageView(this);
			pwdImage.setId(303);
			pwdImage.setEnabled(false);

			LayoutParams pwdImageParams = new LayoutParams(dip2px(18),
					dip2px(18));
			pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));
			pwdImageParams.leftMargin = dip2px(5);
			pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			// 三行密码框

			pwdEdit = new EditText(this);
			pwdEdit.setTextColor(Color.parseColor("#99949494"));
			pwdEdit.setTextSize(15);
			pwdEdit.setHint("请输入密码");
			pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
			pwdEdit.setHintTextColor(Color.parseColor("#99949494"));
			pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
			pwdEdit.setSingleLine(true);
			pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEdit.setBackgroundDrawable(null);
			LayoutParams pwdEditParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());
			pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
			// 忘记密码
			ImageView forgetTipText = new ImageView(this);
			forgetTipText.setId(108);
			forgetTipText.setOnClickListener(this);
			forgetTipText.setBackgroundDrawable(getLogoDrawable("wen.png"));
			LayoutParams forgetTipParams = new LayoutParams(dip2px(18),
					dip2px(18));
			forgetTipParams.rightMargin = dip2px(8);
			forgetTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					threeRelativeLayout.getId());
			forgetTipParams.addRule(RelativeLayout.CENTER_VERTICAL,
					threeRelativeLayout.getId());

			threeRelativeLayout.addView(pwdImage, pwdImageParams);
			threeRelativeLayout.addView(pwdEdit, pwdEditParams);
			threeRelativeLayout.addView(forgetTipText, forgetTipParams);

			RelativeLayout fourLinearLayout = new RelativeLayout(this);
			fourLinearLayout.setId(241);
			LayoutParams fourLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			fourLayoutParams.setMargins(dip2px(0), dip2px(10), dip2px(0),
					dip2px(10));
			// Places the login row below the input container, which has id 201.
			fourLayoutParams.addRule(RelativeLayout.BELOW,twoLinearLayout1.getId());

			Button fastLoginBtn = new Button(this);
			fastLoginBtn.setId(113);
			fastLoginBtn.setOnClickListener(this);
			fastLoginBtn.setText("立即登录");
			fastLoginBtn.setBackgroundDrawable(getButtonBg("#ff8a2c", true,radius));
			fastLoginBtn.setTextColor(Color.WHITE);
			fastLoginBtn.setTextSize(15);

			LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),
					dip2px(4));

			fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

			RelativeLayout fiveRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveRelativeLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			fiveRelativeLayoutParams.addRule(RelativeLayout.BELOW,
					fourLinearLayout.getId());

			LinearLayout fiveLinearLayout = new LinearLayout(this);
			fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, dip2px(40));
			fiveLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
					dip2px(5));

			Button phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("手机注册");
			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#383838",
					true,radius));
			// Both register buttons in this style share the same colour and alpha 100.
			phoneRegisterBtn.getBackground().mutate().setAlpha(100);
			phoneRegisterBtn.setTextColor(Color.WHITE);
			phoneRegisterBtn.setTextSize(15);

			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), LayoutParams.FILL_PARENT);
			phoneRegisterBtnParams.weight = 1;
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),
					dip2px(4));

			// 一键注册
			Button fastRegisterBtn = new Button(this);
			fastRegisterBtn.setId(112);
			fastRegisterBtn.setOnClickListener(this);
			fastRegisterBtn.setText("一键注册");
			fastRegisterBtn.setBackgroundDrawable(getButtonBg("#383838",
					true,radius));
			fastRegisterBtn.getBackground().mutate().setAlpha(100);
			fastRegisterBtn.setTextColor(Color.WHITE);
			fastRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), LayoutParams.FILL_PARENT);
			fastRegisterBtnParams.rightMargin = dip2px(10);
			fastRegisterBtnParams.weight = 1;
			fastRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),
					dip2px(4));
			fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
			fiveLinearLayout.addView(phoneRegisterBtn,
					phoneRegisterBtnParams);

			fiveRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(loginText, loginTextParams);

			mainLayout.addView(twoLinearLayout1, twoLinearLayoutParams);
			mainLayout.addView(fourLinearLayout, fourLayoutParams);
			mainLayout.addView(fiveRelativeLayout, fiveRelativeLayoutParams);
			insideRelativeLayout.addView(mainLayout, mainLayoutParams);
			insideRelativeLayout.addView(headLayout, headLayoutParams);
			this.setContentView(insideRelativeLayout, insideParams);

		}


		// Saved accounts load only after the views exist, because the code below writes into
		// accountEdit and pwdEdit.
		dbUtil = new DBUtilImpl(this);
		infos = dbUtil.SelectAll();
		// With no saved accounts, both lists stay empty, the fields stay blank and a triangle tap
		// does nothing. Otherwise datas is filled in infos order, which sets up the index match
		// that showPopUp and the delete dialog rely on.
		if (infos != null && infos.size() > 0) {
		    //取出用户名放入集合
			for (UserInfoEntity user : infos)
				datas.add(user.getUserName());
			// 显示第一个保存的账号
			accountEdit.setText(infos.get(0).getUserName());
			// Moves the cursor past the last character so that typing appends to the shown
			// account.
			if (accountEdit.getText().length() > 0)
				accountEdit.setSelection(accountEdit.getText().length());
			// The first account's stored password goes into AutoPassWord and the field shows only
			// the placeholder. On login, onClick swaps the placeholder back for AutoPassWord.
			AutoPassWord = infos.get(0).getPassWord();
			pwdEdit.setText("######");
		}
	}

	/**
	 * Dispatches on the view ids assigned in onCreate. The navigation cases start the next screen
	 * and then finish this one, so going back does not return to this login form.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		//关闭按钮
		case 501:
			finish();
			break;
		// The drop-down opens only when at least one saved account exists.
		case 106: //弹出listview列表。选择已注册账号登录
			if(datas.size()>0){
				showPopUp(v);
			}
			break;
		case 113: // 登录-按钮-登录
			String UserName = accountEdit.getText().toString();
			// Login continues only if the name passes ValidateUtilImpl.CheckUserName or
			// matchEmail. A name that fails both shows a toast and stops before any network call.
			if (!ValidateUtilImpl.CheckUserName(UserName) && !ValidateUtilImpl.matchEmail(UserName)) {
				Toast.makeText(MemberLogin.this, "账号提示：6-16位字符,支持字母、数字及\"_\"组合或EMail地址。", Toast.LENGTH_SHORT).show();
				return;
			}
			String pwd = pwdEdit.getText().toString();
			// An empty password stops here with a toast, before any dialog or request.
			if (ValidateUtilImpl.isEmpty(pwd)) {
				Toast.makeText(MemberLogin.this, "请填密码!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Declared final so the callback below can capture it. "######" means the shown
			// account came from storage, so its stored value is sent unchanged; for example,
			// picking a saved account and tapping login sends AutoPassWord. Any other text goes
			// through CommonUntilImpl.GetMD5Code first.
			final String PassWord;
			if (pwd.equals("######"))
				PassWord = AutoPassWord;
			else
				PassWord = CommonUntilImpl.GetMD5Code(pwd);
			// Modal dialog that stays open until one of the two callbacks cancels it.
			final ProgressDialog progressDialog = ProgressDialog.show(MemberLogin.this, "提示","正在与服务器通信...");
			UserHttpBiz.UserLogin(UserName, PassWord, new HttpDataCallBack() {
				@Override
				public void HttpSuccess(String _result) {
					// Cancelled first in both callbacks, so the dialog closes whichever branch
					// follows.
					progressDialog.cancel();
					int SDKResult;
					// A reply with '|' after its first character is read as fields separated by
					// '|'. The limit -1 keeps trailing empty fields, and field 0 is parsed as a
					// number. For example, "0|bad" shows "bad" in a failure box.
					if (_result.indexOf('|') > 0) {
						String[] ReturnInfo = _result.split("\\|", -1);
						int errnum = Integer.parseInt(ReturnInfo[0]);
						// A code above 0 is success. The code binds the login info through
						// UserRegLoginControl, passes SDKInstace.uEntity's user id and token to
						// the registered callback, closes the control, finishes this screen and
						// shows the floating panel.
						if (errnum > 0) {
							UserRegLoginControl.BindUserLoginInfo(_result,UserName, PassWord, false, MemberLogin.this);
							// callBack is optional; without one, login still completes and the
							// screen closes.
							if (UserRegLoginControl.callBack != null)
								UserRegLoginControl.callBack.Success(SDKInstace.uEntity.getUserID(),SDKInstace.uEntity.getToken());
							UserRegLoginControl.Close();
							MemberLogin.this.finish();
							// Uses SDKInstace.Context because this activity has just been told to
							// finish.
							FloatingPanel.singleton().createFloatView(SDKInstace.Context);
						} else {
							UserRegLoginControl.MsgBoxShow("失败", ReturnInfo[1],MemberLogin.this);
						}
					} else {
						// A reply with no separator is a bare number. -1 reports that the account
						// is not registered, and every other value reports a wrong password; for
						// example, "-2" gives the password message.
						SDKResult = Integer.valueOf(_result);
						String msg;
						if (SDKResult == -1) {
							msg = "原因：注册信息不存在!";
						} else {
							msg = "原因：用户密码错误!";
						}
						CommonControl.MsgBoxShow("登录失败", msg, MemberLogin.this);
					}
				}

				// Transport failure: the error code is shown through
				// CommonControl.ServerTranError. Only this path reports to callBack.Fail;
				// server-side rejections above just show a message box.
				@Override
				public void HttpFail(int ErrCode) {
					progressDialog.cancel();
					CommonControl.ServerTranError(ErrCode, MemberLogin.this,false);
					if (UserRegLoginControl.callBack != null)
						UserRegLoginControl.callBack.Fail(String.valueOf(ErrCode));
				}
			});
			break;
		case 108: //忘记密码
			// Each navigation case builds a fresh explicit Intent. Only the phone-register case
			// adds an extra.
			intent = new Intent();
			intent.setClass(MemberLogin.this, FindPwdActivity.class);
			startActivity(intent);
			finish();
			break;

		case 111: //手机注册
			intent = new Intent();
			intent.setClass(MemberLogin.this, MobileRegister.class);
			intent.putExtra("selectRegOrBind", 1);
			startActivity(intent);
			finish();
			break;
		case 112: //一键注册
			intent = new Intent();
			intent.setClass(MemberLogin.this, QuickRegister.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * Adapter for the saved-account drop-down. Each row shows a name and a delete area, and the
	 * delete area finds its row through a tag that is refreshed on every bind. Its items list is
	 * the activity's datas, so a deletion here changes what onItemClick reads.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		private Context context;
		private List<String> items;
		/**
		 * Points at the text view of the most recently built row. Binding looks names up by id 201
		 * instead, so reused rows still get the right text.
		 */
		private TextView accountText;

		public MyBaseAdapter(Context context, List<String> items) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The row count follows items, which shrinks each time an account is deleted.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// This and getItemId are placeholders. The item-click handler reads datas by position
			// and never calls them.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a row only when convertView is null. Every call then rebinds the name (id 201)
		 * and stores the position as the delete area's tag (id 202), because a reused row may now
		 * stand for a different position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				accountText = new TextView(context);
				accountText.setId(201);
				accountText.setTextColor(Color.BLACK);
				accountText.setPadding(10, 10, 10, 10);
				LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// 删除
				ImageView deleteImage = new ImageView(context);
				deleteImage.setBackgroundDrawable(getLogoDrawable("com_btn_close.png"));
				LayoutParams deleteParams = new LayoutParams(dip2px(20),dip2px(20));
				deleteParams.rightMargin = dip2px(10);
				deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
				deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				RelativeLayout deleteLayout = new RelativeLayout(context);
				deleteLayout.setId(202);
				// The 60 dp delete area is wider than its 20 dp icon, which gives a larger tap
				// target at the row's right edge.
				RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(dip2px(60),LayoutParams.FILL_PARENT);
				deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				deleteLayout.addView(deleteImage, deleteParams);
				deleteLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the position stored at the last bind rather than one captured when
						// the row was built, because rows are reused.
						final int pos = (Integer) v.getTag();	//复用的行按当前位置删除
						final String account = items.get(pos);
						// Dismissed first so the confirm dialog shows alone. The next triangle tap
						// builds a fresh list from the updated datas.
						popupWindow.dismiss();
						new AlertDialog.Builder(context)
								.setTitle("删除账号")
								.setMessage("亲，你真的要删除无忧玩账户: " + account + "吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int which) {
												// The account field changes only when the deleted
												// account is the one it shows. A first entry is
												// replaced by the next one, a later entry by the one
												// before it, and a lone entry by empty text. For
												// example, with [a, b, c] and a shown, deleting a
												// shows b; with c shown, deleting c also shows b.
												if (items.get(pos).equals(accountEdit.getText().toString())) {
												    if (pos == 0)//第一个，改为显示下一个
												    {
														// Size 1 means this is the last saved account, so
														// there is no neighbour to show and the field is
														// emptied.
														if (items.size() == 1)//只剩这一个用户
														{
															accountEdit.setText(null);
														} 
														else if (items.size() > 1)
														{
															accountEdit. setText(items.get(pos + 1));
														}
													} 
												    else if (pos >= 1) //非第一个，改为显示上一个
													{
													    accountEdit.setText(items.get(pos - 1));
													}

													// Clearing the field removes the "######"
													// placeholder, so the neighbour account cannot log
													// in with the old AutoPassWord. Picking that account
													// from the list restores its own stored value.
													pwdEdit.setText("");
												}
												// items is datas, and infos is removed at the same
												// index next, keeping the two lists aligned. The
												// removed entity's user id is then deleted from
												// storage.
												items.remove(pos);
												dbUtil.DeleteUsers(infos.remove(pos).getUserID());
											}
										}).setNegativeButton("取消", null).create()
								.show();
					}
				});

				TextView line = new TextView(context);
				line.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, dip2px(1));
				// The divider sits under the name text, which has id 201 from above.
				lineParams.addRule(RelativeLayout.BELOW, accountText.getId());

				RelativeLayout rowRelativeLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				rowRelativeLayout.addView(accountText, accountParams);
				rowRelativeLayout.addView(deleteLayout, deleteLayoutParams);
				rowRelativeLayout.addView(line, lineParams);

				LinearLayout outsideLinearLayout = new LinearLayout(context);
				outsideLinearLayout.addView(rowRelativeLayout, rowParams);
				convertView = outsideLinearLayout;
			}
			((TextView) convertView.findViewById(201)).setText(items.get(position));
			convertView.findViewById(202).setTag(position);
			return convertView;
		}
	}

	/** popup window */
	private void showPopUp(View v) {
		// Builds a new ListView and PopupWindow on each call. The width matches the current
		// style's input container, read at tap time after layout. The list drops down from
		// pointText.
		final ListView listView = new ListView(this);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(listViewParams);
		listView.setAdapter(new MyBaseAdapter(MemberLogin.this, datas));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes datas and infos alike, so the picked name and its stored
				// password belong to the same account. The placeholder then makes login send that
				// stored value.
				accountEdit.setText(datas.get(position));
				AutoPassWord = infos.get(position).getPassWord();
				pwdEdit.setText("######");
				if (clickPsition != position) {
					clickPsition = position;
				}
				popupWindow.dismiss();

			}
		});
		LinearLayout dropdownlistLinearLayout = new LinearLayout(this);
		dropdownlistLinearLayout.setBackgroundColor(Color.WHITE);
		dropdownlistLinearLayout.addView(listView);

		if (SDK_platformNumber == 11) {//第一种样式
			// getWidth returns the laid-out pixel width, so the list is exactly as wide as the
			// account and password block.
			popupWindow = new PopupWindow(dropdownlistLinearLayout,twoLinearLayout2.getWidth(), LayoutParams.WRAP_CONTENT);
		}else{ //其他样式
			popupWindow = new PopupWindow(dropdownlistLinearLayout,twoLinearLayout1.getWidth(), LayoutParams.WRAP_CONTENT);
		}
		// The empty BitmapDrawable background, together with outside-touchable, lets a touch
		// outside the list dismiss the popup. Focusable lets it take key events such as back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// 显示在账号行下方
		popupWindow.showAsDropDown(pointText);
	}

}
