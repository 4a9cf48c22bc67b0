/*
 * Shows the gift center screen: a two-tab bar, gift list and my gifts, above a container whose
 * content is a fragment. onCreate finds views with ids 100, 1012 and 201, which must already exist
 * after super.onCreate, builds the tab bar and the container with id 203, and places a
 * GameGiftFragment in it. listener handles taps on either tab by recolouring both labels and
 * underlines and replacing the container's fragment with a new instance. The accent colour depends
 * on the platform number, as in GameGiftFragment.
 */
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
 * The tab labels and underlines are kept as fields so listener can recolour them after onCreate.
 */
public class GiftCenterActivity extends NewBaseFragmentActivity {
    /**
     * Read once when the activity instance is created.
     */
    int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
    /**
     * Default accent, replaced in onCreate when the platform number is 17; listener reads it too.
     */
    String color = "#ff8a2c";

    /**
     * manager and transaction are reassigned on every tab switch, because a committed transaction
     * cannot be reused.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;

    private TextView giftListText;
    private TextView myGiftText ;
    private View giftListLine;
    private View myGiftLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SDK_platformNumber == 17) {
            color = "#00a1ef";
        }
        LinearLayout outLayout = (LinearLayout) findViewById(100);
        TextView title = (TextView) findViewById(1012);
        title.setText("礼包中心");

        // inLayout receives the tab bar first and the fragment container second, so the container
        // appears below the tabs.
        LinearLayout inLayout = (LinearLayout) findViewById(201);

        LinearLayout oneLinearLayout = new LinearLayout(this);
        oneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        oneLinearLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams oneLinearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50));
        LinearLayout GiftListLayout = new LinearLayout(this);
        // Ids 301 and 302 are the keys listener switches on to tell the two tabs apart.
        GiftListLayout.setId(301);
        GiftListLayout.setOnClickListener(listener);
        GiftListLayout.setOrientation(LinearLayout.VERTICAL);

        // Zero width with weight 1 on both tabs splits the bar into two equal halves.
        LinearLayout.LayoutParams GiftListLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        GiftListLayoutParams.weight = 1;
        giftListText = new TextView(this);
        giftListText.setText("礼包列表");
        giftListText.setGravity(Gravity.CENTER);
        giftListText.setTextColor(Color.parseColor(color));
        // A 49 dp label plus the 1 dp underline fills the 50 dp bar height.
        LinearLayout.LayoutParams giftListTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(49));

        giftListLine = new View(this);
        giftListLine.setBackgroundColor(Color.parseColor(color));
        LinearLayout.LayoutParams giftListLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));

        GiftListLayout.addView(giftListText, giftListTextParams);
        GiftListLayout.addView(giftListLine, giftListLineParams);

        LinearLayout MyGiftLayout = new LinearLayout(this);
        MyGiftLayout.setId(302);
        MyGiftLayout.setOnClickListener(listener);
        MyGiftLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams MyGiftLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        MyGiftLayoutParams.weight = 1;
        myGiftText = new TextView(this);
        myGiftText.setText("我的礼包");
        myGiftText.setTextColor(Color.BLACK);
        myGiftText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams myGiftTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(49));

        myGiftLine = new View(this);
        // The grey underline and black text mark the tab that is not selected; the accent marks
        // the selected one.
        myGiftLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
        LinearLayout.LayoutParams myGiftLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(1));
        MyGiftLayout.addView(myGiftText, myGiftTextParams);
        MyGiftLayout.addView(myGiftLine, myGiftLineParams);

        LinearLayout giftLayout = new LinearLayout(this);
        // Id 203 is the container that every fragment transaction in this class targets.
        giftLayout.setId(203);
        giftLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams giftLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // commit only schedules the transaction, so it runs after onCreate has added the container
        // with id 203 to the hierarchy below.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        GameGiftFragment gameGiftFragment = new GameGiftFragment();
        transaction.replace(203, gameGiftFragment, "gameGiftFragment");
        transaction.commit();

        oneLinearLayout.addView(GiftListLayout,
                GiftListLayoutParams);
        oneLinearLayout.addView(MyGiftLayout, MyGiftLayoutParams);
        inLayout.addView(oneLinearLayout, oneLinearLayoutParams);

        inLayout.addView(giftLayout, giftLayoutParams);

        // Sets the layout found by id 100 as the content view after the tab bar and container are
        // in place.
        setContentView(outLayout);
    }

    /**
     * Both branches follow the same order: recolour the selected tab, grey out the other, then
     * replace the fragment in container 203.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 301:
                    giftListText.setTextColor(Color.parseColor(color));
                    giftListLine.setBackgroundColor(Color.parseColor(color));
                    myGiftText.setTextColor(Color.BLACK);
                    myGiftLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    manager = getSupportFragmentManager();
                    transaction = manager.beginTransaction();
                    // A new fragment is created on each tap, even when this tab is already
                    // selected, so the gift list is rebuilt and reloads from page 1.
                    GameGiftFragment gameGiftFragment = new GameGiftFragment();
                    transaction.replace(203, gameGiftFragment, "gameGiftFragment");
                    transaction.commit();
                    break;
                case 302:
                    myGiftText.setTextColor(Color.parseColor(color));
                    myGiftLine.setBackgroundColor(Color.parseColor(color));
                    giftListText.setTextColor(Color.BLACK);
                    giftListLine.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    manager = getSupportFragmentManager();
                    transaction = manager.beginTransaction();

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
