/*
 * Builds and immediately shows a small rounded white dialog whose layout is made in code: a title
 * line, a message line, a one-pixel grey divider and a horizontal row that receives buttons. The
 * setters fill text into views that are already visible, setNegativeButton appends clickable
 * entries to the row, and the dialog stays open until dismiss is called.
 */
package com.evmelor.view.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BindSecussDialog
{
	/**
	 * Eight corner radii in pixels, an x and y pair for top-left, top-right, bottom-right and
	 * bottom-left, as GradientDrawable.setCornerRadii expects.
	 */
	float[] radius = { 5, 5, 5, 5, 5, 5, 5, 5 };
	Context context;
	TextView titleText;
	TextView msgText;
	TextView msgText2;
	AlertDialog ad;
	LinearLayout buttonLayout;

	@SuppressLint("NewApi")
	public BindSecussDialog(Context context)
	{
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the default AlertDialog views and callers get a visible dialog as soon as
		// construction returns.
		ad.show();
		Window window = ad.getWindow();
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackground(getButtonBg("#ffffff", true, radius));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Fixed 230 by 121 dp; the three 30 dp rows plus the 1 dp divider take 91 dp of that
		// height.
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(dip2px(230), dip2px(121));
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(15f);
		titleText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		msgText = new TextView(context);
		msgText.setGravity(Gravity.CENTER);
		msgText.setTextSize(12f);
		msgText.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams msgTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		mainLayout.addView(titleText, titleTextParams);
		mainLayout.addView(msgText, msgTextParams);
		mainLayout.addView(line, lineParams);
		mainLayout.addView(buttonLayout, btnLayoutParams);
		window.setContentView(mainLayout, mainLayoutParams);
	}

	public void setTitle(int resId)
	{
		titleText.setText(resId);
	}

	public void setTitle(String title)
	{
		titleText.setText(title);
	}
	
	public void setMessage(int resId)
	{
		msgText.setText(resId);
	}
	
	public void setMessage(String message)
	{
		msgText.setText(message);
	}
	
	/**
	 * Each call adds another entry with width 0 and weight 1, so entries split the row evenly; the
	 * listener is attached as given, so a handler that should close the dialog must call dismiss
	 * itself.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener)
	{
		TextView cancelText = new TextView(context);
		cancelText.setText(text);
		cancelText.setTextSize(12f);
		cancelText.setTextColor(Color.BLACK);
		cancelText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams cancelTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		cancelTextParams.weight = 1;
		cancelText.setOnClickListener(listener);
		buttonLayout.addView(cancelText, cancelTextParams);
	}

	public void dismiss()
	{
		ad.dismiss();
	}

	/**
	 * Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, cast down to 3.
	 */
	private int dip2px(float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * Returns a solid fill of the parsed color, adding corner radii only when flag is true;
	 * Color.parseColor throws IllegalArgumentException for an unparsable string.
	 */
	protected GradientDrawable getButtonBg(String color, boolean flag, float[] radius) {
		GradientDrawable gd = null;
		if (flag) // 是否设置圆角
		{
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
			gd.setCornerRadii(radius);
		} else {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
		}
		return gd;
	}

}
