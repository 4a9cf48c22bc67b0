/*
 * Builds a two-tab password-recovery screen ("找回密码") inside the base activity's layout: a row with
 * a "密保找回" tab and a "手机找回" tab, and beneath it a container with id 203 that holds one fragment at
 * a time. onCreate fills the container with FindPwdByQues and highlights the first tab. The shared
 * click listener then recolours the tabs and swaps in FindPwdByQues or FindPwdByMsg, depending on
 * which tab was tapped. The accent colour is chosen once in onCreate and read by both onCreate and
 * the listener.
 */
package com.evmelor.view.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

public class FindPwdActivity extends NewBaseFragmentActivity{

	private FragmentManager manager;
	private FragmentTransaction transaction;
	private TextView questionText;
	private TextView phoneText;
	private View line;
	private View phoneLine;

	/**
	 * Copied from NeedChangeValue when the activity object is constructed, so it is read before
	 * onCreate runs.
	 */
	int SDK_platformNumber=NeedChangeValue.SDK_platformNumber;
	/**
	 * Accent colour for the selected tab's text and underline; the unselected tab uses black text
	 * and a "#CDCDCD" underline.
	 */
	String color="#ff8a2c";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The accent must be settled here, before any view is tinted, because the listener reads
		// the same field later.
		if (SDK_platformNumber==17) {
			color="#00a1ef";
		}
		// These lookups by numeric id assume super.onCreate already created views with ids 100,
		// 1012 and 201; otherwise title.setText fails on null.
		LinearLayout outLayout = (LinearLayout)findViewById(100);
		TextView title =(TextView)findViewById(1012);
		title.setText("找回密码");
		LinearLayout inLayout = (LinearLayout)findViewById(201);
		LinearLayout oneLinearLayout = new LinearLayout(this);
		oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		oneLinearLayout.setBackgroundColor(Color.WHITE);
		// The 50dp row height equals each tab's 49dp label plus its 1dp underline.
		LinearLayout.LayoutParams oneLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(50));
		
		LinearLayout QuetionLinearLayout = new LinearLayout(this);
		QuetionLinearLayout.setId(301);
		QuetionLinearLayout.setOnClickListener(listener);
		QuetionLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Zero width with weight 1 on both tabs splits the row into equal halves.
		LinearLayout.LayoutParams QuetionLinearLayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		QuetionLinearLayoutParams.weight=1;
		questionText = new TextView(this);
		questionText.setText("密保找回");
		questionText.setGravity(Gravity.CENTER);
		questionText.setTextColor(Color.parseColor(color));
		LinearLayout.LayoutParams questionTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(49));
		line = new View(this);
		line.setBackgroundColor(Color.parseColor(color));
		LinearLayout.LayoutParams lineParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(1));
		QuetionLinearLayout.addView(questionText,questionTextParams);
		QuetionLinearLayout.addView(line,lineParams);
		
		LinearLayout PhoneLinearLayout = new LinearLayout(this);
		PhoneLinearLayout.setId(302);
		PhoneLinearLayout.setOnClickListener(listener);
		PhoneLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams PhoneLinearLayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		PhoneLinearLayoutParams.weight=1;
		phoneText = new TextView(this);
		phoneText.setText("手机找回");
		phoneText.setTextColor(Color.BLACK);
		phoneText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(49));
		phoneLine = new View(this);
		phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams phoneLineParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(1));
		PhoneLinearLayout.addView(phoneText,phoneTextParams);
		PhoneLinearLayout.addView(phoneLine,phoneLineParams);
		
				
		LinearLayout contextPwdLayout = new LinearLayout(this);
		contextPwdLayout.setId(203);
		contextPwdLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contextPwdLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
	    // commit only schedules the replace, so the container with id 203 is attached to inLayout
	    // before the transaction executes.
	    manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		FindPwdByQues findPwdByQues = new FindPwdByQues();
		transaction.replace(203, findPwdByQues,"findPwdByQues");
		transaction.commit();
		
		oneLinearLayout.addView(QuetionLinearLayout, QuetionLinearLayoutParams); 
		oneLinearLayout.addView(PhoneLinearLayout, PhoneLinearLayoutParams); 
		inLayout.addView(oneLinearLayout, oneLinearLayoutParams);
		inLayout.addView(contextPwdLayout,contextPwdLayoutParams);
		setContentView(outLayout);
		
	}
	/**
	 * Field initializers run before onCreate, so the listener is non-null when it is attached to
	 * the tabs.
	 */
	OnClickListener  listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The question tab takes the accent and the phone tab reverts to black and grey.
			case 301:
				questionText.setTextColor(Color.parseColor(color));
				line.setBackgroundColor(Color.parseColor(color));
				phoneText.setTextColor(Color.BLACK);
				phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				
				// A new fragment is created on every tap, even on the tab already shown, so any
				// input in the old fragment is discarded.
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				FindPwdByQues findPwdByQues = new FindPwdByQues();
				transaction.replace(203, findPwdByQues,"findPwdByQues");
				transaction.commit();
				break;
			case 302:
				// This mirrors case 301 with the roles of the two tabs swapped.
				phoneText.setTextColor(Color.parseColor(color));
				phoneLine.setBackgroundColor(Color.parseColor(color));
				questionText.setTextColor(Color.BLACK);
				line.setBackgroundColor(Color.parseColor("#CDCDCD"));
				
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				FindPwdByMsg findPwdByMsg = new FindPwdByMsg();
				transaction.replace(203, findPwdByMsg,"findPwdByMsg");
				transaction.commit();
				break;

			default:
				break;
			}
			
			
		}
	};
	
	
	
}
