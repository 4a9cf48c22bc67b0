/*
 * Builds a recharge screen entirely in code and drives the payment that follows from it. onCreate
 * reads NeedChangeValue.SDK_platformNumber and builds one of three layouts: 11, 17, or any other
 * value. Each shows the account, the product, the balances, an amount field, clickable pay-type
 * tiles and a pay button. The shared entity PayActionControl.pEntity holds the order state. Tile
 * taps set its pay type, and the pay button writes the amount and converted value before
 * dispatching to PayOrder, pTBOrder or the phone-card screen. Balances arrive asynchronously from
 * getUserMoney into static fields that pTBOrder checks, and WeChat results come back through
 * onActivityResult.
 */
package com.evmelor.view.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.callback.SQ_AliPayCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.base.NewPayBaseActivity;
import com.evmelor.view.common.NeedChangeValue;

/**
 * 新的充值中心界面
 */
public class NewPayCenterActivity extends NewPayBaseActivity {

	String TAG = "NewPayCenterActivity";
	/**
	 * Platform-coin balance, parsed from the third field of the getUserMoney reply and read by
	 * pTBOrder. It is static, so a new instance of this screen starts with the last value seen in
	 * the process. It is 0 until the first reply ever arrives.
	 */
	public static float YLMoney = 0;
	/**
	 * Wallet balance from the second field of the same reply. pTBOrder adds it to YLMoney when
	 * checking whether a platform-coin payment fits. Like YLMoney, it keeps the previous reply's
	 * value until this instance's own request returns.
	 */
	public static float UserMoney = 0;
	/**
	 * Coin-count label. Whichever layout branch runs creates it, and it stays empty until the
	 * balance reply arrives and getUserMoney fills it.
	 */
	private TextView PTbValue;
	private TextView qianbaoValue;
	/**
	 * Amount field in 元. Every layout branch assigns it. onCreate, the text watcher and the
	 * confirm case all parse its text with Integer.parseInt, so its content has to stay a plain
	 * digit string.
	 */
	public EditText confirmPayValue;
	/**
	 * Product label. Its text is the converted amount followed by pEntity.getMName(). The watcher
	 * rewrites it on every edit as amount × payScale, so it always mirrors the field rather than
	 * pEntity.
	 */
	public TextView productValue;
	/**
	 * Layout params for the amount field. changeInput replaces this object, and each branch passes
	 * it to addView only after calling changeInput. The width picked there, either wrap content or
	 * 100 dp, is therefore the one the row actually uses.
	 */
	public LinearLayout.LayoutParams confirmPayValueParams;
	public TextView otherPayText;
	/**
	 * Pay-type tiles, told apart by ids 301, 401, 501, 601 and 701 in the click listener.
	 * changePayTypeBg clears all five before marking one, so every layout that calls it must
	 * assign all five fields, which branches 11 and default do.
	 */
	public LinearLayout aliLayout;
	public LinearLayout wxLayout;
	public LinearLayout YiBaoLayout;
	public LinearLayout phoneLayout;
	public LinearLayout PTbLayout;
	/**
	 * Tile icons. Only the platform 17 branch assigns these fields. The other branches declare
	 * local images with the same names, so these fields stay null there. Only platform 17 calls
	 * changePayTypeImg, which reads all five.
	 */
	public ImageView AliImg;
	public ImageView wxImg;
	public ImageView YiBaoImg;
	public ImageView phoneImg;
	public ImageView PTbImg;
	/**
	 * Highest amount the watcher lets stand. A larger typed value is replaced with exactly this
	 * number.
	 */
	protected static final int MAX_MARK = 100000;
	/**
	 * Lowest amount the confirm case accepts while the amount is editable. The watcher also uses
	 * it as the threshold for its warning toast.
	 */
	protected static final int MIN_MARK = 6;
	/**
	 * Conversion rate from amount to product units. It is read from PayActionControl.pEntity once,
	 * when the activity object is constructed, so pEntity must already be set when this screen
	 * starts. Example: an amount of 6 with payScale 100 gives a converted value of 600.
	 */
	int payScale = PayActionControl.pEntity.getPayScale();
	/**
	 * 圆角背景
	 */
	float radius_bg[] = { 5, 5, 5, 5, 5, 5, 5, 5 };

	/**
	 * 充值按钮背景
	 */
	float radius_btn_bg[] = { 0, 0, 0, 0, 5, 5, 5, 5 };
	/**
	 * Lable字体大小
	 */
	public int titleTextSize = 18;
	/**
	 * 内容字体大小
	 */
	public int contentTextSize = 13;

	/**
	 * Layout selector, copied from NeedChangeValue at the very start of onCreate, before any view
	 * is built. The listener, changeInput and changePayTypeBg also branch on the value 17, so
	 * every later step follows the same choice made here.
	 */
	int SDK_platformNumber = 0;

	/**
	 * Builds the view tree for the selected platform, then uses views that every branch assigns to
	 * seed pEntity, request balances, highlight the default tile and attach the amount watcher.
	 * The order matters: those later steps read confirmPayValue, productValue and the tile fields,
	 * so they must come after the branches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SDK_platformNumber = NeedChangeValue.SDK_platformNumber;

		// Platform 11 layout. It draws a translucent white rounded card, and the header row (logo,
		// divider, title, close icon) lives inside the vertical body. Below it come the info
		// block, the amount row, one row of five tiles and the pay button.
		if (SDK_platformNumber == 11) {
			
			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			// This is the default landscape size, 3/5 of getScreenWidth() by 3/4 of
			// getScreenHeight(). Multiplying before dividing keeps the integer result useful:
			// 1920 * 3 / 5 = 1152, whereas 3 / 5 on its own is 0.
			RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 4);

			System.out.println("高度："+getScreenHeight());
			
			//手机横屏竖屏的适配
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Portrait uses 96% of the width and half of the height. Example on a 1080 × 1920
				// screen: 1080 × 96 / 100 = 1036 px wide, since integer division drops the
				// fraction, and 1920 / 2 = 960 px high.
				mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 96 / 100, getScreenHeight() / 2);
			} else {
				// Landscape tablets get larger text, and on screens taller than 1000 px a shorter
				// window. Landscape phones keep the default size from above. The text sizes change
				// here, before any view below reads them.
				if (isTablet(this)) {
					titleTextSize = 20;
					contentTextSize = 18;
					// Example: a 2560 × 1600 tablet is over 1000 px high, so its window is 1536 ×
					// 960. A 1280 × 800 tablet keeps three quarters of the height, giving 768 ×
					// 600.
					if (getScreenHeight() > 1000) {
						mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 5);
					} else {
						mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 4);
					}
				}
			}

			// Ids let RelativeLayout rules refer to views. Parent rules such as CENTER_IN_PARENT,
			// ALIGN_PARENT_RIGHT and CENTER_VERTICAL only test their value for non-zero. Passing
			// an id to them in the addRule calls below therefore acts like RelativeLayout.TRUE.
			mainRelativeLayout.setId(101);
			mainRelativeLayout.setGravity(Gravity.CENTER);

			RelativeLayout relativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeLayout.setId(102);
			relativeLayout.setGravity(Gravity.CENTER);

			RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, mainRelativeLayout.getId());

			/***************************************************************************************************************************************************** */
			/********************************************************** 头部线性布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */
			LinearLayout headLinearLayout = new LinearLayout(this);
			// Height 0 with weight 1 gives the header a weighted share of bodyLayout. The platform
			// 11 weights are header 1, info 1.5, amount 1, tiles 2 and button 1, a total of 6.5.
			// The tile row thus gets 2 / 6.5, about 31%, of the height left after margins.
			LinearLayout.LayoutParams headLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(0));
			headLinearLayoutParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(0));
			headLinearLayoutParams.weight = 1;

			RelativeLayout headLayout = new RelativeLayout(this);
			// This id only feeds the non-zero parent rules on the divider and the close icon
			// below.
			headLayout.setId(102);
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(61) / 2);

			ImageView logoImageView = new ImageView(this);
			logoImageView.setId(1013);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			// The logo is added to a RelativeLayout with LinearLayout params. RelativeLayout
			// converts them to its own params with no rules, so the logo sits at the top-left, and
			// the divider and title are placed to its right through ids.
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(dip2px(209) / 2, LayoutParams.MATCH_PARENT);
			logoImageViewParams.rightMargin = dip2px(10);

			View line = new View(this);
			line.setId(1014);
			line.setBackgroundColor(Color.BLACK);
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(dip2px(1), dip2px(20));
			// RIGHT_OF needs the logo's id, set above. The 10 dp margin spaces the divider away
			// from the logo.
			lineParams.addRule(RelativeLayout.RIGHT_OF, logoImageView.getId());
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL, headLayout.getId());
			lineParams.leftMargin = dip2px(10);

			TextView loginText = new TextView(this);
			loginText.setText("充值中心");
			loginText.setTextSize(18);
			loginText.setGravity(Gravity.CENTER_VERTICAL);
			loginText.setTextColor(Color.parseColor("#07A6FF"));
			RelativeLayout.LayoutParams loginTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The title is placed right of the divider, which is why the divider received id 1014.
			loginTextParams.addRule(RelativeLayout.RIGHT_OF, line.getId());
			loginTextParams.leftMargin = dip2px(10);

			ImageView closeImageView = new ImageView(this);
			closeImageView.setId(103);
			closeImageView.setBackgroundDrawable(getLogoDrawable("close_login.png"));
			// Id 103 sends the tap to the listener's close case, which finishes the screen with no
			// payment.
			closeImageView.setOnClickListener(listener);
			RelativeLayout.LayoutParams closeImageViewParams = new RelativeLayout.LayoutParams(dip2px(15), dip2px(15));
			closeImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, headLayout.getId());
			closeImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL, headLayout.getId());

			headLayout.addView(logoImageView, logoImageViewParams);
			headLayout.addView(line, lineParams);
			headLayout.addView(loginText, loginTextParams);
			headLayout.addView(closeImageView, closeImageViewParams);
			headLinearLayout.addView(headLayout, headLayoutParams);
			/***************************************************************************************************************************************************** */
			/********************************************************** 头部线性布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getButtonBg("#ffffff", true, radius_bg));
			// mutate() gives this view its own drawable state, so changing the alpha does not
			// alter other users of the same background. 220 of 255 is about 86% opaque.
			mainLayout.getBackground().mutate().setAlpha(220);// 0~255透明度值 
			mainLayoutParams.rightMargin = dip2px(10);
			mainLayoutParams.leftMargin = dip2px(10);
			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */
			LinearLayout bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			/**********************************		第一个布局				***********************************************************************/
			LinearLayout oneLayout = new LinearLayout(this);
			oneLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLayoutParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(0));
			// The info row takes 1.5 of the 6.5 weight units. Its outlined, rounded background
			// frames both info columns as one box.
			oneLayoutParams.weight = 1.5f;
			oneLayout.setBackgroundDrawable(getInputDrawable("#949494", "#ffffff", radius_bg));

			/**********************************		第一个布局_左部线性布局				***********************************************************************/
			LinearLayout oneLeftLayout = new LinearLayout(this);
			oneLeftLayout.setOrientation(LinearLayout.VERTICAL);
			// Width 0 and weight 1 on both columns split the info row into equal halves: account
			// and product on the left, balances on the right.
			LinearLayout.LayoutParams oneLeftLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			oneLeftLayoutParams.weight = 1;

			LinearLayout oneLeftUpLayout = new LinearLayout(this);
			oneLeftUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			oneLeftUpLayoutParams.weight = 1f;

			TextView accountText = new TextView(this);
			accountText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams accountTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountText.setText("账号：");
			accountText.setTextColor(Color.parseColor("#666666"));

			
			accountText.setTextSize(contentTextSize);
			accountTextParams.leftMargin = dip2px(10);

			TextView accountValue = new TextView(this);
			accountValue.setTextSize(contentTextSize);
			accountValue.setGravity(Gravity.CENTER_VERTICAL);
			accountValue.setTextColor(Color.parseColor("#666666"));
			LinearLayout.LayoutParams accountValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Reads the signed-in user from SDKInstace.uEntity, which must exist before this
			// screen opens.
			accountValue.setText(SDKInstace.uEntity.getUserName());
			accountValueParams.leftMargin = dip2px(5);

			oneLeftUpLayout.addView(accountText, accountTextParams);
			oneLeftUpLayout.addView(accountValue, accountValueParams);

			LinearLayout oneLeftDownLayout = new LinearLayout(this);
			oneLeftDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftDownLayoutParams.weight = 1f;
			oneLeftDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView productText = new TextView(this);
			LinearLayout.LayoutParams productTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			productText.setText("商品：");
			productText.setTextColor(Color.parseColor("#666666"));
			productText.setGravity(Gravity.CENTER_VERTICAL);

			productText.setTextSize(contentTextSize);
			productTextParams.leftMargin = dip2px(10);

			productValue = new TextView(this);

			productValue.setTextSize(contentTextSize);
			productValue.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams productValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The starting product text is pEntity's stored converted amount followed by
			// getMName(). From the first edit on, the watcher replaces it with amount × payScale.
			productValue.setText(PayActionControl.pEntity.getPMoney() + PayActionControl.pEntity.getMName());
			productValue.setTextColor(Color.parseColor("#666666"));
			productValueParams.leftMargin = dip2px(5);

			oneLeftDownLayout.addView(productText, productTextParams);
			oneLeftDownLayout.addView(productValue, productValueParams);

			oneLeftLayout.addView(oneLeftUpLayout, oneLeftUpLayoutParams);
			oneLeftLayout.addView(oneLeftDownLayout, oneLeftDownLayoutParams);

			/**********************************		第一个布局_右部线性布局				***********************************************************************/
			LinearLayout onerightLayout = new LinearLayout(this);
			onerightLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams onerightLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			onerightLayoutParams.weight = 1;

			LinearLayout onerightUpLayout = new LinearLayout(this);
			onerightUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			onerightUpLayoutParams.weight = 1f;

			TextView PTbText = new TextView(this);
			PTbText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams PTbTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbText.setText("余额：");
			PTbText.setTextColor(Color.parseColor("#666666"));
			PTbText.setGravity(Gravity.CENTER_VERTICAL);

			// Left empty here. getUserMoney fills it with the coin count when the balance reply
			// arrives.
			PTbValue = new TextView(this);

			PTbValue.setGravity(Gravity.CENTER_VERTICAL);
			PTbValue.setTextSize(contentTextSize);
			PTbValue.setTextColor(Color.parseColor("#666666"));
			LinearLayout.LayoutParams PTbValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbValueParams.leftMargin = dip2px(5);

			onerightUpLayout.addView(PTbText, PTbTextParams);
			onerightUpLayout.addView(PTbValue, PTbValueParams);

			LinearLayout onerightDownLayout = new LinearLayout(this);
			onerightDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightDownLayoutParams.weight = 1f;
			onerightDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView qianbaoText = new TextView(this);
			LinearLayout.LayoutParams qianbaoTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoText.setText("钱包：");
			qianbaoText.setTextColor(Color.parseColor("#666666"));
			qianbaoText.setGravity(Gravity.CENTER_VERTICAL);

			qianbaoText.setTextSize(contentTextSize);

			// Filled with the wallet amount in 元 by the same balance reply.
			qianbaoValue = new TextView(this);

			qianbaoValue.setTextSize(contentTextSize);
			qianbaoValue.setGravity(Gravity.CENTER_VERTICAL);
			qianbaoValue.setTextColor(Color.parseColor("#666666"));
			LinearLayout.LayoutParams qianbaoValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoValueParams.leftMargin = dip2px(5);

			onerightDownLayout.addView(qianbaoText, qianbaoTextParams);
			onerightDownLayout.addView(qianbaoValue, qianbaoValueParams);

			onerightLayout.addView(onerightUpLayout, onerightUpLayoutParams);
			onerightLayout.addView(onerightDownLayout, onerightDownLayoutParams);

			/**********************************		第一个布局		整合					***********************************************************************/
			oneLayout.addView(oneLeftLayout, oneLeftLayoutParams);
			oneLayout.addView(onerightLayout, onerightLayoutParams);
			/**********************************		第一个布局				***********************************************************************/

			/**********************************		第二个布局				***********************************************************************/
			LinearLayout twoLayout = new LinearLayout(this);
			twoLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			twoLayoutParams.weight = 1;

			LinearLayout twoCenterLayout = new LinearLayout(this);
			twoCenterLayout.setGravity(Gravity.CENTER);
			twoCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams twoCenterLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			TextView confirmPayText = new TextView(this);
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextColor(Color.parseColor("#666666"));
			confirmPayText.setText("应付金额：");
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams confirmPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			// The numeric input type limits typing to digits, which the parseInt calls in the
			// watcher and the confirm case depend on.
			confirmPayValue = new EditText(this);
			confirmPayValue.setTextSize(15);
			confirmPayValue.setTextColor(Color.parseColor("#07A6FF"));
			confirmPayValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmPayValue.setGravity(Gravity.CENTER);

			// Seeds the field from pEntity's money. onCreate later parses this text back into
			// pEntity, so the stored amount makes a round trip through the field.
			confirmPayValue.setText(PayActionControl.pEntity.getMoney() + "");
			confirmPayValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			confirmPayValue.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
			// Must run before the field is added to the row below. changeInput swaps
			// confirmPayValueParams for the read-only or editable size, and addView takes
			// whichever object the field holds at that moment.
			changeInput(PayActionControl.pEntity.isInput());

			TextView confirmPayName = new TextView(this);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayName.setTextColor(Color.parseColor("#07A6FF"));
			confirmPayName.setText("元");
			confirmPayName.setTextSize(contentTextSize);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams confirmPayNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			otherPayText = new TextView(this);
			otherPayText.setTextSize(15);
			// GONE, unlike INVISIBLE, gives this label no space in the row.
			otherPayText.setVisibility(View.GONE);
			otherPayText.setId(201);
			otherPayText.setTextColor(Color.WHITE);
			otherPayText.setGravity(Gravity.CENTER_VERTICAL);
			otherPayText.setText("其他金额");
			LinearLayout.LayoutParams otherPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			otherPayTextParams.leftMargin = dip2px(15);
			otherPayText.setOnClickListener(listener);

			twoCenterLayout.addView(confirmPayText, confirmPayTextParams);
			twoCenterLayout.addView(confirmPayValue, confirmPayValueParams);
			twoCenterLayout.addView(confirmPayName, confirmPayNameParams);
			twoCenterLayout.addView(otherPayText, otherPayTextParams);

			twoLayout.addView(twoCenterLayout, twoCenterLayoutParams);

			/**********************************		第二个布局				***********************************************************************/

			/**********************************		第三个布局				***********************************************************************/
			LinearLayout threeLayout = new LinearLayout(this);
			threeLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			threeLayoutParams.weight = 2;

			LinearLayout payTypeLayout = new LinearLayout(this);
			payTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams payTypeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			payTypeLayout.setPadding(dip2px(15), dip2px(10), dip2px(15), dip2px(0));

			aliLayout = new LinearLayout(this);
			// Id 301 is the Alipay case in the listener, which sets pay type 1.
			aliLayout.setId(301);
			aliLayout.setOrientation(LinearLayout.VERTICAL);
			aliLayout.setOnClickListener(listener);
			aliLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
			LinearLayout.LayoutParams aliLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			aliLayoutParams.weight = 1;

			// This local variable hides the AliImg field, which stays null on this layout.
			// Highlighting here is done on the tile background by changePayTypeBg instead.
			ImageView AliImg = new ImageView(this);
			AliImg.setImageDrawable(getLogoDrawable("ali_bg.png"));
			LinearLayout.LayoutParams AliImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			// Image weight 2 against text weight 1 gives the icon two thirds of the tile height.
			AliImgParams.weight = 2;

			TextView AliText = new TextView(this);
			AliText.setTextColor(Color.parseColor("#07A6FF"));
			AliText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams AliTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			AliTextParams.topMargin = dip2px(5);
			AliText.setText("支付宝");
			AliText.setTextSize(contentTextSize);
			AliTextParams.weight = 1;

			aliLayout.addView(AliImg, AliImgParams);
			aliLayout.addView(AliText, AliTextParams);

			wxLayout = new LinearLayout(this);

			// Id 401 is the WeChat case, which sets pay type 21 and the WeChat trade type.
			wxLayout.setId(401);
			wxLayout.setOnClickListener(listener);
			wxLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams wxLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			wxLayoutParams.weight = 1;
			wxLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView wxImg = new ImageView(this);
			wxImg.setImageDrawable(getLogoDrawable("wx_bg.png"));
			LinearLayout.LayoutParams wxImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			wxImgParams.weight = 2;

			TextView wxText = new TextView(this);
			wxText.setTextColor(Color.parseColor("#07A6FF"));
			wxText.setGravity(Gravity.CENTER);
			wxText.setText("微信");
			wxText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams wxTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			wxTextParams.topMargin = dip2px(5);
			wxTextParams.weight = 1;

			wxLayout.addView(wxImg, wxImgParams);
			wxLayout.addView(wxText, wxTextParams);

			YiBaoLayout = new LinearLayout(this);
			// Id 501 is the bank-card case, which sets pay type 2.
			YiBaoLayout.setId(501);
			YiBaoLayout.setOrientation(LinearLayout.VERTICAL);
			YiBaoLayout.setOnClickListener(listener);
			LinearLayout.LayoutParams YiBaoLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			YiBaoLayoutParams.weight = 1;
			YiBaoLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView YiBaoImg = new ImageView(this);
			YiBaoImg.setImageDrawable(getLogoDrawable("bank_bg.png"));
			LinearLayout.LayoutParams YiBaoImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			YiBaoImgParams.weight = 2;

			TextView YiBaoText = new TextView(this);
			YiBaoText.setTextColor(Color.parseColor("#07A6FF"));
			YiBaoText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams YiBaoTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			YiBaoText.setText("银行卡");
			YiBaoText.setTextSize(contentTextSize);
			YiBaoTextParams.weight = 1;
			YiBaoTextParams.topMargin = dip2px(5);

			YiBaoLayout.addView(YiBaoImg, YiBaoImgParams);
			YiBaoLayout.addView(YiBaoText, YiBaoTextParams);

			phoneLayout = new LinearLayout(this);

			phoneLayout.setId(601);
			// INVISIBLE keeps the slot, so the row still divides into five equal widths. The tile
			// is not drawn, and because it is not visible it receives no taps.
			phoneLayout.setVisibility(View.INVISIBLE);
			phoneLayout.setOnClickListener(listener);
			phoneLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			phoneLayoutParams.weight = 1;
			phoneLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView phoneImg = new ImageView(this);
			phoneImg.setImageDrawable(getLogoDrawable("phone_bg.png"));
			LinearLayout.LayoutParams phoneImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			phoneImgParams.weight = 2;

			TextView phoneText = new TextView(this);
			phoneText.setTextColor(Color.parseColor("#07A6FF"));
			phoneText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			phoneText.setText("手机卡");
			phoneText.setTextSize(contentTextSize);
			phoneTextParams.weight = 1;
			phoneTextParams.topMargin = dip2px(5);

			phoneLayout.addView(phoneImg, phoneImgParams);
			phoneLayout.addView(phoneText, phoneTextParams);

			PTbLayout = new LinearLayout(this);
			// Id 701 is the platform-coin case, which sets pay type 7 and is paid through
			// pTBOrder.
			PTbLayout.setId(701);
			PTbLayout.setOnClickListener(listener);
			PTbLayout.setOrientation(LinearLayout.VERTICAL);
			PTbLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
			LinearLayout.LayoutParams PTbLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			PTbLayoutParams.weight = 1;

			ImageView PTbImg = new ImageView(this);
			PTbImg.setImageDrawable(getLogoDrawable("ptb_bg.png"));
			LinearLayout.LayoutParams PTbImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			PTbImgParams.weight = 2;

			TextView PTBText = new TextView(this);
			PTBText.setText("平台币");
			PTBText.setTextSize(contentTextSize);
			PTBText.setTextColor(Color.parseColor("#07A6FF"));
			PTBText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams PTBTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			PTBTextParams.weight = 1;
			PTBTextParams.topMargin = dip2px(5);

			PTbLayout.addView(PTbImg, PTbImgParams);
			PTbLayout.addView(PTBText, PTBTextParams);

			// Tiles are added left to right, and the hidden phone tile takes the last fifth.
			payTypeLayout.addView(aliLayout, aliLayoutParams);
			payTypeLayout.addView(wxLayout, wxLayoutParams);
			payTypeLayout.addView(YiBaoLayout, YiBaoLayoutParams);
			payTypeLayout.addView(PTbLayout, PTbLayoutParams);
			payTypeLayout.addView(phoneLayout, phoneLayoutParams);
			threeLayout.addView(payTypeLayout, payTypeLayoutParams);
			/**********************************		第三个布局				***********************************************************************/

			/**********************************		第四个布局				***********************************************************************/
			LinearLayout fourLayout = new LinearLayout(this);
			fourLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			fourLayoutParams.weight = 1;
			fourLayoutParams.topMargin = dip2px(10);

			Button comfirmBtn = new Button(this);
			// Id 801 routes taps to the confirm case, which checks the amount and starts the
			// payment for the current pay type.
			comfirmBtn.setId(801);
			comfirmBtn.setOnClickListener(listener);
			comfirmBtn.setBackgroundDrawable(getButtonBg("#07A6FF", true, radius_btn_bg));
			comfirmBtn.setText("立即支付");
			comfirmBtn.setTextColor(Color.WHITE);
			comfirmBtn.setTextSize(contentTextSize);
			LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			fourLayout.addView(comfirmBtn, comfirmBtnParams);

			/**********************************		第四个布局				***********************************************************************/
			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */

			bodyLayout.addView(headLinearLayout, headLinearLayoutParams);
			bodyLayout.addView(oneLayout, oneLayoutParams);

			bodyLayout.addView(twoLayout, twoLayoutParams);
			bodyLayout.addView(threeLayout, threeLayoutParams);
			bodyLayout.addView(fourLayout, fourLayoutParams);

			mainLayout.addView(bodyLayout, bodyLayoutParams);

			relativeLayout.addView(mainLayout, mainLayoutParams);

			mainRelativeLayout.addView(relativeLayout, RelativeParams);

			// These params size the content root to the window computed at the top of this branch.
			setContentView(mainRelativeLayout, mainRelativeParams);
		} else if (SDK_platformNumber == 17) {
			
			// Platform 17 layout. It uses an image background, with a header and close icon
			// floating over the body. The tiles are split over two rows inside a framed box, and
			// highlighting swaps tile icons rather than backgrounds.
			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 4);

			//手机横屏竖屏的适配
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 96 / 100, getScreenHeight() / 2);
			} else {
				// On landscape tablets both height cases give a fixed 480 × 300 dp window, so
				// screen height does not affect the size here. The text sizes are not raised on
				// this branch.
				if (isTablet(this)) {
					if (getScreenHeight() > 1000) {
						mainRelativeParams = new RelativeLayout.LayoutParams(dip2px(480), dip2px(300));
					} else {
						mainRelativeParams = new RelativeLayout.LayoutParams(dip2px(480), dip2px(300));
					}
				}
			}

			// The image background replaces the drawn rounded card of the other layouts, so
			// mainLayout below gets no background.
			mainRelativeLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
			mainRelativeLayout.setId(101);
			mainRelativeLayout.setGravity(Gravity.CENTER);

			RelativeLayout relativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeLayout.setId(102);
			relativeLayout.setGravity(Gravity.CENTER);

			RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, mainRelativeLayout.getId());

			LinearLayout headLayout = new LinearLayout(this);
			// The header is 195 × 48 dp, centred horizontally and 15 dp from the top. It is added
			// to relativeLayout after mainLayout, so it draws above the body.
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(dip2px(195), dip2px(48));
			headLayout.setBackgroundDrawable(null);
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, relativeLayout.getId());
			headLayoutParams.topMargin = dip2px(15);

			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			ImageView logoImageView = new ImageView(this);
			LinearLayout.LayoutParams logoImageViewParams = new LinearLayout.LayoutParams(dip2px(72), dip2px(22));
			logoImageViewParams.rightMargin = dip2px(10);
			logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			TextView textView = new TextView(this);
			textView.setText(NeedChangeValue.Title);
			textView.setTextColor(Color.WHITE);
			// titleTextSize is never changed on this branch, so it stays 18.
			textView.setTextSize(titleTextSize);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(30));

			headLayout.addView(logoImageView, logoImageViewParams);

			headLayout.addView(textView, textViewParams);
			ImageView closeImg = new ImageView(this);
			closeImg.setId(103);
			closeImg.setOnClickListener(listener);
			closeImg.setBackgroundDrawable(getLogoDrawable("close.png"));
			RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(dip2px(24), dip2px(24));
			// Right-aligned through the non-zero rule, 24 dp from the top and 40 dp from the right
			// edge.
			closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, relativeLayout.getId());
			closeImgParams.topMargin = dip2px(24);
			closeImgParams.rightMargin = dip2px(40);
			/***************************************************************************************************************************************************** */
			/********************************************************** 头部线性布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(null);
			// The 18 dp top margin starts the body inside the header's span, which runs from 15 to
			// 63 dp, so the two overlap.
			mainLayoutParams.setMargins(dip2px(10), dip2px(18), dip2px(10), dip2px(0));

			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */
			LinearLayout bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			/**********************************		第一个布局				***********************************************************************/
			LinearLayout oneLayout = new LinearLayout(this);
			oneLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLayout.setPadding(dip2px(20), dip2px(22), dip2px(20), dip2px(0));
			// Weights on this layout: info 3, amount 1, tiles 3, button 1, blank 1, a total of 9.
			// The info block and the tile box each get a third of the body height.
			oneLayoutParams.weight = 3;
			oneLayoutParams.topMargin = dip2px(10);

			oneLayoutParams.leftMargin = dip2px(30);

			/**********************************		第一个布局_左部线性布局				***********************************************************************/
			LinearLayout oneLeftLayout = new LinearLayout(this);
			oneLeftLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams oneLeftLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			oneLeftLayoutParams.weight = 1;

			LinearLayout oneLeftUpLayout = new LinearLayout(this);
			oneLeftUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			oneLeftUpLayoutParams.weight = 1f;

			// No colour is set, so this label uses the theme's default text colour, unlike the
			// white values beside it.
			TextView accountText = new TextView(this);
			accountText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams accountTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountText.setText("账号：");
			accountText.setTextSize(contentTextSize);

			TextView accountValue = new TextView(this);
			accountValue.setTextSize(contentTextSize);
			accountValue.setGravity(Gravity.CENTER_VERTICAL);
			accountValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams accountValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountValue.setText(SDKInstace.uEntity.getUserName());
			accountValueParams.leftMargin = dip2px(5);

			oneLeftUpLayout.addView(accountText, accountTextParams);
			oneLeftUpLayout.addView(accountValue, accountValueParams);

			LinearLayout oneLeftDownLayout = new LinearLayout(this);
			oneLeftDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftDownLayoutParams.weight = 1f;
			oneLeftDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView productText = new TextView(this);
			LinearLayout.LayoutParams productTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			productText.setText("商品：");
			productText.setGravity(Gravity.CENTER_VERTICAL);
			productText.setTextSize(contentTextSize);

			productValue = new TextView(this);
			productValue.setTextSize(contentTextSize);
			productValue.setGravity(Gravity.CENTER_VERTICAL);
			productValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams productValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			productValue.setText(PayActionControl.pEntity.getPMoney() + PayActionControl.pEntity.getMName());
			productValueParams.leftMargin = dip2px(5);

			oneLeftDownLayout.addView(productText, productTextParams);
			oneLeftDownLayout.addView(productValue, productValueParams);

			oneLeftLayout.addView(oneLeftUpLayout, oneLeftUpLayoutParams);
			oneLeftLayout.addView(oneLeftDownLayout, oneLeftDownLayoutParams);

			/**********************************		第一个布局_右部线性布局				***********************************************************************/
			LinearLayout onerightLayout = new LinearLayout(this);
			onerightLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams onerightLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			onerightLayoutParams.weight = 1;

			LinearLayout onerightUpLayout = new LinearLayout(this);
			onerightUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			onerightUpLayoutParams.weight = 1f;

			TextView PTbText = new TextView(this);
			PTbText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams PTbTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbText.setText("余额：");
			PTbText.setGravity(Gravity.CENTER_VERTICAL);

			PTbValue = new TextView(this);
			PTbValue.setGravity(Gravity.CENTER_VERTICAL);
			PTbValue.setTextSize(contentTextSize);
			PTbValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams PTbValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbValueParams.leftMargin = dip2px(5);

			onerightUpLayout.addView(PTbText, PTbTextParams);
			onerightUpLayout.addView(PTbValue, PTbValueParams);

			LinearLayout onerightDownLayout = new LinearLayout(this);
			onerightDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightDownLayoutParams.weight = 1f;
			onerightDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView qianbaoText = new TextView(this);
			LinearLayout.LayoutParams qianbaoTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoText.setText("钱包：");
			qianbaoText.setGravity(Gravity.CENTER_VERTICAL);
			qianbaoText.setTextSize(contentTextSize);

			qianbaoValue = new TextView(this);
			qianbaoValue.setTextSize(contentTextSize);
			qianbaoValue.setGravity(Gravity.CENTER_VERTICAL);
			qianbaoValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams qianbaoValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoValueParams.leftMargin = dip2px(5);

			onerightDownLayout.addView(qianbaoText, qianbaoTextParams);
			onerightDownLayout.addView(qianbaoValue, qianbaoValueParams);

			onerightLayout.addView(onerightUpLayout, onerightUpLayoutParams);
			onerightLayout.addView(onerightDownLayout, onerightDownLayoutParams);

			/**********************************		第一个布局		整合					***********************************************************************/
			oneLayout.addView(oneLeftLayout, oneLeftLayoutParams);
			oneLayout.addView(onerightLayout, onerightLayoutParams);
			/**********************************		第一个布局				***********************************************************************/

			/**********************************		第二个布局				***********************************************************************/
			LinearLayout twoLayout = new LinearLayout(this);
			twoLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			twoLayoutParams.weight = 1;

			// 线
			View Line = new View(this);
			Line.setBackgroundColor(Color.parseColor("#949494"));
			// A half-dp hairline, inset 40 dp on each side.
			LinearLayout.LayoutParams LineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(0.5f));
			LineParams.setMargins(dip2px(40), 0, dip2px(40), 0);
			/*******			第二个布局			*******/
			LinearLayout twoCenterLayout = new LinearLayout(this);
			twoCenterLayout.setGravity(Gravity.CENTER);
			twoCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams twoCenterLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			TextView confirmPayText = new TextView(this);
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextColor(Color.parseColor("#949494"));
			confirmPayText.setText("应付金额：");
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams confirmPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			confirmPayValue = new EditText(this);
			confirmPayValue.setTextSize(15);
			confirmPayValue.setTextColor(Color.WHITE);
			confirmPayValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmPayValue.setGravity(Gravity.CENTER);
			// Allows at most five characters. The filter also applies to setText on the next line,
			// so a stored amount of 123456 would show as 12345, and onCreate would then store
			// 12345 back into pEntity.
			confirmPayValue.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) }); 
			confirmPayValue.setText(PayActionControl.pEntity.getMoney() + "");
			// Places the cursor after the last digit, so typing appends.
			confirmPayValue.setSelection(confirmPayValue.getText().length());
			confirmPayValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			confirmPayValue.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
			changeInput(PayActionControl.pEntity.isInput());

			TextView confirmPayName = new TextView(this);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayName.setTextColor(Color.WHITE);
			confirmPayName.setText("元");
			confirmPayName.setTextSize(contentTextSize);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams confirmPayNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			otherPayText = new TextView(this);
			otherPayText.setTextSize(15);
			otherPayText.setVisibility(View.GONE);
			otherPayText.setId(201);
			otherPayText.setTextColor(Color.WHITE);
			otherPayText.setGravity(Gravity.CENTER_VERTICAL);
			otherPayText.setText("其他金额");
			LinearLayout.LayoutParams otherPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			otherPayTextParams.leftMargin = dip2px(15);
			otherPayText.setOnClickListener(listener);

			twoCenterLayout.addView(confirmPayText, confirmPayTextParams);
			twoCenterLayout.addView(confirmPayValue, confirmPayValueParams);
			twoCenterLayout.addView(confirmPayName, confirmPayNameParams);
			twoCenterLayout.addView(otherPayText, otherPayTextParams);
			/*******			第二个布局			*******/
			twoLayout.addView(Line, LineParams);
			twoLayout.addView(twoCenterLayout, twoCenterLayoutParams);
			/**********************************		第二个布局				***********************************************************************/

			/**********************************		第三个布局				***********************************************************************/
			LinearLayout threeLayout = new LinearLayout(this);
			threeLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			threeLayoutParams.weight = 3;
			threeLayoutParams.setMargins(dip2px(30), 0, dip2px(30), dip2px(10));
			// The outlined, filled box that frames both tile rows.
			threeLayout.setBackgroundDrawable(getInputDrawable("#949494", "#17484d", radius_bg));
			// The two rows each have weight 1, so they split the box height in half.
			LinearLayout payTypeLayout1 = new LinearLayout(this);
			payTypeLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams payTypeLayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			payTypeLayoutParams1.weight = 1;

			aliLayout = new LinearLayout(this);
			aliLayout.setId(301);
			aliLayout.setOrientation(LinearLayout.VERTICAL);
			aliLayout.setOnClickListener(listener);
			aliLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams aliLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			aliLayoutParams.weight = 1;

			// Assigns the field rather than a local variable, so changePayTypeImg can swap this
			// icon later.
			AliImg = new ImageView(this);
			AliImg.setImageDrawable(getLogoDrawable("ali_bg.png"));
			LinearLayout.LayoutParams AliImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			AliImg.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			aliLayout.addView(AliImg, AliImgParams);

			wxLayout = new LinearLayout(this);

			wxLayout.setId(401);
			wxLayout.setOnClickListener(listener);
			wxLayout.setOrientation(LinearLayout.VERTICAL);
			wxLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams wxLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			wxLayoutParams.weight = 1;

			wxImg = new ImageView(this);
			wxImg.setImageDrawable(getLogoDrawable("wx_bg.png"));
			LinearLayout.LayoutParams wxImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			wxImg.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			wxLayout.addView(wxImg, wxImgParams);

			YiBaoLayout = new LinearLayout(this);
			YiBaoLayout.setId(501);
			YiBaoLayout.setOrientation(LinearLayout.VERTICAL);
			YiBaoLayout.setOnClickListener(listener);
			YiBaoLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams YiBaoLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			YiBaoLayoutParams.weight = 1;

			YiBaoImg = new ImageView(this);
			YiBaoImg.setImageDrawable(getLogoDrawable("bank_bg.png"));
			LinearLayout.LayoutParams YiBaoImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			YiBaoImg.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			YiBaoLayout.addView(YiBaoImg, YiBaoImgParams);

			LinearLayout payTypeLayout2 = new LinearLayout(this);
			payTypeLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams payTypeLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			payTypeLayoutParams2.weight = 1;

			phoneLayout = new LinearLayout(this);
			phoneLayout.setId(601);
			// GONE removes the phone tile from layout, so row two holds only the coin tile and the
			// empty filler.
			phoneLayout.setVisibility(View.GONE);
			phoneLayout.setOnClickListener(listener);
			phoneLayout.setOrientation(LinearLayout.VERTICAL);
			phoneLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			phoneLayoutParams.weight = 1;

			phoneImg = new ImageView(this);
			phoneImg.setImageDrawable(getLogoDrawable("phone_bg.png"));
			LinearLayout.LayoutParams phoneImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			phoneImg.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			phoneLayout.addView(phoneImg, phoneImgParams);

			PTbLayout = new LinearLayout(this);
			PTbLayout.setId(701);
			PTbLayout.setOnClickListener(listener);
			PTbLayout.setOrientation(LinearLayout.VERTICAL);
			PTbLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams PTbLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			PTbLayoutParams.weight = 1;

			PTbImg = new ImageView(this);
			PTbImg.setImageDrawable(getLogoDrawable("ptb_bg.png"));
			LinearLayout.LayoutParams PTbImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			PTbImg.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			PTbLayout.addView(PTbImg, PTbImgParams);

			// Empty filler with weight 1. It holds the coin tile to half the row width instead of
			// the full width, and it has no click listener.
			LinearLayout nullLinearLayout = new LinearLayout(this);

			nullLinearLayout.setId(801);
			nullLinearLayout.setOrientation(LinearLayout.VERTICAL);
			PTbLayout.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			LinearLayout.LayoutParams nullLinearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			nullLinearLayoutParams.weight = 1;

			payTypeLayout1.addView(aliLayout, aliLayoutParams);
			payTypeLayout1.addView(wxLayout, wxLayoutParams);
			payTypeLayout1.addView(YiBaoLayout, YiBaoLayoutParams);
			payTypeLayout2.addView(PTbLayout, PTbLayoutParams);
			payTypeLayout2.addView(phoneLayout, phoneLayoutParams);
			payTypeLayout2.addView(nullLinearLayout, nullLinearLayoutParams); 

			threeLayout.addView(payTypeLayout1, payTypeLayoutParams1);
			threeLayout.addView(payTypeLayout2, payTypeLayoutParams2);
			
			/**********************************		第三个布局				***********************************************************************/

			/**********************************		第四个布局				***********************************************************************/
			LinearLayout fourLayout = new LinearLayout(this);
			fourLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			fourLayoutParams.weight = 1;

			Button comfirmBtn = new Button(this);
			comfirmBtn.setId(801);
			comfirmBtn.setOnClickListener(listener);
			// Unlike the other layouts, this button rounds all four corners and drops its padding
			// so the text fits the short row.
			comfirmBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true, radius_bg));
			comfirmBtn.setText("立即支付");
			comfirmBtn.setTextColor(Color.WHITE);
			comfirmBtn.setTextSize(contentTextSize);
			comfirmBtn.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			comfirmBtnParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(0));
			fourLayout.addView(comfirmBtn, comfirmBtnParams);

			/**********************************		第四个布局				***********************************************************************/

			/*************		第五个布局	空白		*************/
			LinearLayout fivenullLayout = new LinearLayout(this);
			fivenullLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fivenullLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			fivenullLayoutParams.weight = 1;

			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */

			bodyLayout.addView(oneLayout, oneLayoutParams);

			bodyLayout.addView(twoLayout, twoLayoutParams);
			bodyLayout.addView(threeLayout, threeLayoutParams);
			bodyLayout.addView(fourLayout, fourLayoutParams);
			bodyLayout.addView(fivenullLayout, fivenullLayoutParams);
			mainLayout.addView(bodyLayout, bodyLayoutParams);

			relativeLayout.addView(mainLayout, mainLayoutParams);

			// Added after mainLayout, so the close icon and the header draw over the body.
			// RelativeLayout draws children in the order they were added.
			relativeLayout.addView(closeImg, closeImgParams);
			relativeLayout.addView(headLayout, headLayoutParams);

			mainRelativeLayout.addView(relativeLayout, RelativeParams);

			setContentView(mainRelativeLayout, mainRelativeParams);
		} else {
			// Default layout for any other platform number. It draws a translucent dark card with
			// a header image set above its top edge, and one row of five tiles like platform 11,
			// in orange accents.
			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 4);

			System.out.println("高度："+getScreenHeight());
			
			//手机横屏竖屏的适配
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 96 / 100, getScreenHeight() / 2);
			} else {
				// Landscape tablets set both text sizes to 18. The window size rules are the same
				// as on platform 11.
				if (isTablet(this)) {
					titleTextSize = 18;
					contentTextSize = 18;
					if (getScreenHeight() > 1000) {
						mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 5);
					} else {
						mainRelativeParams = new RelativeLayout.LayoutParams(getScreenWidth() * 3 / 5, getScreenHeight() * 3 / 4);
					}
				}
			}

			mainRelativeLayout.setId(101);
			mainRelativeLayout.setGravity(Gravity.CENTER);

			RelativeLayout relativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeLayout.setId(102);
			relativeLayout.setGravity(Gravity.CENTER);

			RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, mainRelativeLayout.getId());

			LinearLayout headLayout = new LinearLayout(this);
			RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(dip2px(195), dip2px(48));
			// head.png provides the header background, and the title is drawn on it.
			headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
			headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, relativeLayout.getId());

			headLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLayout.setGravity(Gravity.CENTER);

			TextView textView = new TextView(this);
			textView.setText(NeedChangeValue.Title);
			textView.setTextColor(Color.parseColor("#e9642f"));
			textView.setTextSize(titleTextSize);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(30));

			headLayout.addView(textView, textViewParams);
			ImageView closeImg = new ImageView(this);
			closeImg.setId(103);
			closeImg.setOnClickListener(listener);
			closeImg.setBackgroundDrawable(getLogoDrawable("close.png"));
			// A 30 dp close icon, right-aligned and 5 dp down from the top.
			RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(dip2px(30), dip2px(30));
			closeImgParams.topMargin = dip2px(5);
			closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, relativeLayout.getId());
			/***************************************************************************************************************************************************** */
			/********************************************************** 头部线性布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */
			RelativeLayout mainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mainLayout.setBackgroundDrawable(getButtonBg("#000000", true, radius_bg));
			// mutate() again isolates the drawable. 128 of 255 makes the black card about 50%
			// opaque.
			mainLayout.getBackground().mutate().setAlpha(128);// 0~255透明度值 
			// The 18 dp top margin places the card's top under the 48 dp header, which starts at
			// 0, so the header overlaps the card by 30 dp.
			mainLayoutParams.setMargins(dip2px(10), dip2px(18), dip2px(10), dip2px(0));
			/***************************************************************************************************************************************************** */
			/********************************************************** 主布局 ******************************************************************************** */
			/***************************************************************************************************************************************************** */

			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */
			LinearLayout bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			/**********************************		第一个布局				***********************************************************************/
			LinearLayout oneLayout = new LinearLayout(this);
			oneLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLayout.setPadding(dip2px(20), dip2px(22), dip2px(20), dip2px(0));
			// Weights here: info 2, amount 1, tiles 2, button 1, a total of 6. The info block and
			// the tile row each get a third.
			oneLayoutParams.weight = 2;

			/**********************************		第一个布局_左部线性布局				***********************************************************************/
			LinearLayout oneLeftLayout = new LinearLayout(this);
			oneLeftLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams oneLeftLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			oneLeftLayoutParams.weight = 1;

			LinearLayout oneLeftUpLayout = new LinearLayout(this);
			oneLeftUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			oneLeftUpLayoutParams.weight = 1f;

			TextView accountText = new TextView(this);
			accountText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams accountTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountText.setText("账号：");
			accountText.setTextSize(contentTextSize);

			TextView accountValue = new TextView(this);
			accountValue.setTextSize(contentTextSize);
			accountValue.setGravity(Gravity.CENTER_VERTICAL);
			accountValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams accountValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			accountValue.setText(SDKInstace.uEntity.getUserName());
			accountValueParams.leftMargin = dip2px(5);

			oneLeftUpLayout.addView(accountText, accountTextParams);
			oneLeftUpLayout.addView(accountValue, accountValueParams);

			LinearLayout oneLeftDownLayout = new LinearLayout(this);
			oneLeftDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams oneLeftDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			oneLeftDownLayoutParams.weight = 1f;
			oneLeftDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView productText = new TextView(this);
			LinearLayout.LayoutParams productTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			productText.setText("商品：");
			productText.setGravity(Gravity.CENTER_VERTICAL);
			productText.setTextSize(contentTextSize);

			productValue = new TextView(this);

			productValue.setTextSize(contentTextSize);
			productValue.setGravity(Gravity.CENTER_VERTICAL);
			productValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams productValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			productValue.setText(PayActionControl.pEntity.getPMoney() + PayActionControl.pEntity.getMName());
			productValueParams.leftMargin = dip2px(5);

			oneLeftDownLayout.addView(productText, productTextParams);
			oneLeftDownLayout.addView(productValue, productValueParams);

			oneLeftLayout.addView(oneLeftUpLayout, oneLeftUpLayoutParams);
			oneLeftLayout.addView(oneLeftDownLayout, oneLeftDownLayoutParams);

			/**********************************		第一个布局_右部线性布局				***********************************************************************/
			LinearLayout onerightLayout = new LinearLayout(this);
			onerightLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams onerightLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			onerightLayoutParams.weight = 1;

			LinearLayout onerightUpLayout = new LinearLayout(this);
			onerightUpLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightUpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightUpLayout.setGravity(Gravity.CENTER_VERTICAL);
			onerightUpLayoutParams.weight = 1f;

			TextView PTbText = new TextView(this);
			PTbText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams PTbTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbText.setText("余额：");
			PTbText.setGravity(Gravity.CENTER_VERTICAL);

			PTbValue = new TextView(this);
			PTbValue.setGravity(Gravity.CENTER_VERTICAL);
			PTbValue.setTextSize(contentTextSize);
			PTbValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams PTbValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTbValueParams.leftMargin = dip2px(5);

			onerightUpLayout.addView(PTbText, PTbTextParams);
			onerightUpLayout.addView(PTbValue, PTbValueParams);

			LinearLayout onerightDownLayout = new LinearLayout(this);
			onerightDownLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams onerightDownLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			onerightDownLayoutParams.weight = 1f;
			onerightDownLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView qianbaoText = new TextView(this);
			LinearLayout.LayoutParams qianbaoTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoText.setText("钱包：");
			qianbaoText.setGravity(Gravity.CENTER_VERTICAL);

			qianbaoText.setTextSize(contentTextSize);

			qianbaoValue = new TextView(this);

			qianbaoValue.setTextSize(contentTextSize);
			qianbaoValue.setGravity(Gravity.CENTER_VERTICAL);
			qianbaoValue.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams qianbaoValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			qianbaoValueParams.leftMargin = dip2px(5);

			onerightDownLayout.addView(qianbaoText, qianbaoTextParams);
			onerightDownLayout.addView(qianbaoValue, qianbaoValueParams);

			onerightLayout.addView(onerightUpLayout, onerightUpLayoutParams);
			onerightLayout.addView(onerightDownLayout, onerightDownLayoutParams);

			/**********************************		第一个布局		整合					***********************************************************************/
			oneLayout.addView(oneLeftLayout, oneLeftLayoutParams);
			oneLayout.addView(onerightLayout, onerightLayoutParams);
			/**********************************		第一个布局				***********************************************************************/

			/**********************************		第二个布局				***********************************************************************/
			LinearLayout twoLayout = new LinearLayout(this);
			twoLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			twoLayoutParams.weight = 1;

			// 线
			View Line = new View(this);
			Line.setBackgroundColor(Color.parseColor("#949494"));
			// A full-width hairline above the amount row, with no side inset, unlike platform 17.
			LinearLayout.LayoutParams LineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(0.5f));
			/*******			第二个布局			*******/
			LinearLayout twoCenterLayout = new LinearLayout(this);
			twoCenterLayout.setGravity(Gravity.CENTER);
			twoCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams twoCenterLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			TextView confirmPayText = new TextView(this);
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextColor(Color.parseColor("#949494"));
			confirmPayText.setText("应付金额：");
			confirmPayText.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams confirmPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			confirmPayValue = new EditText(this);
			confirmPayValue.setTextSize(15);
			confirmPayValue.setTextColor(Color.WHITE);
			confirmPayValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmPayValue.setGravity(Gravity.CENTER);

			confirmPayValue.setText(PayActionControl.pEntity.getMoney() + "");
			confirmPayValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			confirmPayValue.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
			changeInput(PayActionControl.pEntity.isInput());

			TextView confirmPayName = new TextView(this);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			confirmPayName.setTextColor(Color.WHITE);
			confirmPayName.setText("元");
			confirmPayName.setTextSize(contentTextSize);
			confirmPayName.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams confirmPayNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			otherPayText = new TextView(this);
			otherPayText.setTextSize(15);
			otherPayText.setVisibility(View.GONE);
			otherPayText.setId(201);
			otherPayText.setTextColor(Color.WHITE);
			otherPayText.setGravity(Gravity.CENTER_VERTICAL);
			otherPayText.setText("其他金额");
			LinearLayout.LayoutParams otherPayTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			otherPayTextParams.leftMargin = dip2px(15);
			otherPayText.setOnClickListener(listener);

			twoCenterLayout.addView(confirmPayText, confirmPayTextParams);
			twoCenterLayout.addView(confirmPayValue, confirmPayValueParams);
			twoCenterLayout.addView(confirmPayName, confirmPayNameParams);
			twoCenterLayout.addView(otherPayText, otherPayTextParams);
			/*******			第二个布局			*******/
			twoLayout.addView(Line, LineParams);
			twoLayout.addView(twoCenterLayout, twoCenterLayoutParams);
			/**********************************		第二个布局				***********************************************************************/

			/**********************************		第三个布局				***********************************************************************/
			LinearLayout threeLayout = new LinearLayout(this);
			threeLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams threeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			threeLayoutParams.weight = 2;

			// A second hairline, this one above the tile row.
			View Line2 = new View(this);
			Line2.setBackgroundColor(Color.parseColor("#949494"));
			LinearLayout.LayoutParams LineParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(0.5f));

			LinearLayout payTypeLayout = new LinearLayout(this);
			payTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams payTypeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			payTypeLayout.setPadding(dip2px(15), dip2px(10), dip2px(15), dip2px(0));

			aliLayout = new LinearLayout(this);
			aliLayout.setId(301);
			aliLayout.setOrientation(LinearLayout.VERTICAL);
			aliLayout.setOnClickListener(listener);
			aliLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
			LinearLayout.LayoutParams aliLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			aliLayoutParams.weight = 1;

			// Local again, so the AliImg field stays null on this layout, which highlights through
			// changePayTypeBg.
			ImageView AliImg = new ImageView(this);
			AliImg.setImageDrawable(getLogoDrawable("ali_bg.png"));
			LinearLayout.LayoutParams AliImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			AliImgParams.weight = 2;

			TextView AliText = new TextView(this);
			AliText.setTextColor(Color.parseColor("#ffa234"));
			AliText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams AliTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			AliTextParams.topMargin = dip2px(5);
			AliText.setText("支付宝");
			AliText.setTextSize(contentTextSize);
			AliTextParams.weight = 1;

			aliLayout.addView(AliImg, AliImgParams);
			aliLayout.addView(AliText, AliTextParams);

			wxLayout = new LinearLayout(this);

			wxLayout.setId(401);
			wxLayout.setOnClickListener(listener);
			wxLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams wxLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			wxLayoutParams.weight = 1;
			wxLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView wxImg = new ImageView(this);
			wxImg.setImageDrawable(getLogoDrawable("wx_bg.png"));
			LinearLayout.LayoutParams wxImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			wxImgParams.weight = 2;

			TextView wxText = new TextView(this);
			wxText.setTextColor(Color.parseColor("#ffa234"));
			wxText.setGravity(Gravity.CENTER);
			wxText.setText("微信");
			wxText.setTextSize(contentTextSize);
			LinearLayout.LayoutParams wxTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			wxTextParams.topMargin = dip2px(5);
			wxTextParams.weight = 1;

			wxLayout.addView(wxImg, wxImgParams);
			wxLayout.addView(wxText, wxTextParams);

			YiBaoLayout = new LinearLayout(this);
			YiBaoLayout.setId(501);
			YiBaoLayout.setOrientation(LinearLayout.VERTICAL);
			YiBaoLayout.setOnClickListener(listener);
			LinearLayout.LayoutParams YiBaoLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			YiBaoLayoutParams.weight = 1;
			YiBaoLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView YiBaoImg = new ImageView(this);
			YiBaoImg.setImageDrawable(getLogoDrawable("bank_bg.png"));
			LinearLayout.LayoutParams YiBaoImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			YiBaoImgParams.weight = 2;

			TextView YiBaoText = new TextView(this);
			YiBaoText.setTextColor(Color.parseColor("#ffa234"));
			YiBaoText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams YiBaoTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			YiBaoText.setText("银行卡");
			YiBaoText.setTextSize(contentTextSize);
			YiBaoTextParams.weight = 1;
			YiBaoTextParams.topMargin = dip2px(5);

			YiBaoLayout.addView(YiBaoImg, YiBaoImgParams);
			YiBaoLayout.addView(YiBaoText, YiBaoTextParams);

			phoneLayout = new LinearLayout(this);

			phoneLayout.setId(601);
			// INVISIBLE keeps the fifth slot reserved but empty.
			phoneLayout.setVisibility(View.INVISIBLE);
			phoneLayout.setOnClickListener(listener);
			phoneLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			phoneLayoutParams.weight = 1;
			phoneLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

			ImageView phoneImg = new ImageView(this);
			phoneImg.setImageDrawable(getLogoDrawable("phone_bg.png"));
			LinearLayout.LayoutParams phoneImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			phoneImgParams.weight = 2;

			TextView phoneText = new TextView(this);
			phoneText.setTextColor(Color.parseColor("#ffa234"));
			phoneText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			phoneText.setText("手机卡");
			phoneText.setTextSize(contentTextSize);
			phoneTextParams.weight = 1;
			phoneTextParams.topMargin = dip2px(5);

			phoneLayout.addView(phoneImg, phoneImgParams);
			phoneLayout.addView(phoneText, phoneTextParams);

			PTbLayout = new LinearLayout(this);
			PTbLayout.setId(701);
			PTbLayout.setOnClickListener(listener);
			PTbLayout.setOrientation(LinearLayout.VERTICAL);
			PTbLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
			LinearLayout.LayoutParams PTbLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			PTbLayoutParams.weight = 1;

			ImageView PTbImg = new ImageView(this);
			PTbImg.setImageDrawable(getLogoDrawable("ptb_bg.png"));
			LinearLayout.LayoutParams PTbImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			PTbImgParams.weight = 2;

			TextView PTBText = new TextView(this);
			PTBText.setText("平台币");
			PTBText.setTextSize(contentTextSize);
			PTBText.setTextColor(Color.parseColor("#ffa234"));
			PTBText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams PTBTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			PTBTextParams.weight = 1;
			PTBTextParams.topMargin = dip2px(5);

			PTbLayout.addView(PTbImg, PTbImgParams);
			PTbLayout.addView(PTBText, PTBTextParams);

			payTypeLayout.addView(aliLayout, aliLayoutParams);
			payTypeLayout.addView(wxLayout, wxLayoutParams);
			payTypeLayout.addView(YiBaoLayout, YiBaoLayoutParams);
			payTypeLayout.addView(PTbLayout, PTbLayoutParams);
			payTypeLayout.addView(phoneLayout, phoneLayoutParams);
			threeLayout.addView(Line2, LineParams2);
			threeLayout.addView(payTypeLayout, payTypeLayoutParams);
			/**********************************		第三个布局				***********************************************************************/

			/**********************************		第四个布局				***********************************************************************/
			LinearLayout fourLayout = new LinearLayout(this);
			fourLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			fourLayoutParams.weight = 1;
			fourLayoutParams.topMargin = dip2px(10);

			Button comfirmBtn = new Button(this);
			comfirmBtn.setId(801);
			comfirmBtn.setOnClickListener(listener);
			// Orange button matching the tile labels.
			comfirmBtn.setBackgroundDrawable(getButtonBg("#ffa234", true, radius_btn_bg));
			comfirmBtn.setText("立即支付");
			comfirmBtn.setTextColor(Color.WHITE);
			comfirmBtn.setTextSize(contentTextSize);
			LinearLayout.LayoutParams comfirmBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			fourLayout.addView(comfirmBtn, comfirmBtnParams);

			/**********************************		第四个布局				***********************************************************************/
			/***************************************************************************************************************************************************** */
			/********************************************************** 主体线性布局 ******************************************************************************* */
			/***************************************************************************************************************************************************** */

			bodyLayout.addView(oneLayout, oneLayoutParams);

			bodyLayout.addView(twoLayout, twoLayoutParams);
			bodyLayout.addView(threeLayout, threeLayoutParams);
			bodyLayout.addView(fourLayout, fourLayoutParams);

			mainLayout.addView(bodyLayout, bodyLayoutParams);

			relativeLayout.addView(mainLayout, mainLayoutParams);

			// The close icon and header go on top of the card, as on platform 17.
			relativeLayout.addView(closeImg, closeImgParams);
			relativeLayout.addView(headLayout, headLayoutParams);

			mainRelativeLayout.addView(relativeLayout, RelativeParams);

			setContentView(mainRelativeLayout, mainRelativeParams);
		}
		/********************************** 以下是一些基础信息,类初始化的时候就要有 ***********************************************************************/

		// 充值钱数

		PayActionControl.pEntity.setPayType(1);// 默认是支付宝支付
		// Runs after the branches, so confirmPayValue exists. Example: field text 6 with payScale
		// 100 stores money 6 and, on the next line, a converted amount of 600.
		PayActionControl.pEntity.setMoney(Integer.parseInt(confirmPayValue.getText() + ""));
		PayActionControl.pEntity.setPMoney(Integer.parseInt(confirmPayValue.getText() + "") * payScale);
		// Starts the balance request. The reply arrives asynchronously and fills YLMoney,
		// UserMoney and the two balance labels.
		getUserMoney();// 获取用户账号信息-钱包和平台币-并显示出来

		// Highlights the tile for the default pay type 1. On platform 17 this swaps the icon to
		// payBg1.png; elsewhere it sets the background of aliLayout.
		if (SDK_platformNumber == 17) {
			changePayTypeImg(AliImg);
		} else {
			changePayTypeBg(aliLayout);
		}

		/******************************* 以下是监听事件 ***********************************************************************/
		confirmPayValue.addTextChangedListener(new TextWatcher() {

			// Keeps the product label in step with the typed amount on every keystroke. MAX_MARK
			// (100000) is the upper cap and MIN_MARK (6) the lower bound. Values below MIN_MARK
			// still update the label but also show the minimum warning, so typing 10 first passes
			// through 1 and fires that warning once.
			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// TextWatcher never reports a negative start index, so this test always passes.
				if (arg1 >= 0) {

					if (!arg0.toString().isEmpty()) {
						// arg0 is the field's whole current text, not only the characters just
						// typed.
						int num = Integer.parseInt(arg0.toString());

						if (num > MAX_MARK) {
							arg0 = String.valueOf(MAX_MARK);
							// Setting the text from inside onTextChanged runs this watcher again.
							// The second pass sees exactly MAX_MARK and takes the middle branch,
							// so the nesting stops after one level. For example, typing 100001
							// becomes 100000 and the label shows 100000 × payScale. On platform 17
							// the five-character filter keeps the field at 99999 or less, so this
							// branch is only reached on the other layouts.
							confirmPayValue.setText(arg0);
							productValue.setText(Integer.parseInt(confirmPayValue.getText().toString()) * payScale + PayActionControl.pEntity.getMName());
							Toast.makeText(NewPayCenterActivity.this, "充值不能超过" + MAX_MARK, Toast.LENGTH_SHORT).show();
						} else if (num <= MAX_MARK && num >= MIN_MARK) {
							// In range, the label shows amount × payScale. For example, 50 × 100
							// gives 5000 followed by getMName(). pEntity is not updated here; only
							// the confirm case stores the amount.
							productValue.setText(Integer.parseInt(confirmPayValue.getText().toString()) * payScale + PayActionControl.pEntity.getMName());
						} else if (num < MIN_MARK) {
							productValue.setText(Integer.parseInt(confirmPayValue.getText().toString()) * payScale + PayActionControl.pEntity.getMName());
							Toast.makeText(NewPayCenterActivity.this, "充值不能小于" + MIN_MARK + "元", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A cleared field makes the label show 0 and raises the minimum warning.
						// The confirm case also treats an empty field as 0.
						productValue.setText("0" + PayActionControl.pEntity.getMName());
						Toast.makeText(NewPayCenterActivity.this, "充值不能小于" + MIN_MARK + "元", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	/**
	 * 关闭界面,选择支付方式等监听
	 */
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on the ids set in onCreate. Each tile case stores its pay-type code in
			// pEntity before updating the highlight, because changePayTypeImg builds the icon name
			// from that code.
			switch (v.getId()) {
			case 103:
				// Close icon, id 103: finishes without paying.
				finish();
				break;

			case 301:
				// Pay-type codes used throughout: 1 Alipay, 21 WeChat, 2 bank card, 4 phone card,
				// 7 platform coins. The confirm case and PayOrder branch on these same numbers.
				PayActionControl.pEntity.setPayType(1);
				if (SDK_platformNumber == 17) {
					changePayTypeImg(AliImg);
				} else {
					changePayTypeBg(aliLayout);
				}
				break;
			case 401:
				PayActionControl.pEntity.setPayType(21);
				if (SDK_platformNumber == 17) {
					changePayTypeImg(wxImg);
				} else {
					changePayTypeBg(wxLayout);
				}
				// The WeChat trade type that PayOrder puts into RequestMsg.
				TradeType = MainApplication.PAY_WX_WAP;
				break;
			case 501:
				PayActionControl.pEntity.setPayType(2);
				if (SDK_platformNumber == 17) {
					changePayTypeImg(YiBaoImg);
				} else {
					changePayTypeBg(YiBaoLayout);
				}

				break;
			case 601:
				PayActionControl.pEntity.setPayType(4);
				if (SDK_platformNumber == 17) {
					changePayTypeImg(phoneImg);
				} else {
					changePayTypeBg(phoneLayout);
				}
				break;
			case 701:
				PayActionControl.pEntity.setPayType(7);
				if (SDK_platformNumber == 17) {
					changePayTypeImg(PTbImg);
				} else {

					changePayTypeBg(PTbLayout);
				}
				break;
			case 801:
				// Reads the field as a string. With the read-only field, this is the fixed amount
				// from pEntity.
				String moneyText = confirmPayValue.getText() + "";
				// 输入框被清空时按0处理,交给下面的最低金额提示
				int Money = moneyText.length() == 0 ? 0 : Integer.parseInt(moneyText);

				// The minimum only applies when the amount is editable. A fixed amount from
				// pEntity is sent as it is, even if it is below MIN_MARK.
				if (PayActionControl.pEntity.isInput() && Money < MIN_MARK) {
					// Stops the order and keeps the screen open. pEntity is left unchanged.
					Toast.makeText(NewPayCenterActivity.this, "充值不能小于" + MIN_MARK + "元", Toast.LENGTH_SHORT).show();
				} else {
					// Stores the amount and the converted value. Example: 10 with payScale 100
					// gives money 10 and a converted amount of 1000.
					PayActionControl.pEntity.setMoney(Money);
					PayActionControl.pEntity.setPMoney(Integer.parseInt(confirmPayValue.getText() + "") * payScale);

					// Codes 1, 2 and 21 first create a server order through PayOrder. Code 7
					// spends balances through pTBOrder, and code 4 hands over to
					// PhoneCardPayActivity. Any other code does nothing.
					if (PayActionControl.pEntity.getPayType() == 1 || PayActionControl.pEntity.getPayType() == 2 || PayActionControl.pEntity.getPayType() == 21) {// 支付宝、易宝或微信支付
						PayOrder();
					} else if (PayActionControl.pEntity.getPayType() == 7) {// 平台币
						pTBOrder();

					} else if (PayActionControl.pEntity.getPayType() == 4) {// 手机卡充值
						// finish() only schedules the close, so the following startActivity still
						// runs from this activity.
						finish();
						startActivity(new Intent(NewPayCenterActivity.this, PhoneCardPayActivity.class));
					}
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * True once PayOrder's progress dialog has been dismissed, by the response or by the back key.
	 * It keeps the dialog from being dismissed twice.
	 */
	private boolean is_close = false;
	/**
	 * Only PayOrder stores its dialog here.
	 */
	Dialog progressDialog;

	/**
	 * 提交订单,再调起支付宝、易宝或微信支付
	 */
	private void PayOrder() {

		// Clears the flag left by a previous order, so the new dialog can be dismissed once.
		if (is_close) {
			is_close = false;

		}
		// Stored in the field so that onKeyDown can dismiss it with the back key.
		progressDialog = ProgressDialog.show(this, "提示", "订单提交中...");
		// Sends pEntity's outside order number, server number, pay type, money and converted
		// amount. The reply arrives in HttpSuccess or HttpFail.
		UserHttpBiz.UserPayAction(PayActionControl.pEntity.getOutPayNo(), PayActionControl.pEntity.getServerNo(), PayActionControl.pEntity.getPayType(), PayActionControl.pEntity.getMoney(), PayActionControl.pEntity.getPMoney(), new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) {
				/********** 不管是否支付取消获取支付，这个对话框都要取消 ************/
				if (!is_close) {
					progressDialog.dismiss();
					is_close = true;
				}

				// Expects status|orderNo. indexOf > 0 requires a separator after a non-empty first
				// field. split with limit -1 keeps trailing empty fields, so index 1 always exists
				// here.
				if (_result.indexOf("|") > 0) {
					String[] ReturnInfo = _result.split("\\|", -1);
					// ConvertInt returns -1 for an unparsable status, which takes the error path
					// below.
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					if (errNum >= 0) {
						String OrderNo = ReturnInfo[1];
						// Example: 0|P12345 gives status 0 and order number P12345, which is long
						// enough to continue. An order number of three characters or fewer ends
						// here with no message.
						if (OrderNo.length() > 3) {
							// Saved on pEntity so the WeChat request and the later result check
							// can use it.
							PayActionControl.pEntity.setOrderNo(OrderNo);
							Intent info = new Intent();

							if (PayActionControl.pEntity.getPayType() == 1) { // 表示支付宝支付
								// The static callback is set before the Alipay screen starts, so
								// that screen can report back. Success then checks the order
								// result through GetPayOrderResult(1).
								AliPayActivity.callBack = new SQ_AliPayCallBack() {

									@Override
									public void Success() {
										GetPayOrderResult(1);
									}

									@Override
									public void Fail(String ErrorCode) {
									}

								};
								info.setClass(SDKInstace.Context, AliPayActivity.class);
								// NEW_TASK lets the start succeed from SDKInstace.Context even
								// when that context is not an Activity.
								info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								SDKInstace.Context.startActivity(info);
							} else if (PayActionControl.pEntity.getPayType() == 2) { // 表示易宝支付

								// Same pattern for the bank-card screen: set the static callback,
								// then start it.
								YiBaoPayActivity.callBack = new SQ_AliPayCallBack() {
									@Override
									public void Success() {
										GetPayOrderResult(1);
									}

									@Override
									public void Fail(String ErrorCode) {
									}

								};
								info.setClass(SDKInstace.Context, YiBaoPayActivity.class);
								info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								SDKInstace.Context.startActivity(info);
							} else if (PayActionControl.pEntity.getPayType() == 21) { // 表示微信支付

								// Asks the server for a WeChat token for the saved order number
								// and amount.
								PayHttpBiz.WeiXinPay(SDKInstace.Context, PayActionControl.pEntity.getOrderNo(), PayActionControl.pEntity.getMoney(),

										new HttpDataCallBack() {

											@Override
											public void HttpSuccess(String result) {
												if (result.indexOf("|") > 0) {
													String[] ReturnInfo = result.split("\\|", -1);
													int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
													// Unlike the order reply, only a status of exactly 1
													// counts as success here, and the second field is
													// then the token.
													if (errNum == 1) { // 成功

														String token_id = ReturnInfo[1];
														RequestMsg msg = new RequestMsg();
														msg.setTokenId(token_id);
														msg.setTradeType(TradeType);
														// Opens the payment page from this activity.
														// onActivityResult below reads the resultCode extra
														// when that page returns.
														PayPlugin.unifiedH5Pay(NewPayCenterActivity.this, msg);

													} else {
														// Shows the server's message from the second field.
														CommonControl.MsgBoxShow("操作失败", ReturnInfo[1], NewPayCenterActivity.this);
													}
												}
											}

											@Override
											public void HttpFail(int ErrCode) {

											}
										});
							}

						}
					} else {
						// A negative status means the second field carries the reason.
						CommonControl.MsgBoxShow("操作失败", ReturnInfo[1], NewPayCenterActivity.this);
					}
				} else {
					// With no separator after the first character, a generic submit error is
					// shown.
					CommonControl.MsgBoxShow("操作失败", "订单提交出现错误", NewPayCenterActivity.this);
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				CommonControl.ServerTranError(ErrCode, NewPayCenterActivity.this, false);
			}
		});
	}

	/**
	 * 平台币支付
	 */
	private void pTBOrder() {

		// Compares against the float sum of the balances from the latest getUserMoney reply.
		// Example: an amount of 50 against wallet 30 and coins 10 gives 50 > 40, so the order is
		// refused locally and no request is sent.
		if (PayActionControl.pEntity.getMoney() > YLMoney + UserMoney) {
			Toast.makeText(this, "亲,您的平台币或余额不足,不能进行此次支付!", Toast.LENGTH_SHORT).show();
		} else {
			// A local dialog, separate from the progressDialog field, so the back key does not
			// close it. Both callbacks cancel it.
			final Dialog progressDialog = ProgressDialog.show(NewPayCenterActivity.this, "提示", "正在与服务器通信...");
			// 创建订单
			PayHttpBiz.CHMoneyPay(PayActionControl.pEntity, new HttpDataCallBack() {

				@Override
				public void HttpSuccess(String _result) {
					progressDialog.cancel();
					if (_result.indexOf('|') > 0) {
						String[] ReturnInfo = _result.split("\\|", -1);
						int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
						if (errNum >= 0) {

							// On success, shows a message, records the order number and lowers the
							// cached user money by the amount paid.
							CommonControl.MsgBoxShowFinish("成功", "支付成功，祝您游戏愉快!", NewPayCenterActivity.this);
							PayActionControl.pEntity.setOrderNo(ReturnInfo[1]);
							// Only uEntity's money changes here. YLMoney and UserMoney keep their
							// old values until the next balance reply.
							SDKInstace.uEntity.setMoney(SDKInstace.uEntity.getMoney() - PayActionControl.pEntity.getMoney());
							// The outside pay callback is optional, hence the null check.
							if (PayActionControl.callBack != null) {
								PayActionControl.callBack.PaySuccess(PayActionControl.pEntity);
							}
						} else {
							// A negative status means the reason comes from the second field.
							CommonControl.MsgBoxShowFinish("失败", "原因：" + ReturnInfo[1], NewPayCenterActivity.this);
						}
					} else {
						CommonControl.MsgBoxShow("失败", "原因：信息提交失败", NewPayCenterActivity.this);
					}
				}

				@Override
				public void HttpFail(int ErrCode) {
					progressDialog.cancel();
					CommonControl.ServerTranError(ErrCode, NewPayCenterActivity.this, false);
				}
			});
		}
	}

	/**
	 * 获取用户账户信息--当前用户钱包-平台币
	 */
	private void getUserMoney() {
		// 获取用户余额
		PayHttpBiz.GetUserMoney(new HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) {
				// The reply is status|wallet|platform coins. The values go into the static fields
				// that pTBOrder checks, and the two labels show them.
				if (_result.indexOf('|') > 0) {
					String[] ReturnInfo = _result.split("\\|", -1);
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					if (errNum >= 0) {

						/*******************************************
						 * 设置用户钱包和余额
						 ***********************************************/

						UserMoney = Float.valueOf(ReturnInfo[1]);
						// Coins come from the third field, the wallet from the second.
						YLMoney = Float.valueOf(ReturnInfo[2]);
						System.out.println("账户余额：" + UserMoney);
						System.out.println("无忧币：" + YLMoney);
						// %.0f rounds to a whole number, half up, so 12.6 coins show as 13.
						PTbValue.setText(String.format("%.0f", YLMoney) + "个平台币");
						qianbaoValue.setText(String.format("%.0f", UserMoney) + "元");

					} else {
						CommonControl.MsgBoxShow("失败", "原因：" + ReturnInfo[1], NewPayCenterActivity.this);
					}
				} else {
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败", NewPayCenterActivity.this);
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				CommonControl.ServerTranError(ErrCode, NewPayCenterActivity.this, false);
			}
		});
	}

	/**
	 * Trade type sent with the WeChat token. Tapping the WeChat tile sets it to this same value
	 * again.
	 */
	private String TradeType = MainApplication.PAY_WX_WAP;// 微信支付的方式
	
	/**
	 * 跳转回来的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a result intent there is nothing to read, so the screen stays as it is.
		if (data == null) {
			return;
		}
		// Reads the resultCode string extra set by the returning payment page.
		String respCode = data.getExtras().getString("resultCode");
		// A case-insensitive match on success forces pay type 21 (WeChat) before checking the
		// order result with GetPayOrderResult(1).
		if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
			PayActionControl.pEntity.setPayType(21);
			GetPayOrderResult(1);
		} else {
			// 支付中途取消
			Toast.makeText(this, "未支付", Toast.LENGTH_LONG).show();
			// With an editable amount the screen closes after a cancel; with a fixed amount it
			// stays open for another try.
			if(PayActionControl.pEntity.isInput()){
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 改变其他金额状态
	 * 
	 * @param isInput
	 */
	private void changeInput(boolean isInput) {
		// Read-only mode: TYPE_NULL brings up no keyboard, and the field cannot take focus, so the
		// amount from pEntity cannot change. With no background it looks like plain text.
		if (!isInput) {
			confirmPayValue.setInputType(InputType.TYPE_NULL);
			confirmPayValue.setFocusable(false);
			confirmPayValue.setBackgroundDrawable(null);
			// Resets the params to wrap the text width.
			confirmPayValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		} else {
			confirmPayValue.setFocusable(true);
			// Editable mode: a 100 dp framed box. Layouts other than 17 use a darker fill and add
			// 10 dp side and 5 dp vertical margins.
			if (SDK_platformNumber == 17) {
				confirmPayValue.setBackgroundDrawable(getInputDrawable("#949494", "#17484d", radius_bg));
				confirmPayValueParams = new LinearLayout.LayoutParams(dip2px(100), LayoutParams.MATCH_PARENT);
			} else {
				confirmPayValue.setBackgroundDrawable(getInputDrawable("#949494", "#383838", radius_bg));
				confirmPayValueParams = new LinearLayout.LayoutParams(dip2px(100), LayoutParams.MATCH_PARENT);
				confirmPayValueParams.setMargins(dip2px(10), dip2px(5), dip2px(10), dip2px(5));
			}

		}
	}

	/**
	 * 改变支付方式的背景
	 * 
	 * @param layout
	 */
	private void changePayTypeBg(LinearLayout layout) {

		// The 17 path names the image after the pay type, payBg plus the code. The other path
		// clears all five tile backgrounds and then marks the chosen tile with payBg.png, so
		// exactly one tile is highlighted.
		if (SDK_platformNumber == 17) {
			int payType = PayActionControl.pEntity.getPayType();
			String paybg = "payBg" + payType + ".png";
			layout.setBackgroundDrawable(getLogoDrawable(paybg));
		} else {
			aliLayout.setBackgroundDrawable(null);
			wxLayout.setBackgroundDrawable(null);
			YiBaoLayout.setBackgroundDrawable(null);
			phoneLayout.setBackgroundDrawable(null);
			PTbLayout.setBackgroundDrawable(null);
			layout.setBackgroundDrawable(getLogoDrawable("payBg.png"));
		}

	}

	private void changePayTypeImg(ImageView img) {

		// The chosen icon is named from the current pay type, so the caller must set the type
		// first. Example: after a tap on the WeChat tile the type is 21, and the icon becomes
		// payBg21.png.
		int payType = PayActionControl.pEntity.getPayType();
		String paybg = "payBg" + payType + ".png";
		// Every icon is reset to its normal image first, so the previous highlight disappears.
		AliImg.setImageDrawable(getLogoDrawable("ali_bg.png"));
		wxImg.setImageDrawable(getLogoDrawable("wx_bg.png"));
		YiBaoImg.setImageDrawable(getLogoDrawable("bank_bg.png"));
		phoneImg.setImageDrawable(getLogoDrawable("phone_bg.png"));
		PTbImg.setImageDrawable(getLogoDrawable("ptb_bg.png"));
		img.setImageDrawable(getLogoDrawable(paybg));

	}

	/**
	 * Returns true for every key, so the back key never closes this screen through the default
	 * handling. Closing goes through the close icon (id 103). The back key only dismisses
	 * PayOrder's progress dialog, once, as tracked by is_close.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// progressDialog is null until PayOrder runs, and pTBOrder's dialog is never stored here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && progressDialog != null) {
			if (!is_close) {
				progressDialog.dismiss();
				is_close = true;
			}

		}

		return true;
	}
}
