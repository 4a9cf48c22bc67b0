/*
 * Stand-in for the SwiftPass payment plugin (com.switfpass.pay), a billing service that is not
 * available here. It answers unpaid: the result the pay screen reads is "fail" unless a test
 * itself sets PayPlugin.result.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    /** what the next payment reports back; only a test's own call changes it */
    public static String result = "fail";

    /** opens the plugin's pay page; its result comes back to the caller's onActivityResult */
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Intent intent = new Intent(activity, PayPluginActivity.class);
        intent.putExtra("token_id", msg.getTokenId());
        intent.putExtra("trade_type", msg.getTradeType());
        activity.startActivityForResult(intent, 1);
    }
}
