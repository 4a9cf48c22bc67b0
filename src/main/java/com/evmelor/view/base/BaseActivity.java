/*
 * Builds a shared screen frame for activities and offers helpers for sizing, asset images and form
 * checks. onCreate assembles the view tree in code: a vertical root holds a top bar with a back
 * image and a centered title, then a ScrollView whose single vertical child, id 201, is the
 * content area. The top bar height comes from getScreenHeight and the back image size from dip2px,
 * so both follow the device's display. matchInfoIsNull chains checkPassword and equality checks
 * and returns a numeric code for the first rule a form breaks.
 */
package com.evmelor.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelor.view.common.NeedChangeValue;

import java.io.IOException;
import java.io.InputStream;

public class BaseActivity extends Activity {
	/**
	 * Copied from NeedChangeValue when the instance is created; onCreate only compares it with 17
	 * to choose the top bar color.
	 */
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout outLayout = new LinearLayout(
				BaseActivity.this);
		outLayout.setOrientation(LinearLayout.VERTICAL);
		// With no layout XML, these fixed ids are the only handles for finding the built views
		// with findViewById.
		outLayout.setId(100);
		outLayout.setBackgroundColor(Color.parseColor("#ececec"));
		LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		RelativeLayout topRelativeLayout = new RelativeLayout(
				BaseActivity.this);
		
		if(SDK_platformNumber == 17){
			topRelativeLayout.setBackgroundColor(Color.parseColor("#00a1ef"));
		}else{
			topRelativeLayout.setBackgroundColor(Color.parseColor("#ff8a2c"));
		}
		
		topRelativeLayout.setId(101);
		// The bar is a fifteenth of the screen height in pixels, so a 1920 px tall display gives a
		// 128 px bar.
		RelativeLayout.LayoutParams topRelativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight()/15);
		ImageView back = new ImageView(BaseActivity.this);
		back.setId(1011);
		back.setBackgroundDrawable(getLogoDrawable("back.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				 dip2px(48), dip2px(48));
		// For boolean verbs such as CENTER_VERTICAL, RelativeLayout treats any nonzero value as
		// true, so the bar's id 101 just switches the rule on.
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, topRelativeLayout.getId());
		topRelativeLayout.addView(back, backParams);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the back image ends this activity.
				finish();
			}
		});

		TextView title = new TextView(BaseActivity.this);
		title.setId(1012);
		title.setText("用户中心");
		title.setTextSize(15);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, topRelativeLayout.getId());
		topRelativeLayout.addView(title, titleParams);
		
		
		LinearLayout inLayout = new LinearLayout(
				BaseActivity.this);
		inLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		
		ScrollView scrollView = new ScrollView(BaseActivity.this);
		scrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		

		
		LinearLayout mainLayout = new LinearLayout(BaseActivity.this);
		mainLayout.setId(201);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// A ScrollView takes a single direct child, so all page content has to go inside
		// mainLayout (id 201), not into the ScrollView itself.
		inLayout.addView(scrollView, scrollViewParams);
		scrollView.addView(mainLayout, mainLayoutParams);
		
		outLayout.addView(topRelativeLayout, topRelativeParams);
		outLayout.addView(inLayout, inLayoutParams);
		// Only the root goes to setContentView; every other view reaches the window through the
		// addView chain built above.
		setContentView(outLayout, outLayoutParams);
		
		
	}
	
	
	public static int getFontSize(Context context, int textSize){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
		// 屏幕高度
		int screenHeight = dm.heightPixels;
		// Scales textSize by screen height against a 1280 px baseline and truncates: 30 on a 1920
		// px display gives 45, on a 720 px display 16.875 becomes 16.
		int rate = (int) (textSize * (float) screenHeight / 1280);
		return rate;
	}

	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 dp at
		// density 1.5 is 22.5, which becomes 23.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 获取屏幕宽度
	 * @return
	 */
	protected int getScreenWidth(){
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		return width;
	}
	
	// 获得屏幕的高度
	protected int getScreenHeight() {
		// 获取屏幕高度  
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕高度（像素）
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	protected BitmapDrawable getLogoDrawable(String fileName){
		AssetManager assetManager = this.getAssets();
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			// Images come from assets under WuYouSDK/Images; on IOException bitmap stays null and
			// the returned drawable wraps no bitmap, so the caller gets an empty drawable instead
			// of an exception.
			inputStream = assetManager.open("WuYouSDK/Images/"+fileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}
	
	
	/**
	 * Returns the first failing rule: 1 pwd empty, 2 pwd fails checkPassword, 3 newpwd empty, 4
	 * newpwd fails checkPassword, 5 checkpwd empty, 6 checkpwd differs from newpwd, 0 when all
	 * pass. For ("abcdef", "newpass1", "newpass2") every check passes until the comparison, which
	 * returns 6.
	 */
	public int matchInfoIsNull(String pwd, String newpwd, String checkpwd){
		int isKong = 0;
		if(pwd== null || pwd.equals("")){
			isKong = 1;
			return isKong;
		}
		if(pwd != null || pwd.equals("")){
			boolean b = checkPassword(pwd);
			if(!b){
				isKong = 2;
				return isKong;
			}
			if(newpwd == null || newpwd.equals("")){
				isKong = 3;
				return isKong;
			}
			if(newpwd != null || newpwd.equals("")){
				b = checkPassword(newpwd);
				if(!b){
					isKong = 4;
					return isKong;
				}
			}else{
				isKong = 4;
				return isKong;
			}
			if(checkpwd == null || checkpwd.equals("")){
				isKong = 5;
				return isKong;
			}else{
				if(checkpwd != null || checkpwd.equals("")){
					// The comparison uses equals, so it is exact and case sensitive.
					if(!newpwd.equals(checkpwd)){
						isKong = 6;
						return isKong;
					}
				}else{
					isKong = 6;
					return isKong;
				}
			}
		}else{
			isKong = 2;
			return isKong;
		}
		return isKong;
	}
	
	/**
	 * 输入验证规则：
	 * 同数字、字母、符号的长度在6-16之间即可。
	 * @param s
	 * @return
	 */
	public boolean checkPassword(String s) {
		// [\w\W] matches any character, so only the length of 6 to 16 is tested; spaces and
		// symbols count, and "12345" fails with five characters.
		return s.matches("^[\\w\\W]{6,16}$");
	}
	
	/**
	 * 手机验证码的验证规则：
	 * 六位数字
	 * @param s
	 * @return
	 */
	public boolean checkValidate(String s) {
		// matches needs the whole string to fit, so exactly six ASCII digits pass and "1234567"
		// fails.
		return s.matches("[0-9]{6}");
	}
	
	
	/**
	 * 验证手机号码是否合不合格
	 * 
	 * @param s
	 * @return
	 */
	public boolean checkString(String s) {
		// The first alternative takes any three digits beginning with 1, so any 11-digit string
		// starting with 1 is accepted.
		return s.matches("^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|5|6|7|8|9])\\d{8}$");
	}
	
	public boolean checkEmail(String s) {
		// Accepts a local part of letters, digits, _, - and ., then either dotted labels or a
		// bracketed numeric form, ending in 2 to 4 letters or 1 to 3 digits.
		return s.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
	}

	public boolean checkIdCard(String s) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		return s.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
	}
	
	
}
