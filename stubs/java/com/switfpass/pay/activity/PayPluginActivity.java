/*
 * Stand-in for the SwiftPass payment plugin (com.switfpass.pay), a billing service that is not
 * available here. It answers unpaid: the result the pay screen reads is "fail" unless a test
 * itself sets PayPlugin.result.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPluginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("resultCode", PayPlugin.result);
        setResult(RESULT_OK, data);
        finish();
    }
}
