/*
 * Shows a form for paying with a prepaid phone card. It displays the chosen denomination, takes a
 * card number and password, checks them against length and digit rules held in static fields of
 * PhoneCardPayActivity, and sends them through PayHttpBiz.CardPayToAccount. onCreate builds the
 * whole view tree in code, choosing one of two layouts by NeedChangeValue.SDK_platformNumber and
 * sizing the root by orientation and isTablet. One click listener either finishes the screen or
 * validates and submits. The reply callback records the order number on PayActionControl.pEntity
 * and calls GetPayOrderResult(2), while progressDialog and is_close let the callbacks and
 * onKeyDown track whether the wait dialog is already closed.
 */
package com.evmelor.view.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.view.base.NewPayBaseActivity;
import com.evmelor.view.common.NeedChangeValue;

public class PhoneInputUPActivity extends NewPayBaseActivity {

	/**
	 * Created in onCreate in either layout branch and read only by the confirm handler, so the
	 * listener depends on onCreate having run first.
	 */
	private EditText PwdEditText;
	private EditText userEditText;
	/**
	 * Holds the denomination label, filled from PhoneCardPayActivity.PayType and money when the
	 * view is built.
	 */
	private TextView needValue;
	/**
	 * Passed to getInputDrawable for both the card number row and the password row in each layout
	 * branch.
	 */
	float[] radius=new float[]{5,5,5,5,5,5,5,5};  ///四个角的圆角大小
	/**
	 * Used for the main panel background in the second branch and for the confirm button in the
	 * first branch.
	 */
	float[] radius_bg = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
	/**
	 * Used only by the confirm button in the second layout branch; the first four values are zero
	 * and the last four are 5.
	 */
	float[] radius_btn_bg = new float[] { 0, 0, 0, 0, 5, 5, 5, 5 };/* 八个浮点数是设置4个角的弧度 */
	/**
	 * Defaults that onCreate may overwrite before any view is built; only a landscape tablet in
	 * the second branch changes this one, to 20.
	 */
	public int titleTextSize = 18;
	/**
	 * Lowered to 12 in the first branch, and raised to 18 for a landscape tablet in the second
	 * branch. Each view reads it when created, so the change must come before the views are built.
	 */
	public int contentTextSize = 13;
	/**
	 * Assigned by ProgressDialog.show when a submission starts; cancelled by the reply callbacks
	 * or dismissed by the back key.
	 */
	Dialog progressDialog;
	/**
	 * Copied from NeedChangeValue at the start of onCreate; the value 17 selects the first layout
	 * and any other value selects the second.
	 */
	int SDK_platformNumber = 0;
	/**
	 * True once the wait dialog has been closed by the success callback or the back key. It is set
	 * to false before each submission, and both places check it before closing the dialog.
	 */
	private boolean is_close = false;
	
	/**
	 * Builds the entire screen programmatically: a root RelativeLayout sized by orientation and
	 * device type, a centered inner RelativeLayout holding the body panel, the back image and the
	 * header, and a vertical body of weighted rows. The two branches share this structure and
	 * differ in backgrounds, colors, margins and the spacer row.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per onCreate, so changing NeedChangeValue later does not switch the layout of
		// a screen that already exists.
		SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
		if (SDK_platformNumber == 17) {
			contentTextSize=12; 
			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			// Default root size is three fifths of each screen dimension; a 1080 by 1920 screen
			// gives 648 by 1152. The portrait and tablet checks below replace it.
			LayoutParams mainRelativeParams = new LayoutParams(
					getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 5);
			//判断是否为手机竖屏
			
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
				// In portrait the panel takes 96% of getScreenWidth() and 2/5 of
				// getScreenHeight(). For example, 1000 gives 960.
				mainRelativeParams = new LayoutParams(getScreenWidth() * 96 / 100,
						getScreenHeight() * 2 / 5);
			} else if (isTablet(this)) {
				// Same value that the branch already set above, so a landscape tablet keeps text
				// size 12 here.
				contentTextSize = 12;
				if (getScreenHeight() > 1000) {
					// A landscape tablet on this platform number gets a 480 by 300 dip panel,
					// converted through dip2px, whatever the screen height.
					mainRelativeParams = new LayoutParams(dip2px(480),
							dip2px(300));
				} else {    //低分辨率
					mainRelativeParams = new LayoutParams(dip2px(480),
							dip2px(300));
				}
			}
			
			// Only this branch draws an image behind the whole panel; the other branch uses a
			// translucent black body instead.
			mainRelativeLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));

			// The ids 103 and 501 set further down matter because the click listener switches on
			// them; 101 and 102 are used only as arguments to addRule.
			mainRelativeLayout.setId(101);
			mainRelativeLayout.setGravity(Gravity.CENTER);

			// 放置支付控件的relative
			RelativeLayout relativeLayout = new RelativeLayout(this);
			LayoutParams RelativeParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			relativeLayout.setId(102);
			relativeLayout.setGravity(Gravity.CENTER);

			RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT,
					mainRelativeLayout.getId());


			// head
			LinearLayout headLayout = new LinearLayout(this);
			// The header is a fixed 195 by 48 dip strip centered horizontally; it holds the logo
			// and the title side by side.
			LayoutParams headLayoutParams = new LayoutParams(
					dip2px(195), dip2px(48));
			headLayout.setBackgroundDrawable(null);
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					relativeLayout.getId());
			// Pushes the header down 15 dip in this branch only; the other branch leaves it at the
			// top edge.
			headLayoutParams.topMargin = dip2px(15);
	
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
		
			headLayout.setGravity(Gravity.CENTER);

			// logo
			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
					dip2px(72),dip2px(22));
			logoImageViewParams.rightMargin = dip2px(10);

			// The logo is added before the title, so it appears to the left with a 10 dip gap.
			headLayout.addView(logoImageView, logoImageViewParams);

			logoImageView.setBackgroundDrawable(this.getLogoDrawable("logo.png"));

			// title	
			TextView textView = new TextView(this);
			textView.setText(NeedChangeValue.Title);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(titleTextSize);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, dip2px(25));

			headLayout.addView(textView, textViewParams);

			

			// 返回按钮
			ImageView closeImg = new ImageView(this);
			closeImg.setId(103);
			// Id 103 makes the listener call finish(), closing this screen.
			closeImg.setOnClickListener(listener);
			closeImg.setBackgroundDrawable(this.getLogoDrawable("pay_back.png"));

			LayoutParams closeImgParams = new LayoutParams(
					dip2px(40),dip2px(40));
			// In this branch the back image is inset 40 dip from the left; the other branch uses
			// 10 dip.
			closeImgParams.topMargin = dip2px(20);
			closeImgParams.leftMargin = dip2px(40);
			closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					relativeLayout.getId());

			// main
			RelativeLayout mainLayout = new RelativeLayout(this);
			LayoutParams mainLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			mainLayout.setBackgroundDrawable(null);
			// The 18 dip top margin starts the body below the top of the header strip, so the
			// header, added later, overlaps the body's upper edge.
			mainLayoutParams.topMargin = dip2px(18);
			
			LinearLayout bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			
			//当前面额
			LinearLayout oneLayout = new LinearLayout(this);  
			oneLayout.setGravity(Gravity.CENTER);
			oneLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Rows use height 0 with weights so the body's height is shared out by weight. Here
			// the weights are 1, 3, 1 and 1, so with 300 px left after margins the rows get 50,
			// 150, 50 and 50 px.
			LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0

					);

			oneLayoutParams.setMargins(dip2px(20), dip2px(30), dip2px(20), dip2px(0));
			oneLayoutParams.weight = 1;
			
			TextView  needText = new TextView(this);                   //您当前的面值
			needText.setTextSize(contentTextSize);
			needText.setTextColor(Color.WHITE); 
			needText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams needTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT

					);
			needText.setText("您当前使用的面额：");
		    needValue = new TextView(this); 
			needValue.setTextSize(contentTextSize); 
			needValue.setTextColor(Color.parseColor("#ffa234")); 
			needValue.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams needValueParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT

					);

			  // PayType 4, 5 or 6 picks a prefix before the amount; any other value leaves
			  // needValue with no text.
			  if (PhoneCardPayActivity.PayType == 4) {
					needValue.setText("移动" + PhoneCardPayActivity.money + "元");
				} else if (PhoneCardPayActivity.PayType == 5) {
					needValue.setText("联通" + PhoneCardPayActivity.money + "元");
				} else if (PhoneCardPayActivity.PayType == 6) {
					needValue.setText("电信" + PhoneCardPayActivity.money + "元");
				}
			  // Separates the amount from the fixed caption by 5 dip.
			  needValueParams.leftMargin=dip2px(5);

			oneLayout.addView(needText, needTextParams);
			oneLayout.addView(needValue, needValueParams);

			LinearLayout twoLayout = new LinearLayout(this);  //卡号和密码输入
			twoLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0 );

			// In this branch the input rows are inset 40 dip on each side, twice the 20 dip of the
			// other branch.
			twoLayoutParams.setMargins(dip2px(40), dip2px(0), dip2px(40), dip2px(0));
			twoLayoutParams.weight = 3;
			
			//卡号部分
			LinearLayout twoUserLayout = new LinearLayout(this);
			// Border and fill colors for the rounded input row; the other branch uses the same
			// border with a darker fill.
			twoUserLayout.setBackgroundDrawable(getInputDrawable("#949494", "#17484d",
					radius));  //edit color
			twoUserLayout.setOrientation(LinearLayout.HORIZONTAL);
			twoUserLayout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams twoUserLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0);

			 twoUserLayoutParams.weight = 1;
			 // Vertical margins of 8 dip keep the card and password rows apart inside the weight 3
			 // block.
			 twoUserLayoutParams.setMargins(dip2px(0), dip2px(8), dip2px(0), dip2px(8));
		

			
			ImageView userImg = new ImageView(this);
			userImg.setImageDrawable(this.getLogoDrawable("user_img.png"));
			LinearLayout.LayoutParams userImgParams = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(18));
			userImgParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));

			// No input type or length limit is set, so any text can be typed; the confirm handler
			// does all checking.
			userEditText = new EditText(this);
			userEditText.setTextSize(contentTextSize);
			// Removing the EditText's own background lets the row drawable behind it show through.
			userEditText.setBackground(null);
			userEditText.setHint("请输入卡号");
			userEditText.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams userEditTextParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			
			twoUserLayout.addView(userImg, userImgParams);
			twoUserLayout.addView(userEditText, userEditTextParams);
			
		
			//密码部分
			LinearLayout twoPwdLayout = new LinearLayout(this);
			twoPwdLayout.setBackgroundDrawable(getInputDrawable("#949494", "#17484d",
					radius));
			twoPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
			twoPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams twoPwdLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0);

			 twoPwdLayoutParams.weight = 1;
			 twoPwdLayoutParams.setMargins(dip2px(0), dip2px(8), dip2px(0), dip2px(8));
		

			
			ImageView PwdImg = new ImageView(this);
			PwdImg.setImageDrawable(this.getLogoDrawable("pass_bg.png"));
			LinearLayout.LayoutParams PwdImgParams = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			PwdImgParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));

			// Read as plain text by the confirm handler and checked against the pwdType, pwdSmall
			// and pwdBig rules.
			PwdEditText = new EditText(this);
			PwdEditText.setTextColor(Color.WHITE);
			PwdEditText.setBackground(null);
			PwdEditText.setHint("请输入密码");   
			PwdEditText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams PwdEditTextParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			
			twoPwdLayout.addView(PwdImg, PwdImgParams);
			twoPwdLayout.addView(PwdEditText, PwdEditTextParams);
			

			// Card row first, then password row; each has weight 1, so they split the block
			// evenly.
			twoLayout.addView(twoUserLayout, twoUserLayoutParams);
			twoLayout.addView(twoPwdLayout, twoPwdLayoutParams);

		
			LinearLayout threeLayout = new LinearLayout(this);
			threeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,  0);

			threeLayoutParams.weight = 1;
		
		

			// Id 501 routes clicks to the validation and submission case of the listener.
			Button comfirmBtn = new Button(this);
			comfirmBtn.setId(501);
			comfirmBtn.setOnClickListener(listener);
			comfirmBtn.setBackgroundDrawable(this.getButtonBg("#00a1ef", true,
					radius_bg));
			comfirmBtn.setText("立即支付");
			comfirmBtn.setTextColor(Color.WHITE);
			comfirmBtn.setTextSize(contentTextSize);
			// Zero padding keeps the label centered within the short weighted row.
			comfirmBtn.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			// Insets the button 40 dip on each side; the other branch lets it fill the row.
			comfirmBtnParams.setMargins(dip2px(40), dip2px(0), dip2px(40), dip2px(0));
			
			threeLayout.addView(comfirmBtn, comfirmBtnParams);

			// Empty spacer with weight 1 that keeps the bottom sixth of the body free in this
			// branch.
			LinearLayout fivenullLayout = new LinearLayout(this);  //空白布局
			fivenullLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fivenullLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0);

			fivenullLayoutParams.weight = 1;
		
			bodyLayout.addView(oneLayout, oneLayoutParams);
			bodyLayout.addView(twoLayout, twoLayoutParams);
			bodyLayout.addView(threeLayout, threeLayoutParams);
			bodyLayout.addView(fivenullLayout, fivenullLayoutParams);

			mainLayout.addView(bodyLayout, bodyLayoutParams);

			// 将支付内容部分加入到主relativeLayout中
			relativeLayout.addView(mainLayout, mainLayoutParams);
			relativeLayout.addView(closeImg, closeImgParams);
			relativeLayout.addView(headLayout, headLayoutParams);
			
			mainRelativeLayout.addView(relativeLayout, RelativeParams);
	
			// The root params give the window content its size, so the panel keeps the size chosen
			// above rather than filling the screen.
			setContentView(mainRelativeLayout, mainRelativeParams);
		}else{
		
			// Second layout: same tree as above, but with an image header, orange title text, a
			// translucent black body and no spacer row.
			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			LayoutParams mainRelativeParams = new LayoutParams(
					getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 5);
			//判断是否为手机竖屏
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
				mainRelativeParams = new LayoutParams(getScreenWidth() * 96 / 100,
						getScreenHeight() * 2 / 5);
			} else if (isTablet(this)) {
				// Landscape tablets get larger text. The panel height drops to half of
				// getScreenHeight() above 1000 and is 3/5 otherwise.
				titleTextSize = 20;
				contentTextSize = 18;
				if (getScreenHeight() > 1000) {
					// For example, a height of 1200 gives a 600 px panel, while a height of 800
					// gives 480 px.
					mainRelativeParams = new LayoutParams(getScreenWidth() * 3 / 5,
							getScreenHeight() / 2);
				} else {    //低分辨率
					mainRelativeParams = new LayoutParams(getScreenWidth() * 3 / 5,
							getScreenHeight() * 3 / 5);
				}
			}	
			
			mainRelativeLayout.setId(101);
			mainRelativeLayout.setGravity(Gravity.CENTER);

			// 放置支付控件的relative
			RelativeLayout relativeLayout = new RelativeLayout(this);
			LayoutParams RelativeParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			relativeLayout.setId(102);
			relativeLayout.setGravity(Gravity.CENTER);

			RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT,
					mainRelativeLayout.getId());

			// head
			LinearLayout headLayout = new LinearLayout(this);
			LayoutParams headLayoutParams = new LayoutParams(
					dip2px(195), dip2px(48));
			// Only this branch gives the header an image background; the first branch leaves it
			// empty and shows a logo inside instead.
			headLayout.setBackgroundDrawable(this.getLogoDrawable("head.png"));
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					relativeLayout.getId());
			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			// title
			TextView textView = new TextView(this);
			textView.setText(NeedChangeValue.Title);
			textView.setTextColor(Color.parseColor("#e9642f"));
			textView.setTextSize(titleTextSize);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, dip2px(25));

			headLayout.addView(textView, textViewParams);

			// 返回按钮
			ImageView closeImg = new ImageView(this);
			closeImg.setId(103);
			closeImg.setOnClickListener(listener);
			closeImg.setBackgroundDrawable(this.getLogoDrawable("pay_back.png"));

			LayoutParams closeImgParams = new LayoutParams(
					dip2px(40), dip2px(40));
			closeImgParams.topMargin = dip2px(20);
			closeImgParams.leftMargin = dip2px(10);
			closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					relativeLayout.getId());


			// main
			RelativeLayout mainLayout = new RelativeLayout(this);
			LayoutParams mainLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			mainLayout.setBackgroundDrawable(this.getButtonBg("#000000", true,
					radius_bg));
			// mutate() gives this drawable its own state, so setting alpha 128 does not change
			// other drawables that share the same source.
			mainLayout.getBackground().mutate().setAlpha(128);  //半透明
			mainLayoutParams.topMargin = dip2px(18); 
			

			
			LinearLayout bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			//当前面额
			LinearLayout oneLayout = new LinearLayout(this);  
			oneLayout.setGravity(Gravity.CENTER);
			oneLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0

			);

			// The top margin here is 22 dip, against 30 dip in the first branch.
			oneLayoutParams.setMargins(dip2px(20), dip2px(22), dip2px(20), dip2px(0));
			oneLayoutParams.weight = 1;
			
			TextView  needText = new TextView(this);                   //您当前的面值
			needText.setTextSize(contentTextSize);
			needText.setTextColor(Color.WHITE); 
			needText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams needTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT

					);
			needText.setText("您当前使用的面额：");
		    needValue = new TextView(this); 
			needValue.setTextSize(contentTextSize); 
			needValue.setTextColor(Color.parseColor("#ffa234")); 
			needValue.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams needValueParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

			  if (PhoneCardPayActivity.PayType == 4) {
					needValue.setText("移动" + PhoneCardPayActivity.money + "元");
				} else if (PhoneCardPayActivity.PayType == 5) {
					needValue.setText("联通" + PhoneCardPayActivity.money + "元");
				} else if (PhoneCardPayActivity.PayType == 6) {
					needValue.setText("电信" + PhoneCardPayActivity.money + "元");
				}
			  needValueParams.leftMargin=dip2px(5);

			oneLayout.addView(needText, needTextParams);
			oneLayout.addView(needValue, needValueParams);

			LinearLayout twoLayout = new LinearLayout(this);  //卡号和密码输入
			twoLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0 );

			twoLayoutParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(0));
			twoLayoutParams.weight = 3;
			
			//卡号部分
			LinearLayout twoUserLayout = new LinearLayout(this);
			twoUserLayout.setBackgroundDrawable(getInputDrawable("#949494", "#383838",
 					radius));  //edit color
			twoUserLayout.setOrientation(LinearLayout.HORIZONTAL);
			twoUserLayout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams twoUserLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0);

			 twoUserLayoutParams.weight = 1;
			 twoUserLayoutParams.setMargins(dip2px(0), dip2px(8), dip2px(0), dip2px(8));
		
			
			ImageView userImg = new ImageView(this);
			userImg.setImageDrawable(this.getLogoDrawable("user_img.png"));
			LinearLayout.LayoutParams userImgParams = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(18));
			userImgParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));

			userEditText = new EditText(this);
			userEditText.setTextSize(contentTextSize);
			userEditText.setBackground(null);
			userEditText.setHint("请输入卡号");
			userEditText.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams userEditTextParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			
			twoUserLayout.addView(userImg, userImgParams);
			twoUserLayout.addView(userEditText, userEditTextParams);
			
		
			//密码部分
			LinearLayout twoPwdLayout = new LinearLayout(this);
			twoPwdLayout.setBackgroundDrawable(getInputDrawable("#949494", "#383838",
					radius));
			twoPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
			twoPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams twoPwdLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0);

			 twoPwdLayoutParams.weight = 1;
			 twoPwdLayoutParams.setMargins(dip2px(0), dip2px(8), dip2px(0), dip2px(8));
		

			
			ImageView PwdImg = new ImageView(this);
			PwdImg.setImageDrawable(this.getLogoDrawable("pass_bg.png"));
			LinearLayout.LayoutParams PwdImgParams = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			PwdImgParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));

			PwdEditText = new EditText(this);
			PwdEditText.setTextColor(Color.WHITE);
			PwdEditText.setBackground(null);
			PwdEditText.setHint("请输入密码");   
			PwdEditText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams PwdEditTextParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			
			twoPwdLayout.addView(PwdImg, PwdImgParams);
			twoPwdLayout.addView(PwdEditText, PwdEditTextParams);
			

			twoLayout.addView(twoUserLayout, twoUserLayoutParams);
			twoLayout.addView(twoPwdLayout, twoPwdLayoutParams);

			LinearLayout threeLayout = new LinearLayout(this);
			threeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,  0);

			threeLayoutParams.weight = 1;
		

			Button comfirmBtn = new Button(this);
			comfirmBtn.setId(501);
			comfirmBtn.setOnClickListener(listener);
			// Uses radius_btn_bg, with zeros in its first four values, unlike the first branch,
			// which uses radius_bg.
			comfirmBtn.setBackgroundDrawable(this.getButtonBg("#ffa234", true, 
					radius_btn_bg));
			comfirmBtn.setText("立即支付");
			comfirmBtn.setTextColor(Color.WHITE);
			comfirmBtn.setTextSize(contentTextSize);
			LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
					);
			// No margins, so the button spans the full width of the body row.
			threeLayout.addView(comfirmBtn, comfirmBtnParams);

			bodyLayout.addView(oneLayout, oneLayoutParams);
			bodyLayout.addView(twoLayout, twoLayoutParams);
			// Only three rows here, weights 1, 3 and 1, so with 250 px of height the rows get 50,
			// 150 and 50 px.
			bodyLayout.addView(threeLayout, threeLayoutParams);


			mainLayout.addView(bodyLayout, bodyLayoutParams);

			// 将支付内容部分加入到主relativeLayout中
			relativeLayout.addView(mainLayout, mainLayoutParams);
			relativeLayout.addView(closeImg, closeImgParams);
			relativeLayout.addView(headLayout, headLayoutParams);
			
			mainRelativeLayout.addView(relativeLayout, RelativeParams);
	
			setContentView(mainRelativeLayout, mainRelativeParams);
		} 

	}
	
    /**
     * One listener serves both the back image and the confirm button, dispatching on the view id
     * set in onCreate.
     */
    OnClickListener listener = new OnClickListener() {
		
    	@Override
		public void onClick(View v) {
			// Any id other than 103 or 501 does nothing.
			switch (v.getId()) {
			case 103:  //返回上一页面
				finish();
				break;
			case 501:
				// Values are read at click time, so the current field contents are used.
				String CardNo = userEditText.getText().toString();
				String CardPwd = PwdEditText.getText().toString();
				// An empty card number skips every check and shows the empty-number toast at the
				// end of the case.
				if (CardNo != null && !CardNo.equals("")) {
					// For "Int" the card number must be all digits with a length in range. With
					// cardSmall 16 and cardBig 19, the pattern is ^\d{16,19}$, so
					// "1234567890123456" passes and "12345" or "12ab567890123456" shows the toast.
					if (PhoneCardPayActivity.cardType.equals("Int")) {
						if (PhoneCardPayActivity.cardSmall != PhoneCardPayActivity.cardBig) {
							if (!CardNo.matches("^\\d{"
									+ PhoneCardPayActivity.cardSmall + ","
									+ PhoneCardPayActivity.cardBig + "}$")) {
								Toast.makeText(
										PhoneInputUPActivity.this,
										"卡号必须为" + PhoneCardPayActivity.cardSmall
												+ "-"
												+ PhoneCardPayActivity.cardBig+ "位纯数字！",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							// When both bounds are equal, the length must match exactly; with 17,
							// the pattern becomes ^\d{17}$.
							if (!CardNo.matches("^\\d{"
									+ PhoneCardPayActivity.cardSmall + "}$")) {
								Toast.makeText(
										PhoneInputUPActivity.this,
										"卡号必须为" + PhoneCardPayActivity.cardSmall
												+ "位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					// For "String" only the length is checked, so letters are allowed. A cardType
					// that is neither value leaves the card number unchecked beyond being
					// non-empty.
					if (PhoneCardPayActivity.cardType.equals("String")) {
						if (PhoneCardPayActivity.cardSmall != PhoneCardPayActivity.cardBig) {
							if (CardNo.length() < PhoneCardPayActivity.cardSmall
									|| CardNo.length() > PhoneCardPayActivity.cardBig) {
								Toast.makeText(
										PhoneInputUPActivity.this,
										"卡号必须为" + PhoneCardPayActivity.cardSmall
												+ "-"
												+ PhoneCardPayActivity.cardBig
												+ "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							// With cardSmall and cardBig both 10, "123456789" is rejected and any
							// 10 characters pass.
							if (CardNo.length() != PhoneCardPayActivity.cardSmall) {
								Toast.makeText(
										PhoneInputUPActivity.this,
										"卡号必须为" + PhoneCardPayActivity.cardSmall
												+ "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						}						
					}
					// The password is checked only after the card number passes; an empty password
					// shows its own toast instead.
					if (CardPwd != null && !CardPwd.equals("")) {
						// Same digit rule as the card number, driven by pwdSmall and pwdBig; with
						// 8 and 10, the pattern is ^\d{8,10}$.
						if (PhoneCardPayActivity.pwdType.equals("Int")) {
							if (PhoneCardPayActivity.pwdSmall != PhoneCardPayActivity.pwdBig) {
								if (!CardPwd.matches("^\\d{"
										+ PhoneCardPayActivity.pwdSmall + ","
										+ PhoneCardPayActivity.pwdBig + "}$")) {
									Toast.makeText(
											PhoneInputUPActivity.this,
											"密码必须为" + PhoneCardPayActivity.pwdSmall
													+ "-"
													+ PhoneCardPayActivity.pwdBig
													+ "位纯数字！",
											Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								if (!CardPwd.matches("^\\d{"
										+ PhoneCardPayActivity.pwdSmall + "}$")) {
									Toast.makeText(
											PhoneInputUPActivity.this,
											"密码必须为" + PhoneCardPayActivity.pwdSmall
													+ "位纯数字！", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
						// Length-only rule for "String"; as with the card number, any other
						// pwdType leaves the password's content unchecked.
						if (PhoneCardPayActivity.pwdType.equals("String")) {
							if (PhoneCardPayActivity.pwdSmall != PhoneCardPayActivity.pwdBig) {
								if (CardPwd.length() < PhoneCardPayActivity.pwdSmall
										|| CardPwd.length() > PhoneCardPayActivity.pwdBig) {
									Toast.makeText(
											PhoneInputUPActivity.this,
											"密码必须为" + PhoneCardPayActivity.pwdSmall
													+ "-"
													+ PhoneCardPayActivity.pwdBig
													+ "位！", Toast.LENGTH_SHORT)
											.show();
									return;
								}
							} else {
								if (CardPwd.length() != PhoneCardPayActivity.pwdSmall) {
									Toast.makeText(
											PhoneInputUPActivity.this,
											"密码必须为" + PhoneCardPayActivity.pwdSmall
													+ "位！", Toast.LENGTH_SHORT).show();
									return;
								}
							}						
						}
						// The amount is sent as text and is passed to CardPayToAccount in both the
						// second and fourth positions.
						String moneyNum = String.valueOf(PhoneCardPayActivity.money);
					
						     // The pay type is stored on the shared entity before the request so
						     // later steps see the type this card was paid with.
						     PayActionControl.pEntity.setPayType(PhoneCardPayActivity.PayType);
						// 测试服务器只支付0.1
						if (HttpBizBase.Basepath == "192.168.16.254:8087"
								|| HttpBizBase.Basepath == "test.api.example") {
							moneyNum = "0.1";
						}
						// Clears the flag so the new wait dialog can be closed by the callback or
						// the back key.
						if (is_close) {
							is_close = false;
						}
		
						// The dialog is kept in the field so the callbacks and onKeyDown can close
						// it.
						progressDialog = ProgressDialog.show(PhoneInputUPActivity.this, "提示",
								"正在与服务器通信...");
						String FrpID = PhoneCardPayActivity.FrpID;
						// The request carries the shared entity, the amount, the card number and
						// password, and the FrpID taken from PhoneCardPayActivity.
						PayHttpBiz.CardPayToAccount(PayActionControl.pEntity, moneyNum, CardNo, moneyNum, CardPwd, FrpID, new HttpDataCallBack() {
							@Override
							public void HttpSuccess(String _result) {
								// Skips cancel if the back key already dismissed the dialog, then
								// marks it closed.
								if (!is_close) {
								    progressDialog.cancel();
								    is_close = true;
								}
								// The reply must contain a '|' after at least one character. For
								// "0|A1" the first field 0 is not negative, so A1 becomes the
								// order number and GetPayOrderResult(2) follows; for "-2|bad card"
								// the reason text is shown. A reply starting with '|' or without
								// one gives the generic failure.
								if (_result.indexOf('|') > 0) {
									// The limit of -1 keeps trailing empty fields, so a reply like
									// "0|" still yields a second element.
									String[] ReturnInfo = _result.split("\\|", -1);
									// ConvertInt is given -1 as its second argument; any first
									// field that yields a negative number takes the failure
									// branch.
									int errNum = ParseInt.ConvertInt(ReturnInfo[0],-1);
									if (errNum >= 0) {
										PayActionControl.pEntity.setOrderNo(ReturnInfo[1]);
										GetPayOrderResult(2);
									} else {
										CommonControl.MsgBoxShow("失败", "原因：" + ReturnInfo[1], PhoneInputUPActivity.this);
									}
								} else {
									CommonControl.MsgBoxShow("失败", "原因：信息提交失败", PhoneInputUPActivity.this);
								}
							}
							@Override
							public void HttpFail(int ErrCode) {
								// Unlike the success path, this cancels without checking or
								// setting is_close, then passes the error code to
								// CommonControl.ServerTranError with false.
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode, PhoneInputUPActivity.this, false);
							}
						});
					} else {
						Toast.makeText(PhoneInputUPActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(PhoneInputUPActivity.this, "卡号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Reached only after a request has been sent; every validation failure returns
				// earlier.
				break;
			default:	
				break;
			}
		}
	};
	
	/**
	 * On the back key, closes the wait dialog if one exists and is still open and marks it closed,
	 * so a later success reply does not cancel it again. The event is then passed to the base
	 * class in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && !is_close) {
				progressDialog.dismiss();
				is_close = true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
