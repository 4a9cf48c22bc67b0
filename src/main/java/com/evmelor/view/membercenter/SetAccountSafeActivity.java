/*
 * Builds an account-security screen with two tabs, security question and phone binding, above a
 * container that holds the chosen tab's form. onCreate fills views that already exist under fixed
 * ids, then adds the tab row and the container and puts the question fragment in it. The shared
 * listener colours the tapped tab with the accent colour, greys out the other one and swaps the
 * matching fragment into the container. The color field holds the accent, which is orange by
 * default and blue on platform 17.
 */
package com.evmelor.view.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

public class SetAccountSafeActivity extends NewBaseFragmentActivity {
	private TextView questionText;
	private TextView phoneText;
	private View line;
	private View phoneLine;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * Read once when the activity is created; it decides the accent colour in onCreate.
	 */
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SDK_platformNumber == 17) {
		    // Field initializers run before onCreate, so this value replaces the default assigned
		    // where color is declared.
		    color = "#00a1ef";
		}
		// Views 100, 1012 and 201 are looked up by id, so they must already exist after
		// super.onCreate; a missing one makes findViewById return null and the next call throws.
		final LinearLayout outLayout = (LinearLayout)findViewById(100);
		TextView title = (TextView)findViewById(1012);
		title.setText("设置账号安全");
		
		LinearLayout inLayout = (LinearLayout)findViewById(201);
		
		LinearLayout oneLinearLayout = new LinearLayout(this);
		oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		oneLinearLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams oneLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(50));
		
		LinearLayout QuetionLinearLayout = new LinearLayout(this);
		QuetionLinearLayout.setId(301);
		QuetionLinearLayout.setOnClickListener(listener);
		QuetionLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Zero width with weight 1 on both tabs splits the row evenly between them.
		LinearLayout.LayoutParams QuetionLinearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		QuetionLinearLayoutParams.weight = 1;
		
		questionText = new TextView(this);
		questionText.setText("密保问题");
		questionText.setGravity(Gravity.CENTER);
		questionText.setTextColor(Color.parseColor(color));
		// The 49dp label plus the 1dp underline fill the 50dp row.
		LinearLayout.LayoutParams questionTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(49));
		line = new View(this);
		line.setBackgroundColor(Color.parseColor(color));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(1));
		QuetionLinearLayout.addView(questionText,questionTextParams);
		QuetionLinearLayout.addView(line,lineParams);
		
		LinearLayout PhoneLinearLayout = new LinearLayout(this);
		PhoneLinearLayout.setId(302);
		PhoneLinearLayout.setOnClickListener(listener);
		PhoneLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams PhoneLinearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		PhoneLinearLayoutParams.weight = 1;
		
		phoneText = new TextView(this);
		phoneText.setText("手机绑定");
		phoneText.setTextColor(Color.BLACK);
		phoneText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(49));
		phoneLine = new View(this);
		phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams phoneLineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(1));
		PhoneLinearLayout.addView(phoneText,phoneTextParams);
		PhoneLinearLayout.addView(phoneLine,phoneLineParams);
		
		LinearLayout contextPwdLayout = new LinearLayout(this);
		// Id 203 is the container that every fragment transaction in this class targets.
		contextPwdLayout.setId(203);
		contextPwdLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contextPwdLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		BindQquestionFragment bindQquestionFragment = new BindQquestionFragment();
		transaction.replace(203, bindQquestionFragment, "bindQquestionFragment");
		// Commit is asynchronous, so the container is added to the layout below before the
		// transaction runs.
		transaction.commit();
		
		oneLinearLayout.addView(QuetionLinearLayout,QuetionLinearLayoutParams);
		oneLinearLayout.addView(PhoneLinearLayout,PhoneLinearLayoutParams);
		
		inLayout.addView(oneLinearLayout,oneLinearLayoutParams);
		inLayout.addView(contextPwdLayout,contextPwdLayoutParams);
		setContentView(outLayout);
	}
	
	String color = "#ff8a2c";
	   
	/**
	 * Shared by both tabs and chooses the branch by view id; each tap creates a new fragment, even
	 * when the tab is already selected.
	 */
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 301:
				questionText.setTextColor(Color.parseColor(color));
				line.setBackgroundColor(Color.parseColor(color));
				phoneText.setTextColor(Color.BLACK);
				phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				BindQquestionFragment bindQquestionFragment = new BindQquestionFragment();
				transaction.replace(203, bindQquestionFragment, "bindQquestionFragment");
				transaction.commit();
				break;
			
			case 302:
				phoneText.setTextColor(Color.parseColor(color));
				phoneLine.setBackgroundColor(Color.parseColor(color));
				questionText.setTextColor(Color.BLACK);
				line.setBackgroundColor(Color.parseColor("#CDCDCD"));
				
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
				transaction.replace(203, bindPhoneFragment, "bindQquestionFragment");
				transaction.commit();
				break;
			}
		}
	};
	
}
