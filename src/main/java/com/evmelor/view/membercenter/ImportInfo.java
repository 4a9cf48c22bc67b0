/*
 * Builds a profile form entirely in code, with rows for QQ number, email, real name and ID number
 * plus a submit button, and appends it to the main layout found by id. Each field is pre-filled
 * from the shared SDKInstace.uEntity when the stored value is long enough, and is then locked.
 * BindNum counts the locked rows, and when all four are locked the button is hidden. On submit the
 * QQ number must pass validation, while each of the other three may be blank or must pass its own
 * check. Valid input is copied into uEntity and UserHttpBiz.UserInfoUpdate is called; a negative
 * server result or a transport failure makes restoreInfo put the earlier values back.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.view.base.BaseActivity;

/**
 * All form state lives in the four EditText fields and in SDKInstace.uEntity; the activity keeps
 * no other copy of the profile.
 */
public class ImportInfo extends BaseActivity{
	
	/**
	 * These are fields rather than locals because the submit listener reads their text after
	 * onCreate has returned.
	 */
	private EditText QQEdit;
	private EditText emailEdit;
	private EditText nameEdit;
	private EditText idCardEdit;
	/**
	 * Only raised in onCreate, once for each locked row, so it ranges from 0 to 4, and the value 4
	 * hides the submit button.
	 */
	private int BindNum=0;//已填写的资料项个数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    CommonUntilImpl.addActivity(this);//将activity加入到list
	    // Relies on a view with id 1012 existing in the content view after super.onCreate; if it
	    // is absent, findViewById returns null and setText throws.
	    TextView title=(TextView)findViewById(1012);
	    title.setText("完善个人资料");
	    LinearLayout mainlaLayout=(LinearLayout)findViewById(201);
	    
	    // Outer vertical container; rows stack in the order they are added at the end of onCreate,
	    // not the order in which they are built.
	    LinearLayout linearLayout = new LinearLayout(getApplicationContext());
	    linearLayout.setId(700);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        linearLayoutParams.topMargin=dip2px(10);
	    
	    //用于存放Q 号码绑定
		RelativeLayout QQRelativeLayout = new RelativeLayout(this);
		QQRelativeLayout.setBackgroundColor(Color.WHITE);
		QQRelativeLayout.setId(404);
		// WRAP_CONTENT lets the 45-high label set this row's height, whereas the name and ID rows
		// fix their height at 45 directly.
		LinearLayout.LayoutParams QQRelativeLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Only the QQ row gets a top divider, which closes off the first row from above; with no
		// rules it sits at the row's top left.
		View geLineup = new View(this);
		geLineup.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineupParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(1));
		
		TextView QQText = new TextView(this);
		QQText.setId(405);
		QQText.setText("Q  Q号码：");
		QQText.setTextSize(12);
		QQText.setGravity(Gravity.CENTER_VERTICAL);
		QQText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams QQTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				dip2px(45));
		// For verb rules such as CENTER_VERTICAL and ALIGN_PARENT_BOTTOM, any non-zero value
		// counts as true, so passing the row's id just switches the rule on.
		QQTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				QQRelativeLayout.getId());
		QQTextParams.leftMargin=dip2px(15);
		
		QQEdit = new EditText(this);
		QQEdit.setId(403);
		QQEdit.setSingleLine(true);
		QQEdit.setTextSize(12);
		QQEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		QQEdit.setTextColor(Color.BLACK);
		QQEdit.setHint("请输入QQ号码");
		// Gives a digits-only keyboard; together with the 15-character filter below, this bounds
		// what typing can hand to CheckQQ.
		QQEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// A stored QQ of at least 2 characters counts as already bound. For example, "12345"
		// (length 5) is shown, the field is disabled so it can't be edited, and BindNum goes from
		// 0 to 1. A value of 0 or 1 character leaves the field empty and editable.
		if (SDKInstace.uEntity.getQQ().length()>=2){
			QQEdit.setText(SDKInstace.uEntity.getQQ());
			QQEdit.setEnabled(false);
			BindNum++;
		}
		// Filters are set after setText, so they only limit later edits; an existing value longer
		// than 15 characters is not cut.
		QQEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		QQEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams QQEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// RIGHT_OF finds the label by its id, which is why the label was given setId(405) first;
		// without an id the rule could not resolve.
		QQEditParams.addRule(RelativeLayout.RIGHT_OF, QQText.getId());
		QQEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				QQRelativeLayout.getId());
		
		TextView xing = new TextView(this);
		xing.setId(1102);
		xing.setText("*");
		xing.setTextSize(15);
		xing.setTextColor(Color.RED);
		RelativeLayout.LayoutParams xingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A red asterisk at the right edge of the row; QQ is the one field the submit check
		// requires to be non-empty.
		xingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, QQRelativeLayout.getId());
		xingParams.addRule(RelativeLayout.CENTER_VERTICAL,
				QQRelativeLayout.getId());
		xingParams.rightMargin=dip2px(15);
		
		View geLine = new View(this);
		geLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(1));
		// The bottom divider is inset by 15 on each side, matching the label's left margin.
		geLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
		geLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				QQRelativeLayout.getId());

		// The order of children here does not change positions, because RelativeLayout resolves
		// its rules by id, but later children draw on top of earlier ones where they overlap.
		QQRelativeLayout.addView(geLineup,geLineupParams2);
		QQRelativeLayout.addView(QQEdit, QQEditParams);
		QQRelativeLayout.addView(QQText, QQTextParams);
		QQRelativeLayout.addView(xing, xingParams);
		QQRelativeLayout.addView(geLine,geLineParams);
		//============邮箱绑定板块===============================
		RelativeLayout emailRelativeLayout = new RelativeLayout(this);
		emailRelativeLayout.setId(406);
		emailRelativeLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams emailRelativeLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView emailText = new TextView(this);
		emailText.setId(408);
		emailText.setText("电子邮箱：");
		emailText.setGravity(Gravity.CENTER_VERTICAL);
		emailText.setTextSize(12);
		emailText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams emailTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				dip2px(45));
		emailTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				emailRelativeLayout.getId());
		emailTextParams.leftMargin=dip2px(15);
		
		emailEdit = new EditText(this);
		emailEdit.setId(407);
		emailEdit.setSingleLine(true);
		emailEdit.setTextSize(12);
		emailEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		emailEdit.setTextColor(Color.BLACK);
		emailEdit.setHint("请输入电子邮箱");
		// The email counts as bound from 2 characters on, the same threshold as QQ; a shorter
		// stored value leaves the field editable and adds nothing to BindNum.
		if (SDKInstace.uEntity.getEmail().length()>=2){
		emailEdit.setText(SDKInstace.uEntity.getEmail());
		emailEdit.setEnabled(false);
		BindNum++;
		}
		// Caps typed email input at 20 characters; a longer pre-filled address is kept, because
		// the filter is set after setText.
		emailEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		emailEdit.setBackgroundDrawable(null);
		// Unlike the other edit fields, this one is WRAP_CONTENT, so it is sized to its text or
		// hint rather than filling the rest of the row.
		RelativeLayout.LayoutParams emailEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		emailEditParams.addRule(RelativeLayout.RIGHT_OF, emailText.getId());
		emailEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				emailRelativeLayout.getId());
		
		TextView emailXing = new TextView(this);
		emailXing.setId(1103);
		emailXing.setText("*");
		emailXing.setTextSize(14);
		emailXing.setTextColor(Color.RED);
		emailXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams emailXingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		emailXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				emailRelativeLayout.getId());
		View geLine2 = new View(this);
		geLine2.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(1));
		geLineParams2.setMargins(dip2px(15), 0, dip2px(15), 0);
		geLineParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				emailRelativeLayout.getId());
		emailRelativeLayout.addView(emailEdit, emailEditParams);
		emailRelativeLayout.addView(emailText, emailTextParams);
		emailRelativeLayout.addView(geLine2,geLineParams2);
		//================姓名绑定板块================================
		RelativeLayout nameRelativeLayout = new RelativeLayout(this);
		nameRelativeLayout.setId(412);
		nameRelativeLayout.setBackgroundColor(Color.WHITE);
		// A fixed 45-unit height, so the label's FILL_PARENT height fills exactly the row.
		LinearLayout.LayoutParams nameRelativeLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(45));
		
		TextView nameText = new TextView(this);
		nameText.setId(415);
		nameText.setText("姓        名：");
		nameText.setTextSize(12);
		nameText.setTextColor(Color.BLACK);
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		nameTextParams.leftMargin=dip2px(15);
		nameTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				nameRelativeLayout.getId());
		
		nameEdit = new EditText(this);
		nameEdit.setId(413);
		nameEdit.setSingleLine(true);
		nameEdit.setTextSize(12);
		nameEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		nameEdit.setTextColor(Color.BLACK);
		nameEdit.setHint("请输入姓名");
		// Any non-empty stored name locks the field, since the threshold here is 1 rather than 2.
		if (SDKInstace.uEntity.getRealName().length()>=1){
			nameEdit.setText(SDKInstace.uEntity.getRealName());
			nameEdit.setEnabled(false);
			BindNum++;
		}
		// Names are limited to 10 characters of typed input.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		nameEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		nameEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				nameRelativeLayout.getId());
		nameEditParams.addRule(RelativeLayout.RIGHT_OF, nameText.getId());
		
		TextView nameXing = new TextView(this);
		nameXing.setId(1105);
		nameXing.setText("*");
		nameXing.setTextSize(14);
		nameXing.setTextColor(Color.RED);
		nameXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams nameXingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nameXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				nameRelativeLayout.getId());
		View geLine3 = new View(this);
		geLine3.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(1));
		geLineParams3.setMargins(dip2px(15), 0, dip2px(15), 0);
		geLineParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				nameRelativeLayout.getId());
		
		nameRelativeLayout.addView(nameEdit, nameEditParams);
		nameRelativeLayout.addView(nameText, nameTextParams);
		nameRelativeLayout.addView(geLine3,geLineParams3);
		//===========身份证号绑定====================================
		RelativeLayout idCardRelativeLayout = new RelativeLayout(this);
		idCardRelativeLayout.setId(416);
		idCardRelativeLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams idCardRelativeLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(45));
		
		TextView idCardText = new TextView(this);
		idCardText.setId(418);
		idCardText.setText("身份证号：");
		idCardText.setGravity(Gravity.CENTER_VERTICAL);
		idCardText.setTextSize(12);
		idCardText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams idCardTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		idCardTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				idCardRelativeLayout.getId());
		idCardTextParams.leftMargin=dip2px(15);
		
		idCardEdit = new EditText(this);
		idCardEdit.setId(417);
		idCardEdit.setSingleLine(true);
		idCardEdit.setTextSize(12);
		idCardEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		idCardEdit.setTextColor(Color.BLACK);
		idCardEdit.setHint("请输入身份证号码");
		// An ID number locks only at 8 or more characters; for example, a 7-character stored value
		// leaves the field empty and editable, and BindNum is not raised.
		if (SDKInstace.uEntity.getIDNum().length()>=8){
		idCardEdit.setText(SDKInstace.uEntity.getIDNum());
		idCardEdit.setEnabled(false);
		BindNum++;
		}
		// 18 characters is the most that can be typed for the ID number.
		idCardEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		idCardEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams idCardEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		idCardEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				idCardRelativeLayout.getId());
		idCardEditParams.addRule(RelativeLayout.RIGHT_OF, idCardText.getId());
		
		
		TextView idCardXing = new TextView(this);
		idCardXing.setId(1106);
		idCardXing.setText("*");
		idCardXing.setTextSize(14);
		idCardXing.setTextColor(Color.RED);
		idCardXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams idCardXingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		idCardXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				idCardRelativeLayout.getId());
		
		View geLine4 = new View(this);
		geLine4.setBackgroundColor(Color.parseColor("#CDCDCD"));
		RelativeLayout.LayoutParams geLineParams4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(1));
		geLineParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				nameRelativeLayout.getId());
		
		idCardRelativeLayout.addView(idCardEdit, idCardEditParams);
		idCardRelativeLayout.addView(idCardText, idCardTextParams);
		idCardRelativeLayout.addView(geLine4,geLineParams4);
		
		Button submit = new Button(this);
		submit.setId(419);
		submit.setTextSize(12);
		submit.setBackgroundColor(Color.WHITE);
		submit.setText("确认提交");
		// Hidden only when all four rows were locked above. With 3 or fewer, the user can still
		// submit, and the locked values are sent again unchanged.
		if (BindNum==4)
		submit.setVisibility(View.GONE);
		submit.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				dip2px(45));
		submitParams.topMargin=dip2px(20);
		// The checks run in the order QQ, email, name, ID, and the first one that fails shows a
		// toast and returns, so at most one message appears per tap.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				//QQ号码必须填写且格式正确
				if (QQEdit.getText().toString()!=null && !QQEdit.getText().toString().equals("") && ValidateUtilImpl.CheckQQ(QQEdit.getText().toString())){
				}else{
					// QQ must be non-empty and pass ValidateUtilImpl.CheckQQ; any failure stops
					// here, before uEntity is touched.
					Toast.makeText(getApplicationContext(),"请输入正确QQ号码！", 
					        Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Email, name and ID are optional: empty text short-circuits the condition into
				// the empty branch, and only non-empty text has to pass its check.
				if (emailEdit.getText().toString()==null || emailEdit.getText().toString().equals("") || checkEmail(emailEdit.getText().toString())){
				}else{
					Toast.makeText(getApplicationContext(),"请输入正确的邮箱！", 
					        Toast.LENGTH_SHORT).show();
					return;
				}
				if (nameEdit.getText().toString()==null || nameEdit.getText().toString().equals("") ||
						ValidateUtilImpl.CheckRealName(nameEdit.getText().toString())){
				}else{
					Toast.makeText(getApplicationContext(),"请输入正确姓名信息！", 
					        Toast.LENGTH_SHORT).show();
					return;
				}
				// The same rule applies to the ID number: empty passes, and otherwise checkIdCard
				// must accept it.
				if (idCardEdit.getText().toString()==null || idCardEdit.getText().toString().equals("") ||
						checkIdCard(idCardEdit.getText().toString())){
				}else{
					Toast.makeText(getApplicationContext(),"请输入正确身份证号码信息！", 
					        Toast.LENGTH_SHORT).show();
					return;
				}
				// The entity is written before the request goes out. When the server rejects it or
				// the request fails, the values held before are put back.
				final String[] saved = { SDKInstace.uEntity.getQQ(), SDKInstace.uEntity.getEmail(),
						SDKInstace.uEntity.getRealName(), SDKInstace.uEntity.getIDNum() };
				// The four setters run in the same order as indices 0 to 3 of the saved array,
				// which restoreInfo depends on.
				SDKInstace.uEntity.setQQ(QQEdit.getText().toString());
				SDKInstace.uEntity.setEmail(emailEdit.getText().toString());
				SDKInstace.uEntity.setRealName(nameEdit.getText().toString());
				SDKInstace.uEntity.setIDNum(idCardEdit.getText().toString());
				// Shown before the request so it stays on screen while waiting; both callbacks
				// cancel it before doing anything else.
				final Dialog progressDialog = ProgressDialog.show(ImportInfo.this, "提示",
						"正在与服务器通信..."); 
			    // The result comes back through HttpDataCallBack, and onClick returns straight
			    // after this call; the outcome is handled in HttpSuccess or HttpFail.
			    UserHttpBiz.UserInfoUpdate(new HttpDataCallBack() {
					@Override
					public void HttpSuccess(String _result) {
						progressDialog.cancel();
						// A converted value of 0 or more counts as success; any negative value,
						// including the -1 passed as the default, takes the failure path.
						int SDKResult=ParseInt.ConvertInt(_result,-1);//获取返回的数值
						if (SDKResult>=0){
							CommonControl.MsgBoxShowFinish("修改成功", "恭喜您,完善个人操作成功!",ImportInfo.this);
						}else{
							restoreInfo(saved);
							// A '|' after position 0 marks an error message. For example, "-2|name
							// taken" splits into ["-2", "name taken"] and the second part is
							// shown. The limit of -1 keeps trailing empty parts, so "-2|" still
							// yields two elements and index 1 exists.
							if (_result.indexOf("|")>0){
							   String[] ReturnInfo=_result.split("\\|", -1);
							   CommonControl.MsgBoxShow("操作失败", ReturnInfo[1],ImportInfo.this);//显示异常信息
						    }else{
							  // With no separator, or with a '|' only at index 0, a generic server
							  // error is shown instead.
							  CommonControl.ServerTranErrNOErrCode(ImportInfo.this);
					    	
						   }
						}
					}

					@Override
					public void HttpFail(int ErrCode) {
						progressDialog.cancel();//取消等待
						// Restores uEntity to what was loaded when the form opened, while the
						// rejected values stay in the edit fields so the user can try again.
						restoreInfo(saved);
						CommonControl.ServerTranError(ErrCode, ImportInfo.this,false);//提示通信错误，不执行finish
					}
				});
				
			}
		});
		
		// Rows appear on screen in this order: QQ, email, name, ID, then the button.
		linearLayout.addView(QQRelativeLayout,QQRelativeLayoutParams);
		linearLayout.addView(emailRelativeLayout,emailRelativeLayoutParams);
		linearLayout.addView(nameRelativeLayout,nameRelativeLayoutParams);
		linearLayout.addView(idCardRelativeLayout,idCardRelativeLayoutParams);
		linearLayout.addView(submit,submitParams);
		mainlaLayout.addView(linearLayout,linearLayoutParams);//添加到主布局
	}
	
	private String getxin(int j){
			StringBuffer xin=new StringBuffer();
			for (int i=0;i<=j;i++){
				xin.append("*");
			}
			return xin.toString();
	}

	/** 服务器未保存时恢复原来的资料 */
	private void restoreInfo(String[] saved) {
		// The index order must match the saved array built in the click handler: 0 QQ, 1 email, 2
		// real name, 3 ID number. It writes through the shared entity, so any code reading
		// SDKInstace.uEntity afterwards sees the restored values.
		SDKInstace.uEntity.setQQ(saved[0]);
		SDKInstace.uEntity.setEmail(saved[1]);
		SDKInstace.uEntity.setRealName(saved[2]);
		SDKInstace.uEntity.setIDNum(saved[3]);
	}
}
