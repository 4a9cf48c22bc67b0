/*
 * Builds the whole screen in code. A vertical root (id 100) holds a title bar (id 101), which
 * contains a back image (id 1011) that finishes the activity and a centred white title (id 1012).
 * Below it sits an empty vertical content area (id 201) that fills the rest of the screen.
 * Subclasses look up 1012 and 201 by id after super.onCreate to set the title and add their own
 * views, so those ids must stay the same. The other methods are drawing helpers: dp-to-pixel
 * conversion, screen size, asset images and GradientDrawable backgrounds for inputs and buttons.
 */
package com.evmelor.view.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.view.common.NeedChangeValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * 可放 Fragment 的页面基类：与 BaseActivity 相同的标题栏（100 根布局、1011 返回、1012 标题）和内容区 201，
 * 但 201 不在 ScrollView 中，列表才能占满高度。登录类页面会用自己的布局替换它。
 */
public class NewBaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout outLayout = new LinearLayout(this);
		outLayout.setOrientation(LinearLayout.VERTICAL);
		outLayout.setId(100);
		outLayout.setBackgroundColor(Color.parseColor("#ececec"));

		RelativeLayout topRelativeLayout = new RelativeLayout(this);
		topRelativeLayout.setId(101);
		// The bar colour depends on the platform number at the time the activity is created, so
		// NeedChangeValue.SelectSDK must run before this screen is built.
		topRelativeLayout.setBackgroundColor(Color.parseColor(NeedChangeValue.SDK_platformNumber == 17 ? "#00a1ef" : "#ff8a2c"));
		ImageView back = new ImageView(this);
		back.setId(1011);
		// getLogoDrawable never returns null. If the asset cannot be read, the drawable wraps a
		// null bitmap.
		back.setBackgroundDrawable(getLogoDrawable("back.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dip2px(48), dip2px(48));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topRelativeLayout.addView(back, backParams);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = new TextView(this);
		title.setId(1012);
		title.setTextSize(15);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topRelativeLayout.addView(title, titleParams);

		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setId(201);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// The title bar is one fifteenth of the screen height in pixels; for example, 128px on a
		// screen 1920px high.
		outLayout.addView(topRelativeLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getScreenHeight() / 15));
		// MATCH_PARENT placed after the bar in a vertical LinearLayout gives the content area all
		// the remaining height.
		outLayout.addView(mainLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(outLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public int dip2px(float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. Example: 45dp at density 1.5
		// is 67.5, plus 0.5 is 68.0, which gives 68.
		return (int) (dipValue * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度 */
	protected int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/** 屏幕高度 */
	protected int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** 读取 WuYouSDK/Images/ 下的图片，不会返回 null */
	protected BitmapDrawable getLogoDrawable(String fileName) {
		Bitmap bitmap = null;
		try {
			// fileName is appended to the fixed assets folder exactly as given.
			InputStream inputStream = getAssets().open("WuYouSDK/Images/" + fileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			// The failure is only logged. bitmap stays null and is still wrapped in the returned
			// drawable.
			e.printStackTrace();
		}
		return new BitmapDrawable(getResources(), bitmap);
	}

	/** 输入框背景：1px 边框、填充色、圆角 */
	protected GradientDrawable getInputDrawable(String strokeColor, String fillColor, float[] radii) {
		// Reuses the rounded-corner button helper and then adds a 1px border. radii is the 8-value
		// array that setCornerRadii expects, an x and y radius for each corner.
		GradientDrawable gd = getButtonBg(fillColor, true, radii);
		gd.setStroke(1, Color.parseColor(strokeColor));
		return gd;
	}

	/** 按钮背景：填充色，isRoundCorner 时加圆角 */
	protected GradientDrawable getButtonBg(String color, boolean isRoundCorner, float[] radii) {
		GradientDrawable gd = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException if the colour string cannot be parsed.
		gd.setColor(Color.parseColor(color));
		if (isRoundCorner)
			gd.setCornerRadii(radii);
		return gd;
	}

	/** 按钮背景：填充色，flag 时加 radius dp 圆角和 2px 边框 */
	protected GradientDrawable getButtonBg(String color, boolean flag, int radius, String strokeColor) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(color));
		if (flag) {
			gd.setCornerRadius(dip2px(radius));
			// A null strokeColor still sets a 2px border, but a transparent one. radius is given
			// in dp and converted here.
			gd.setStroke(2, strokeColor == null ? Color.TRANSPARENT : Color.parseColor(strokeColor));
		}
		return gd;
	}
}
