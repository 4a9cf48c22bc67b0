/*
 * Builds a form for recovering a password by security question, entirely in code, and sends the
 * reset request. The form has five white rows: account, question, answer, new password and
 * confirmation, followed by a submit button. The question row opens a popup list from showPopUp,
 * which updates the shared fields list, clickPsition and pw. Submit reads every field and checks
 * them in a fixed order. It then hashes the new password and calls UserHttpBiz.QuesPassUpdate. A
 * numeric reply of 0 or more shows a success dialog that closes this screen and opens MemberLogin;
 * any other reply or a transport failure shows an error.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.base.ListViewAdapter;

import java.util.ArrayList;

/**
 * The fragment is the screen itself. onCreateView must run before showPopUp or submit can work,
 * because it creates every view and fills list.
 */
public class FindPwdByQues extends BaseFragment {
	private EditText gameAccountEdit;
	private TextView securityQuestionEdit;
	private EditText answerEdit;
	private EditText newPwdEdit;
	private EditText confirmPasswordEdit;
	/**
	 * The popup is replaced on each showPopUp call. The item listener dismisses whichever instance
	 * is current, which is the one it was shown with.
	 */
	PopupWindow pw;
	/**
	 * Questions come from CommonControl.GetQuesList() during onCreateView. The popup shows them in
	 * this order, so a position in this list is also the question's index.
	 */
	ArrayList<String>  list; 
	/**
	 * Zero-based index of the chosen question in list. Submit sends it one-based as QuesType, so
	 * picking the third entry (index 2) sends "3". It starts at 0 to match the list.get(0) text
	 * shown before any choice is made.
	 */
	int clickPsition = 0;
	/**
	 * Kept as a field, but only onCreateView reads it, where its id serves as the parent reference
	 * for the arrow and underline rules.
	 */
	RelativeLayout SecurityQuestionRelativeLayout;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Outer root returned to the host. All rows sit in the vertical LinearLayout nested inside
		// it.
		RelativeLayout findPwdLayout = new RelativeLayout(getActivity());
		findPwdLayout.setId(400);
		//包含整个界面元素的Linear
		LinearLayout findPasswordBySecurityQuestionMainLayout = new LinearLayout(getActivity());
		findPasswordBySecurityQuestionMainLayout.setId(401);
		findPasswordBySecurityQuestionMainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams findPasswordBySecurityQuestionMainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		
		//part1游戏用户名
		RelativeLayout gameAccountRelativeLayout = new RelativeLayout(getActivity());
		gameAccountRelativeLayout.setId(403);
		gameAccountRelativeLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams gameAccountRelativeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));

		gameAccountRelativeLayout.setPadding(0, dip2px(10), 0, dip2px(0));
		
		TextView gameAccountText = new TextView(getActivity());
		gameAccountText.setId(405);
		gameAccountText.setText("游戏账号：");
		gameAccountText.setTextSize(14);
		gameAccountText.setTextColor(Color.BLACK);
		gameAccountText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		LinearLayout.LayoutParams gameAccountTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//获取用户上次登陆的账号
		//游戏账号输入
		gameAccountEdit = new EditText(getActivity());
		gameAccountEdit.setId(404);
		gameAccountEdit.setSingleLine(true);
		gameAccountEdit.setTextSize(14);
		gameAccountEdit.setHint("请填写用户账号/手机号注册用户填写手机号");
		gameAccountEdit.setTextColor(Color.BLACK);
		gameAccountEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		if(SDKInstace.uEntity!=null){
			// The account box is prefilled only when SDKInstace.uEntity exists and has a non-empty
			// user name. Otherwise the hint stays visible.
			if(SDKInstace.uEntity.getUserName() != null && SDKInstace.uEntity.getUserName().length() != 0){
				gameAccountEdit.setText(SDKInstace.uEntity.getUserName());
			}					
		}
		gameAccountEdit.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(10));
		gameAccountEdit.setBackground(null);
		RelativeLayout.LayoutParams gameAccountEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF refers to the label by id, so the label's setId(405) must run before this rule,
		// or the edit box would not be placed beside it.
		gameAccountEditParams.addRule(RelativeLayout.RIGHT_OF, gameAccountText.getId());
		
		//下划线
		View line = new View(getActivity());
		line.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, gameAccountRelativeLayout.getId());
		
		//将各个控件添加至RelativeLayout控件
		gameAccountRelativeLayout.addView(gameAccountEdit, gameAccountEditParams);
		gameAccountRelativeLayout.addView(gameAccountText, gameAccountTextParams);
		gameAccountRelativeLayout.addView(line, lineParams);
		
		//part2 密保问题
		SecurityQuestionRelativeLayout = new RelativeLayout(getActivity());
		SecurityQuestionRelativeLayout.setId(406);

		LinearLayout.LayoutParams SecurityQuestionRelativeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));

		SecurityQuestionRelativeLayout.setBackgroundColor(Color.WHITE);
		//密保问题的文本控件（密保问题：）
		TextView SecurityQuestionText = new TextView(getActivity());
		SecurityQuestionText.setId(408);
		SecurityQuestionText.setText("密保问题：");
		SecurityQuestionText.setTextSize(14);
		SecurityQuestionText.setTextColor(Color.BLACK);
		SecurityQuestionText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		RelativeLayout.LayoutParams SecurityQuestionTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//选择密保问题的文本框
		securityQuestionEdit = new TextView(getActivity());
		securityQuestionEdit.setId(407);
		securityQuestionEdit.setSingleLine(true);
		securityQuestionEdit.setTextSize(14);

		securityQuestionEdit.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		securityQuestionEdit.setTextColor(Color.BLACK);
		securityQuestionEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		securityQuestionEdit.setBackgroundDrawable(null);
		// Not focusable, so a tap goes straight to the click listener below that opens the list,
		// and no keyboard or cursor is involved.
		securityQuestionEdit.setFocusable(false);
		RelativeLayout.LayoutParams securityQuestionEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		securityQuestionEditParams.addRule(RelativeLayout.RIGHT_OF, SecurityQuestionText.getId());
		
		//密保问题列表
		list = CommonControl.GetQuesList();
		// Shows the first question at once so it agrees with clickPsition = 0. An empty list makes
		// get(0) throw IndexOutOfBoundsException here, before the view is ever returned.
		securityQuestionEdit.setText(list.get(0));
		//密保问题选择按钮
		ImageView sendanswerBtn = new ImageView(getActivity());
		sendanswerBtn.setId(419);
		sendanswerBtn.setBackgroundDrawable(getLogoDrawable("down_select.png"));
		RelativeLayout.LayoutParams sendanswerBtnParams = new RelativeLayout.LayoutParams(dip2px(14), dip2px(8));
		sendanswerBtnParams.setMargins(0, dip2px(0), dip2px(20), dip2px(10));
		// The down arrow sits at the right edge, centred vertically, and acts only as a visual
		// cue. The click listener is on the question text, not on this image.
		sendanswerBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,SecurityQuestionRelativeLayout.getId());
		sendanswerBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,SecurityQuestionRelativeLayout.getId());
		//点击密保问题时弹出问题列表
		securityQuestionEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					showPopUp(v);
			}
		});
		
		//下划线
		View line2 = new View(getActivity());
		line2.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, SecurityQuestionRelativeLayout.getId());
		
		SecurityQuestionRelativeLayout.addView(SecurityQuestionText, SecurityQuestionTextParams);
		SecurityQuestionRelativeLayout.addView(securityQuestionEdit, securityQuestionEditParams);
		SecurityQuestionRelativeLayout.addView(sendanswerBtn, sendanswerBtnParams);
		SecurityQuestionRelativeLayout.addView(line2, lineParams2);
		
		//part3密保答案
		RelativeLayout answerRelativeLayout = new RelativeLayout(getActivity());
		answerRelativeLayout.setId(409);
		answerRelativeLayout.setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams answerRelativeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));

		TextView answerText = new TextView(getActivity());
		answerText.setId(411);
		answerText.setText("答        案：");
		answerText.setTextSize(14);
		answerText.setTextColor(Color.BLACK);
		answerText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		LinearLayout.LayoutParams answerTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		//密保答案编辑框
		answerEdit = new EditText(getActivity());
		answerEdit.setId(410);
		answerEdit.setSingleLine(true);
		answerEdit.setTextSize(14);

		answerEdit.setHint("1-5个中文或1-10个英文");
		answerEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		answerEdit.setTextColor(Color.BLACK);
		answerEdit.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(10));
		answerEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams answerEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		answerEditParams.addRule(RelativeLayout.RIGHT_OF, answerText.getId());

		//下划线
		View line3 = new View(getActivity());
		line3.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, answerRelativeLayout.getId());

		answerRelativeLayout.addView(answerText, answerTextParams);
		answerRelativeLayout.addView(answerEdit, answerEditParams);
		answerRelativeLayout.addView(line3, lineParams3);
		
		
		//Part 4 新密码
		RelativeLayout newPwdRelativeLayout = new RelativeLayout(getActivity());
		newPwdRelativeLayout.setId(412);
		newPwdRelativeLayout.setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams newlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));

		TextView newPwdText = new TextView(getActivity());
		newPwdText.setId(414);
		newPwdText.setText("新  密  码：");
		newPwdText.setTextSize(14);
		newPwdText.setTextColor(Color.BLACK);
		newPwdText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		LinearLayout.LayoutParams newPwdTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//新密码输入
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(413);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(14);
		newPwdEdit.setHint("请输入新密码");
		// TYPE_TEXT_VARIATION_PASSWORD masks the characters. The confirmation box uses the same
		// flags, so both fields behave alike.
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(Color.BLACK);
		newPwdEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		newPwdEdit.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(10));

		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		RelativeLayout.LayoutParams newPwdEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newPwdEditParams.addRule(RelativeLayout.RIGHT_OF, newPwdText.getId());

		//下划线
		View line4 = new View(getActivity());
		line4.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, newPwdRelativeLayout.getId());

		//将各个控件添加至RelativeLayout控件
		newPwdRelativeLayout.addView(newPwdText, newPwdTextParams);
		newPwdRelativeLayout.addView(newPwdEdit, newPwdEditParams);
		newPwdRelativeLayout.addView(line4, lineParams4);
		
		
		//part5确认密码
		RelativeLayout confirmPasswordRelativeLayout = new RelativeLayout(getActivity());
		confirmPasswordRelativeLayout.setBackgroundColor(Color.WHITE);
		confirmPasswordRelativeLayout.setId(415);

		LinearLayout.LayoutParams confirmPasswordRelativeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));

		TextView confirmPasswordText = new TextView(getActivity());
		confirmPasswordText.setId(417);
		confirmPasswordText.setText("确认密码：");
		confirmPasswordText.setTextSize(14);
		confirmPasswordText.setTextColor(Color.BLACK);
		confirmPasswordText.setPadding(dip2px(20), dip2px(10), dip2px(0), dip2px(10));
		LinearLayout.LayoutParams confirmPasswordTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//确认密码输入
		confirmPasswordEdit = new EditText(getActivity());
		confirmPasswordEdit.setId(416);
		confirmPasswordEdit.setSingleLine(true);
		confirmPasswordEdit.setTextSize(14);
		confirmPasswordEdit
				.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEdit.setHint("请再次输入密码，与新密码一致");
		confirmPasswordEdit.setTextColor(Color.BLACK);
		confirmPasswordEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		confirmPasswordEdit.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(10));

		confirmPasswordEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		RelativeLayout.LayoutParams confirmPasswordEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		confirmPasswordEditParams.addRule(RelativeLayout.RIGHT_OF, confirmPasswordText.getId());

		//下划线
		View line5 = new View(getActivity());
		line5.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams lineParams5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		lineParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, confirmPasswordRelativeLayout.getId());
		
		
		//将各个控件添加至RelativeLayout控件
		confirmPasswordRelativeLayout.addView(confirmPasswordEdit, confirmPasswordEditParams);
		confirmPasswordRelativeLayout.addView(confirmPasswordText, confirmPasswordTextParams);
		confirmPasswordRelativeLayout.addView(line5, lineParams5);
		
		//part6 确认提交
		Button submit = new Button(getActivity());
		submit.setId(418);
		submit.setBackgroundColor(Color.WHITE);
		submit.setText("确认提交");
		submit.setTextSize(14);
		submit.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		submitParams.setMargins(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
		//提交按钮点击事件监听
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String newpwd = newPwdEdit.getText().toString();
				String checkPwd = confirmPasswordEdit.getText().toString();
				String UserName = gameAccountEdit.getText().toString();
				String Answer = answerEdit.getText().toString();
				// Captured before validation, so the question sent is whatever clickPsition held
				// at the moment of the tap.
				String QuesType = String.valueOf(clickPsition + 1);

				if (gameAccountEdit.getText().toString() == null
						|| gameAccountEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "游戏账号不能为空！",
							Toast.LENGTH_SHORT).show();
				}else if (securityQuestionEdit.getText().toString() == null
						|| securityQuestionEdit.getText().toString()
								.equals("")) {
					Toast.makeText(getActivity(), "密保问题不能为空！",
							Toast.LENGTH_SHORT).show();
				}else if (answerEdit.getText().toString() == null
						|| answerEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "密保答案不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (newpwd == null || newpwd.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (!checkPassword(newpwd)) {
					Toast.makeText(getActivity(),"新密码长度为6-18位，不能用特殊字符哦！",Toast.LENGTH_SHORT).show();
					return;
				}else if (checkPwd == null || checkPwd.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！",Toast.LENGTH_SHORT).show();
					return;
				} else if (!newpwd.equals(checkPwd)) {
					Toast.makeText(getActivity(), "两次密码不一致！",Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only the MD5 digest from CommonUntilImpl.GetMD5Code is handed to the
					// request. The plain newpwd is not passed on.
					String PassWord = CommonUntilImpl.GetMD5Code(newpwd);
					// The progress dialog is shown before the request and cancelled first thing in
					// both callbacks, so it closes on success and on failure alike.
					final Dialog progressDialog = ProgressDialog.show(getActivity(), "提示","正在与服务器通信...");
					// The arguments are the raw account text, the one-based question number, the
					// answer as typed, and the hashed new password.
					UserHttpBiz.QuesPassUpdate(UserName, QuesType, Answer, PassWord, new HttpDataCallBack() {
						
						@Override
						public void HttpSuccess(String _result) {
							progressDialog.cancel();
							// The reply is parsed as an integer with -1 as the fallback passed in.
							// Any value of 0 or above counts as success, so "0" or "1" opens the
							// success dialog.
							int  errNum = ParseInt.ConvertInt(_result, -1);
							if (errNum >= 0) {
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle("成功");
								builder.setMessage("恭喜您,找回密码操作成功!");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// The host activity is finished before MemberLogin is
										// started through SDKInstace.Context. That way the
										// recovery screen does not stay behind the login screen.
										getActivity().finish();
										Intent info = new Intent(SDKInstace.Context,MemberLogin.class);
							    	    SDKInstace.Context.startActivity(info);
										
									}
								});
								builder.show();
							} else {
								// A failure reply that has a pipe after its first character is
								// read as code|reason. For example, "-3|reason" splits into two
								// parts and shows "原因：reason!". The -1 limit keeps trailing empty
								// fields, so "-3|" still yields an element at index 1.
								if (_result.indexOf("|") > 0) {
									String[] ReturnInfo = _result.split("\\|", -1);
									CommonControl.MsgBoxShow("失败", "原因："+ ReturnInfo[1]+ "!", getActivity());
								} else {
									// A failure reply without a pipe (or with one at position 0)
									// carries no readable reason, so a generic server-error
									// message is shown instead.
									CommonControl.ServerTranErrNOErrCode(getActivity());
								}
							}							
						}
						
						@Override
						public void HttpFail(int ErrCode) {
							progressDialog.cancel();
							// Transport-level failures pass their error code to
							// CommonControl.ServerTranError for display. The false flag is
							// forwarded as given.
							CommonControl.ServerTranError(ErrCode,getActivity(),false);
							
						}
					});
					
				}
			}
		});
		

		// Rows are added top to bottom in display order. Each row's LayoutParams was created next
		// to that row, and the 50dp height fixes every row except the submit button.
		findPasswordBySecurityQuestionMainLayout.addView(gameAccountRelativeLayout, gameAccountRelativeLayoutParams);
		findPasswordBySecurityQuestionMainLayout.addView(SecurityQuestionRelativeLayout, SecurityQuestionRelativeLayoutParams);
		findPasswordBySecurityQuestionMainLayout.addView(answerRelativeLayout, answerRelativeLayoutParams);
		findPasswordBySecurityQuestionMainLayout.addView(newPwdRelativeLayout, newlayoutParams);
		findPasswordBySecurityQuestionMainLayout.addView(confirmPasswordRelativeLayout, confirmPasswordRelativeLayoutParams);
		findPasswordBySecurityQuestionMainLayout.addView(submit, submitParams);
		
		findPwdLayout.addView(findPasswordBySecurityQuestionMainLayout, findPasswordBySecurityQuestionMainParams);
		return findPwdLayout;
	}
	
	
	
	
	
	/**
	 * Builds a fresh ListView of the questions in list on each call and shows it in a new
	 * PopupWindow as a drop-down under securityQuestionEdit. It depends on list and
	 * securityQuestionEdit already being set by onCreateView.
	 */
	private void showPopUp(View v) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackgroundColor(Color.WHITE);	
		ListView listView = new ListView(getActivity());
		listView.setDividerHeight(0);
		listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(listView);
		// The adapter is fed the same list that submit indexes, so a tapped position maps straight
		// to clickPsition.
		listView.setAdapter(new ListViewAdapter(getActivity(), list));
		listView.setOnItemClickListener(new OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The chosen question's text is written back to the field. That text is what the
				// non-empty check in submit looks at.
				securityQuestionEdit.setText(list.get(position));
				// Only the index is stored. Picking the already selected question leaves
				// clickPsition unchanged.
				if (clickPsition != position) {
					clickPsition = position;	
				}
				pw.dismiss();				
			}
		});	
		
		
		// The popup's width is the question field's current width, so it lines up under the field.
		// This relies on the field already being laid out, which it is by the time it can be
		// tapped.
		pw = new PopupWindow(layout, securityQuestionEdit.getWidth(), LayoutParams.WRAP_CONTENT);
	    // An empty background drawable together with focusable and outside-touchable lets a tap
	    // outside the popup, or the back key, dismiss it without a choice being made. In that case
	    // clickPsition keeps its previous value.
	    pw.setBackgroundDrawable(new BitmapDrawable());
	    pw.setFocusable(true);
	    pw.setOutsideTouchable(true);
	    int[] location = new int[2];
	    v.getLocationOnScreen(location);
	    pw.showAsDropDown(securityQuestionEdit);
	}
}
