/*
 * Builds a message center screen in code: a row of three equal tabs (All, Unread, Read) and, below
 * it, a container with id 203 that holds one message fragment at a time. onCreate finds the title
 * and inner layout by fixed ids, picks the accent color from the platform number, draws the tabs
 * with All selected and commits an AllMessageFragment into the container. A tab click goes through
 * the shared listener, which recolors all three tabs and swaps in a new fragment for that tab. The
 * tab views, the color, the manager and the transaction are fields so that the listener can reach
 * them.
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

public class MessageCenterActivity extends NewBaseFragmentActivity{
	
    private TextView allText;
    private View allLine;
    private TextView noReadText;
    private View noReadLine;
    private TextView readedMsgText;
    private View readedMsgLine;
	private FragmentTransaction transaction  ;
	private FragmentManager manager ;
	/**
	 * Read once, when the activity object is built; onCreate switches the accent color for
	 * platform 17, and every other value keeps the orange default.
	 */
	int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
	/**
	 * Accent for the selected tab's text and underline; onCreate settles it before any tab is
	 * painted.
	 */
	String color = "#ff8a2c";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SDK_platformNumber==17) {
			color = "#00a1ef";
		}
		// These lookups rely on super.onCreate having already put up a layout that contains ids
		// 100, 1012 and 201; without it, title would be null and setText would throw.
		LinearLayout outLayout = (LinearLayout) findViewById(100);
		TextView title = (TextView) findViewById(1012);
		title.setText("消息中心");
		LinearLayout inLayout = (LinearLayout) findViewById(201);
		
		LinearLayout oneLinearLayout = new LinearLayout(this);
		oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		oneLinearLayout.setBackgroundColor(Color.WHITE);
		// Row height is 50 dp because each tab stacks a 49 dp label over a 1 dp underline, and 49
		// + 1 = 50, so each tab fills the row exactly.
		LinearLayout.LayoutParams oneLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(50f));
		
		LinearLayout AllLayout = new LinearLayout(this);
		AllLayout.setId(TAB_ALL);
		// listener is a field initialized when the activity is constructed, so it is already
		// non-null here even though it is declared further down.
		AllLayout.setOnClickListener(listener);
		AllLayout.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 on each of the three tabs splits the row into equal thirds; a 360
		// dp wide row gives 120 dp per tab.
		LinearLayout.LayoutParams AllLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		AllLayoutParams.weight = 1;
		// All starts selected, to match the fragment committed below, so its label and line take
		// the accent while the other two start black over gray.
		allText = new TextView(this);
		allText.setText("全部");
		allText.setGravity(Gravity.CENTER);
		allText.setTextColor(Color.parseColor(color));
		LinearLayout.LayoutParams allTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(49f));
		allLine = new View(this);
		allLine.setBackgroundColor(Color.parseColor(color));
		LinearLayout.LayoutParams allLineParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		AllLayout.addView(allText, allTextParams);
		AllLayout.addView(allLine, allLineParams);
		
		LinearLayout NoReadLayout = new LinearLayout(this);
		NoReadLayout.setId(TAB_UNREAD);
		NoReadLayout.setOnClickListener(listener);
		NoReadLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams NoReadLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		NoReadLayoutParams.weight = 1;
		noReadText = new TextView(this);
		noReadText.setText("未读");
		noReadText.setTextColor(Color.BLACK);
		noReadText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams noReadTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(49f));
		noReadLine = new View(this);
		noReadLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams noReadLineParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		NoReadLayout.addView(noReadText, noReadTextParams);
		NoReadLayout.addView(noReadLine, noReadLineParams);
		
		LinearLayout ReadedMsgLayout = new LinearLayout(this);
		ReadedMsgLayout.setId(TAB_READ);
		ReadedMsgLayout.setOnClickListener(listener);
		ReadedMsgLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ReadedMsgLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		ReadedMsgLayoutParams.weight = 1;
		readedMsgText = new TextView(this);
		readedMsgText.setText("已读");
		readedMsgText.setTextColor(Color.BLACK);
		readedMsgText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams readedMsgTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(49f));
		readedMsgLine = new View(this);
		readedMsgLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
		LinearLayout.LayoutParams readedMsgLineParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		ReadedMsgLayout.addView(readedMsgText, readedMsgTextParams);
		ReadedMsgLayout.addView(readedMsgLine, readedMsgLineParams);
		
		LinearLayout messageLayout = new LinearLayout(this);
		messageLayout.setId(MESSAGE_ID);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//加载fragment
		manager = getSupportFragmentManager();
		// commit only schedules the transaction to run later on the main thread; by then
		// messageLayout (id 203) has been added and setContentView has run, so the container
		// exists.
		transaction = manager.beginTransaction();
		AllMessageFragment allMsgFragment = new AllMessageFragment();
		transaction.replace(MESSAGE_ID, allMsgFragment ,"allMessageFragment");
		transaction.commit();
		
		oneLinearLayout.addView(AllLayout,AllLayoutParams);
		oneLinearLayout.addView(NoReadLayout,NoReadLayoutParams);
		oneLinearLayout.addView(ReadedMsgLayout,ReadedMsgLayoutParams);
		inLayout.addView(oneLinearLayout, oneLinearLayoutParams);
		inLayout.addView(messageLayout, messageLayoutParams);
		
		this.setContentView(outLayout);
	}
	
	/**
	 * MESSAGE_ID is the fragment container.
	 */
	private static final int TAB_ALL = 301;
	private static final int TAB_UNREAD = 302;
	private static final int TAB_READ = 303;
	private static final int MESSAGE_ID = 203;
	/**
	 * Each click repaints all three tabs, accent for the clicked one and black text over a gray
	 * line for the others, then replaces the fragment in container 203 with a new instance.
	 * Clicking the tab that is already selected also builds a fresh fragment. Ids other than 301,
	 * 302 and 303 fall to default and do nothing.
	 */
	OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case TAB_ALL:
				allText.setTextColor(Color.parseColor(color));
				allLine.setBackgroundColor(Color.parseColor(color));
				noReadText.setTextColor(Color.BLACK);
				noReadLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				readedMsgText.setTextColor(Color.BLACK);
				readedMsgLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				//全部
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				AllMessageFragment allMsgFragment = new AllMessageFragment();
				transaction.replace(MESSAGE_ID, allMsgFragment ,"allMessageFragment");
				transaction.commit();
				break;
			case TAB_UNREAD:
				noReadText.setTextColor(Color.parseColor(color));
				noReadLine.setBackgroundColor(Color.parseColor(color));
				allText.setTextColor(Color.BLACK);
				allLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				readedMsgText.setTextColor(Color.BLACK);
				readedMsgLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				//未读消息
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				NoReadMessageFragment noReadFragment = new NoReadMessageFragment();
				transaction.replace(MESSAGE_ID, noReadFragment ,"noReadMessageFragment");
				transaction.commit();
				break;
			case TAB_READ:
				noReadText.setTextColor(Color.BLACK);
				noReadLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				allText.setTextColor(Color.BLACK);
				allLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
				readedMsgText.setTextColor(Color.parseColor(color));
				readedMsgLine.setBackgroundColor(Color.parseColor(color));
				//已读消息
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				ReadedMessageFragment readFragment = new ReadedMessageFragment();
				transaction.replace(MESSAGE_ID, readFragment ,"readedMessageFragment");
				transaction.commit();
				break;

			default:
				break;
			}
		}
	};

	
}
