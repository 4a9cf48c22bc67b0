/*
 * Shows a full-screen WebView that opens the server's AliPay.ashx page for the order in
 * PayActionControl.pEntity, then watches each navigation to learn the result. A URL starting with
 * the server's AliCallBack path reports success through the static callBack and closes the
 * activity. A URL starting with the /?Error path reports failure code "9999" and closes it. Any
 * other URL is loaded in the same view. A progress dialog shown at start is cancelled once a page
 * reaches 100 percent.
 */
package com.evmelor.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.callback.SQ_AliPayCallBack;
import com.evmelor.view.common.NeedChangeValue;

/**
 * Description:支付宝WAP支付页面
 */
public class AliPayActivity extends Activity {

	public WebView payWeb;
	/**
	 * Static, so it must be assigned before the activity starts and is shared by every instance;
	 * when null, the result is not reported but the activity still finishes.
	 */
	public static SQ_AliPayCallBack callBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(linearLayout);

		payWeb = new WebView(this);
		payWeb.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		payWeb.getSettings().setSupportZoom(true);
		payWeb.getSettings().setSaveFormData(false);
		payWeb.getSettings().setSavePassword(false);
		payWeb.getSettings().setUseWideViewPort(false);
		// This later call wins, so zoom ends up disabled.
		payWeb.getSettings().setSupportZoom(false);
		payWeb.clearCache(true);

		payWeb.getSettings().setJavaScriptEnabled(true);
		payWeb.getSettings().setBlockNetworkLoads(false);
		payWeb.getSettings().setLoadWithOverviewMode(true);
		payWeb.getSettings().setDatabaseEnabled(true);
		payWeb.getSettings().setDomStorageEnabled(true);
		payWeb.loadUrl("http://" + HttpBizBase.Basepath + "/Api/AliPay.ashx?OrderNo=" + PayActionControl.pEntity.getOrderNo() + "&SDKVersion=" + NeedChangeValue.SDKVersion);
		System.out.println("支付宝：http://" + HttpBizBase.Basepath + "/Api/AliPay.ashx?OrderNo=" + PayActionControl.pEntity.getOrderNo() + "&SDKVersion=" + NeedChangeValue.SDKVersion);
		
		final Dialog dialog = ProgressDialog.show(this, "提示", "正在加载中...");
		payWeb.setWebViewClient(new WebViewClient() {
			
			// Load errors produce no callback and leave the activity open.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				System.out.println("AliPay Url:" + url);
				int succuesNum = url.indexOf("http:/" + HttpBizBase.Basepath
						+ "/AliCallBack");
				
				System.out.println("Alipay Succues Num:" + succuesNum);
				
				if (url.indexOf("http://" + HttpBizBase.Basepath
						+ "/AliCallBack") == 0) {
					if (callBack != null) {
						callBack.Success();
					}
					finish();
					return false;
				} else if (url.indexOf("http://" + HttpBizBase.Basepath
						+ "/?Error") == 0) {
					if (callBack != null) {
						callBack.Fail("9999");
					}
					finish();
					return false;
				} else {
					// Loading the URL here and returning true keeps every other navigation inside
					// this WebView.
					view.loadUrl(url);
					return true;
				}
			}
		});
		payWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Runs for every page, so the dialog is cancelled the first time any page finishes
				// loading.
				if (newProgress == 100) {
					dialog.cancel();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		linearLayout.addView(payWeb);
	}
}
