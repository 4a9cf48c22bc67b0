package com.evmelor.view.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

/**
 * Gift center screen with two tabs. "礼包列表" shows GameGiftFragment and "我的礼包" shows MyGiftFragment,
 * both in the container with id 203.
 */
public class GiftCenterActivity extends NewBaseFragmentActivity {
    /**
     * This is read when the activity is constructed. The value 17 switches the accent color in
     * onCreate.
     */
    int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
    String color = "#ff8a2c";

    private FragmentManager manager;
    private FragmentTransaction transaction;

    private TextView questionText;
    private TextView phoneText ;
    private View line;
    private View phoneLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The accent must be chosen before any view below uses color.
        if (SDK_platformNumber == 17) {
            color = "#00a1ef";
        }
        // These lookups run after super.onCreate and before setContentView below, so ids 100, 1012
        // and 201 must already resolve at this point. A missing id yields null and a crash on
        // first use.
        LinearLayout outLayout = (LinearLayout) findViewById(100);
        TextView title = (TextView) findViewById(1012);
        title.setText("礼包中心");

        LinearLayout inLayout = (LinearLayout) findViewById(201);

        LinearLayout oneLinearLayout = new LinearLayout(this);
        oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        oneLinearLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams oneLinearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
        LinearLayout QuetionLinearLayout = new LinearLayout(this);
        // The ids 301 and 302 are what the listener's switch keys on.
        QuetionLinearLayout.setId(301);
        QuetionLinearLayout.setOnClickListener(listener);
        QuetionLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams QuetionLinearLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        QuetionLinearLayoutParams.weight = 1;
        questionText = new TextView(this);
        questionText.setText("礼包列表");
        questionText.setGravity(Gravity.CENTER);
        questionText.setTextColor(Color.parseColor(color));
        LinearLayout.LayoutParams questionTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(49));

        line = new View(this);
        line.setBackgroundColor(Color.parseColor(color));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));

        QuetionLinearLayout.addView(questionText, questionTextParams);
        QuetionLinearLayout.addView(line, lineParams);

        LinearLayout PhoneLinearLayout = new LinearLayout(this);
        PhoneLinearLayout.setId(302);
        PhoneLinearLayout.setOnClickListener(listener);
        PhoneLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams PhoneLinearLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        PhoneLinearLayoutParams.weight = 1;
        phoneText = new TextView(this);
        phoneText.setText("我的礼包");
        phoneText.setTextColor(Color.BLACK);
        phoneText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(49));

        phoneLine = new View(this);
        phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
        LinearLayout.LayoutParams phoneLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
        PhoneLinearLayout.addView(phoneText, phoneTextParams);
        PhoneLinearLayout.addView(phoneLine, phoneLineParams);

        LinearLayout contextPwdLayout = new LinearLayout(this);
        // The fragment transactions target id 203. It matches GameGiftFragment's row TextView id,
        // but that id only resolves within each row.
        contextPwdLayout.setId(203);
        contextPwdLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contextPwdLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        GameGiftFragment gameGiftFragment = new GameGiftFragment();
        // commit runs asynchronously after onCreate. By then the container is in the hierarchy set
        // by setContentView.
        transaction.replace(203, gameGiftFragment, "gameGiftFragment");
        transaction.commit();

        oneLinearLayout.addView(QuetionLinearLayout,
                QuetionLinearLayoutParams);
        oneLinearLayout.addView(PhoneLinearLayout, PhoneLinearLayoutParams);
        inLayout.addView(oneLinearLayout, oneLinearLayoutParams);

        inLayout.addView(contextPwdLayout, contextPwdLayoutParams);

        // outLayout becomes the content only after every child has been added.
        setContentView(outLayout);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 301:
                    questionText.setTextColor(Color.parseColor(color));
                    line.setBackgroundColor(Color.parseColor(color));
                    phoneText.setTextColor(Color.BLACK);
                    phoneLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    // A new fragment is created on every tap, even on the tab already shown. The
                    // list therefore reloads from page 1.
                    manager = getSupportFragmentManager();
                    transaction = manager.beginTransaction();
                    GameGiftFragment gameGiftFragment = new GameGiftFragment();
                    transaction.replace(203, gameGiftFragment, "gameGiftFragment");
                    transaction.commit();
                    break;
                case 302:
                    phoneText.setTextColor(Color.parseColor(color));
                    phoneLine.setBackgroundColor(Color.parseColor(color));
                    questionText.setTextColor(Color.BLACK);
                    line.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    manager = getSupportFragmentManager();
                    transaction = manager.beginTransaction();

                    // Choosing this tab replaces the gift list in the same container.
                    MyGiftFragment myGiftFragment = new MyGiftFragment();
                    transaction.replace(203, myGiftFragment, "myGiftFragment");
                    transaction.commit();
                    break;

                default:
                    break;
            }
        }
    };
}
