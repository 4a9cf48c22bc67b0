/*
 * Shows a draggable floating button over the current activity, a short hint popup when it appears,
 * and a horizontal menu popup when it is tapped. createFloatView builds the window layout and
 * wires the listeners. Each touch or click restarts a shared Timer; 7 s after the last restart its
 * first tick posts to handler, which snaps the button to a side edge, swaps in the half-hidden
 * edge button and dismisses the menu. Releasing a drag runs LaunchTask, which slides the window to
 * the nearer edge in 8-pixel steps. One instance is reused through singleton, and createFloatView
 * calls close first so any earlier layout is removed before a new one is added.
 */
package com.evmelor.view.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingPanel {
	/**
	 * Static flag, set true by createFloatView and false by close; close relies on it to know
	 * whether a layout is attached and can be removed.
	 */
	private static boolean ifShowFloating = false;

	public static boolean getIfShowFloating() {
		return ifShowFloating;
	}
	/**
	 * Window manager of the activity passed to the latest createFloatView; close removes the
	 * layout through this same manager.
	 */
	private WindowManager mWindowManager;

	/** 按钮控件 */
	private Button btn;
	/** 按钮控件哪边收起 */
	private Button btn_LorR;
	/** 旋转或缩放动画 */
	Animation anim;
	/**
	 * Created GONE and stacked with the buttons; no method in this class makes it visible.
	 */
	private ImageView quan;
	/**
	 * Activity from the latest createFloatView call; every helper reads assets, resources or
	 * display metrics from it, so createFloatView must run before any of them.
	 */
	private Activity context;
	/** 是否显示弹窗 */
	private boolean showFlag = false;
	/** 控制悬浮框的属性 */
	private WindowManager.LayoutParams wmParams;
	/** 弹窗 */
	private PopupWindow pop;
	/** 主界面 */
	private RelativeLayout mFloatLayout;
	/** 主界面定时器，和弹窗定时器 */
	private Timer timer;
	/**
	 * Idle delay in seconds before the timer's first tick collapses the button; each timer then
	 * repeats every 1000 ms until handler cancels it.
	 */
	private int seconds = 7;

	/** 提示框消失定时器 */
	private Timer hintTimer;
	/** 提示文字控件 */
	private TextView hintText;

	private static FloatingPanel instance;
	private Display mDisplay;
	/**
	 * Display size captured once in createFloatView. When landscape is reported but width is not
	 * larger, the orientation checks in the click listener and handler use height as the
	 * horizontal extent.
	 */
	private int width;
	private int height;
	private PopupWindow hint_Window;

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static FloatingPanel singleton() {
		if (instance == null) {
			instance = new FloatingPanel();
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	public void createFloatView(Activity context) {
		// Removes a layout and timer left from an earlier call, then dismisses an earlier hint
		// that may still be showing.
		close();
		if (hint_Window != null) {
			hint_Window.dismiss();
		}
		ifShowFloating = true;
		this.context = context;
		mDisplay = context.getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		wmParams = new WindowManager.LayoutParams();
		// TYPE_APPLICATION ties the window to this activity's token, so it needs no overlay
		// permission and lives only with that activity.
		wmParams.type = LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		// With these flags the window takes no key focus, and touches outside the button pass
		// through to the activity beneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, so x = width starts
		// the button at the right edge, halfway down.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = width;
		wmParams.y = height / 2;
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;

		btn = new Button(context);
		btn.setId(100);
		btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
		RelativeLayout.LayoutParams btnParams = getRLayoutParams(dip2px(38),
				dip2px(38));
		quan = new ImageView(context);

		quan.setBackgroundDrawable(getLogoDrawable("quan_up.png"));
		RelativeLayout.LayoutParams quanParams = getRLayoutParams(dip2px(46),
				dip2px(46));

		// Only btn starts visible; btn_LorR appears when handler collapses the button to an edge.
		quan.setVisibility(View.GONE);
		btn_LorR = new Button(context);
		btn_LorR.setId(200);
		RelativeLayout.LayoutParams btn_LorRParams = getRLayoutParams(
				dip2px(38), dip2px(38));

		btn_LorR.setVisibility(View.GONE);

		mFloatLayout = new RelativeLayout(context);
		mFloatLayout.setId(1);
		// No layout rules are added, so all three children sit at the top-left of the layout, one
		// over another.
		mFloatLayout.addView(btn, btnParams);
		mFloatLayout.addView(btn_LorR, btn_LorRParams);
		mFloatLayout.addView(quan, quanParams);

		mWindowManager = context.getWindowManager();
		mWindowManager.addView(mFloatLayout, wmParams);

		// First idle timer: it ticks after 7000 ms, then every 1000 ms until handler cancels it on
		// the first tick.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so it only posts a message; handler
				// changes the views on the thread whose looper it uses.
				handler.sendEmptyMessage(0x123);
			}
		}, seconds * 1000, 1000);
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Chooses the rotation by the side the button is on. With width 1080 in portrait,
				// x 200 is below 540, giving 0 to 90 degrees; x 900 gives 360 to 270.
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (wmParams.x < width / 2) {
						changeAnim(0, 90);
					} else {
						changeAnim(360, 270);
					}
				} else {
					if (width > height) {
						if (wmParams.x < width / 2) {
							changeAnim(0, 90);
						} else {
							changeAnim(360, 270);
						}
					} else {
						if (wmParams.x < height / 2) {
							changeAnim(0, 90);
						} else {
							changeAnim(360, 270);
						}
					}
				}
				if (!showFlag) {
					showPopUp(v);
				} else {
					pop.dismiss();
				}
				// Restarting the timer here makes the collapse happen 7 s after the last click
				// rather than after the first one.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
			}

		});
		btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN stops the idle timer. MOVE centres the layout under the finger, 40 px
				// higher; with rawX 500 and a layout 100 px wide, x becomes 450. UP starts
				// LaunchTask to slide the button to an edge.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					timer.cancel();
					break;
				case MotionEvent.ACTION_UP:
					new LaunchTask().execute();
					break;

				case MotionEvent.ACTION_MOVE:
					wmParams.x = (int) event.getRawX() - mFloatLayout.getWidth()
							/ 2;
					wmParams.y = (int) event.getRawY()
							- mFloatLayout.getHeight() / 2 - 40;
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					break;

				}
				// The timer is recreated after every event, DOWN included, so the 7 s count
				// restarts from the latest touch.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
				// Returning false leaves the event to the button's own handling, so a tap still
				// reaches the click listener above.
				return false;
			}
		});
		// Dragging on the collapsed edge button brings back the full button. A touch without
		// movement only restarts the timer, and returning true consumes every event.
		btn_LorR.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("Recycle")
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_MOVE:
					btn.setVisibility(View.VISIBLE);
					btn_LorR.setVisibility(View.GONE);
					break;
				}
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
				return true;
			}
		});
		// The hint is dismissed 5000 ms later by hint_Handler, posted from the timer thread.
		showHintPopUp(btn);
		hintTimer = new Timer();
		hintTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				hint_Handler.sendEmptyMessage(0x123);
			}
		}, 5000);
	}

	/**
	 * Builds a 220x40 dip popup with NeedChangeValue.SDk_Hint centred in it, shown at x = width
	 * minus 255 dip and half the screen height. At density 2 on a 1080 px screen this places it
	 * from x 570 to 1010, to the left of the button at the right edge.
	 */
	private void showHintPopUp(View v) {
		RelativeLayout hintLinearLayout = new RelativeLayout(context);
		hintLinearLayout.setId(600);
		hintLinearLayout.setGravity(Gravity.CENTER);
		hintLinearLayout.setPadding(dip2px(10), dip2px(5), dip2px(15),
				dip2px(5));
		hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER);
		hintText.setText(NeedChangeValue.SDk_Hint);
		hintText.setTextColor(Color.BLACK);
		hintText.setTextSize(12);
		RelativeLayout.LayoutParams hintTextParams = getRLayoutParams(
				LayoutParams.MATCH_PARENT, // 控件宽度
				LayoutParams.MATCH_PARENT // 控件高度
				);
		hintTextParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				hintLinearLayout.getId());
		hintLinearLayout.addView(hintText, hintTextParams);
		hint_Window = new PopupWindow(hintLinearLayout, dip2px(220), // 弹窗宽度
				dip2px(40)// 弹窗高度
		);

		BitmapDrawable bitmapDrawable = getLogoDrawable("hint_bg.png");
		hint_Window.setBackgroundDrawable(bitmapDrawable);
		hint_Window.showAtLocation(v, Gravity.NO_GRAVITY, width
				- dip2px(255), height / 2);
	}

	/**
	 * Builds a row of up to six icons, each click passing its index 0 to 5 to
	 * CommonControl.UserCenterActivity. The box icon is added only when NeedChangeValue.ishaveBox.
	 * Icons run left to right when the anchor is in the left half of the screen, and in mirrored
	 * order otherwise.
	 */
	@SuppressLint("NewApi")
	private void showPopUp(View v) {

		LinearLayout menuLinearLayout = new LinearLayout(context);
		menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		getLLayoutParams(dip2px(30), dip2px(30));

		// Icon size of 20x30 dip; these locals hide the display-size fields inside this method.
		int width = dip2px(20);
		int height = dip2px(30);
		int space = 0;
		// Smaller gaps keep the row inside the 236 dip popup. Five icons take 43 + 20 + 4 × (18 +
		// 20) = 215 dip, and six take 43 + 20 + 5 × (12 + 20) = 223 dip.
		if (!NeedChangeValue.ishaveBox) {
			space = dip2px(18);
		} else {
			space = dip2px(12);
		}

		ImageView accountImage = new ImageView(context);
		accountImage.setId(101);

		accountImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(0);

			}
		});

		accountImage.setBackgroundDrawable(getLogoDrawable("user.png"));
		LinearLayout.LayoutParams accountParams = getLLayoutParams(width, height);
		accountParams.gravity = Gravity.CENTER;
		accountParams.leftMargin = space;

		ImageView msgImage = new ImageView(context);
		msgImage.setId(102);

		msgImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(1);

			}
		});
		msgImage.setBackgroundDrawable(getLogoDrawable("msg.png"));
		LinearLayout.LayoutParams msgParams = getLLayoutParams(width,
				height);
		msgParams.gravity = Gravity.CENTER;
		msgParams.leftMargin = space;

		ImageView giftImage = new ImageView(context);
		giftImage.setId(103);

		giftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(2);

			}
		});
		giftImage.setBackgroundDrawable(getLogoDrawable("gift.png"));
		LinearLayout.LayoutParams giftParams = getLLayoutParams(width, height);
		giftParams.gravity = Gravity.CENTER;
		giftParams.leftMargin = space;

		ImageView boxImage = new ImageView(context);
		boxImage.setId(104);
		boxImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launches the app named by NeedChangeValue.BoxName if isAvilible finds it
				// installed; otherwise index 3 is passed.
				if (isAvilible(context, NeedChangeValue.BoxName)) {
					PackageManager packageManager = context.getPackageManager();
					Intent intent = packageManager
							.getLaunchIntentForPackage(NeedChangeValue.BoxName);
					context.startActivity(intent);
				} else {
					CommonControl.UserCenterActivity(3);
				}

			}
		});
		boxImage.setBackgroundDrawable(getLogoDrawable("box.png"));
		LinearLayout.LayoutParams boxParams = getLLayoutParams(width, height);
		boxParams.gravity = Gravity.CENTER;
		boxParams.leftMargin = space;

		ImageView kefuImage = new ImageView(context);
		kefuImage.setId(105);
		kefuImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(4);

			}
		});
		kefuImage.setBackgroundDrawable(getLogoDrawable("esq.png"));
		LinearLayout.LayoutParams kefuParams = getLLayoutParams(width, height);
		kefuParams.gravity = Gravity.CENTER;
		kefuParams.leftMargin = space;

		ImageView moreImage = new ImageView(context);
		moreImage.setId(106);
		moreImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(5);

			}
		});
		moreImage.setBackgroundDrawable(getLogoDrawable("more.png"));
		LinearLayout.LayoutParams moreImageParams = getLLayoutParams(width,
				height);
		moreImageParams.gravity = Gravity.CENTER;
		moreImageParams.leftMargin = space;

		int[] location = new int[2];
		// The anchor is the clicked button, so its screen x decides which side the menu opens
		// from.
		v.getLocationOnScreen(location);

		Display mDisplay = context.getWindowManager().getDefaultDisplay();
		if (location[0] < mDisplay.getWidth() / 2) {
			// The wide first margin leaves room for the button at the left edge; the mirrored
			// branch puts the same space on the right of the last icon.
			accountParams.leftMargin = dip2px(43);
			menuLinearLayout.addView(accountImage, accountParams);
			menuLinearLayout.addView(msgImage, msgParams);
			menuLinearLayout.addView(giftImage, giftParams);
			if (NeedChangeValue.ishaveBox) {
				menuLinearLayout.addView(boxImage, boxParams);
			}
			menuLinearLayout.addView(kefuImage, kefuParams);
			menuLinearLayout.addView(moreImage, moreImageParams);

			// Scales X from 0 to 1 about the left edge and vertical middle over 200 ms, so the row
			// grows rightward away from the button.
			changeAnim2(0, 1, 1, 1, 200, 0.0f, 0.5f);
			LinearInterpolator lir = new LinearInterpolator();
			anim.setInterpolator(lir);
			menuLinearLayout.startAnimation(anim);

			pop = new PopupWindow(menuLinearLayout, dip2px(236), // 弹窗宽度
					dip2px(38)// 弹窗高度
			);

			BitmapDrawable bitmapDrawable = getLogoDrawable("floating_window.png");
			pop.setBackgroundDrawable(bitmapDrawable);
			// A focusable popup with a background drawable is dismissed by a touch outside it.
			pop.setFocusable(true);

			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			System.out.println("v.getWidth(): " + v.getWidth());

			if (location[0] > 0) {
				location[0] = location[0] / 2;
			}
			if (location[1] > 0) {
				location[1] = location[1] / 2;
			}

			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		} else {
			accountParams.rightMargin = dip2px(43);
			menuLinearLayout.addView(moreImage, moreImageParams);
			menuLinearLayout.addView(kefuImage, kefuParams);

			if (NeedChangeValue.ishaveBox) {
				menuLinearLayout.addView(boxImage, boxParams);
			}
			menuLinearLayout.addView(msgImage, msgParams);
			menuLinearLayout.addView(giftImage, giftParams);
			menuLinearLayout.addView(accountImage, accountParams);

			pop = new PopupWindow(menuLinearLayout, dip2px(236), // 弹窗宽度
					dip2px(38)// 弹窗高度
			);

			BitmapDrawable bitmapDrawable = getLogoDrawable("floating_window_right.png");
			pop.setBackgroundDrawable(bitmapDrawable);
			pop.setFocusable(true);

			// Pivot 1.0 on both axes is the bottom-right corner, so this row grows leftward from
			// the button at the right edge.
			changeAnim2(0, 1, 1, 1, 200, 1.0f, 1.0f);
			LinearInterpolator lir = new LinearInterpolator();
			anim.setInterpolator(lir);
			menuLinearLayout.startAnimation(anim);

			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			System.out.println("v.getWidth(): " + v.getWidth());

			if (location[0] > 0) {
				location[0] = location[0] / 2;
			}
			if (location[1] > 0) {
				location[1] = location[1] / 2;
			}

			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	/**
	 * Acts only while ifShowFloating is set, so repeated calls are harmless. It cancels the idle
	 * timer before removing the layout, so the next tick cannot touch a detached view.
	 */
	public void close() {
		if (ifShowFloating) {
			if (timer != null) {
				timer.cancel();
			}
			mWindowManager.removeView(mFloatLayout);
			ifShowFloating = false;
		}
	}

	/**
	 * Rotation about the horizontal centre and 55% of the height, repeated indefinitely.
	 */
	private void changeAnim(float fromDegrees, float toDegrees) {
		// Only builds the animation into the shared anim field, replacing whatever changeAnim2
		// last stored there; the caller must start it.
		anim = new RotateAnimation(fromDegrees, // 开始角度
				toDegrees, // 结束角度
				Animation.RELATIVE_TO_SELF, // 相对自己的X轴方向
				0.5F,// 离自己的一半
				Animation.RELATIVE_TO_SELF,// 相对自己的y轴方向
				0.55F// 离自己的一定的位置
		);
		// 设置持续时间
		anim.setDuration(300);
		// 设置重复次数
		anim.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * Pivot values are fractions of the animated view's own size, so 0.0 is its left or top edge
	 * and 1.0 its right or bottom edge.
	 */
	private void changeAnim2(float fromX, float toX, float fromY, float toY,
			long durationMillis, float pivotXValue, float pivotYValue) {
		anim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim.setDuration(durationMillis);
		anim.setRepeatCount(0);
	}

	/**
	 * Slides the window to the nearer edge. From the left half it subtracts 8 px every 8 ms until
	 * x is 0 or less; from the right half it adds 8 px until x reaches width. onProgressUpdate
	 * applies each step on the main thread.
	 */
	class LaunchTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			while (wmParams.x > 0 && wmParams.x < width / 2) {
				wmParams.x = wmParams.x - 8;
				publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			while (wmParams.x < width && wmParams.x > width / 2) {
				wmParams.x = wmParams.x + 8;
				publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		}

		/**
		 * Steps of 8 can overshoot, so x is set exactly here: x 20 steps to 12, 4 and -4, then
		 * becomes 0. At exactly width/2 (540 of 1080) neither loop runs, and the layout is put at
		 * width.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (wmParams.x < width / 2) {
				wmParams.x = 0;
			} else {
				wmParams.x = width;
			}
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		}
	}

	/**
	 * Loads a PNG from the assets folder and closes the stream in all cases. If opening fails,
	 * bitmap stays null and the returned drawable wraps null.
	 */
	private BitmapDrawable getLogoDrawable(String fileName) {

		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = assetManager.open("WuYouSDK/Images/" + fileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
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
	 * Runs each idle tick: it hides the full button, shows the edge button with the left or right
	 * image, and snaps x to 0 or the edge. For example, in portrait with width 1080, x 700 becomes
	 * 1080 with the right image.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			System.out.println("msg.what: " + msg.what);
			switch (msg.what) {
			case 0x123:
				btn.setVisibility(View.GONE);
				btn_LorR.setVisibility(View.VISIBLE);
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (wmParams.x < width / 2) {
						wmParams.x = 0;
						btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
					} else {
						wmParams.x = width;
						btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
					}
				} else {
					if (width > height) {
						if (wmParams.x < width / 2) {
							wmParams.x = 0;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
						} else {
							wmParams.x = width;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
						}
					} else {
						if (wmParams.x < height / 2) {
							wmParams.x = 0;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
						} else {
							wmParams.x = height;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
						}
					}
				}
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				if (pop != null) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
				// Cancelling here stops the 1 s repeats after the first collapse; the next touch
				// or click creates a new timer.
				timer.cancel();
				break;
			}
		}
	};

	/**
	 * 文字提示消失操作
	 */
	private Handler hint_Handler = new Handler() {
		// Closes the hint popup when the 5 s hint timer fires, if one was created.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x123:
				if (hint_Window != null) {
					hint_Window.dismiss();
				}
				break;
			}
		};
	};

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 43 dip gives
	 * 64.5 + 0.5, which is 65 px.
	 */
	private int dip2px(float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private RelativeLayout.LayoutParams getRLayoutParams(int width, int height) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);
		return params;
	}

	private LinearLayout.LayoutParams getLLayoutParams(int width, int height) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		return params;
	}

	/**
	 * Gathers the package name of every installed package the manager returns and checks for
	 * packageName; a null list gives false.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		final List<PackageInfo> pinfo = packageManager
				.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
}
