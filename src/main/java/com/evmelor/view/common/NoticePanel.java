/*
 * Shows a paged notice dialog built entirely in code. onCreate decodes the Base64 "Content" intent
 * extra and parses it as a JSON object. Each "Info" string in its "NoticeList" array becomes one
 * HTML page in notices. It then nests RelativeLayouts, a WebView showing the current page and a
 * button, sized by screen orientation. onClick reuses the notices and pageNum fields that onCreate
 * fills: each tap on the button clears SDKControl.LockLogin, then shows the next page, or finishes
 * the activity after the last page.
 */
package com.evmelor.view.common;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.base.NewBaseFragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告功能
 */
public class NoticePanel extends NewBaseFragmentActivity implements View.OnClickListener {

    private Button btn;
    private String NoticeContent;
    String[] notices;
    /**
     * Index into notices of the page currently shown; it starts at 0 and is only advanced by
     * onClick.
     */
    int pageNum = 0;
    public WebView webView;
    /**
     * Copied from NeedChangeValue when the activity is created; the value 17 selects the larger
     * button below.
     */
    int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;

    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is Base64-decoded before parsing, so the JSON text itself must be
        // Base64-encoded by the sender.
        NoticeContent = CommonUntilImpl.DeBase64(getIntent().getStringExtra("Content"));
        JSONArray jsonArr = null;
        try {
            JSONObject jsonObject = new JSONObject(NoticeContent);
            jsonArr = jsonObject.getJSONArray("NoticeList");
            // The array length matches NoticeList, and each entry's "Info" string is used
            // unchanged as HTML.
            notices = new String[jsonArr.length()];

            for (int i = 0; i < jsonArr.length(); i++) {
                notices[i] = jsonArr.getJSONObject(i).getString("Info");
            }

        } catch (JSONException e) {
            // The exception is only printed; if notices is still null here, the fallback below
            // supplies one blank page.
            e.printStackTrace();
        }
        // 公告内容有误或为空时显示一页空白，按钮照常放开登录锁并关闭
        if (notices == null || notices.length == 0)
            notices = new String[] { "" };

        RelativeLayout.LayoutParams RelativeParams;
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainRelativeParams;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses 90% of getScreenWidth() by half of getScreenHeight(). For
            // example, 1080 by 1920 gives 972 by 960.
            mainRelativeParams = new RelativeLayout.LayoutParams(this.getScreenWidth() * 90 / 100, this.getScreenHeight() / 2);
        } else {
            // Landscape uses three quarters of the width by four fifths of the height; 1920 by
            // 1080 gives 1440 by 864.
            mainRelativeParams = new RelativeLayout.LayoutParams(this.getScreenWidth() * 3 / 4, this.getScreenHeight() * 4 / 5);
        }
        // The ids let sibling rules refer to these views; 105 on the button is the id that onClick
        // matches.
        mainRelativeLayout.setId(101);
        mainRelativeLayout.setGravity(Gravity.CENTER);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relativeLayout.setId(102);
        relativeLayout.setGravity(Gravity.CENTER);
        // For this rule, RelativeLayout treats any nonzero value as true, so the id 101 just
        // switches centring on.
        RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, mainRelativeLayout.getId());
        RelativeLayout mainLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mainLayout.setBackgroundDrawable(getLogoDrawable("tuijian_bg.png"));
        mainLayoutParams.bottomMargin = dip2px(10);
        mainLayout.setPadding(dip2px(20), dip2px(28), dip2px(20), dip2px(20));

        LinearLayout headLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(dip2px(106), dip2px(30));
        headLayout.setBackgroundDrawable(getLogoDrawable("top_notice.png"));
        headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, relativeLayout.getId());
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        headLayout.setGravity(Gravity.CENTER);

        LinearLayout contentLayout = new LinearLayout(this);
        // The content height is three quarters of getScreenHeight() less dip2px(36); a 1920 screen
        // gives 1440 minus that.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                this.getScreenHeight() * 3 / 4 - dip2px(36));
        webView = new WebView(this);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUseWideViewPort(false);
        // This later call leaves zoom turned off.
        webView.getSettings().setSupportZoom(false);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The first page is loaded as inline HTML with no base URL.
        webView.loadDataWithBaseURL(null, notices[pageNum], "text/html", "UTF-8", null);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        webViewParams.setMargins(dip2px(2), dip2px(20), dip2px(2), dip2px(2));

        contentLayout.addView(webView, webViewParams);

        btn = new Button(this);
        RelativeLayout.LayoutParams btnParams;

        btnParams = new RelativeLayout.LayoutParams(dip2px(80), dip2px(25));
        btn.setBackgroundDrawable(getLogoDrawable("tuijian_btn.png"));
        btn.setId(105);
        btn.setOnClickListener(this);
        btn.setTextSize(15);
        // The params are replaced before the rules are added below, so platform 17 keeps the
        // centring and bottom alignment.
        if (SDK_platformNumber == 17) {
            btnParams = new RelativeLayout.LayoutParams(dip2px(120), dip2px(50));
            btnParams.bottomMargin = dip2px(20);
        }
        btn.setTextColor(Color.parseColor("#ff8a2c"));
        // mainLayout has no id set, so getId() returns View.NO_ID (-1), which is nonzero and
        // enables the rule.
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mainLayout.getId());
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, mainLayout.getId());
        mainLayout.addView(contentLayout, contentLayoutParams);

        relativeLayout.addView(mainLayout, mainLayoutParams);
        relativeLayout.addView(btn, btnParams);
        mainRelativeLayout.addView(relativeLayout, RelativeParams);

        // The outer layout gets the orientation-based size chosen above.
        setContentView(mainRelativeLayout, mainRelativeParams);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case 105:
                // The login lock is cleared on every tap, not only on the final page.
                SDKControl.LockLogin = false;
                // With three notices, the first two taps show pages 1 and 2 and the third closes
                // the panel; the single blank fallback page closes on the first tap.
                if (pageNum == notices.length - 1) {
                    finish();
                } else {
                    pageNum = pageNum + 1;
                    webView.loadDataWithBaseURL(null, notices[pageNum], "text/html", "UTF-8", null);
                }

                break;
        }

    }


}
