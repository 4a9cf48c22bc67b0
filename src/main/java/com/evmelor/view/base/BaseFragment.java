/*
 * Gives fragments helpers like the activity base: asset loading, drawable factories, screen-based
 * sizing and input checks. Every helper that reads assets or the display goes through
 * getActivity(), so it must run only while the fragment is attached. The single-field checks are
 * whole-string regex tests, and matchBankCard, matchInfoIsNull and matchXingYong chain them,
 * returning a string or numeric code for the first rule that fails. Its checkString and
 * checkPassword rules differ from the activity's, so the same input can pass in one base class and
 * fail in the other.
 */
package com.evmelor.view.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseFragment extends Fragment{
	protected BitmapDrawable getLogoDrawable(String fileName){
		// getActivity() returns null once the fragment is detached, and the call here would then
		// throw; when attached, a file that can't be read yields a drawable with no bitmap.
		AssetManager assetManager = getActivity().getAssets();
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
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
	
	protected String getIntroduce(){
		AssetManager assetManager = getActivity().getAssets();
		StringBuffer sb = new StringBuffer();
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		String buffer = null;
		try {
			// Lines are appended with no separators, so the HTML comes back as one line; after an
			// IOException the text read so far, possibly empty, is returned.
			inputStream = assetManager.open("WuYouSDK/Html/Protocol.html");
			// With no charset given, InputStreamReader decodes using the platform default.
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			while((buffer = bufferedReader.readLine()) != null){
				sb.append(buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(bufferedReader != null){
					// Closing the BufferedReader also closes the InputStreamReader and the asset
					// stream under it.
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each call builds a new white rectangle with a 1 px gray border, so a caller changing its
	 * drawable does not affect other fields.
	 */
	protected GradientDrawable getInputDrawable(){
		int strokeWidth = 1;
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth,strokeColor);
		return gd;
	}
	
	protected GradientDrawable getInputDrawable2(){
		int strokeWidth = 1;
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth,strokeColor);
		return gd;
	}
	
	
	/**
	 * 获取Button的背景按键
	 * @return
	 */
	protected GradientDrawable getButtonBg(String color,boolean flag,int radius, String strokeColor) {
		int strokeWidth = 2; // 2px边框
		int strokeColors = 0;
		// A null strokeColor leaves the stroke color at 0, which is fully transparent, so the 2 px
		// border draws nothing.
		if(strokeColor != null){
			strokeColors = Color.parseColor(strokeColor);// 边框颜色
		}
		int fillColor = 0;
		GradientDrawable gd = null;
		// With flag true the shape gets corners of radius dp, converted through dip2px, plus the
		// border; with flag false it is a plain filled rectangle and radius and strokeColor are
		// ignored. Color.parseColor throws IllegalArgumentException for a color string it can't
		// parse.
		if(flag){
			fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
			gd.setCornerRadius(dip2px(radius));
			gd.setStroke(strokeWidth, strokeColors);
		}else{
			fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
		}
		return gd;
	}
	
	/**
	 * 设置按钮点击事件
	 */
	protected void setOnclick(Button button){
		// The pressed and released colors replace the button's background drawable, including one
		// set from getButtonBg.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
					if(arg1.getAction()==MotionEvent.ACTION_UP)   
		            {   
		                arg0.setBackgroundColor(Color.parseColor("#3baa24"));   
		            }   
		            else if(arg1.getAction()==MotionEvent.ACTION_DOWN)   
		            {   
		            	arg0.setBackgroundColor(Color.parseColor("#63b422"));
		            }   
		            arg0.invalidate();   
		            // Returning false leaves the event unconsumed, so the button's own click
		            // handling still runs after the color change.
		            return false;   
			}
		});
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	protected int getScreenWidth() {
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		return width;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param i
	 * @return
	 */
	protected int setFontSize(int i) {
		int width = getScreenWidth();
		// width / i is integer division done before Math.ceil, so 1080 / 25 gives 43; an i of 0
		// throws ArithmeticException.
		int fontSize = (int) Math.ceil(width / i);
		return fontSize;
	}
	
	/**
	 * 标题字体大小自适应
	 * @return
	 */
	protected int setLogoFontSize(){
		int width = getScreenWidth();
		// The same integer division with a fixed 32: a 1080 px wide screen gives 33.
		int fontSize = (int) Math.ceil(width / 32);
		return fontSize;
	}
	
	/**
	 * 自适应
	 * @param context
	 * @param textSize
	 * @return
	 */
	public static int getFontSize(Context context, int textSize){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
		// 屏幕高度
		int screenHeight = dm.heightPixels;
		// The same height-based scale as the activity version: textSize times screen height over
		// 1280, truncated.
		int rate = (int) (textSize * (float) screenHeight / 1280);
		return rate;
	}
	
	// 获得屏幕的高度
	protected int getScreenHeight() {
		// 获取屏幕高度  
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int screenWidth = dm.widthPixels;
		// 屏幕高度（像素）
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}
	
	protected int getMetricsWidth() {
		// 获取屏幕宽度  
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int screenWidth = dm.widthPixels;
		// 屏幕高度（像素）
		int screenHeight = dm.heightPixels;
		return screenWidth;
	}
	
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 验证电话号是否合不合格
	 * 
	 * @param s
	 * @return
	 */
	public boolean checkString(String s) {
		// Accepts 11-digit numbers beginning with 1 and then 3, 4, 5, 7 or 8, such as ones
		// starting 138.
		return s.matches("^(1[3|4|5|7|8][0-9])\\d{8}$");
	}
	
	/**
	 * 验证证件号码
	 * @param s
	 * @return
	 */
	public boolean checkIdCard(String s) {
		return s.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
	}
	
	/**
	 * 银行卡验证的规则：
	 * 十九位数字
	 * @param s
	 * @return
	 */
	public boolean checkBankCard(String s) {
		// Exactly 19 digits are needed, so a 16-digit card number fails.
		return s.matches("[0-9]{19}");
	}

	/**
	 * 校验码的验证规则：
	 * 三位数字
	 * @param s
	 * @return
	 */
	public boolean checkJiaoyan(String s) {
		return s.matches("[0-9]{3}");
	}
	
	/**
	 * 支持1到5位汉字或1-10位数字字母的输入
	 * @param s
	 * @return
	 */
	public boolean checkQuestion(String s) {
		return s.matches("^(([\u4e00-\u9fa5]{1,5}))|[a-zA-Z0-9]{1,10}");
	}
	
	/**
	 * 银行卡有效期的验证规则：
	 * 四位数字
	 * @param s
	 * @return
	 */
	public boolean checkTime(String s) {
		// Exactly four digits; the value is not checked as a month or year.
		return s.matches("[0-9]{4}");
	}
	
	/**
	 * 输入验证规则：
	 * 数字、字母的长度在6-18之间即可。
	 * @param s
	 * @return
	 */
	public boolean checkPassword(String s) {
		// Only 6 to 18 letters or digits are accepted here, unlike BaseActivity's 6 to 16
		// characters of any kind; matchInfoIsNull below uses this rule.
		return s.matches("^[0-9a-zA-Z]{6,18}$");
	}
	
	/**
	 * 绑定银行卡信息验证银行卡号信息
	 * @param bankCard
	 * @return
	 */
	public String matchBankCard(String bankCard) {
		// Returns "isnull" for null or empty input, "error" when checkBankCard fails, and "ok"
		// otherwise; an 18-digit number gives "error".
		String isKong = "";
		if (bankCard == null || bankCard.equals("")) {
			isKong = "isnull";
			return isKong;
		}
		if ((bankCard == null && bankCard.equals(""))
				|| this.checkBankCard(bankCard)) {
		} else {
			isKong = "error";
			return isKong;
		}
		isKong = "ok";
		return isKong;
	}
	
	/**
	 * Same codes as the activity's matchInfoIsNull, 1 to 6 and 0 on success, but passwords go
	 * through this class's letters-and-digits rule, so a pwd of "abc12!" returns 2 here.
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
	 * Codes: 1 phone empty, 2 phone fails checkString, 3 time empty, 4 time fails checkTime, 5
	 * jiaoyan empty, 6 jiaoyan fails checkJiaoyan, 0 when all pass. A valid phone with time
	 * "12/25" stops at 4.
	 */
	public int matchXingYong(String phone, String time,String jiaoyan){
		int isKong = 0;
		if(phone== null || phone.equals("")){
			isKong = 1;
			return isKong;
		}
		if(phone != null || phone.equals("")){
			boolean b = checkString(phone);
			if(!b){
				isKong = 2;
				return isKong;
			}
			if(time == null || time.equals("")){
				isKong = 3;
				return isKong;
			}
			if(time != null || time.equals("")){
				b = checkTime(time);
				if(!b){
					isKong = 4;
					return isKong;
				}
			}else{
				isKong = 4;
				return isKong;
			}
			if(jiaoyan == null || jiaoyan.equals("")){
				isKong = 5;
				return isKong;
			}else{
				if(jiaoyan != null || jiaoyan.equals("")){
					b = checkJiaoyan(jiaoyan);
					if(!b){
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
	 * 手机验证码的验证规则：
	 * 六位数字
	 * @param s
	 * @return
	 */
	public boolean checkValidate(String s) {
		// Exactly six digits, as in the activity version.
		return s.matches("[0-9]{6}");
	}
}
