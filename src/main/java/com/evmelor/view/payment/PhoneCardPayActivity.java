/*
 * Builds a card-payment screen entirely in code. The user picks one of three card types and one of
 * up to eight face values, then the pay button opens PhoneInputUPActivity. onCreate builds one of
 * two view trees, chosen by NeedChangeValue.SDK_platformNumber, and then starts two server
 * requests: one returns the rate used in the amount hint, the other returns JSON card rules. When
 * the rules arrive, changeFaceValue copies the matching rule into fields, relabels the face
 * buttons and simulates a click on the first face, so the click listener sets money and refreshes
 * both amount labels. The selection is kept in public static fields (PayType, FrpID, money, card
 * types and length limits), which outlive this instance and are the state left behind when the pay
 * button opens the next screen.
 */
package com.evmelor.view.payment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.view.base.NewPayBaseActivity;
import com.evmelor.view.common.NeedChangeValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the helpers getScreenWidth, getScreenHeight, isTablet, dip2px, getLogoDrawable and
 * getButtonBg from NewPayBaseActivity, and uses them below for panel sizes, margins and drawables.
 */
public class PhoneCardPayActivity extends NewPayBaseActivity {
	/**
	 * Amount labels rewritten by onCreate, by the face-value clicks and by the rate callback; both
	 * layout branches assign them, so they are non-null once onCreate has run.
	 */
	private TextView needValue, ToAccountMoney;
	/**
	 * Rate set by GetPayDisCount; it stays 0 until that request succeeds, so any earlier hint
	 * shows an arrived amount of 0.0 and a fee equal to the whole face value (for 10: 0.0 and
	 * 10.0).
	 */
	private float DisCount;
	/**
	 * Raw JSON text from CardVerifyRule; it starts empty, so changeFaceValue does nothing until
	 * the rules arrive.
	 */
	private String CardRuleList = "";
	/**
	 * Comma-separated face values of the selected rule and their split form; CardValueArray stays
	 * null until a rule matches, which is why the listener checks it before reading an entry.
	 */
	public String CardValue;
	public String[] CardValueArray;
	/**
	 * Card number type and minimum and maximum lengths, copied from the selected rule; static, so
	 * they stay readable from other classes after this activity finishes.
	 */
	public static String cardType; 
	public static int cardSmall; 
	public static int cardBig;   
	/**
	 * Password type and length limits, copied from the same rule as the card number fields.
	 */
	public static String pwdType;
	public static int pwdSmall;
	public static int pwdBig; 
	/**
	 * Copied from the selected rule's CardInfo and Name fields each time changeFaceValue matches a
	 * rule.
	 */
	public String CardInfo;
	public static String CardName;
	/**
	 * Card-type code 4, 5 or 6; it is set both by the icon clicks and by changeFaceValue, and it
	 * matches the rule IDs looked up there.
	 */
	public static int PayType = 4; //支付方式 移动
	/**
	 * Channel string paired with PayType; changeFaceValue sets it for each rule ID, and its
	 * starting value is the one used for ID 4.
	 */
	public static String FrpID = "SZX";
	/**
	 * Selected face value in whole units; it is static, so it lives beyond this activity, and
	 * onCreate resets it to 10.
	 */
	public static int  money= 10;
	/**
	 * Card-type icons with IDs 301 to 303; the listener swaps each one between a plain image and a
	 * _check image, so only the chosen icon shows the checked art.
	 */
	ImageView YiDong, LianTong, DianXin;
	/**
	 * Face-value buttons with IDs 401 to 408, four per row; face N reads CardValueArray[N-1] in
	 * the listener.
	 */
	public TextView face1, face2, face3, face4, face5, face6, face7, face8;
	/**
	 * Radius arrays passed to getButtonBg: radius_bg holds 5 in all eight entries, while
	 * radius_btn_bg zeroes the first four; the second branch uses it for its pay button.
	 */
	float[] radius_bg = { 5, 5, 5, 5, 5, 5, 5, 5};
	float[] radius_btn_bg = {0, 0, 0,0,5, 5, 5, 5};
	/**
	 * Each TextView copies these sizes when setTextSize is called, so any change must come before
	 * the views are built, as both branches of onCreate do.
	 */
	public int titleTextSize = 18;
	public int contentTextSize = 13;

	/**
	 * Copied from NeedChangeValue in onCreate and used only to choose between the two layouts.
	 */
	int SDK_platformNumber = 0;
	/**
	 * Builds one of two view trees, then requests the rate and the card rules. The requests come
	 * after setContentView because their callbacks write to needValue, ToAccountMoney and the face
	 * views, which exist only once a branch has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per creation; a later change in NeedChangeValue does not rebuild a screen
		// already shown.
		SDK_platformNumber=NeedChangeValue.SDK_platformNumber;
		// money is static, so without this reset a value left from an earlier visit would disagree
		// with the 10 shown on face1.
		money = 10;	//与初始显示的第一个面值一致
		  
			// The value 17 selects the compact layout, with content text at 12, an image
			// background and a logo; any other value selects the layout with a tinted panel and a
			// label beside the face grid.
			if(SDK_platformNumber==17) {
				
				 contentTextSize=12;
		// Default panel size is 3/5 of the screen width by 3/4 of the height in integer pixels;
		// for a 1080x1920 screen that is 648x1440.
		RelativeLayout mainRelativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(
				                  getScreenWidth()*3/5,
				                   getScreenHeight()*3/4);
		// Portrait uses 96% of the width and half the height: 1080*96/100 gives 1036, as integer
		// division drops the .8, and 1920/2 gives 960.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
		    mainRelativeParams = new RelativeLayout.LayoutParams(
	                  getScreenWidth()*96/100,
	                   getScreenHeight()/2);
		}else {//横屏
               // In landscape only tablets change size, to a fixed 480x300 dip whichever side of
               // 1000 px the height falls on; landscape phones keep the 3/5 by 3/4 default.
               if (this.isTablet(this)) {
            	 
            	   if(getScreenHeight()>1000) {
            		   mainRelativeParams = new RelativeLayout.LayoutParams(
		                       dip2px(480),
		                      dip2px(300));
            	   }else {
		    mainRelativeParams = new RelativeLayout.LayoutParams(
                                  dip2px(480),
                                   dip2px(300));
		    }
            	  
                }
		}
		// This branch gives the outer panel an image background; the other branch leaves it
		// without one and tints mainLayout instead.
		mainRelativeLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
		// IDs 101 and 102 serve as the addRule anchors below; IDs from 103 upward are the click
		// codes handled by listener.
		mainRelativeLayout.setId(101);
		mainRelativeLayout.setGravity(Gravity.CENTER);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeLayout.setId(102);
		relativeLayout.setGravity(Gravity.CENTER);

		// For a verb such as CENTER_IN_PARENT, RelativeLayout treats any non-zero anchor as true,
		// so passing the parent's ID simply turns centering on.
		RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				mainRelativeLayout.getId());

		// Header strip of logo and title, 195x48 dip, centred horizontally 15 dip from the top; it
		// is added to relativeLayout after mainLayout, so it draws on top of it.
		LinearLayout headLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
				dip2px(195), dip2px(48));
		headLayout.setBackgroundDrawable(null);
		headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				relativeLayout.getId());
		headLayoutParams.topMargin = dip2px(15);
		headLayout.setOrientation(LinearLayout.HORIZONTAL);
		headLayout.setGravity(Gravity.CENTER);

		ImageView logoImageView = new ImageView(this);
		LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(
				dip2px(72), dip2px(22));
		logoImageViewParams.rightMargin = dip2px(10);
		headLayout.addView(logoImageView, logoImageViewParams);
		logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

		TextView textView = new TextView(this);
		textView.setText(NeedChangeValue.Title);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(titleTextSize);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, dip2px(25));
		headLayout.addView(textView, textViewParams);

		// Back button with ID 103; a click finishes the activity without opening another screen.
		ImageView closeImg = new ImageView(this);
		closeImg.setId(103);
		closeImg.setOnClickListener(listener);
		closeImg.setBackgroundDrawable(getLogoDrawable("pay_back.png"));
		RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(
				dip2px(40), dip2px(40));
		closeImgParams.topMargin = dip2px(20);
		closeImgParams.leftMargin = dip2px(40);
		closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, relativeLayout.getId());

		// mainLayout is pushed down 18 dip, so the header overlaps only its top edge.
		RelativeLayout mainLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		mainLayout.setBackgroundDrawable(null);
		mainLayoutParams.topMargin = dip2px(18);

		// bodyLayout stacks five weighted rows: amounts (2), card types (1), face grid (2), pay
		// button (1) and an empty spacer (1). With zero heights the weights share the full height,
		// so the amount row gets 2/7 of it.
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		LinearLayout oneLayout = new LinearLayout(this);
		oneLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		oneLayout.setPadding(dip2px(20), dip2px(22), dip2px(20), dip2px(0));
		// oneLayout takes weight 2; its two halves, the amount due and the fee hint, split it
		// evenly with weight 1 each.
		oneLayoutParams.weight = 2;
		LinearLayout oneUPLayout = new LinearLayout(this);
		oneUPLayout.setGravity(Gravity.CENTER);
		oneUPLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams oneUPLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		oneUPLayoutParams.weight = 1;
		oneUPLayoutParams.topMargin = dip2px(20);
		TextView needText = new TextView(this);
		needText.setTextSize(contentTextSize);
		needText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams needTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		needText.setText("应支付金额：");

		// The starting text matches money = 10 until a face click or a rule update rewrites it.
		needValue = new TextView(this);
		needValue.setTextSize(contentTextSize);
		needValue.setGravity(Gravity.CENTER_VERTICAL);
		needValue.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams needValueParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		needValue.setText("10元");
		needValueParams.leftMargin = dip2px(5);

		oneUPLayout.addView(needText, needTextParams);
		oneUPLayout.addView(needValue, needValueParams);

		LinearLayout oneDownLayout = new LinearLayout(this);
		oneDownLayout.setGravity(Gravity.CENTER);
		oneDownLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams oneDownLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		oneDownLayoutParams.weight = 1;
		ToAccountMoney = new TextView(this);
		ToAccountMoney.setTextSize(contentTextSize);
		ToAccountMoney.setGravity(Gravity.CENTER_VERTICAL);
		ToAccountMoney.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams ToAccountMoneyParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// Built before the rate request is sent, so DisCount is still 0 here: with money 10 this
		// shows 0.0 as the arrived amount and 10.0 as the fee. Float concatenation prints whole
		// numbers with a trailing .0.
		ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
				+ (money - money * DisCount) + "元");

		oneDownLayout.addView(ToAccountMoney, ToAccountMoneyParams);

		oneLayout.addView(oneUPLayout, oneUPLayoutParams);
		oneLayout.addView(oneDownLayout, oneDownLayoutParams);

		LinearLayout twoLayout = new LinearLayout(this);
		twoLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		twoLayoutParams.weight = 1;
		LinearLayout twoCenterLayout = new LinearLayout(this);
		twoCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams twoCenterLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		twoCenterLayout.setPadding(dip2px(40), dip2px(5), dip2px(40), dip2px(0));
		// YiDong starts with the checked image, matching the default PayType 4 and rule 4, which
		// CardVerifyRule applies first.
		YiDong = new ImageView(this);
		YiDong.setId(301);
		YiDong.setOnClickListener(listener);
		YiDong.setPadding(dip2px(2), dip2px(0), dip2px(2), dip2px(0));
		YiDong.setImageDrawable(getLogoDrawable("yidong_bg_check.png"));
		LinearLayout.LayoutParams YiDongParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		YiDongParams.weight = 1;

		LianTong = new ImageView(this);
		LianTong.setOnClickListener(listener);
		LianTong.setId(302);
		LianTong.setPadding(dip2px(2), dip2px(0), dip2px(2), dip2px(0));
		LianTong.setImageDrawable(getLogoDrawable("liantong_bg.png"));
		LinearLayout.LayoutParams LianTongParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		LianTongParams.weight = 1;
		// Only the second and third icons get a left margin, so the 15 dip gaps fall between the
		// icons.
		LianTongParams.leftMargin = dip2px(15);

		DianXin = new ImageView(this);
		DianXin.setId(303);
		DianXin.setOnClickListener(listener);
		DianXin.setPadding(dip2px(2), dip2px(0), dip2px(2), dip2px(0));
		DianXin.setImageDrawable(getLogoDrawable("dianxin_bg.png"));
		LinearLayout.LayoutParams DianXinParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		DianXinParams.weight = 1;
		DianXinParams.leftMargin = dip2px(15);

		twoCenterLayout.addView(YiDong, YiDongParams);
		twoCenterLayout.addView(LianTong, LianTongParams);
		twoCenterLayout.addView(DianXin, DianXinParams);

		twoLayout.addView(twoCenterLayout, twoCenterLayoutParams);

		LinearLayout threeLayout = new LinearLayout(this);
		threeLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		threeLayout.setPadding(dip2px(40), dip2px(0), dip2px(40), dip2px(0));
		threeLayoutParams.weight = 2;

		View Line = new View(this);
		// Half-dip separator; in this layout it sits inside faceLayout, above the first row of
		// faces.
		Line.setBackgroundColor(Color.parseColor("#949494"));
		LinearLayout.LayoutParams LineParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(0.5f));
		LineParams.setMargins(dip2px(0), dip2px(5), dip2px(0), 0);

		LinearLayout faceLayout = new LinearLayout(this);
		faceLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams faceLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		LinearLayout faceLayout1 = new LinearLayout(this);
		faceLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams faceLayoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		faceLayoutParams1.weight = 1;

		// face1 starts with the selected background, matching the starting money of 10.
		face1 = new TextView(this);
		face1.setId(401);
		face1.setText("10元");
		face1.setTextSize(contentTextSize);
		face1.setOnClickListener(listener);
		face1.setGravity(Gravity.CENTER);
		face1.setTextColor(Color.WHITE);
		face1.setBackgroundDrawable(getLogoDrawable("face_bg_select.png"));
		LinearLayout.LayoutParams faceParams1 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams1.weight = 1;
		// The first face in each row has no left margin and the others take 20 dip, so the columns
		// stay aligned across both rows.
		faceParams1.setMargins(dip2px(0), dip2px(5), 0, dip2px(5));

		face2 = new TextView(this);
		face2.setText("20元");
		face2.setTextSize(contentTextSize);
		face2.setOnClickListener(listener);
		face2.setId(402);
		face2.setGravity(Gravity.CENTER);
		face2.setTextColor(Color.WHITE);
		face2.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams2 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams2.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		faceParams2.weight = 1;

		face3 = new TextView(this);
		face3.setText("30元");
		face3.setOnClickListener(listener);
		face3.setTextSize(contentTextSize);
		face3.setId(403);
		face3.setGravity(Gravity.CENTER);
		face3.setTextColor(Color.WHITE);
		face3.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams3 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams3.weight = 1;
		faceParams3.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));

		face4 = new TextView(this);
		face4.setId(404);
		face4.setText("50元");
		face4.setTextSize(contentTextSize);
		face4.setOnClickListener(listener);
		face4.setGravity(Gravity.CENTER);
		face4.setTextColor(Color.WHITE);
		face4.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams4 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams4.weight = 1;
		faceParams4.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));

		faceLayout1.addView(face1, faceParams1);
		faceLayout1.addView(face2, faceParams2);
		faceLayout1.addView(face3, faceParams3);
		faceLayout1.addView(face4, faceParams4);

		LinearLayout faceLayout2 = new LinearLayout(this);
		faceLayout2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams faceLayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		faceLayoutParams2.weight = 1;

		face5 = new TextView(this);
		face5.setId(405);
		face5.setText("100元");
		face5.setTextSize(contentTextSize);
		face5.setOnClickListener(listener);
		face5.setGravity(Gravity.CENTER);
		face5.setTextColor(Color.WHITE);
		face5.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams5 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams5.weight = 1;
		faceParams5.setMargins(dip2px(0), dip2px(5), 0, dip2px(5));

		face6 = new TextView(this);
		face6.setId(406);
		face6.setText("200元");
		face6.setTextSize(contentTextSize);
		face6.setOnClickListener(listener);
		face6.setGravity(Gravity.CENTER);
		face6.setTextColor(Color.WHITE);
		face6.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams6 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams6.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		faceParams6.weight = 1;

		face7 = new TextView(this);
		face7.setId(407);
		face7.setText("300元");
		face7.setTextSize(contentTextSize);
		face7.setOnClickListener(listener);
		face7.setGravity(Gravity.CENTER);
		face7.setTextColor(Color.WHITE);
		face7.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams7 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams7.weight = 1;
		faceParams7.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));

		face8 = new TextView(this);
		face8.setId(408);
		face8.setText("500元");
		face8.setTextSize(contentTextSize);
		face8.setOnClickListener(listener);
		face8.setGravity(Gravity.CENTER);
		face8.setTextColor(Color.WHITE);
		face8.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		LinearLayout.LayoutParams faceParams8 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT);
		faceParams8.weight = 1;
		faceParams8.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));

		faceLayout2.addView(face5, faceParams5);
		faceLayout2.addView(face6, faceParams6);
		faceLayout2.addView(face7, faceParams7);
		faceLayout2.addView(face8, faceParams8);

		faceLayout.addView(Line, LineParams);
		faceLayout.addView(faceLayout1, faceLayoutParams1);
		faceLayout.addView(faceLayout2, faceLayoutParams2);

		threeLayout.addView(faceLayout, faceLayoutParams);

		LinearLayout fourLayout = new LinearLayout(this);
		fourLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		fourLayoutParams.weight = 1;

		// Pay button with ID 501, filled with a solid background rounded by radius_bg.
		Button comfirmBtn = new Button(this);
		comfirmBtn.setId(501);
		comfirmBtn.setOnClickListener(listener);
		comfirmBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true, radius_bg));
		comfirmBtn.setText("立即支付");
		comfirmBtn.setTextColor(Color.WHITE);
		comfirmBtn.setTextSize(contentTextSize);
		comfirmBtn.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		comfirmBtnParams.setMargins(dip2px(40), dip2px(5), dip2px(40),
				dip2px(0));

		fourLayout.addView(comfirmBtn, comfirmBtnParams);

		// Empty weighted row that keeps the pay button off the bottom edge of the panel.
		LinearLayout fivenullLayout = new LinearLayout(this);
		fivenullLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams fivenullLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		fivenullLayoutParams.weight = 1;

		bodyLayout.addView(oneLayout, oneLayoutParams);
		bodyLayout.addView(twoLayout, twoLayoutParams);
		bodyLayout.addView(threeLayout, threeLayoutParams);
		bodyLayout.addView(fourLayout, fourLayoutParams);
		bodyLayout.addView(fivenullLayout, fivenullLayoutParams);
		mainLayout.addView(bodyLayout, bodyLayoutParams);

		relativeLayout.addView(mainLayout, mainLayoutParams);
		relativeLayout.addView(closeImg, closeImgParams);
		relativeLayout.addView(headLayout, headLayoutParams);
		mainRelativeLayout.addView(relativeLayout, RelativeParams);
		// The explicit params make the root take the panel size chosen above rather than the full
		// window.
		setContentView(mainRelativeLayout, mainRelativeParams);
			}else {
				
				
				// Tablets get 18 for both sizes here, before any view is built.
				if (this.isTablet(this)) {
					titleTextSize = 18;
					contentTextSize=18;
				}
				RelativeLayout mainRelativeLayout = new RelativeLayout(this);
				RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(
						                  getScreenWidth()*3/5,
						                   getScreenHeight()*3/4);
				// Same size rules as the compact layout for the default and for portrait.
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
				    mainRelativeParams = new RelativeLayout.LayoutParams(
			                  getScreenWidth()*96/100,
			                   getScreenHeight()/2);
				}else {//横屏
		               // Landscape tablets get 3/5 width by 3/5 height when the height exceeds
		               // 1000 px, and otherwise the same 3/5 by 3/4 as the default; landscape
		               // phones keep the default.
		               if (this.isTablet(this)) {
						titleTextSize = 18;
						contentTextSize = 18;
		            	 
		            	   if(getScreenHeight()>1000) {
		            		   mainRelativeParams = new RelativeLayout.LayoutParams(
		            				                    getScreenWidth()*3/5,
				                                        getScreenHeight()*3/5);
		            	   }else {
			    mainRelativeParams = new RelativeLayout.LayoutParams(
                                  getScreenWidth()*3/5,
                                   getScreenHeight()*3/4);
			    }
		            	  
		                }
				}
				mainRelativeLayout.setId(101);
				mainRelativeLayout.setGravity(Gravity.CENTER);
		
				RelativeLayout relativeLayout = new RelativeLayout(this);
				RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				relativeLayout.setId(102);
				relativeLayout.setGravity(Gravity.CENTER);
		
				RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						mainRelativeLayout.getId());
		
				LinearLayout headLayout = new LinearLayout(this);
				RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
						dip2px(195), dip2px(48));
				// This header uses a head image as its background and an orange title with no
				// logo.
				headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
				headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
						relativeLayout.getId());
				headLayout.setOrientation(LinearLayout.HORIZONTAL);
				headLayout.setGravity(Gravity.CENTER);
		
				TextView textView = new TextView(this);
				textView.setText(NeedChangeValue.Title);
				textView.setTextColor(Color.parseColor("#e9642f"));
				textView.setTextSize(titleTextSize);
		
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, dip2px(25));
				headLayout.addView(textView, textViewParams);
		
				ImageView closeImg = new ImageView(this);
				closeImg.setId(103);
				closeImg.setOnClickListener(listener);
				closeImg.setBackgroundDrawable(getLogoDrawable("pay_back.png"));
				RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(
						dip2px(40), dip2px(40));
				closeImgParams.topMargin = dip2px(20);
				// The back button sits 10 dip from the left here, against 40 dip in the compact
				// layout.
				closeImgParams.leftMargin = dip2px(10);
				closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						relativeLayout.getId());
		
				RelativeLayout mainLayout = new RelativeLayout(this);
				RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// Black rounded panel; mutate() gives this view its own drawable state, so
				// setAlpha(128), about half opacity, is not shared with other drawables built from
				// the same constant state.
				mainLayout.setBackgroundDrawable(getButtonBg("#000000", true, radius_bg));
				mainLayout.getBackground().mutate().setAlpha(128);
				mainLayoutParams.topMargin = dip2px(18);
		
				LinearLayout bodyLayout = new LinearLayout(this);
				bodyLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
				LinearLayout oneLayout = new LinearLayout(this);
				oneLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				oneLayout.setPadding(dip2px(20), dip2px(22), dip2px(20), dip2px(0));
				oneLayoutParams.weight = 2;
				LinearLayout oneUPLayout = new LinearLayout(this);
				oneUPLayout.setGravity(Gravity.CENTER);
				oneUPLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams oneUPLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				oneUPLayoutParams.weight = 1;
				TextView needText = new TextView(this);
				needText.setTextSize(contentTextSize);
				needText.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams needTextParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				needText.setText("应支付金额：");
		
				needValue = new TextView(this);
				needValue.setTextSize(contentTextSize);
				needValue.setGravity(Gravity.CENTER_VERTICAL);
				needValue.setTextColor(Color.WHITE);
				LinearLayout.LayoutParams needValueParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				needValue.setText("10元");
				needValueParams.leftMargin = dip2px(5);
		
				oneUPLayout.addView(needText, needTextParams);
				oneUPLayout.addView(needValue, needValueParams);
		
				LinearLayout oneDownLayout = new LinearLayout(this);
				oneDownLayout.setGravity(Gravity.CENTER);
				oneDownLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams oneDownLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				oneDownLayoutParams.weight = 1;
				ToAccountMoney = new TextView(this);
				ToAccountMoney.setTextSize(contentTextSize);
				ToAccountMoney.setGravity(Gravity.CENTER_VERTICAL);
				ToAccountMoney.setTextColor(Color.WHITE);
				LinearLayout.LayoutParams ToAccountMoneyParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
						+ (money - money * DisCount) + "元");
		
				oneDownLayout.addView(ToAccountMoney, ToAccountMoneyParams);
		
				oneLayout.addView(oneUPLayout, oneUPLayoutParams);
				oneLayout.addView(oneDownLayout, oneDownLayoutParams);
		
				// The weights here are 2, 2, 2 and 1 with no spacer row, so the pay button row
				// gets 1/7 of the height.
				LinearLayout twoLayout = new LinearLayout(this);
				twoLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				twoLayoutParams.weight = 2;
				
				
				// In this layout the separator sits above the card-type icons rather than above
				// the face grid.
				View Line = new View(this);
				Line.setBackgroundColor(Color.parseColor("#949494"));
				LinearLayout.LayoutParams LineParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, dip2px(0.5f));
				
				
				LinearLayout twoCenterLayout = new LinearLayout(this);
				twoCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams twoCenterLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				twoCenterLayout.setPadding(dip2px(15), dip2px(5), dip2px(15), dip2px(0));
				YiDong = new ImageView(this);
				YiDong.setId(301);
				YiDong.setOnClickListener(listener);
				YiDong.setImageDrawable(getLogoDrawable("yidong_bg_check.png"));
				LinearLayout.LayoutParams YiDongParams = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT);
				YiDongParams.weight = 1;
		
				LianTong = new ImageView(this);
				LianTong.setOnClickListener(listener);
				LianTong.setId(302);
				LianTong.setImageDrawable(getLogoDrawable("liantong_bg.png"));
				LinearLayout.LayoutParams LianTongParams = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT);
				LianTongParams.weight = 1;
				LianTongParams.leftMargin = dip2px(15);
		
				DianXin = new ImageView(this);
				DianXin.setId(303);
				DianXin.setOnClickListener(listener);
				DianXin.setImageDrawable(getLogoDrawable("dianxin_bg.png"));
				LinearLayout.LayoutParams DianXinParams = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT);
				DianXinParams.weight = 1;
				DianXinParams.leftMargin = dip2px(15);
		
				twoCenterLayout.addView(YiDong, YiDongParams);
				twoCenterLayout.addView(LianTong, LianTongParams);
				twoCenterLayout.addView(DianXin, DianXinParams);
				
				twoLayout.addView(Line, LineParams);
				twoLayout.addView(twoCenterLayout, twoCenterLayoutParams);
		
				// The face grid is laid out horizontally beside a heading label here, unlike in
				// the compact layout.
				LinearLayout threeLayout = new LinearLayout(this);
				threeLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				threeLayout.setPadding(dip2px(15), dip2px(0), dip2px(15), dip2px(0));
				threeLayoutParams.weight = 2;
		        TextView faceValueView=new TextView(this);
		        faceValueView.setText("面值：");
		        faceValueView.setTextColor(Color.parseColor("#e9642f"));
		        faceValueView.setTextSize(contentTextSize);
		        LinearLayout.LayoutParams faceValueViewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		        faceValueViewParams.topMargin=dip2px(5);
		
				LinearLayout faceLayout = new LinearLayout(this);
				faceLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams faceLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
				LinearLayout faceLayout1 = new LinearLayout(this);
				faceLayout1.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams faceLayoutParams1 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				faceLayoutParams1.weight = 1;
		
				face1 = new TextView(this);
				face1.setId(401);
				face1.setText("10元");
				face1.setTextSize(contentTextSize);
				face1.setOnClickListener(listener);
				face1.setGravity(Gravity.CENTER);
				face1.setTextColor(Color.WHITE);
				face1.setBackgroundDrawable(getLogoDrawable("face_bg_select.png"));
				LinearLayout.LayoutParams faceParams1 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams1.weight = 1;
				faceParams1.setMargins(dip2px(0), dip2px(5), 0, dip2px(5));
		
				face2 = new TextView(this);
				face2.setText("20元");
				face2.setTextSize(contentTextSize);
				face2.setOnClickListener(listener);
				face2.setId(402);
				face2.setGravity(Gravity.CENTER);
				face2.setTextColor(Color.WHITE);
				face2.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams2 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams2.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
				faceParams2.weight = 1;
		
				face3 = new TextView(this);
				face3.setText("30元");
				face3.setOnClickListener(listener);
				face3.setTextSize(contentTextSize);
				face3.setId(403);
				face3.setGravity(Gravity.CENTER);
				face3.setTextColor(Color.WHITE);
				face3.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams3 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams3.weight = 1;
				faceParams3.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		
				face4 = new TextView(this);
				face4.setId(404);
				face4.setText("50元");
				face4.setTextSize(contentTextSize);
				face4.setOnClickListener(listener);
				face4.setGravity(Gravity.CENTER);
				face4.setTextColor(Color.WHITE);
				face4.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams4 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams4.weight = 1;
				faceParams4.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		
				faceLayout1.addView(face1, faceParams1);
				faceLayout1.addView(face2, faceParams2);
				faceLayout1.addView(face3, faceParams3);
				faceLayout1.addView(face4, faceParams4);
		
				LinearLayout faceLayout2 = new LinearLayout(this);
				faceLayout2.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams faceLayoutParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				faceLayoutParams2.weight = 1;
		
				face5 = new TextView(this);
				face5.setId(405);
				face5.setText("100元");
				face5.setTextSize(contentTextSize);
				face5.setOnClickListener(listener);
				face5.setGravity(Gravity.CENTER);
				face5.setTextColor(Color.WHITE);
				face5.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams5 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams5.weight = 1;
				faceParams5.setMargins(dip2px(0), dip2px(5), 0, dip2px(5));
		
				face6 = new TextView(this);
				face6.setId(406);
				face6.setText("200元");
				face6.setTextSize(contentTextSize);
				face6.setOnClickListener(listener);
				face6.setGravity(Gravity.CENTER);
				face6.setTextColor(Color.WHITE);
				face6.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams6 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams6.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
				faceParams6.weight = 1;
		
				face7 = new TextView(this);
				face7.setId(407);
				face7.setText("300元");
				face7.setTextSize(contentTextSize);
				face7.setOnClickListener(listener);
				face7.setGravity(Gravity.CENTER);
				face7.setTextColor(Color.WHITE);
				face7.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams7 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams7.weight = 1;
				faceParams7.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		
				face8 = new TextView(this);
				face8.setId(408);
				face8.setText("500元");
				face8.setTextSize(contentTextSize);
				face8.setOnClickListener(listener);
				face8.setGravity(Gravity.CENTER);
				face8.setTextColor(Color.WHITE);
				face8.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
				LinearLayout.LayoutParams faceParams8 = new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT);
				faceParams8.weight = 1;
				faceParams8.setMargins(dip2px(20), dip2px(5), 0, dip2px(5));
		
				faceLayout2.addView(face5, faceParams5);
				faceLayout2.addView(face6, faceParams6);
				faceLayout2.addView(face7, faceParams7);
				faceLayout2.addView(face8, faceParams8);
		
				faceLayout.addView(faceLayout1, faceLayoutParams1);
				faceLayout.addView(faceLayout2, faceLayoutParams2);
		        threeLayout.addView(faceValueView,faceValueViewParams);
				threeLayout.addView(faceLayout, faceLayoutParams);
		
				LinearLayout fourLayout = new LinearLayout(this);
				fourLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 0);
				fourLayoutParams.weight = 1;
		
				Button comfirmBtn = new Button(this);
				comfirmBtn.setId(501);
				comfirmBtn.setOnClickListener(listener);
				// Uses radius_btn_bg, whose first four entries are 0, instead of the all-5
				// radius_bg used for the panel.
				comfirmBtn.setBackgroundDrawable(getButtonBg("#ffa234", true, radius_btn_bg));
				comfirmBtn.setText("立即支付");
				comfirmBtn.setTextColor(Color.WHITE);
				comfirmBtn.setTextSize(contentTextSize);
				LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
				fourLayout.addView(comfirmBtn, comfirmBtnParams);
		
				bodyLayout.addView(oneLayout, oneLayoutParams);
				bodyLayout.addView(twoLayout, twoLayoutParams);
				bodyLayout.addView(threeLayout, threeLayoutParams);
				bodyLayout.addView(fourLayout, fourLayoutParams);
				mainLayout.addView(bodyLayout, bodyLayoutParams);
		
				relativeLayout.addView(mainLayout, mainLayoutParams);
				relativeLayout.addView(closeImg, closeImgParams);
				relativeLayout.addView(headLayout, headLayoutParams);
				mainRelativeLayout.addView(relativeLayout, RelativeParams);
				// Once either branch has run, the content view exists, so the two requests that
				// follow can update its views when they answer.
				setContentView(mainRelativeLayout, mainRelativeParams);
			}

		// 获取支付比例
		GetPayDisCount();
		// 获取卡密规则
		CardVerifyRule();

	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener is already
	 * non-null when the views register it. It dispatches on the view IDs set in onCreate.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back closes this screen; the only state left behind is in the static fields.
			case 103:
				PhoneCardPayActivity.this.finish();
				break;
			// The icon cases set PayType and swap the images at once, then changeFaceValue
			// reapplies the matching rule; if the rules have not arrived, the faces and money keep
			// their old values.
			case 301:
				// PayType is set here as well as in changeFaceValue, so the icon and PayType agree
				// even before the rules load.
				PayType = 4; //支付方式 移动
				
				YiDong.setImageDrawable(getLogoDrawable("yidong_bg_check.png"));
				LianTong.setImageDrawable(getLogoDrawable("liantong_bg.png"));
				DianXin.setImageDrawable(getLogoDrawable("dianxin_bg.png"));
				// When a rule with ID 4 exists, changeFaceValue also clicks face1, so money
				// returns to that rule's first value.
				changeFaceValue(4);
				break;
			case 302:
				PayType = 5; //支付方式 联通
				
				LianTong.setImageDrawable(getLogoDrawable("liantong_bg_check.png"));
				DianXin.setImageDrawable(getLogoDrawable("dianxin_bg.png"));
				YiDong.setImageDrawable(getLogoDrawable("yidong_bg.png"));
				changeFaceValue(5);
				break;
			case 303:
				PayType = 6; //支付方式 电信 
				
				DianXin.setImageDrawable(getLogoDrawable("dianxin_bg_check.png"));
				YiDong.setImageDrawable(getLogoDrawable("yidong_bg.png"));
				LianTong.setImageDrawable(getLogoDrawable("liantong_bg.png"));
				changeFaceValue(6);
				break;
			// Each face case highlights its button and, once a rule has loaded, reads money from
			// the matching index of CardValueArray: with values 10,20,30,... face3 sets money to
			// 30. Each entry must be a plain integer for Integer.parseInt.
			case 401:
				changeFacedBg(face1);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[0]);
					// Example: money 30 with DisCount 0.9 shows about 27.0 arrived and 3.0 fee;
					// float rounding can add extra digits.
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 402:
				changeFacedBg(face2);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[1]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 403:
				changeFacedBg(face3);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[2]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 404:
				changeFacedBg(face4);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[3]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 405:
				changeFacedBg(face5);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[4]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 406:
				changeFacedBg(face6);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[5]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 407:
				changeFacedBg(face7);
				if(CardValueArray!=null){
					money = Integer.parseInt(CardValueArray[6]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			case 408:
				changeFacedBg(face8);
				if(CardValueArray!=null){
					// face8 reads index 7, so this case needs a rule with at least eight values;
					// after the rules load, face8 is visible only for ID 6, and invisible views
					// receive no clicks.
					money = Integer.parseInt(CardValueArray[7]);
					needValue.setText(money+"元");
					ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount + "元 -含手续费："
							+ (money - money * DisCount) + "元");
					}
				break;
			// The Intent carries no extras, so the selected card type, FrpID, length limits and
			// money are left only in the static fields when this screen finishes.
			case 501: // 立即支付
				Intent intent = new Intent(PhoneCardPayActivity.this, PhoneInputUPActivity.class);
				startActivity(intent);
				PhoneCardPayActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * 获取支付比例
	 */
	private void GetPayDisCount() {
		// Asks for the rate with code 4 whatever the current card type, and expects a reply of the
		// form code|value. Example: 0|0.95 sets DisCount to 0.95, and for money 10 the hint shows
		// about 9.5 arrived and 0.5 fee.
		PayHttpBiz.GetPayDisCount(4, new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) {
				System.out.println("电话卡支付比例" + _result);
				// indexOf > 0 needs a separator that is not the first character, so a reply with
				// an empty code field counts as a failed submission, as does a reply with no
				// separator.
				if (_result.indexOf('|') > 0) {
					// Limit -1 keeps trailing empty fields, so a reply such as 0| still yields two
					// elements, and ReturnInfo[1] exists whenever the check above passed.
					String[] ReturnInfo = _result.split("\\|", -1);
					// ConvertInt gets -1 as its fallback; any negative code is handled as an
					// error, and the second field is then shown as the message.
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1); // 错误代码
					if (errNum >= 0) {
						// The second field becomes the rate, and the hint is rebuilt with the
						// current money, so a face already selected gets the new amounts.
						DisCount = Float.parseFloat(ReturnInfo[1]);
						ToAccountMoney.setText("温馨提示:应到账金额" + money * DisCount
								+ "元 -含手续费：" + (money - money * DisCount) + "元");
					} else {
						CommonControl
								.MsgBoxShow("提示", ReturnInfo[1], PhoneCardPayActivity.this);
					}
				} else {
					// A reply with no separator, or with one at the first position, is reported as
					// a failed submission, and DisCount keeps its previous value.
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败",
							PhoneCardPayActivity.this);
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				// Transport errors go to CommonControl.ServerTranError with their code; DisCount
				// keeps its previous value.
				CommonControl.ServerTranError(ErrCode,
						PhoneCardPayActivity.this, false);
			}
		});
	}
	/**
	 * 获取卡密规则
	 */
	private void CardVerifyRule() {
		// Stores the whole reply before parsing, so later icon clicks can parse it again, then
		// applies rule 4 to match the default selection.
		PayHttpBiz.CardVerifyRule(new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) {
				// The text is stored without any format check; a reply that is not the expected
				// JSON is caught only inside changeFaceValue.
				CardRuleList=_result;
				changeFaceValue(4);
			}

			@Override
			public void HttpFail(int ErrCode) {
				CommonControl.ServerTranError(ErrCode,
						PhoneCardPayActivity.this, false);
			}
		});
	}
	/**
	 * Resets all eight faces to the plain background, then marks the given one; the reset must
	 * come first, or the chosen face would be overwritten when the loop of resets reached it.
	 */
	private void changeFacedBg(TextView face) {
		face1.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face2.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face3.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face4.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face5.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face6.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face7.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face8.setBackgroundDrawable(getLogoDrawable("face_bg.png"));
		face.setBackgroundDrawable(getLogoDrawable("face_bg_select.png"));
	}
	/**
	 * Parses CardRuleList again on each call and applies every rule whose ID equals id; since the
	 * loop never breaks, the last of several matching rules wins.
	 */
	private void changeFaceValue(int id) {
		// Skips the work while the rules text is empty or the literal null, which leaves the
		// faces, money and card limits as they were.
		if (!CardRuleList.equals("") && !CardRuleList.equals("null")) {
			try {
				// Expected shape: an object with a CardRuleList array whose entries carry ID,
				// CardValue (comma-separated numbers such as 10,20,30), the card number and
				// password types and length limits, CardInfo and Name.
				JSONObject cardRuleListJsonObject = new JSONObject(CardRuleList);
				JSONArray jsonArray = cardRuleListJsonObject
						.getJSONArray("CardRuleList");
				for (int i = 0; i < jsonArray.length(); i++) {
					// getInt and getString throw JSONException when a key is missing, which ends
					// the loop through the catch below and can leave the fields partly updated.
					JSONObject cardRuleJsonObject = jsonArray.getJSONObject(i);
					if (cardRuleJsonObject.getInt("ID")==id) {
						 CardValue=cardRuleJsonObject.getString("CardValue");
						 // split(",") drops trailing empty strings, so 10,20, gives two values and
						 // 10,20,30 gives three.
						 CardValueArray=CardValue.split(",");
						 cardType =cardRuleJsonObject.getString("CardNoType"); 
						 cardSmall=cardRuleJsonObject.getInt("CardNoMinLen");
						 cardBig=cardRuleJsonObject.getInt("CardNoMaxLen"); 
						 pwdType=cardRuleJsonObject.getString("CardPwdType");
						 pwdSmall=cardRuleJsonObject.getInt("CardPwdMinLen"); 
						 pwdBig=cardRuleJsonObject.getInt("CardPwdMaxLen");
						 CardInfo=cardRuleJsonObject.getString("CardInfo");
						 CardName=cardRuleJsonObject.getString("Name");
						 // ID 4 fills seven faces and hides face8; ID 5 fills six and hides face7
						 // and face8; ID 6 fills and shows all eight. A hidden face keeps its old
						 // text.
						 if(id==4){
								PayType = 4; //支付方式 移动
								FrpID="SZX";
								// The rule must list at least seven values here; a shorter list
								// throws ArrayIndexOutOfBoundsException, which is not a
								// JSONException and so is not caught below.
								face1.setText(CardValueArray[0]+"元");
								face2.setText(CardValueArray[1]+"元");
								face3.setText(CardValueArray[2]+"元");
								face4.setText(CardValueArray[3]+"元");
								face5.setText(CardValueArray[4]+"元");
								face6.setText(CardValueArray[5]+"元");
								face7.setText(CardValueArray[6]+"元");
								// face7 is shown again here because applying an ID 5 rule earlier
								// may have hidden it.
								face7.setVisibility(View.VISIBLE);
								face8.setVisibility(View.INVISIBLE);
						 }else if(id==5){
								PayType = 5; //支付方式 联通
								FrpID="UNICOM";
								face1.setText(CardValueArray[0]+"元");
								face2.setText(CardValueArray[1]+"元");
								face3.setText(CardValueArray[2]+"元");
								face4.setText(CardValueArray[3]+"元");
								face5.setText(CardValueArray[4]+"元");
								face6.setText(CardValueArray[5]+"元");
								// INVISIBLE keeps the layout space, so the grid keeps four columns
								// and the visible faces do not widen.
								face7.setVisibility(View.INVISIBLE);								
								face8.setVisibility(View.INVISIBLE);
						 }else if(id==6){
								PayType = 6; //支付方式 电信 
								FrpID="TELECOM";
								face1.setText(CardValueArray[0]+"元");
								face2.setText(CardValueArray[1]+"元");
								face3.setText(CardValueArray[2]+"元");
								face4.setText(CardValueArray[3]+"元");
								face5.setText(CardValueArray[4]+"元");
								face6.setText(CardValueArray[5]+"元");
								face7.setText(CardValueArray[6]+"元");
								face8.setText(CardValueArray[7]+"元");
								face7.setVisibility(View.VISIBLE);								
								face8.setVisibility(View.VISIBLE);
						 }
						// The simulated click on face1 goes through listener case 401, which
						// highlights face1 and sets money and both labels from CardValueArray[0];
						// it runs once for each matching rule.
						face1.performClick();
					}
				}
			} catch (JSONException e) {
				// A malformed rule is only printed; the screen keeps whatever values were set
				// before the failure.
				e.printStackTrace();
			}
		}
	}
}
