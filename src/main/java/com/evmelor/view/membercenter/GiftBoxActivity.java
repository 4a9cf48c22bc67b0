/*
 * Places one centred notice in BaseActivity's content area (id 201) and sets the title (id 1012).
 * The notice tells the user the game box app is not installed and what installing it enables; the
 * screen does nothing else.
 */
package com.evmelor.view.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelor.view.base.BaseActivity;

/**
 * 游戏盒子页面：设备上没有游戏盒子应用时，悬浮窗的盒子图标与个人中心的钱包充值打开此页
 */
public class GiftBoxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(1012)).setText("游戏盒子");
		TextView info = new TextView(this);
		info.setText("您还没有安装游戏盒子，安装后即可使用钱包充值、领取礼包等功能。");
		info.setTextColor(Color.BLACK);
		info.setGravity(Gravity.CENTER);
		info.setPadding(dip2px(20), dip2px(40), dip2px(20), dip2px(40));
		((LinearLayout) findViewById(201)).addView(info);
	}
}
