/*
 * Shows a "welcome back" dialog for a saved account and, unless the user acts first, logs that
 * account in automatically after a short countdown. The constructor starts a Timer whose ticks
 * post a falling counter to a Handler; when the counter reaches 0 the Handler stops the timer and
 * runs the same quick login as the dialog's login button. showDialog builds one of three layouts
 * chosen by the platform number, each offering "log in now" and "switch account". The login
 * request reports through a callback that closes the progress dialog, handles the result and, on
 * success without a switch, hands the user id and token to the SDK callback.
 */
package com.evmelor.view.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.common.NeedChangeValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance starts its own countdown when it is constructed, whether or not showDialog is ever
 * called, and only UserQuickLogin or the switch-account action end its life cycle.
 */
public class FastLogin {

	/**
	 * The host Activity supplies the context for every view and dialog, the display density for
	 * dip2px and the AssetManager for images.
	 */
	Activity  activity;
    /**
     * Cancelled by the Handler at zero, by both login buttons and by every switch-account click,
     * so once any of them runs, no later tick can start a second login.
     */
    public Timer timer;
	/**
	 * Set only by a switch-account click; a login that is already in flight still binds the user
	 * data, but the SDK success callback, close and floating panel are skipped when this is true.
	 */
	public Boolean isSwitch=false;
	private String UserName;
    private String PassWord;
	/**
	 * Read once at construction, so a later change to NeedChangeValue.SDK_platformNumber does not
	 * affect this instance; 11 and 17 have their own layouts and every other value falls to the
	 * last branch.
	 */
	int platformNumber;
	/**
	 * Four (x, y) corner pairs in the order top-left, top-right, bottom-right, bottom-left, each 5
	 * pixels (not dp), shared by every rounded background built here.
	 */
	float[] radius=new float[] {5,5,5,5,5,5,5,5};
	/**
	 * Static, so it holds the dialog from the most recent showDialog on any instance; dismiss()
	 * acts on that one and fails with a NullPointerException if showDialog has never run.
	 */
	public static AlertDialog dialog;
	/**
	 * Countdown value; the timer thread reads and decrements it, and the Handler sees only the
	 * copies carried in messages.
	 */
	private int seconds;//秒
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs
     * FastLogin; that thread needs a Looper, which normally means the UI thread, and it keeps the
     * login and its views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 倒计时结束后自动登录
            if (msg.what == 0) {
            	// Ticks 3, 2 and 1 are ignored and nothing on screen shows them; only the 0
            	// message stops the timer, so no further ticks arrive, and starts the login.
            	timer.cancel();
    			UserQuickLogin();
            }
        }
    };
	
	
	/**
	 * Credentials are kept as given: userName is shown in the dialog and both are sent by
	 * UserQuickLogin, with no check for null or empty values.
	 */
	public FastLogin(Activity activity,String userName, String Password){
		this.activity=activity;
		this.UserName=userName;
		this.PassWord=Password;
		seconds=3;
		 platformNumber=NeedChangeValue.SDK_platformNumber;
		 timer = new Timer();
	     // Delay 0 and period 1000 ms make the first tick run at once and one more about every
	     // second after it.
	     timer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                // Post-decrement sends the current value and then lowers it: ticks at 0, 1000,
	                // 2000 and 3000 ms send 3, 2, 1 and 0, so the automatic login starts about
	                // three seconds after construction.
	                handler.sendEmptyMessage(seconds--);
	            }
	        }, 0, 1000);
	}
	
	
	
	/**
	 * Builds the whole view tree in code and shows it as an AlertDialog window;
	 * setBackgroundDrawable and FILL_PARENT are deprecated, which the annotation silences.
	 */
	@SuppressWarnings("deprecation")
	public void showDialog(){
		// Platform 11 uses a translucent white rounded panel with a logo over a one-line greeting
		// and a bottom strip that holds the login button and the switch link.
		if(platformNumber==11){
			RelativeLayout MainLayout=new RelativeLayout(activity);
		    // The id 1423 is only passed as the second argument of addRule for center rules, where
		    // RelativeLayout treats any non-zero value as "on".
		    MainLayout.setId(1423);
		    // The root fills the window; the visible panel inside it has a fixed size in dp and is
		    // centered on the horizontal axis.
		    RelativeLayout.LayoutParams MainParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					            RelativeLayout mainLayout=new RelativeLayout(activity);
					            RelativeLayout.LayoutParams mainLayoutParams= new LayoutParams(dip2px(300), dip2px(130));
					            // Rounded white fill from getButtonBg, with 5 px corners taken
					            // from radius.
					            mainLayout.setBackgroundDrawable(getButtonBg("#FFFFFF",true,radius));
					            // mutate() gives this view its own drawable state, so the alpha of
					            // 200 out of 255 (about 78% opaque) does not leak to other users
					            // of the same drawable.
					            mainLayout.getBackground().mutate().setAlpha(200);
					            mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
					            mainLayout.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
					            LinearLayout contextLayout=new LinearLayout(activity);
					            contextLayout.setOrientation(LinearLayout.VERTICAL);
					            LinearLayout.LayoutParams contextLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(90));
					            contextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					            ImageView logo=new ImageView(activity);
					            logo.setImageDrawable(getLogoDrawable("logo.png"));
					            // The logo box is half of 209 x 61 dp; at density 2.0 that is 418
					            // / 2 = 209 by 122 / 2 = 61 pixels.
					            LinearLayout.LayoutParams logoLayoutParams=new LinearLayout.LayoutParams(dip2px(209)/2, dip2px(61)/2);
					            LinearLayout accoutLayout=new LinearLayout(activity);
					            accoutLayout.setOrientation(LinearLayout.HORIZONTAL);
					            LinearLayout.LayoutParams accoutLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(50));
					            accoutLayout.setGravity(Gravity.CENTER_VERTICAL);
					            accoutLayoutParams.leftMargin=dip2px(15);
					            TextView acount1=new TextView(activity);
					            acount1.setId(1404);
					            acount1.setText("欢迎");
					            acount1.setTextColor(Color.BLACK);
					            RelativeLayout.LayoutParams accountParams1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					            acount1.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(5));
					            TextView acount2=new TextView(activity);
					            acount2.setId(1404);
					            // The greeting is split into three TextViews so that only the user
					            // name in the middle can have its own blue color.
					            acount2.setText(UserName);
					            acount2.setTextColor(Color.parseColor("#07A6FF"));
					            RelativeLayout.LayoutParams accountParams2=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					            acount2.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(5));
					            TextView acount3=new TextView(activity);
					            acount3.setId(1404);
					            acount3.setText("回来！");
					            acount3.setTextColor(Color.BLACK);
					            RelativeLayout.LayoutParams accountParams3=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					            acount3.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(5));
					            accoutLayout.addView(acount1, accountParams1);
					            accoutLayout.addView(acount2, accountParams2);
					            accoutLayout.addView(acount3, accountParams3);
					            contextLayout.addView(logo, logoLayoutParams);
					            contextLayout.addView(accoutLayout, accoutLayoutParams);
					            RelativeLayout changeLoginLayout=new RelativeLayout(activity);
					            changeLoginLayout.setId(201);
					            RelativeLayout.LayoutParams changeLoginLayoutParams=new LayoutParams(LayoutParams.FILL_PARENT,dip2px(40));
					            // mainLayout never receives an id, so getId() returns View.NO_ID
					            // (-1), the same value as RelativeLayout.TRUE, and the strip is
					            // pinned to the bottom of the panel.
					            changeLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mainLayout.getId());
					            View line=new View(activity);
								line.setBackgroundColor(Color.BLACK);
								LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(0.5f));
					            Button loginBtn=new Button(activity);
					            loginBtn.setText("立即登录");
					            loginBtn.setTextSize(10);
					            RelativeLayout.LayoutParams loginBtnParams=new LayoutParams(dip2px(74), dip2px(25));
					            loginBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT, changeLoginLayout.getId());
					            // Cancelling the timer before logging in stops the countdown from
					            // starting a second login while this one runs.
					            loginBtn.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {
										timer.cancel();
										UserQuickLogin();
									}
								});
					            loginBtn.setBackgroundDrawable(getButtonBg("#07A6FF",true,radius));
					            loginBtn.setTextColor(Color.WHITE);
					            loginBtn.setPadding(dip2px(5), dip2px(4), dip2px(5), dip2px(4));
					            TextView chageAcount=new TextView(activity);
					            chageAcount.setId(1408);
					            chageAcount.setText("切换其他账号");
					            chageAcount.setTextSize(13);
					            chageAcount.setTextColor(Color.parseColor("#949494"));
					            RelativeLayout.LayoutParams chageAcountParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					            chageAcountParams.rightMargin=dip2px(10);
					            chageAcountParams.bottomMargin=dip2px(5);
					            chageAcountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, changeLoginLayout.getId());
					            chageAcountParams.addRule(RelativeLayout.CENTER_VERTICAL, changeLoginLayout.getId());
					            // The order matters: the timer stops first so no automatic login
					            // can start, isSwitch is set so a login already in flight skips
					            // its success hand-off, and then the dialog closes before the full
					            // login screen opens.
					            chageAcount.setOnClickListener(new OnClickListener() {
									public void onClick(View arg0) {
										timer.cancel();
										isSwitch=true;
										dismiss();
										UserRegLoginControl.UserLoginActivity();
									}
								});
					            changeLoginLayout.addView(line, lineParams);
					            changeLoginLayout.addView(loginBtn, loginBtnParams);
					            changeLoginLayout.addView(chageAcount, chageAcountParams);
					            mainLayout.addView(contextLayout, contextLayoutParams);
					            mainLayout.addView(changeLoginLayout, changeLoginLayoutParams);
					            MainLayout.addView(mainLayout, mainLayoutParams);
					            // The dialog is created without title or buttons because its whole
					            // window is replaced by the custom layout below.
					            dialog=new AlertDialog.Builder(activity).create();
					            dialog.show();
					     	    Window window=dialog.getWindow();
					     	   // The content is set after show() because AlertDialog installs its
					     	   // own content when it is first shown, and that would replace a view
					     	   // set earlier.
					     	   window.setContentView(MainLayout,MainParams);
					     	   window.setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);// 必须设置否则不会填充满整个屏幕
					           window.setGravity(Gravity.CENTER);
		}else if (platformNumber==17){
			RelativeLayout MainLayout=new RelativeLayout(activity);
		    MainLayout.setId(1423);
		    RelativeLayout.LayoutParams MainParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		            RelativeLayout mainLayout=new RelativeLayout(activity);
		            RelativeLayout.LayoutParams mainLayoutParams= new LayoutParams(dip2px(360), dip2px(200));
		            mainLayout.setBackgroundDrawable(getLogoDrawable("login_bg.png"));
		            mainLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));
		           // Alpha 255 keeps the image fully opaque; mutate() keeps this setting from
		           // changing the image's shared drawable state.
		           mainLayout.getBackground().mutate().setAlpha(255);
		            mainLayoutParams.topMargin=dip2px(15);
		            mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
		            mainLayout.setPadding(dip2px(0), dip2px(22), dip2px(0), dip2px(0));
		            LinearLayout headLayout=new LinearLayout(activity);
		            headLayout.setId(1401);
		            RelativeLayout.LayoutParams headLayoutParams=new LayoutParams(dip2px(300), dip2px(32));
		            headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
		            headLayoutParams.setMargins(0, dip2px(30), 0, 0);
		            headLayout.setOrientation(LinearLayout.HORIZONTAL);
		            headLayout.setGravity(Gravity.CENTER);
		            
		            ImageView logoImageView=new ImageView(activity);
		            LinearLayout.LayoutParams logoImageViewParams=new LinearLayout.LayoutParams(dip2px(72), dip2px(22));
		            logoImageViewParams.rightMargin=dip2px(10);
		            logoImageView.setBackgroundDrawable(getLogoDrawable("logo.png"));
		            
		            TextView loginText=new TextView(activity);
		            LinearLayout.LayoutParams loginTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		           loginText.setText("Hi,欢迎小伙伴回来");
		           loginText.setTextSize(15);
		            loginText.setTextColor(Color.parseColor("#e9642f"));
		            headLayout.addView(logoImageView, logoImageViewParams);
		            headLayout.addView(loginText, loginTextParams);
		            RelativeLayout contextLayout=new RelativeLayout(activity);
		            contextLayout.setId(1411);
		            RelativeLayout.LayoutParams contextLayoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		            contextLayout.setGravity(Gravity.CENTER);
		           
		            RelativeLayout accoutLayout=new RelativeLayout(activity);
		            accoutLayout.setId(1412);
		            RelativeLayout.LayoutParams accoutLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,dip2px(100));
		            accoutLayoutParams.setMargins(dip2px(15), dip2px(10), dip2px(15), dip2px(0));
		            TextView acount=new TextView(activity);
		            acount.setId(1404);
		            acount.setText("欢迎"+UserName+"回来！");
		            acount.setTextSize(14);
		            acount.setTextColor(Color.WHITE);
		            RelativeLayout.LayoutParams accountParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		            accountParams.setMargins(dip2px(0), dip2px(30), dip2px(0), dip2px(15));
		            accountParams.addRule(RelativeLayout.CENTER_IN_PARENT, accoutLayout.getId());
		            
		            Button loginBtn=new Button(activity);
		            loginBtn.setGravity(Gravity.CENTER);
			           loginBtn.setText("立即登录");
			           loginBtn.setTextSize(12);
		            RelativeLayout.LayoutParams loginBtnParams=new LayoutParams(dip2px(150), dip2px(30));
		            // The button goes below the greeting by its id 1404, which only works because
		            // the greeting and the button are siblings in accoutLayout.
		            loginBtnParams.addRule(RelativeLayout.BELOW, acount.getId());
		            loginBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT, accoutLayout.getId());
		            loginBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							timer.cancel();
							UserQuickLogin();
						}
					});
		            loginBtn.setBackgroundDrawable(getButtonBg("#00a1ef",true,radius));
		           loginBtn.setTextColor(Color.WHITE);
		           loginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		           
		           accoutLayout.addView(acount,accountParams);
		           accoutLayout.addView(loginBtn, loginBtnParams);
		           contextLayout.addView(accoutLayout, accoutLayoutParams);
		            LinearLayout changeLoginLayout=new LinearLayout(activity);
		            changeLoginLayout.setOrientation(LinearLayout.VERTICAL);
		            RelativeLayout.LayoutParams changeLoginLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,dip2px(40));
		            // The switch area sits below the content block; this needs contextLayout's id
		            // 1411, because a relative rule cannot anchor on a view without an id.
		            changeLoginLayoutParams.addRule(RelativeLayout.BELOW, contextLayout.getId());
		            View line=new View(activity);
					line.setBackgroundColor(Color.WHITE);
					LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(dip2px(250), dip2px(0.5f));
					lineParams.gravity=Gravity.CENTER;
					lineParams.topMargin=dip2px(15);
		            TextView chageAcount=new TextView(activity);
		            chageAcount.setId(1408);
		            chageAcount.setText("切换其他账号");
		           chageAcount.setTextColor(Color.parseColor("#FFFFFF"));
		           chageAcount.setGravity(Gravity.CENTER);
		            RelativeLayout.LayoutParams chageAcountParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		            chageAcount.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							timer.cancel();
							isSwitch=true;
							dismiss();
							UserRegLoginControl.UserLoginActivity();
						}
					});
		            changeLoginLayout.addView(line, lineParams);
		            changeLoginLayout.addView(chageAcount, chageAcountParams);
		            mainLayout.addView(contextLayout, contextLayoutParams);
		            mainLayout.addView(changeLoginLayout, changeLoginLayoutParams);
		            MainLayout.addView(mainLayout, mainLayoutParams);
		            // The header is added after the panel, so RelativeLayout draws it on top; its
		            // top margin of 30 dp against the panel's 15 dp makes it overlap the panel's
		            // top.
		            MainLayout.addView(headLayout, headLayoutParams);
		            dialog=new AlertDialog.Builder(activity).create();
		            dialog.show();
		     	    Window window=dialog.getWindow();
		     	   window.setContentView(MainLayout,MainParams);
		     	   window.setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);// 必须设置否则不会填充满整个屏幕
		           window.setGravity(Gravity.CENTER);
		}else{
			 RelativeLayout MainLayout=new RelativeLayout(activity);
		     MainLayout.setId(1423);
		     RelativeLayout.LayoutParams MainParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		            RelativeLayout mainLayout=new RelativeLayout(activity);
		            RelativeLayout.LayoutParams mainLayoutParams= new LayoutParams(dip2px(300), dip2px(130));
		            mainLayout.setBackgroundColor(Color.parseColor("#000000"));
		            // 128 out of 255 leaves the black fill about half transparent, so the game
		            // screen shows through.
		            mainLayout.getBackground().mutate().setAlpha(128);
		            mainLayoutParams.topMargin=dip2px(15);
		            mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
		            mainLayout.setPadding(dip2px(0), dip2px(22), dip2px(0), dip2px(0));
		            LinearLayout headLayout=new LinearLayout(activity);
		            RelativeLayout.LayoutParams headLayoutParams=new LayoutParams(dip2px(130), dip2px(32));
		            // head.png is stretched to 130 x 32 dp as the badge background, and the orange
		            // greeting is centered on top of it.
		            headLayout.setBackgroundDrawable(getLogoDrawable("head.png"));
		            headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
		            headLayout.setOrientation(LinearLayout.HORIZONTAL);
		            headLayout.setGravity(Gravity.CENTER);
		            TextView loginText=new TextView(activity);
		            LinearLayout.LayoutParams loginTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		           loginText.setText("Hi,欢迎小伙伴回来");
		            loginText.setTextSize(12);
		           loginText.setTextColor(Color.parseColor("#e9642f"));
		            headLayout.addView(loginText, loginTextParams);
		            LinearLayout contextLayout=new LinearLayout(activity);
		            contextLayout.setOrientation(LinearLayout.HORIZONTAL);
		            LinearLayout.LayoutParams contextLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(60));
		            contextLayout.setGravity(Gravity.CENTER);
		            ImageView logo=new ImageView(activity);
		            logo.setImageDrawable(getLogoDrawable("logo_icon.png"));
		            // The icon is a fixed 55 dp square; at density 1.5 that is 55 * 1.5 + 0.5 = 83
		            // pixels.
		            LinearLayout.LayoutParams logoLayoutParams=new LinearLayout.LayoutParams(dip2px(55), dip2px(55));
		            LinearLayout accoutLayout=new LinearLayout(activity);
		            accoutLayout.setOrientation(LinearLayout.VERTICAL);
		            LinearLayout.LayoutParams accoutLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		            accoutLayout.setGravity(Gravity.CENTER_VERTICAL);
		            accoutLayoutParams.leftMargin=dip2px(15);
		            TextView acount=new TextView(activity);
		            acount.setId(1404);
		            acount.setText("欢迎"+UserName+"回来！");
		            acount.setTextColor(Color.WHITE);
		            RelativeLayout.LayoutParams accountParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		            acount.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(5));
		           Button loginBtn=new Button(activity);
		            loginBtn.setText("立即登录");
		            loginBtn.setTextSize(10);
		            LinearLayout.LayoutParams loginBtnParams=new LinearLayout.LayoutParams(dip2px(74), dip2px(25));
		            loginBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							timer.cancel();
							UserQuickLogin();
						}
					});
		            loginBtn.setBackgroundDrawable(getButtonBg("#ff8a2c",true,radius));
		           loginBtn.setTextColor(Color.WHITE);
		           loginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		            accoutLayout.addView(acount,accountParams);
		            accoutLayout.addView(loginBtn, loginBtnParams);
		            contextLayout.addView(logo, logoLayoutParams);
		            contextLayout.addView(accoutLayout, accoutLayoutParams);
		            LinearLayout changeLoginLayout=new LinearLayout(activity);
		            changeLoginLayout.setOrientation(LinearLayout.VERTICAL);
		            RelativeLayout.LayoutParams changeLoginLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,dip2px(40));
		            // As in the first layout, mainLayout has no id, so NO_ID (-1) acts as TRUE and
		            // pins the strip to the bottom.
		            changeLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mainLayout.getId());
		            View line=new View(activity);
					line.setBackgroundColor(Color.WHITE);
					LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(0.5f));
		            TextView chageAcount=new TextView(activity);
		            chageAcount.setId(1408);
		            chageAcount.setText("切换其他账号");
		           chageAcount.setTextColor(Color.parseColor("#949494"));
		           chageAcount.setGravity(Gravity.CENTER);
		            RelativeLayout.LayoutParams chageAcountParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		            chageAcount.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							timer.cancel();
							isSwitch=true;
							dismiss();
							UserRegLoginControl.UserLoginActivity();
						}
					});
		            changeLoginLayout.addView(line, lineParams);
		            changeLoginLayout.addView(chageAcount, chageAcountParams);
		            mainLayout.addView(contextLayout, contextLayoutParams);
		            mainLayout.addView(changeLoginLayout, changeLoginLayoutParams);
		            MainLayout.addView(mainLayout, mainLayoutParams);
		            MainLayout.addView(headLayout, headLayoutParams);
		            dialog=new AlertDialog.Builder(activity).create();
		            dialog.show();
		     	    Window window=dialog.getWindow();
		     	   window.setContentView(MainLayout,MainParams);
		     	   window.setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);// 必须设置否则不会填充满整个屏幕
		           window.setGravity(Gravity.CENTER);
		}

	}
	
	/**
	 * Closes whichever dialog the static field holds, which may belong to another instance if
	 * several were shown.
	 */
	public void dismiss(){
		dialog.dismiss();
	}
	
	/*
	 * 快速登录
	 */
	private void UserQuickLogin(){
		// A modal progress dialog stays up during the request; both callback paths cancel it
		// first, so it never outlives the request.
		final Dialog progressDialog =ProgressDialog.show(activity, "提示", "正在与服务器通信...");
		UserHttpBiz.UserLogin(UserName, PassWord, new HttpDataCallBack() {
			public void HttpSuccess(String result) {
				progressDialog.cancel();
				// A '|' after the first character marks success, e.g. "123|abc" (index 3); a
				// result that starts with '|' or has none goes to the error branch.
				if(result.indexOf('|')>0){
					//登陆成功   事先保存注册用户数据
					UserRegLoginControl.BindUserLoginInfo(result,UserName,PassWord ,true,activity);
					// The login data is always bound first; only the hand-off below depends on
					// whether the user has switched accounts in the meantime.
					if(!isSwitch){
					// The user id and token are read from SDKInstace.uEntity after
					// BindUserLoginInfo has run, then the login screen and this dialog close and
					// the floating panel is created on the SDK context.
					UserRegLoginControl.callBack.Success(SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken());
					UserRegLoginControl.Close();
					dismiss();
					FloatingPanel.singleton().createFloatView(SDKInstace.Context);
					}
				}else{
					// The error result must be an integer: -1 means the account record does not
					// exist and any other number is reported as a wrong password; a non-numeric
					// value such as "abc" throws NumberFormatException here.
					int SDKResult=Integer.valueOf(result);
					String msg=null;
					if(SDKResult==-1)
						msg=  "原因：注册信息不存在!";
					else
						msg=  "原因：用户密码错误!";
					// The failure message is shown before the welcome dialog closes, and the
					// dialog is closed even though no retry is offered from it.
					UserRegLoginControl.MsgBoxShow("失败",msg, activity);
					dismiss();
				}
			}
			// Transport failures close the progress and welcome dialogs and pass the error code to
			// CommonControl with false as its third argument.
			public void HttpFail(int ErrCode) {
				progressDialog.cancel();
				dismiss();
				CommonControl.ServerTranError(ErrCode, activity, false);
			}
		});
	}
	
	
	/**
	 * Converts dp to pixels with the screen density and rounds to the nearest value by adding 0.5
	 * before truncation: 0.5 dp at density 2.0 gives 1.5, which becomes 1 pixel, and 300 dp at
	 * density 1.5 gives 450.5, which becomes 450.
	 */
	private int dip2px(float dipValue) {  
        final float scale = activity.getResources().getDisplayMetrics().density;  
        return (int) (dipValue * scale + 0.5f);  
    }
	
	/**
	 * Loads an image by file name from the asset folder WuYouSDK/Images; the name is appended as
	 * given, with no path checks.
	 */
	protected BitmapDrawable getLogoDrawable(String str) {
        AssetManager am = activity.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
        	is = am.open("WuYouSDK/Images/"+str);
			// decodeStream returns null for data it cannot decode, and then the drawable below
			// draws nothing.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			// A missing asset is only logged; the method still returns, with a null bitmap.
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed in finally so the asset is released on both the success and
				// the failure path.
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

        // The BitmapDrawable(Bitmap) constructor takes no Resources, so the bitmap is not scaled
        // for screen density; a null bitmap gives an empty drawable rather than an exception.
        return new BitmapDrawable(bitmap);

    }
	
	  /**
	   * Builds a solid background from a "#RRGGBB" string; Color.parseColor throws
	   * IllegalArgumentException for text it cannot parse.
	   */
	  protected GradientDrawable getButtonBg(String color,boolean FillColor,float[] radius) { int fillColor = Color.parseColor(color);
      GradientDrawable gd=null;
      // The flag only decides whether the corner radii are applied; both branches use the same
      // fill, so false gives a square-cornered rectangle.
      if(FillColor){
      gd = new GradientDrawable(); 
      gd.setColor(fillColor);
      gd.setCornerRadii(radius);  
      }else{
      gd=new GradientDrawable();
      gd.setColor(fillColor);
      }
      return gd; 
  }
}
