/*
 * Base activity for payment screens: it builds drawables in code, reads screen size, checks card,
 * ID and phone input with regexes, and shows an SMS-verified payment dialog. ShowSMSFrame builds
 * that dialog, creates checkBtn and starts the resend countdown through InitSendSMS. Its pay
 * button submits the code, and a "1" reply starts GetPayOrderResult, which polls the payment
 * result. Both countdowns run on Timer threads that only post a decrementing count to a Handler,
 * so all UI changes happen in TranHandler and WaitHandler. These share progressDialog, checkBtn,
 * the timers, the counters, selectType and isTraning, so InitSendSMS and WaitHandler need
 * ShowSMSFrame to have created checkBtn first.
 */
package com.evmelor.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.ParseInt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新页面支付基类
 * 
 */
public class NewPayBaseActivity extends Activity {

	/**
	 * 弹窗
	 */
	protected AlertDialog dialog;

	/**
	 * 发送验证的等待窗
	 */
	private Dialog progressDialog;

	/**
	 * 验证码
	 */
	private EditText checkNumEdit;

	/**
	 * 选择的充值类型 1:购买2:钱包
	 */
	private int selectType;

	/**
	 * 获取交易结果次数
	 */
	protected int TranTimes = 5;

	/**
	 * 交易结果计时器
	 */
	private Timer TranTimer;

	/**
	 * 交易 标识* true:正在执行
	 */
	private Boolean isTraning = false;

	/**
	 * 发送验证码的等待次数
	 */
	protected int WaitTimes = 60;

	/**
	 * 发送验证码的按钮
	 */
	protected Button checkBtn;

	/**
	 * 等待计时器
	 */
	private Timer waitTimer;

	/**
	 * 获取图片
	 * 
	 * @return
	 */
	protected BitmapDrawable getLogoDrawable(String LogoImg) {
		// 生成图片
		AssetManager am = this.getAssets();
		// The stream starts as null so the finally block closes it only if the asset actually
		// opened.
		InputStream is = null;
		BitmapDrawable bd = null;
		Bitmap bm = null;
		try {
			is = am.open("WuYouSDK/Images/" + LogoImg);
			// bm stays null when the asset cannot be opened or decoded.
			bm = BitmapFactory.decodeStream(is);
		}

		catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The drawable is built even when decoding failed, so callers always get an object back.
		bd = new BitmapDrawable(bm);
		return bd;
	}

	/**
	 * 输入框背景
	 * 
	 * @return
	 */
	protected GradientDrawable getInputDrawable() {
		// setStroke takes pixels, so the border is one physical pixel at every screen density.
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#f1f1f1");// 内部填充颜色

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);

		return gd;
	}

	/**
	 * 输入框背景2
	 * 
	 * @return
	 */
	protected GradientDrawable getInputDrawable2() {
		// Same border as getInputDrawable but with a white fill; ShowSMSFrame uses it for the SMS
		// code field.
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	/**
	 * 输入框背景
	 * 
	 * @param borderColor
	 * @param fillColor
	 * @param radii
	 * @return
	 */
	protected GradientDrawable getInputDrawable(String borderColor, String fillColor,
			float[] radii) {
		// Color.parseColor throws IllegalArgumentException for an unknown colour string;
		// setCornerRadii expects eight values, an x/y pair for each corner starting at top-left
		// and going clockwise.
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor(borderColor);// 边框颜色
		int Fill = Color.parseColor(fillColor);// 内部填充颜色

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(Fill);
		gd.setStroke(strokeWidth, strokeColor);
		gd.setCornerRadii(radii);

		return gd;
	}

	/**
	 * 按钮背景
	 * 
	 * @param color
	 * @param isRoundCorner
	 * @param radii
	 * @return
	 */
	protected GradientDrawable getButtonBg(String color, boolean isRoundCorner,
			float[] radii) {
		GradientDrawable gd = null;
		// Both branches set the same fill; only the rounded branch applies radii, and the other
		// keeps GradientDrawable's default square corners.
		if (isRoundCorner) {
			int fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
			// 圆角矩形
			gd.setCornerRadii(radii);
		} else {
			int fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);

			// 普通矩形
		}
		return gd;
	}

	/**
	 * 为按钮添加点击事件
	 * 
	 * @param bt
	 */
	protected void setOnclick(Button bt) {
		// Darkens the background on press and restores it on release; other actions only trigger a
		// redraw.
		bt.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor("#3baa24"));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#63b422"));
				}
				v.invalidate();
				// Returning false leaves the event unconsumed, so the button's own click listener
				// still fires.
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
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		// Width in pixels of the default display.
		int width = mDisplay.getWidth();
		return width;
	}

	/**
	 * 根据屏幕宽度获取字体大小
	 * 
	 * @return
	 */
	protected int setFontSize(int default1) {
		int width = getScreenWidth();
		// width / default1 is integer division, so ceil sees an already floored value: 1080 / 40
		// gives 27. A default1 of 0 throws ArithmeticException.
		int size = (int) Math.ceil(width / default1);
		return size;
	}

	/**
	 * logo的字体
	 * 
	 * @return
	 */
	protected int setLogoFontSize() {
		int width = getScreenWidth();
		// Same integer division with a fixed divisor: 1080 / 32 = 33.75 floors to 33.
		int size = (int) Math.ceil(width / 32);
		return size;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	protected int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height in pixels of the default display, read through DisplayMetrics.
		int height = dm.heightPixels;
		return height;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	protected int getMetricsWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Same width as getScreenWidth, read through DisplayMetrics instead of Display.getWidth.
		int width = dm.widthPixels;
		return width;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 7 dp at
		// density 1.5 gives 10.5 + 0.5 = 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 验证手机号
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkString(String input) {
		boolean flag = true;
		// matches must cover the whole string, and the first alternative takes 1 followed by any
		// two digits, so in effect any 11 digits starting with 1 pass, e.g. 13812345678. A null
		// input throws NullPointerException.
		String regex = "^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|6|7|8|9])\\d{8}$";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证身份证
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkIdCard(String input) {
		boolean flag = true;
		// Accepts 15 digits, 18 digits, or 17 digits plus X or x; no checksum is computed.
		String regex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";

		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证银行卡
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkBankCard(String input) {
		boolean flag = true;
		// The whole string must be 16 to 19 digits, so spaces or dashes make it fail.
		String regex = "[0-9]{16,19}";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;

	}

	/**
	 * 校验码验证
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkJiaoyan(String input) {
		boolean flag = true;
		// Exactly three digits.
		String regex = "[0-9]{3}";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 有效期
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkTime(String input) {
		boolean flag = true;
		// Exactly four digits; the value is not checked as a real month or year.
		String regex = "[0-9]{4}";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 短信验证码
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkValidate(String input) {
		boolean flag = true;
		// Exactly six digits; the pay button uses this before it sends the code.
		String regex = "[0-9]{6}";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 中文
	 * 
	 * @param input
	 * @return
	 */
	public boolean checkChinese(String input) {
		boolean flag = true;
		// Two to four characters, all in the range U+4E00 to U+9FA5.
		String regex = "(([\u4e00-\u9fa5]{2,4}))";
		if (!input.matches(regex)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证银行卡
	 * 
	 * @param bankCard
	 */
	public String matchBankCard(String bankCard) {
		// Returns a status word rather than a boolean: "isnull" for null or empty, "ok" for 16 to
		// 19 digits, otherwise "error".
		if (bankCard == null || bankCard.equals("")) {
			return "isnull";
		} else if (checkBankCard(bankCard)) {
			return "ok";
		} else {
			return "error";
		}
	}

	/**
	 * 验证身份证信息
	 * 
	 * @param phone
	 * @param name
	 * @param idCard
	 */
	public int matchInfo(String phone, String name, String idCard) {
		// Checks name, then ID card, then phone, and returns the number of the first failing
		// check: 1 empty name, 2 name not two to four Chinese characters, 3 empty ID, 4 bad ID, 5
		// empty phone, 6 bad phone, 0 all valid. A valid name with an empty ID returns 3.
		if (name == null || name.equals("")) {
			return 1;
		} else if (name != null || !name.equals("")) {
			if (!checkChinese(name)) {
				return 2;
			} else

			if (idCard == null || idCard.equals("")) {
				return 3;
			} else if (idCard != null || !idCard.equals("")) {
				if (!checkIdCard(idCard)) {
					return 4;
				} else

				if (phone == null || phone.equals("")) {
					return 5;
				} else if (phone != null || !phone.equals("")) {
					if (!checkString(phone)) {
						return 6;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * 验证信用卡信息
	 * 
	 * @param phone
	 * @param time
	 * @param jiaoyan
	 */
	public int matchXingYong(String phone, String time, String jiaoyan) {
		// Same first-failure scheme, in the order phone, expiry, three-digit code: 1 and 2 for
		// phone, 3 and 4 for expiry, 5 and 6 for the code, 0 if all pass.
		if (phone == null || phone.equals("")) {
			return 1;
		} else if (phone != null || !phone.equals("")) {
			if (!checkString(phone)) {
				return 2;
			} else

			if (time == null || time.equals("")) {
				return 3;
			} else if (time != null || !time.equals("")) {
				if (!checkTime(time)) {
					return 4;
				} else

				if (jiaoyan == null || jiaoyan.equals("")) {
					return 5;
				} else if (jiaoyan != null || !jiaoyan.equals(""))
					if (!checkJiaoyan(jiaoyan)) {
						return 6;
					}
			}

		}
		return 0;
	}

	/**
	 * 判断Android平板
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
		// Masks out the screen-size bits; both the large and the xlarge buckets count as a tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * GetPayOrderResult:(获取交易结果)
	 * 
	 * @param type
	 *            1:购买2:钱包
	 */
	protected void GetPayOrderResult(int type) {
		// The success dialog in TranHandler reads selectType to choose its message and to decide
		// whether to close the activity.
		selectType = type;
		// Resets the poll state, so a repeat call starts again with five tries and no query in
		// flight.
		TranTimer = new Timer();
		isTraning = false;
		TranTimes = 5;
		// 等待提示框
		progressDialog = ProgressDialog.show(NewPayBaseActivity.this, "提示",
				"正在获取支付结果...");
		// 3秒执行一次查询
		TranTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The post-decrement sends the current count, then lowers it: ticks carry 5, 4, 3,
				// 2, 1, 0 at 3-second intervals starting at once, so the 0 timeout message arrives
				// after about 15 seconds.
				TranHandler.sendEmptyMessage(TranTimes--);

			}
		}, 0, 3000);
	}

	/**
	 * ShowSMSFrame:(短信验证支付窗口)
	 */
	protected void ShowSMSFrame() {
		// 主窗口
		RelativeLayout MainLayout = new RelativeLayout(this);
		// Views get fixed ids so RelativeLayout rules can refer to them.
		MainLayout.setId(1423);
		LayoutParams MainParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		/**
		 * checkNumLayout 验证窗口
		 * 
		 */
		RelativeLayout checkNumLayout = new RelativeLayout(this);
		checkNumLayout.setId(1400);

		checkNumLayout.setBackgroundColor(Color.WHITE);
		// A white 400 × 200 dp panel that holds every control of the dialog.
		LayoutParams checkNumParams = new LayoutParams(dip2px(400),
				dip2px(200));

		// CENTER_IN_PARENT takes no anchor view; RelativeLayout treats any non-zero value as true,
		// so the id here only switches the rule on.
		checkNumParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				MainLayout.getId());
		/**
		 * checkNum 短信验证码文字
		 * 
		 */

		TextView checkNum = new TextView(this);
		checkNum.setId(1401);
		checkNum.setText("短信验证码");
		// 以px为单位
		checkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, setFontSize(40));
		checkNum.setTextColor(Color.parseColor("#3baa24"));

		LayoutParams checkParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParams.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
		/**
		 * 关闭按钮
		 */
		ImageView close = new ImageView(this);
		close.setId(1402);
		close.setBackgroundDrawable(getLogoDrawable("close.png"));
		LayoutParams closeParams = new LayoutParams(dip2px(40), dip2px(40));
		// Same as CENTER_IN_PARENT: the non-zero id only switches ALIGN_PARENT_RIGHT on.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, checkNumLayout.getId());
		closeParams.setMargins(dip2px(0), dip2px(5), dip2px(10), dip2px(0));

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// dialog is assigned at the end of ShowSMSFrame, before the user can tap this
				// button.
				dialog.dismiss();
			}
		});
		View view = new View(this);

		view.setId(1403);
		view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		LayoutParams viewParams = new LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(1));
		viewParams.addRule(RelativeLayout.BELOW, checkNum.getId());
		viewParams.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(10));

		/**
		 * 手机号
		 */

		TextView phTextView = new TextView(this);
		phTextView.setId(1404);
		// Shows the first three characters and everything from index 7, so 13812345678 shows as
		// 138****5678; a phone shorter than seven characters throws
		// StringIndexOutOfBoundsException.
		String Phone = PayActionControl.bEntity.Phone;
		phTextView.setText(".短信验证码已下发至" + Phone.substring(0, 3) + "****"
				+ Phone.substring(7));
		phTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, setFontSize(60));

		LayoutParams phTextViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phTextViewParams.addRule(RelativeLayout.BELOW, view.getId());
		phTextViewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
				dip2px(10));

		/**
		 * 验证码小窗口
		 */
		RelativeLayout numRelativeLayout = new RelativeLayout(this);
		numRelativeLayout.setId(1434);
		LayoutParams numParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		numParams.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(0));
		numParams.addRule(RelativeLayout.BELOW, phTextView.getId());

		checkNumEdit = new EditText(this);
		checkNumEdit.setId(1405);
		checkNumEdit.setPadding(dip2px(5), dip2px(7), dip2px(60), dip2px(7));
		checkNumEdit.setHint("请输入短信校验码");
		checkNumEdit.setBackgroundDrawable(getInputDrawable2());
		LayoutParams checkNumEditParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numRelativeLayout.addView(checkNumEdit, checkNumEditParams);

		checkBtn = new Button(this);
		checkBtn.setId(1406);
		checkBtn.setText("获取验证码");
		checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
		checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));

		LayoutParams checkBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(38));
		// The send button sits to the right of the code field and stretches to the right edge of
		// the row.
		checkBtnParams.addRule(RelativeLayout.RIGHT_OF, checkNumEdit.getId());
		checkBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				numRelativeLayout.getId());
		checkBtnParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		numRelativeLayout.addView(checkBtn, checkBtnParams);

		checkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 等待提示框
				progressDialog = ProgressDialog.show(NewPayBaseActivity.this,
						"提示", "执行发送短信操作中...");
				// Replies are split on "|" with limit -1, so trailing empty fields are kept and
				// the first field is the status code.
				PayHttpBiz.SendSMSCode(PayActionControl.pEntity.getOrderNo(),
						new HttpDataCallBack() {

							@Override
							public void HttpSuccess(String _result) {
								// 取消遮罩
								progressDialog.cancel();
								// 返回数据拆分
								String[] ReturnInfo = _result.split("\\|", -1);

								// Status "2" means the SMS went out, so the countdown restarts and
								// the button is disabled again.
								if (ReturnInfo[0].equals("2")) {
									// 初始化发送验证码等待框
									InitSendSMS();

								} else {
									// 否则弹出错误信息
									Builder alertBuilder = new Builder(
											NewPayBaseActivity.this);
									alertBuilder.setTitle("发送失败");
									alertBuilder.setMessage("原因：" + ReturnInfo[1]);
									alertBuilder.setPositiveButton("确定", null);
									alertBuilder.show();
								}
							}

							@Override
							public void HttpFail(int ErrCode) {
								// 取消遮罩
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode, NewPayBaseActivity.this, false);
							}
						});

			}
		});
		// 初始化发送验证码等待框
		InitSendSMS();
		// InitSendSMS has just started the countdown as soon as the dialog was built, so the
		// dialog treats a code as already sent when it opens.
		Button payBtn = new Button(this);
		payBtn.setId(1407);
		payBtn.setText("立即支付");
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 验证短信验证码
				String valiCode = checkNumEdit.getText().toString();
				if (valiCode == null || valiCode.equals("")) {
					Toast.makeText(NewPayBaseActivity.this, "请填写短信验证码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A code that is not six digits is rejected locally and never sent.
				if (!checkValidate(valiCode)) {
					Toast.makeText(NewPayBaseActivity.this, "验证码不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 等待提示框
				progressDialog = ProgressDialog.show(NewPayBaseActivity.this,
						"提示", "正在提交支请求...");
				// 支付交易
				PayHttpBiz.PaySuccess(PayActionControl.pEntity.getOrderNo(),
						valiCode, new HttpDataCallBack() {

							@Override
							public void HttpSuccess(String _result) {
								// 取消遮罩
								progressDialog.cancel();
								// 返回数据拆分
								String[] ReturnInfo = _result.split("\\|", -1);

								// Status "1" means the code was accepted; the outcome is then
								// polled as a purchase, type 1.
								if (ReturnInfo[0].equals("1")) {
									// 支付已通过验证码，等待结果
									GetPayOrderResult(1);

								} else {
									// 否则弹出错误信息
									Builder alertBuilder = new Builder(
											NewPayBaseActivity.this);
									alertBuilder.setTitle("发送失败");
									alertBuilder.setMessage("原因：" + ReturnInfo[1]);
									alertBuilder.setPositiveButton("确定", null);
									alertBuilder.show();
								}
							}

							@Override
							public void HttpFail(int ErrCode) {
								// 取消遮罩
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode, NewPayBaseActivity.this, false);
							}
						});
			}
		});
		payBtn.setTextColor(Color.parseColor("#FFFFFF"));
		payBtn.setBackgroundColor(Color.parseColor("#4bc349"));

		LayoutParams payBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		payBtnParams.addRule(RelativeLayout.BELOW, numRelativeLayout.getId());
		payBtnParams.setMargins(dip2px(10), dip2px(8), dip2px(10), dip2px(8));

		// 中间布局部分
		checkNumLayout.addView(checkNum, checkParams);
		checkNumLayout.addView(close, closeParams);
		checkNumLayout.addView(view, viewParams);
		checkNumLayout.addView(phTextView, phTextViewParams);
		checkNumLayout.addView(numRelativeLayout, numParams);
		checkNumLayout.addView(payBtn, payBtnParams);
		// 插入大图中
		MainLayout.addView(checkNumLayout, checkNumParams);

		// 构建Dialog
		dialog = new AlertDialog.Builder(this).create();
		// show() comes first because the dialog installs its own layout when first shown; setting
		// the window content afterwards replaces it with MainLayout.
		dialog.show();
		// The dialog width fills the screen while MainLayout centres the fixed-size panel inside
		// it.
		Window window = dialog.getWindow();

		// 允许弹窗中的输入框弹出软键盘
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 加载布局
		window.setContentView(MainLayout, MainParams);
		window.setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * InitSendSMS:(初始化发送验证码)
	 */
	private void InitSendSMS() {
		// 重新打开窗口时停止上一次的倒计时
		if (waitTimer != null)
			waitTimer.cancel();
		// Overrides the field's initial value: 15 ticks of 2 seconds give a 30-second wait before
		// a resend is allowed.
		WaitTimes = 15;
		// Stays disabled until WaitHandler receives a count of 0 or less.
		checkBtn.setEnabled(false);
		checkBtn.setTextColor(Color.parseColor("#000000"));
		checkBtn.setBackgroundColor(Color.parseColor("#c0c0c0"));

		waitTimer = new Timer();
		// 2秒执行一次倒计时
		waitTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Posts 15, 14, ... 0; the post-decrement means the 0 message is the sixteenth
				// tick.
				WaitHandler.sendEmptyMessage(WaitTimes--);

			}
		}, 0, 2000);
	}

	/**
	 * 获取支付结果 线程操作句柄
	 */
	private Handler TranHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A count of 0 or less means every poll was used up without a final result.
			if (msg.what <= 0) {
				// 取消计时器
				TranTimer.cancel();
				progressDialog.cancel();
				// 执行出错，弹出提示
				Builder alertBuilder = new Builder(NewPayBaseActivity.this);
				alertBuilder.setTitle("支付失败");
				alertBuilder.setMessage("获取支付结果超时,请联系客服!");
				alertBuilder.setPositiveButton("确定", null);
				alertBuilder.show();
			} else {
				// isTraning allows only one query in flight; ticks that arrive meanwhile still use
				// up TranTimes, so a slow server gets fewer real queries.
				if (!isTraning) {
					isTraning = true;
					PayHttpBiz.GetPayResult(PayActionControl.pEntity
							.getOrderNo(), PayActionControl.pEntity
							.getPayType(), new HttpDataCallBack() {

						@Override
						public void HttpSuccess(String _result) {
							// Only a reply with "|" after its first character is parsed; otherwise
							// a message box is shown and polling continues.
							if (_result.indexOf("|") > 0) {
								// 返回数据拆分
								String[] ReturnInfo = _result.split("\\|", -1);

								// 解析出错误代码
								int errNum = ParseInt.ConvertInt(
										ReturnInfo[0], -1);
								if (errNum < 0) {
									// 取消计时器
									TranTimer.cancel();
									// 关闭遮罩
									progressDialog.cancel();
									// 否则弹出错误信息
									Builder alertBuilder = new Builder(
											NewPayBaseActivity.this);
									alertBuilder.setTitle("支付失败");
									alertBuilder.setMessage("原因："
											+ ReturnInfo[1]);
									alertBuilder.setPositiveButton("确定", null);
									alertBuilder.show();
									return;
								} else if (errNum == 0) {
									// 取消计时器
									TranTimer.cancel();
									// 关闭遮罩
									progressDialog.cancel();
									// 弹出支付成功提示
									Builder alertBuilder = new Builder(
											NewPayBaseActivity.this);
									// selectType 2 is a wallet top-up and 1 is a purchase, as
									// passed to GetPayOrderResult.
									if (selectType == 2) {
										alertBuilder.setTitle("充值成功");
										alertBuilder.setMessage("钱包充值成功，您现在可以用账号余额进行游戏充值!");
									} else {
										alertBuilder.setTitle("支付成功");
										alertBuilder.setMessage("支付成功，祝您游戏愉快!");
									}
									alertBuilder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// 支付接口通知
													if (PayActionControl.callBack != null) {
														PayActionControl.callBack
																.PaySuccess(PayActionControl.pEntity);
														if (selectType == 1) {
															// 退出接口
															PayActionControl
																	.Close();
															NewPayBaseActivity.this
																	.finish();
														}
													}

												}
											});
									alertBuilder.show();
									return;
								}
							} else {
								CommonControl.MsgBoxShow("失败", "原因：未查询到结果",
										NewPayBaseActivity.this);
							}
							// Reached only for positive codes and replies without "|", which frees
							// the next tick to query; the success and failure paths return before
							// this because their timer is already cancelled.
							isTraning = false;

						}

						@Override
						public void HttpFail(int ErrCode) {
							// 取消计时器
							TranTimer.cancel();
							// 取消蒙板
							progressDialog.cancel();
							CommonControl.ServerTranError(ErrCode, NewPayBaseActivity.this, false);
						}
					});
				}

			}
		}
	};
	/**
	 * 发送验证 线程操作句柄
	 */
	private Handler WaitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A count of 0 or less ends the countdown and makes the button usable again, labelled
			// for a resend.
			if (msg.what <= 0) {
				// 取消计时器
				waitTimer.cancel();
				checkBtn.setEnabled(true);
				checkBtn.setText("重新获取");
				checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
				checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));
			} else {
				// Each tick stands for two seconds, so a count of 15 shows "30秒后再次获取".
				checkBtn.setText(msg.what * 2 + "秒后再次获取");
			}
		}
	};

}
