/*
 * Builds a rounded white gift-code dialog in code and shows it at once. The constructor creates
 * the AlertDialog, shows it, then swaps its window content for a vertical stack: title, message, a
 * hidden tip line, a divider and a button row. The setters later fill those kept views in place.
 * The divider and button color follow SDK_platformNumber, which is copied from NeedChangeValue
 * when the object is created. Callers close the dialog through dismiss.
 */
package com.evmelor.view.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftCodeDialog {

	AlertDialog ad;
	LinearLayout buttonLayout;
	TextView titleText;
	TextView msgText;
	TextView tipText;
	Context context;
	/**
	 * Eight values, an x/y pair for each of the four corners, passed to setCornerRadii as raw
	 * pixels, so the corners do not scale with screen density.
	 */
	float[] radius = { 10, 10, 10, 10, 10, 10, 10, 10 };
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;

	@SuppressLint("NewApi")
	public GiftCodeDialog(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		// show runs before setContentView so that the window content set below replaces the
		// default AlertDialog layout installed while showing; the dialog is therefore visible as
		// soon as it is constructed.
		ad.show();
		Window window = ad.getWindow();

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setBackground(getButtonBg("#ffffff", true, radius));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Children are 40 + 79 + 1 + 30 dp high, 150 dp in all, plus the tip line once setMessageTS
		// shows it.
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				dip2px(280), LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(15);
		titleText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		msgText = new TextView(context);
		msgText.setGravity(Gravity.CENTER);
		msgText.setTextSize(12);
		msgText.setTextColor(Color.BLACK);
		// Adds 1 px to each line and scales line height by 1.2.
		msgText.setLineSpacing(1f, 1.2f);
		LinearLayout.LayoutParams msgTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(79));
		// 提示文字：setMessageTS 时显示在消息下方
		tipText = new TextView(context);
		tipText.setGravity(Gravity.CENTER);
		tipText.setTextSize(10);
		tipText.setTextColor(Color.GRAY);
		// GONE keeps the tip from taking any height until setMessageTS makes it visible.
		tipText.setVisibility(View.GONE);
		View line = new View(context);
		// The divider and the button use the same color choice: one value when the platform number
		// is 17, another for every other number.
		if (SDK_platformNumber == 17) {
			line.setBackgroundColor(Color.parseColor("#00a1ef"));
		} else {
			line.setBackgroundColor(Color.parseColor("#ff8a2c"));
		}
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(1));

		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(30));
		mainLayout.addView(titleText, titleTextParams);
		mainLayout.addView(msgText, msgTextParams);
		mainLayout.addView(tipText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mainLayout.addView(line, lineParams);
		mainLayout.addView(buttonLayout, btnLayoutParams);
		// The 280 dp width is applied here, and the window wraps the stack's height.
		window.setContentView(mainLayout, mainLayoutParams);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMessage(int resId) {
		msgText.setText(resId);
	}

	public void setMessage(String message) {
		msgText.setText(message);
	}

	public void setMessageTS(int resId) {
		tipText.setText(resId);
		tipText.setVisibility(View.VISIBLE);
	}

	public void setMessageTS(String message) {
		tipText.setText(message);
		tipText.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a clickable text that fills the whole 30 dp button row. Clicking does not dismiss the
	 * dialog by itself; the listener must call dismiss.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		TextView cancelText = new TextView(context);
		cancelText.setTextSize(12);
		cancelText.setText(text);
		if (SDK_platformNumber == 17) {
			cancelText.setBackgroundColor(Color.parseColor("#00a1ef"));
		} else {
			cancelText.setBackgroundColor(Color.parseColor("#ff8a2c"));
		}
		cancelText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams cancelTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cancelText.setOnClickListener(listener);
		buttonLayout.addView(cancelText, cancelTextParams);
	}


	public void dismiss() {
		ad.dismiss();
	}

	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: at density 1.5,
	 * 79 dp gives 118.5 + 0.5 = 119 px.
	 */
	private int dip2px(float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	protected GradientDrawable getButtonBg(String color, boolean flag,
			float[] radius) {
		GradientDrawable gd = null;
		// With flag true the fill gets the rounded corners; otherwise the corners stay square.
		// parseColor throws IllegalArgumentException for a malformed color string.
		if (flag) {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
			gd.setCornerRadii(radius);
		} else {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
		}
		return gd;
	}

}
