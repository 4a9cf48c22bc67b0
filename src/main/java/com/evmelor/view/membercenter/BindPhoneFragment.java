/*
 * Builds a screen in code for linking a mobile number to the user cached in SDKInstace.uEntity, or
 * a masked notice when a number is already stored. onCreateView picks between the two and wires
 * both buttons to one shared listener that switches on view id. Requesting a code calls
 * SDKHttpBiz.SendSMS and, on a "1" reply, starts a Timer whose ticks post the remaining seconds to
 * a Handler, which relabels and finally re-enables the button. Submitting checks the fields, the
 * running countdown and the stored password, then calls UserHttpBiz.UserMobileUpdate and caches
 * the new mobile on success.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.NeedChangeValue;

import java.util.Timer;
import java.util.TimerTask;

/*绑定手机*/
public class BindPhoneFragment extends BaseFragment {

	private EditText phoneValue;// 手机
	EditText pwdValue;
	
	EditText YZValue;
	Button YZBtn;
	//通过timer来控制获取验证码的时间的 每秒执行
	private Timer timer ;
	/**
	 * Besides driving the button label, this gates submission: the submit branch treats seconds <=
	 * 0 as an expired code. It starts at 0, so submitting before any code was requested also
	 * reports a timeout.
	 */
	private int seconds; //存储获取验证码的时间
	//相当于timer的监听器处理当前要显示的文字
	private Handler handler = new Handler(){
		// msg.what carries the countdown value posted by the TimerTask. The view changes happen
		// here, on the Handler's thread, because the TimerTask runs on the Timer's own thread and
		// only posts messages.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				YZBtn.setEnabled(true);
				YZBtn.setText("重新获取");
				// A tick with 0 ends the countdown, so the timer is stopped here rather than by
				// the task itself; otherwise it would keep posting negative values.
				timer.cancel();
			}else {	
				YZBtn.setText(msg.what +"秒后再次获取");		
			}
		};
	};
	/**
	 * Read once when the fragment is created; onCreateView compares it against 17 only to pick the
	 * accent colour.
	 */
	int SDK_platformNumber=NeedChangeValue.SDK_platformNumber;
	String color="#ff8a2c";
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the accent colour changes; it tints the code button and the already-bound notice.
		if (SDK_platformNumber==17) {
			color="#00a1ef";
		}
		LinearLayout outLayout = new LinearLayout(getActivity());
		outLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		outLayout.setLayoutParams(outLayoutParams);
		
		// An empty stored mobile shows the binding form; any stored number shows the read-only
		// notice instead, so the listener's views exist only in the first branch.
		if (SDKInstace.uEntity.getMobile().length()<1) {
			
	
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		LinearLayout inLayout = new LinearLayout(getActivity());
		inLayout.setOrientation(LinearLayout.VERTICAL);
		inLayout.setPadding(0, dip2px(10), 0, 0);
		LinearLayout.LayoutParams inLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		inLayout.setLayoutParams(outLayoutParams);
		
		// 第一行
		RelativeLayout oneLayout = new RelativeLayout(getActivity());
		// These fixed ids matter: RIGHT_OF rules look up siblings by id, and the listener's switch
		// matches 2013 and 401, so renumbering a view breaks either the layout or the click
		// handling.
		oneLayout.setId(101);
		oneLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams oneLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(50));

	
		TextView phoneText = new TextView(getActivity());
		phoneText.setId(1011);
		phoneText.setText("手机号码");
		phoneText.setTextColor(Color.BLACK);
		phoneText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams phoneTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		phoneText.setPadding(dip2px(15), 0, 0, 0);

		
		phoneValue = new EditText(getActivity());
		phoneValue.setId(1012);
		phoneValue.setTextColor(Color.BLACK);
		phoneValue.setTextSize(12);
		phoneValue.setHint("请输入您的手机号");
		phoneValue.setBackground(null);
		
		
		phoneValue.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams phoneValueParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The input fills the remaining width to the right of the label; the same label/input
		// pattern repeats in the next two rows.
		phoneValueParams.addRule(RelativeLayout.RIGHT_OF, phoneText.getId());
		phoneValueParams.leftMargin = dip2px(10);

		View line = new View(getActivity());
		line.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, oneLayout.getId());

		oneLayout.addView(phoneText, phoneTextParams);
		oneLayout.addView(phoneValue, phoneValueParams);
		oneLayout.addView(line, lineParams);

		// 第二行
		RelativeLayout twoLayout = new RelativeLayout(getActivity());
		twoLayout.setId(201);
		twoLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(50));
	
		TextView YZText = new TextView(getActivity());
		YZText.setId(2011);
		YZText.setText("验  证  码");
		YZText.setTextColor(Color.BLACK);
		YZText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams YZTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		YZTextParams.leftMargin = dip2px(15);

		
		YZValue = new EditText(getActivity());
		YZValue.setId(2012);
		YZValue.setTextColor(Color.BLACK);
		YZValue.setTextSize(12);
		YZValue.setHint("请输入验证码");
		YZValue.setBackground(null);
		YZValue.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams YZValueParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		YZValueParams.addRule(RelativeLayout.RIGHT_OF, YZText.getId());
		YZValueParams.leftMargin = dip2px(10);
		
		YZBtn = new Button(getActivity());
		YZBtn.setId(2013);
		// Shares the listener with the submit button; the switch tells them apart by id 2013.
		YZBtn.setOnClickListener(listener);
		YZBtn.setBackgroundColor(Color.parseColor(color));
		YZBtn.setText("获取验证码");
		YZBtn.setTextColor(Color.WHITE);
		YZBtn.setTextSize(12);
		RelativeLayout.LayoutParams YZBtnParams = new RelativeLayout.LayoutParams(
				dip2px(100),
				ViewGroup.LayoutParams.MATCH_PARENT);
		YZBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, twoLayout.getId());
	
		View line2 = new View(getActivity());
		line2.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams2
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, twoLayout.getId());

		twoLayout.addView(YZText, YZTextParams);
		twoLayout.addView(YZValue, YZValueParams);
		twoLayout.addView(YZBtn, YZBtnParams);
		twoLayout.addView(line2, lineParams2);

		// layout3
		RelativeLayout threeLayout = new RelativeLayout(getActivity());
		threeLayout.setId(301);
		threeLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(50));

		TextView pwdText = new TextView(getActivity());
		pwdText.setId(3011);
		pwdText.setText("当前密码");
		pwdText.setTextColor(Color.BLACK);
		pwdText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pwdTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pwdTextParams.leftMargin = dip2px(15);


		pwdValue = new EditText(getActivity());
		pwdValue.setId(3012);
		pwdValue.setTextColor(Color.BLACK);
		pwdValue.setTextSize(12);
		pwdValue.setHint("请输入您的密码");
		pwdValue.setBackground(null);
		pwdValue.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pwdValueParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pwdValueParams.addRule(RelativeLayout.RIGHT_OF, pwdText.getId());
		pwdValueParams.leftMargin = dip2px(10);

		View line3 = new View(getActivity());
		line3.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams3
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, twoLayout.getId());

		threeLayout.addView(pwdText, pwdTextParams);
		threeLayout.addView(pwdValue, pwdValueParams);
		threeLayout.addView(line3, lineParams3);

		//提交按钮
		Button submit = new Button(getActivity());
		submit.setId(401);
		// Id 401 routes this click to the binding branch of the shared listener.
		submit.setOnClickListener(listener);
		submit.setBackgroundColor(Color.WHITE);
		submit.setText("确认提交");
		submit.setTextColor(Color.BLACK);
		submit.setTextSize(12);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(45));
		submitParams.topMargin = dip2px(20);
		
		inLayout.addView(oneLayout, oneLayoutParams);
		inLayout.addView(twoLayout, twoLayoutParams);
		inLayout.addView(threeLayout, threeLayoutParams);
		inLayout.addView(submit, submitParams);
		scrollView.addView(inLayout, inLayoutParams);
		
		outLayout.addView(scrollView, scrollViewParams);
		}else {
			TextView sucessText = new TextView(getActivity());
			String Mobile=SDKInstace.uEntity.getMobile();
			// Shows the first 3 and the digits from index 7 on, e.g. "13812345678" becomes
			// "138****5678".
			sucessText.setText(setTextBold("亲您已绑定手机号码： "+Mobile.substring(0, 3)+"****"+Mobile.substring(7)));
			sucessText.setTextColor(Color.parseColor(color));
			LinearLayout.LayoutParams sucessTextParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			sucessTextParams.setMargins(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
			
			
			outLayout.addView(sucessText, sucessTextParams);
		}
		return outLayout;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views without a matching case are ignored.
			switch (v.getId()) {
	
		
			case 2013:
				final String phone = phoneValue.getText().toString();
				if(phone != null && !phone.equals("")){
					if (checkString(phone)) {
						final Dialog progressDialog = ProgressDialog.show(
								getActivity(), "提示", "验证码发送中..");
						
						// The empty string and 2 are passed to SendSMS as given; the reply arrives
						// in one of the two callbacks, and both close the progress dialog first.
						SDKHttpBiz.SendSMS(phone, "", 2, new HttpDataCallBack() {
							
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// Replies are expected as "code|message". A reply with no '|'
								// after its first character only closes the dialog, with no
								// message shown.
								if (_result.indexOf('|')>0) {
									// The -1 limit keeps trailing empty fields, so "0|" still
									// yields ReturnInfo[1] as an empty string.
									String[] ReturnInfo=_result.split("\\|", -1);
									if (ReturnInfo[0].equals("1")) {
										
										// Reset before scheduling so the first tick, run
										// immediately, posts 60.
										seconds = 60;
										YZBtn.setEnabled(false);
										// A new Timer is created on every successful send, and the
										// field is repointed so the Handler cancels the latest
										// one.
										timer = new Timer();
										timer.schedule(new TimerTask() {

											@Override
											public void run() {
												// Post-decrement sends the current value and then
												// lowers it: ticks send 60, 59, ... 0, about 60
												// seconds apart end to end, after which seconds is
												// -1 and submit reports a timeout.
												handler.sendEmptyMessage(seconds--);

											}
										}, 0, 1000);
										
									}else {
										// Any first field other than "1" is a failure, and the
										// second field is shown as the reason.
										CommonControl.MsgBoxShow("发送失败", "原因："+ReturnInfo[1], getActivity());
									}
								}
							}
							
							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								
								// Transport failures are reported through CommonControl with the
								// raw error code.
								CommonControl.ServerTranError(ErrCode, getActivity(), false);
							}
						});
					}else {
						Toast.makeText(getActivity(), "手机号码不正确！",Toast.LENGTH_SHORT).show();	
					}
				
				}else {
						Toast.makeText(getActivity(), "手机号码不能为空！",Toast.LENGTH_SHORT).show();
				}
				break;
			//提交绑定
			case 401:
				String phone1 = phoneValue.getText().toString();
				String passWord = pwdValue.getText().toString();
				final String CodeNum=YZValue.getText().toString();
				// Checks run in a fixed order: phone present, phone accepted by checkString, code
				// present, password present, countdown running, password matching. Only the first
				// failing check's toast is shown.
				if(phone1 != null && !phone1.equals("")){
					if (checkString(phone1)) {
						if (!ValidateUtilImpl.isEmpty(CodeNum)) {
							if (!ValidateUtilImpl.isEmpty(passWord)) {
								
								// The code itself is not compared here; this only rejects
								// submissions after the countdown has run out.
								if (seconds<=0) { //验证码超时
									Toast.makeText(getActivity(), "验证码已超时,请重新发送!",Toast.LENGTH_SHORT).show();
								}else {
									//验证码由服务器校验，走判断密码那个步骤
									passWord=CommonUntilImpl.GetMD5Code(passWord);
									// The typed password goes through GetMD5Code and must equal
									// the value cached in uEntity before any request is sent, so a
									// wrong password never reaches the server.
									if (passWord.equals(SDKInstace.uEntity.getPassWord())) {
									
									final Dialog progressDialog1 = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
									// phone1 is reassigned-free but not declared final, so this
									// final copy lets the anonymous callback store the number.
									final String phone5=phone1;
									UserHttpBiz.UserMobileUpdate(phone1, CodeNum, new HttpDataCallBack() {
										@Override
										public void HttpSuccess(String _result) {
											progressDialog1.cancel();
											// -1 is the fallback passed to ConvertInt; any result
											// of 0 or more counts as success.
											int result = ParseInt
													.ConvertInt(_result, -1);
											if (result >= 0) {
												// Updating the cache means the next onCreateView
												// takes the already-bound branch and shows the
												// masked number.
												SDKInstace.uEntity.setMobile(phone5);
												CommonControl.MsgBoxShowFinish("成功",
														"恭喜您,绑定手机操作成功!",
														getActivity());
											}else if(_result.indexOf('|')>0){
												// Negative results shaped like "code|message" show
												// the message part; otherwise a generic server error
												// is shown.
												String[] ReturnInfo=_result.split("\\|", -1);
												CommonControl.MsgBoxShow("操作失败", ReturnInfo[1], getActivity());
												
											}
											 else {
												CommonControl
														.ServerTranErrNOErrCode(getActivity());
											}

										}

										@Override
										public void HttpFail(int ErrCode) {
											progressDialog1.cancel();
											CommonControl.ServerTranError(
													ErrCode, getActivity(), false);
										}
									});
									
									 }else {
										Toast.makeText(getActivity(), "密码输入错误!",Toast.LENGTH_SHORT).show();
									 }
								}
							}else {
								Toast.makeText(getActivity(), "请填输入密码!",Toast.LENGTH_SHORT).show();		
							}
							
						}else {
							Toast.makeText(getActivity(), "请填验证码!",Toast.LENGTH_SHORT).show();		
						}
						
					}else {
						Toast.makeText(getActivity(), "手机号码不正确!",Toast.LENGTH_SHORT).show();	
					}
					
				}else {
					Toast.makeText(getActivity(), "手机号码不能为空!",Toast.LENGTH_SHORT).show();	
				}
				
			break;
			}
			
		}
	};
	
	/**
	 * Bolds characters 0 to 8 (exclusive); with the notice's prefix that covers "亲您已绑定手机号",
	 * leaving the colon and number in normal weight.
	 */
	private SpannableString setTextBold(String text) {
		SpannableString spanableInfo = new SpannableString(text);
		spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 前8个字符加粗
		return spanableInfo;
	}
}
