/*
 * Builds a phone-binding prompt entirely in code and handles its two buttons. onCreate picks one
 * of two skins from NeedChangeValue.SDK_platformNumber (17 or any other value), and within each
 * skin sizes the root by screen orientation. Both skins build the same tree: a header, a block of
 * three rows holding five numbered benefits plus one hidden placeholder cell, and a row of two
 * buttons. The button ids 111 and 112 are the only keys onClick acts on. Button 112 opens
 * MobileRegister with selectRegOrBind set to 2, and both buttons finish this screen.
 */
package com.evmelor.view.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

/**
 * The activity is its own click listener, so both buttons reach the single onClick, which tells
 * them apart by view id.
 */
public class BindPhoneSelectActivity extends NewBaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Eight corner values. The same array instance is passed to every getButtonBg call below, for
	 * both the numbered badges and the buttons.
	 */
	float[] radius = { 5, 5, 5, 5, 5, 5, 5, 5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declared before the branch because each skin assigns them.
		LinearLayout headLinearLayout, twoLinearLayout, fiveLinearLayout;
		Button phoneRegisterBtn, fastRegisterBtn;
		TextView title;

		// Only the exact value 17 gets the image-backed skin; every other value, including 0,
		// falls to the else branch.
		if (NeedChangeValue.SDK_platformNumber == 17) {
			RelativeLayout rs = new RelativeLayout(this);
			// rs is never added to a parent. Only its id is read, as the subject of
			// CENTER_IN_PARENT, and RelativeLayout treats any non-zero subject of a verb rule as
			// switched on.
			rs.setId(101);
			RelativeLayout mainrl = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainrlp;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				// Portrait takes the full width from getScreenWidth() and a fixed 300 dip2px
				// height. Landscape uses a fixed 480 by 300.
				mainrlp = new RelativeLayout.LayoutParams(getScreenWidth(),
						dip2px(300));

			} else {
				// Landscape does not depend on screen width here, unlike the other skin, which
				// takes three fifths of it.
				mainrlp = new RelativeLayout.LayoutParams(dip2px(480),
						dip2px(300));

			}

			mainrlp.addRule(RelativeLayout.CENTER_IN_PARENT, rs.getId());
			// This padding insets both children of mainrl, the panel and the header, by 20 on each
			// side and 5 at top and bottom.
			mainrl.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));

			LinearLayout mainLinearLayout = new LinearLayout(this);

			LinearLayout.LayoutParams mainLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The whole panel is painted with an image, so the benefit rows and buttons sit on top
			// of it.
			mainLinearLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));

			// mutate gives this view its own drawable state, so the alpha change cannot reach
			// other drawables loaded from the same image. Alpha 255 means fully opaque.
			mainLinearLayout.getBackground().mutate().mutate().setAlpha(255);
			// The panel starts 18 below the top of mainrl, while the header is placed at the top.
			// Because the header is added later, it overlaps and draws over the panel's upper
			// edge.
			mainLinearLayoutParams.topMargin = dip2px(18);
			// Centers the benefit block and the button row inside the panel, both horizontally and
			// vertically.
			mainLinearLayout.setGravity(Gravity.CENTER);
			mainLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

			mainLinearLayout.setPadding(dip2px(20), dip2px(30), dip2px(20),
					dip2px(10));

			headLinearLayout = new LinearLayout(this);

			LinearLayout.LayoutParams headLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(80));
			// This skin's header has no background of its own, so only the logo and the title show
			// over the panel image.
			headLinearLayout.setBackgroundDrawable(null);
			headLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLinearLayout.setGravity(Gravity.CENTER);

			ImageView headImageView = new ImageView(this);
			LinearLayout.LayoutParams headImageViewParams = new LinearLayout.LayoutParams(
					dip2px(72), dip2px(22));
			// The 10 margin leaves a gap between the 72 by 22 logo and the title that follows it.
			headImageViewParams.rightMargin = dip2px(10);
			headImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));

			title = new TextView(this);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			title.setText("绑定手机，享受特权");
			title.setTextSize(18);
			title.setTextColor(Color.parseColor("#ffffff"));

			twoLinearLayout = new LinearLayout(this);
			// The id 201 is what the BELOW rule of the button band refers to. It must be set
			// before that rule reads getId().
			twoLinearLayout.setId(201);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(120));
			twoLinearLayoutParams.setMargins(dip2px(20), dip2px(0),
					dip2px(0), dip2px(0));
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout threeLinearLayout1 = new LinearLayout(this);
			threeLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLinearLayout1Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));

			LinearLayout fourLinearLayout1 = new LinearLayout(this);

			fourLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			// Width 0 with weight 1 on both cells of a row splits the row width equally, so both
			// columns line up from row to row.
			LinearLayout.LayoutParams fourLinearLayout1Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout1.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout1Params.weight = 1;

			TextView xuhao1 = new TextView(this);
			xuhao1.setGravity(Gravity.CENTER);
			xuhao1.setTextColor(Color.WHITE);
			xuhao1.setText("1");

			// The badge is a drawn shape in #7894A0 at a fixed 20 by 20, with the digit centered
			// in it.
			xuhao1.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao1Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang1 = new TextView(this);
			// MATCH_PARENT width here takes whatever the cell has left after the 20-wide badge and
			// the 5 left margin.
			LinearLayout.LayoutParams teXiang1Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang1.setTextSize(13);
			teXiang1.setTextColor(Color.WHITE);
			teXiang1.setText("手机号可以登录游戏");
			teXiang1.setGravity(Gravity.CENTER_VERTICAL);
			teXiang1Params.leftMargin = dip2px(5);

			fourLinearLayout1.addView(xuhao1, xuhao1Params);
			fourLinearLayout1.addView(teXiang1, teXiang1Params);

			LinearLayout fourLinearLayout2 = new LinearLayout(this);
			fourLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout2Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout2Params.weight = 1;

			TextView xuhao2 = new TextView(this);
			xuhao2.setText("2");
			xuhao2.setTextColor(Color.WHITE);
			xuhao2.setGravity(Gravity.CENTER);

			xuhao2.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao2Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang2 = new TextView(this);
			LinearLayout.LayoutParams teXiang2Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang2.setText("手机号可取回密码");
			teXiang2.setTextSize(13);
			teXiang2.setTextColor(Color.WHITE);
			teXiang2.setGravity(Gravity.CENTER_VERTICAL);
			teXiang2Params.leftMargin = dip2px(5);
			fourLinearLayout2.addView(xuhao2, xuhao2Params);
			fourLinearLayout2.addView(teXiang2, teXiang2Params);

			LinearLayout threeLinearLayout2 = new LinearLayout(this);
			threeLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLinearLayout2Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));

			LinearLayout fourLinearLayout3 = new LinearLayout(this);
			fourLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			fourLinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams fourLinearLayout3Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout3Params.weight = 1;

			TextView xuhao3 = new TextView(this);
			xuhao3.setGravity(Gravity.CENTER);
			xuhao3.setTextColor(Color.WHITE);
			xuhao3.setText("3");

			xuhao3.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao3Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			// Calling setPadding after setBackgroundDrawable overrides any padding the background
			// brought along, giving the digit the whole 20 by 20 box.
			xuhao3.setPadding(0, 0, 0, 0);
			TextView teXiang3 = new TextView(this);
			LinearLayout.LayoutParams teXiang3Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang3.setTextSize(13);
			teXiang3.setTextColor(Color.WHITE);
			teXiang3.setText("专属游戏礼包");
			teXiang3.setGravity(Gravity.CENTER_VERTICAL);
			teXiang3Params.leftMargin = dip2px(5);

			fourLinearLayout3.addView(xuhao3, xuhao3Params);
			fourLinearLayout3.addView(teXiang3, teXiang3Params);

			LinearLayout fourLinearLayout4 = new LinearLayout(this);
			fourLinearLayout4.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout4.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout4Params = new LinearLayout.LayoutParams(
					0, dip2px(40));
			fourLinearLayout4Params.weight = 1;

			TextView xuhao4 = new TextView(this);
			xuhao4.setText("4");
			xuhao4.setTextColor(Color.WHITE);
			xuhao4.setGravity(Gravity.CENTER);

			xuhao4.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao4Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang4 = new TextView(this);
			LinearLayout.LayoutParams teXiang4Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang4.setText("专属游戏活动");
			teXiang4.setTextSize(13);
			teXiang4.setTextColor(Color.WHITE);
			teXiang4.setGravity(Gravity.CENTER_VERTICAL);
			teXiang4Params.leftMargin = dip2px(5);

			fourLinearLayout4.addView(xuhao4, xuhao4Params);
			fourLinearLayout4.addView(teXiang4, teXiang4Params);

			LinearLayout threeLinearLayout3 = new LinearLayout(this);
			threeLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			// The third row is 30 high, shorter than the 40 of the first two.
			LinearLayout.LayoutParams threeLinearLayout3Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(30));

			LinearLayout fourLinearLayout5 = new LinearLayout(this);
			fourLinearLayout5.setOrientation(LinearLayout.HORIZONTAL);
			fourLinearLayout5.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams fourLinearLayout5Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout5Params.weight = 1;

			TextView xuhao5 = new TextView(this);
			xuhao5.setGravity(Gravity.CENTER);
			xuhao5.setTextColor(Color.WHITE);
			xuhao5.setText("5");

			xuhao5.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao5Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			xuhao5.setPadding(0, 0, 0, 0);
			TextView teXiang5 = new TextView(this);
			LinearLayout.LayoutParams teXiang5Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang5.setTextSize(13);
			teXiang5.setTextColor(Color.WHITE);
			teXiang5.setText("专属MM客服");
			teXiang5.setGravity(Gravity.CENTER_VERTICAL);
			teXiang5Params.leftMargin = dip2px(5);

			fourLinearLayout5.addView(xuhao5, xuhao5Params);
			fourLinearLayout5.addView(teXiang5, teXiang5Params);

			LinearLayout fourLinearLayout6 = new LinearLayout(this);
			fourLinearLayout6.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout6.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout6Params = new LinearLayout.LayoutParams(
					0, dip2px(30));
			// INVISIBLE still takes up its weighted half of the row. Cell 5 therefore stays half
			// width and in line with cells 1 and 3. With GONE, cell 5 would be the only weighted
			// child and would stretch across the full row.
			fourLinearLayout6.setVisibility(View.INVISIBLE);
			fourLinearLayout6Params.weight = 1;

			TextView xuhao6 = new TextView(this);
			xuhao6.setText("2");
			xuhao6.setTextColor(Color.WHITE);
			xuhao6.setGravity(Gravity.CENTER);

			xuhao6.setBackgroundDrawable(getButtonBg("#7894A0", true, radius));

			LinearLayout.LayoutParams xuhao6Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang6 = new TextView(this);
			LinearLayout.LayoutParams teXiang6Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang6.setText("手机号可以登录游戏");
			teXiang6.setTextSize(13);
			teXiang6.setTextColor(Color.WHITE);
			teXiang6.setGravity(Gravity.CENTER_VERTICAL);
			teXiang6Params.leftMargin = dip2px(5);

			fourLinearLayout6.addView(xuhao6, xuhao6Params);
			fourLinearLayout6.addView(teXiang6, teXiang6Params);

			// The order of addView calls sets the positions: the first cell added is on the left,
			// and rows added first sit higher.
			threeLinearLayout1.addView(fourLinearLayout1,
					fourLinearLayout1Params);
			threeLinearLayout1.addView(fourLinearLayout2,
					fourLinearLayout2Params);

			threeLinearLayout2.addView(fourLinearLayout3,
					fourLinearLayout3Params);
			threeLinearLayout2.addView(fourLinearLayout4,
					fourLinearLayout4Params);

			threeLinearLayout3.addView(fourLinearLayout5,
					fourLinearLayout5Params);
			threeLinearLayout3.addView(fourLinearLayout6,
					fourLinearLayout6Params);

			twoLinearLayout.addView(threeLinearLayout1,
					threeLinearLayout1Params);
			twoLinearLayout.addView(threeLinearLayout2,
					threeLinearLayout2Params);

			twoLinearLayout.addView(threeLinearLayout3,
					threeLinearLayout3Params);

			RelativeLayout fiveRelativeLayout = new RelativeLayout(this);
			// The band is 60 high. With the inner margins of 10 at top and 5 at bottom set below,
			// the buttons end up 45 high.
			RelativeLayout.LayoutParams fiveRelativeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					dip2px(60));
			fiveRelativeLayoutParams.addRule(RelativeLayout.BELOW, twoLinearLayout.getId());

			fiveLinearLayout = new LinearLayout(this);
			fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams fiveLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			fiveLayoutParams.setMargins(dip2px(20), dip2px(10), dip2px(20),
					dip2px(5));

			// Id 111 is the "bind later" button; onClick closes the screen for it.
			phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("稍后绑定");

			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#55606b", true,
					radius));

			// The background is mutated before the alpha is set, so the change stays on this
			// button's own drawable.
			phoneRegisterBtn.getBackground().mutate().setAlpha(255);
			phoneRegisterBtn.setTextColor(Color.WHITE);
			phoneRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), RelativeLayout.LayoutParams.MATCH_PARENT);
			phoneRegisterBtnParams.leftMargin = dip2px(5);
			phoneRegisterBtnParams.weight = 1;

			fastRegisterBtn = new Button(this);
			// Id 112 is the "bind now" button; onClick opens MobileRegister for it.
			fastRegisterBtn.setId(112);
			fastRegisterBtn.setOnClickListener(this);
			fastRegisterBtn.setText("立即绑定");
			fastRegisterBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true,
					radius));
			fastRegisterBtn.setTextColor(Color.WHITE);
			fastRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), RelativeLayout.LayoutParams.MATCH_PARENT);
			fastRegisterBtnParams.rightMargin = dip2px(5);
			fastRegisterBtnParams.weight = 1;
			// fastRegisterBtn is added first, so "bind now" is on the left. Both buttons have
			// width 0 and weight 1, so they share the row equally apart from their 5 side margins.
			fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			fiveRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);

			headLinearLayout.addView(headImageView, headImageViewParams);

			headLinearLayout.addView(title, titleParams);

			mainLinearLayout.addView(twoLinearLayout,
					twoLinearLayoutParams);

			mainLinearLayout.addView(fiveRelativeLayout, fiveRelativeLayoutParams);

			// Adding the panel before the header means the header draws on top where the two
			// overlap.
			mainrl.addView(mainLinearLayout, mainLinearLayoutParams);

			mainrl.addView(headLinearLayout, headLinearLayoutParams);

			// mainrlp gives the root the orientation-dependent size computed above rather than
			// filling the window.
			setContentView(mainrl, mainrlp);
		} else {
			// This branch builds the same tree as the first one. It differs in the translucent
			// colors, the image badges, a banner-style header and the sizes.
			RelativeLayout rs = new RelativeLayout(this);
			rs.setId(101);
			RelativeLayout mainrl = new RelativeLayout(this);
			RelativeLayout.LayoutParams mainrlp;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				// In this skin, portrait takes the full screen width but only 249 of height,
				// against 300 in the other skin.
				mainrlp = new RelativeLayout.LayoutParams(getScreenWidth(),
						dip2px(249));

			} else {
				// Landscape width is three fifths of getScreenWidth(), multiplied before
				// dividing to limit rounding in integer division. For example, 1280 * 3 / 5 = 768.
				mainrlp = new RelativeLayout.LayoutParams(
						getScreenWidth() * 3 / 5, dip2px(249));

			}
			// 设置相对布局的参数为rs的属性值

			mainrlp.addRule(RelativeLayout.CENTER_IN_PARENT, rs.getId());
			mainrl.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));

			RelativeLayout mainRelativeLayout = new RelativeLayout(this);
			// 设置内容布局的参数
			RelativeLayout.LayoutParams mainRelativeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// A black color at alpha 128 of 255 gives a half-transparent panel, where the other
			// skin uses an image.
			mainRelativeLayout.setBackgroundColor(Color.parseColor("#000000"));
			mainRelativeLayout.getBackground().setAlpha(128);
			// The header here is 48 high and the panel starts 18 down. The panel's top padding of
			// 30 equals 48 minus 18, so the content begins just below the banner.
			mainRelativeLayoutParams.topMargin = dip2px(18);
			mainRelativeLayout.setPadding(dip2px(20), dip2px(30), dip2px(20),
					dip2px(10));

			headLinearLayout = new LinearLayout(this);
			// The banner is a fixed 195 by 48 image, centered horizontally over the panel. It
			// holds only the title, with no logo.
			RelativeLayout.LayoutParams headLinearLayoutParams = new RelativeLayout.LayoutParams(
					dip2px(195),
					dip2px(48));
			headLinearLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
			headLinearLayoutParams.addRule(
					RelativeLayout.CENTER_HORIZONTAL, mainrl.getId());
			headLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			headLinearLayout.setGravity(Gravity.CENTER);

			title = new TextView(this);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			title.setText("绑定手机，享受特权");
			title.setTextSize(18);
			// The title is orange here because it sits on the head.png banner, not on the dark
			// panel.
			title.setTextColor(Color.parseColor("#e9642f"));

			twoLinearLayout = new LinearLayout(this);
			twoLinearLayout.setId(201);
			LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(120));
			// Zero margins let the benefit block span the full padded panel width, unlike the 20
			// left indent in the other skin.
			twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
					dip2px(0), dip2px(0));
			twoLinearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout threeLinearLayout1 = new LinearLayout(this);
			threeLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLinearLayout1Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));

			LinearLayout fourLinearLayout1 = new LinearLayout(this);

			fourLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout1Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout1.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout1Params.weight = 1;

			TextView xuhao1 = new TextView(this);
			xuhao1.setGravity(Gravity.CENTER);
			xuhao1.setTextColor(Color.WHITE);
			xuhao1.setText("1");
			// In this skin the badge background is the xuhao_bg.png image instead of a drawn
			// shape. All six badges use the same image.
			xuhao1.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));
			LinearLayout.LayoutParams xuhao1Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang1 = new TextView(this);
			LinearLayout.LayoutParams teXiang1Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang1.setTextSize(13);
			teXiang1.setTextColor(Color.WHITE);
			teXiang1.setText("手机号可以登录游戏");
			teXiang1.setGravity(Gravity.CENTER_VERTICAL);
			teXiang1Params.leftMargin = dip2px(5);

			fourLinearLayout1.addView(xuhao1, xuhao1Params);
			fourLinearLayout1.addView(teXiang1, teXiang1Params);

			LinearLayout fourLinearLayout2 = new LinearLayout(this);
			fourLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout2Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout2Params.weight = 1;

			TextView xuhao2 = new TextView(this);
			xuhao2.setText("2");
			xuhao2.setTextColor(Color.WHITE);
			xuhao2.setGravity(Gravity.CENTER);

			xuhao2.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));

			LinearLayout.LayoutParams xuhao2Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang2 = new TextView(this);
			LinearLayout.LayoutParams teXiang2Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang2.setText("手机号可取回密码");
			teXiang2.setTextSize(13);
			teXiang2.setTextColor(Color.WHITE);
			teXiang2.setGravity(Gravity.CENTER_VERTICAL);
			teXiang2Params.leftMargin = dip2px(5);
			fourLinearLayout2.addView(xuhao2, xuhao2Params);
			fourLinearLayout2.addView(teXiang2, teXiang2Params);

			LinearLayout threeLinearLayout2 = new LinearLayout(this);
			threeLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLinearLayout2Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));

			LinearLayout fourLinearLayout3 = new LinearLayout(this);
			fourLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			fourLinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams fourLinearLayout3Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout3Params.weight = 1;

			TextView xuhao3 = new TextView(this);

			xuhao3.setGravity(Gravity.CENTER);
			xuhao3.setTextColor(Color.WHITE);
			xuhao3.setText("3");
			xuhao3.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));
			LinearLayout.LayoutParams xuhao3Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			xuhao3.setPadding(0, 0, 0, 0);
			TextView teXiang3 = new TextView(this);
			LinearLayout.LayoutParams teXiang3Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang3.setTextSize(13);
			teXiang3.setTextColor(Color.WHITE);
			teXiang3.setText("专属游戏礼包");
			teXiang3.setGravity(Gravity.CENTER_VERTICAL);
			teXiang3Params.leftMargin = dip2px(5);

			fourLinearLayout3.addView(xuhao3, xuhao3Params);
			fourLinearLayout3.addView(teXiang3, teXiang3Params);

			LinearLayout fourLinearLayout4 = new LinearLayout(this);
			fourLinearLayout4.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout4.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout4Params = new LinearLayout.LayoutParams(
					0, dip2px(40));
			fourLinearLayout4Params.weight = 1;

			TextView xuhao4 = new TextView(this);
			xuhao4.setText("4");
			xuhao4.setTextColor(Color.WHITE);
			xuhao4.setGravity(Gravity.CENTER);
			xuhao4.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));
			LinearLayout.LayoutParams xuhao4Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang4 = new TextView(this);
			LinearLayout.LayoutParams teXiang4Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang4.setText("专属游戏活动");
			teXiang4.setTextSize(13);
			teXiang4.setTextColor(Color.WHITE);
			teXiang4.setGravity(Gravity.CENTER_VERTICAL);
			teXiang4Params.leftMargin = dip2px(5);

			fourLinearLayout4.addView(xuhao4, xuhao4Params);
			fourLinearLayout4.addView(teXiang4, teXiang4Params);

			LinearLayout threeLinearLayout3 = new LinearLayout(this);
			threeLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams threeLinearLayout3Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(30));

			LinearLayout fourLinearLayout5 = new LinearLayout(this);
			fourLinearLayout5.setOrientation(LinearLayout.HORIZONTAL);
			fourLinearLayout5.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams fourLinearLayout5Params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			fourLinearLayout5Params.weight = 1;

			TextView xuhao5 = new TextView(this);
			xuhao5.setGravity(Gravity.CENTER);
			xuhao5.setTextColor(Color.WHITE);
			xuhao5.setText("5");
			xuhao5.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));
			LinearLayout.LayoutParams xuhao5Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			xuhao5.setPadding(0, 0, 0, 0);
			TextView teXiang5 = new TextView(this);
			LinearLayout.LayoutParams teXiang5Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang5.setTextSize(13);
			teXiang5.setTextColor(Color.WHITE);
			teXiang5.setText("专属MM客服");
			teXiang5.setGravity(Gravity.CENTER_VERTICAL);
			teXiang5Params.leftMargin = dip2px(5);

			fourLinearLayout5.addView(xuhao5, xuhao5Params);
			fourLinearLayout5.addView(teXiang5, teXiang5Params);

			LinearLayout fourLinearLayout6 = new LinearLayout(this);
			fourLinearLayout6.setGravity(Gravity.CENTER_VERTICAL);
			fourLinearLayout6.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams fourLinearLayout6Params = new LinearLayout.LayoutParams(
					0, dip2px(30));
			// As in the other skin, the hidden cell keeps its half of the third row, so the fifth
			// benefit keeps its column width.
			fourLinearLayout6.setVisibility(View.INVISIBLE);
			fourLinearLayout6Params.weight = 1;

			TextView xuhao6 = new TextView(this);
			xuhao6.setText("2");
			xuhao6.setTextColor(Color.WHITE);
			xuhao6.setGravity(Gravity.CENTER);
			xuhao6.setBackgroundDrawable(getLogoDrawable("xuhao_bg.png"));
			LinearLayout.LayoutParams xuhao6Params = new LinearLayout.LayoutParams(
					dip2px(20), dip2px(20));
			TextView teXiang6 = new TextView(this);
			LinearLayout.LayoutParams teXiang6Params = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			teXiang6.setText("手机号可以登录游戏");
			teXiang6.setTextSize(13);
			teXiang6.setTextColor(Color.WHITE);
			teXiang6.setGravity(Gravity.CENTER_VERTICAL);
			teXiang6Params.leftMargin = dip2px(5);

			fourLinearLayout6.addView(xuhao6, xuhao6Params);
			fourLinearLayout6.addView(teXiang6, teXiang6Params);

			threeLinearLayout1.addView(fourLinearLayout1,
					fourLinearLayout1Params);
			threeLinearLayout1.addView(fourLinearLayout2,
					fourLinearLayout2Params);

			threeLinearLayout2.addView(fourLinearLayout3,
					fourLinearLayout3Params);
			threeLinearLayout2.addView(fourLinearLayout4,
					fourLinearLayout4Params);

			threeLinearLayout3.addView(fourLinearLayout5,
					fourLinearLayout5Params);
			threeLinearLayout3.addView(fourLinearLayout6,
					fourLinearLayout6Params);

			twoLinearLayout.addView(threeLinearLayout1,
					threeLinearLayout1Params);
			twoLinearLayout.addView(threeLinearLayout2,
					threeLinearLayout2Params);
			twoLinearLayout.addView(threeLinearLayout3,
					threeLinearLayout3Params);

			RelativeLayout fiveRelativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams fiveRelativeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));
			// Inside mainRelativeLayout this rule places the button band under the block with id
			// 201. Without it, both would stack at the panel's top.
			fiveRelativeLayoutParams.addRule(RelativeLayout.BELOW, twoLinearLayout.getId());
			// Vertical budget in dip units: 5 padding + 18 margin + 30 padding + 120 block + 10 +
			// 40 band + 5 + 10 padding + 5 padding = 243. This fits inside the 249 given to
			// mainrl.
			fiveRelativeLayoutParams.setMargins(dip2px(0), dip2px(10),
					dip2px(0), dip2px(5));
			fiveLinearLayout = new LinearLayout(this);
			fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The inner row is 40 high, the same as its band, so the buttons fill the band's
			// height.
			LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(40));

			phoneRegisterBtn = new Button(this);
			phoneRegisterBtn.setId(111);
			phoneRegisterBtn.setOnClickListener(this);
			phoneRegisterBtn.setText("稍后绑定");

			phoneRegisterBtn.setBackgroundDrawable(getButtonBg("#383838", true,
					radius));

			// An alpha of 100 out of 255 leaves the "bind later" button mostly see-through, which
			// makes it look secondary to the opaque orange button.
			phoneRegisterBtn.getBackground().setAlpha(100);
			phoneRegisterBtn.setTextColor(Color.WHITE);
			phoneRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), RelativeLayout.LayoutParams.MATCH_PARENT);
			phoneRegisterBtnParams.weight = 1;
			// The vertical padding of 4 keeps the 15-size label inside the 40-high button.
			phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0),
					dip2px(4));

			fastRegisterBtn = new Button(this);
			fastRegisterBtn.setId(112);
			fastRegisterBtn.setOnClickListener(this);
			fastRegisterBtn.setText("立即绑定");
			fastRegisterBtn.setBackgroundDrawable(getButtonBg("#ff8a2c", true,
					radius));
			fastRegisterBtn.setTextColor(Color.WHITE);
			fastRegisterBtn.setTextSize(15);
			LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(
					dip2px(0), RelativeLayout.LayoutParams.MATCH_PARENT);
			// Only the left button has a margin, so the gap between the two buttons is 10 and
			// their outer edges sit flush with the band.
			fastRegisterBtnParams.rightMargin = dip2px(10);
			fastRegisterBtnParams.weight = 1;
			fastRegisterBtn
					.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));

			fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
			fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

			fiveRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);
			// Only the title goes into the header in this skin; there is no logo view.
			headLinearLayout.addView(title, titleParams);

			mainRelativeLayout.addView(twoLinearLayout,
					twoLinearLayoutParams);
			mainRelativeLayout.addView(fiveRelativeLayout, fiveRelativeLayoutParams);

			mainrl.addView(mainRelativeLayout, mainRelativeLayoutParams);

			// The banner is added last so it draws above the panel's top 30, which the panel's
			// padding leaves empty.
			mainrl.addView(headLinearLayout, headLinearLayoutParams);

			setContentView(mainrl, mainrlp);
		}

	}

	/**
	 * Only the two buttons register this listener. Clicks are told apart by the ids set on them in
	 * either skin.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case 111: {
			// Closes the prompt with no binding started; nothing is passed back to the previous
			// screen.
			finish();
			break;

		}

		case 112: {
			Intent it = new Intent();
			
			// The extra selectRegOrBind of 2 is all that tells MobileRegister which mode to open
			// in. No other data is passed.
			it.setClass(this, MobileRegister.class);
			it.putExtra("selectRegOrBind", 2);
			startActivity(it);
			// finish runs after startActivity, so pressing back in MobileRegister skips this
			// prompt.
			finish();
			break;
		}

		// Any other id is ignored.
		default:
			break;
		}
	}

}
