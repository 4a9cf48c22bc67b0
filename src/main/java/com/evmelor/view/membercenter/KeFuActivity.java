/*
 * Builds a customer-service screen in code and fills it with contact details fetched from the
 * server. onCreate takes frame views that already exist and adds a header image and five white
 * rows: WeChat, hotline, QQ, email and SDK version. It then posts a request whose encrypted reply
 * is decrypted, parsed and written into the first four row labels. The reply also sets phone,
 * which the shared click listener reads when the hotline row is tapped. Until a reply with Status
 * 1 has been parsed, phone stays null and the dial path only shows a toast.
 */
package com.evmelor.view.membercenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evmelor.biz.http.UserGiftMsgGameHttpBiz;
import com.evmelor.biz.http.UserHttpBizBase;
import com.evmelor.core.AESCode;
import com.evmelor.view.base.BaseActivity;
import com.evmelor.view.common.MyAlertDialog;
import com.evmelor.view.common.NeedChangeValue;

import org.json.JSONException;
import org.json.JSONObject;

public class KeFuActivity extends BaseActivity {
	
	/**
	 * The four label fields are kept because the network callback rewrites their text after the
	 * layout is built; until then they show the plain captions set in onCreate.
	 */
	private TextView kefuwxText;		//客服微信
	private TextView kefuphText;		//拨打客服热线
	private TextView kefuqqText;		//客服QQ
	private TextView kefuEmailText;		//客服邮箱
	/**
	 * Hotline number taken from the "Mobile" key of a successful reply; it is null until then, and
	 * the dial handler checks for null before building the tel: URI.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// These lookups run before setContentView below, so they rely on super.onCreate having
		// already created views with ids 100, 1012 and 201; a missing id returns null and the
		// setText on the next line would throw.
		LinearLayout outLayout = (LinearLayout) findViewById(100);
		TextView title = (TextView) findViewById(1012);
		title.setText("客服中心");
		
		
		LinearLayout mainlaLayout = (LinearLayout) findViewById(201);
		
		
		ImageView headImage = new ImageView(this);
		headImage.setBackgroundDrawable(getLogoDrawable("kefu_bg.png"));
		LinearLayout.LayoutParams headImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(120));
		
		
		LinearLayout bodyLinLayout = new LinearLayout(this);
		bodyLinLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bodyLinLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each row adds its own 10 dip top margin inside this vertical stack, so the first row
		// sits 10 dip below the stack's own 10 dip margin, and consecutive rows are 10 dip apart.
		bodyLinLayoutParams.topMargin = dip2px(10);
		
		// 联系我们
		{
			// Every row follows the same pattern: a 45 dip white RelativeLayout holding a left
			// label, a right arrow image and a 1 dip divider at the bottom, inset 15 dip on each
			// side. Row ids matter because the click listener switches on them.
			RelativeLayout kefuwxLayout = new RelativeLayout(this);
			kefuwxLayout.setId(301);
			kefuwxLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams kefuwxLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			kefuwxLayoutParams.topMargin = dip2px(10);
			
			kefuwxText = new TextView(this);
			kefuwxText.setId(3012);
			kefuwxText.setGravity(Gravity.CENTER_VERTICAL);
			kefuwxText.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams kefuwxTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			kefuwxText.setText("客服微信");
			kefuwxTextParams.leftMargin = dip2px(15);
			
			ImageView kefuwxTo = new ImageView(this);
			kefuwxTo.setId(3013);
			kefuwxTo.setBackgroundDrawable(getLogoDrawable("to.png"));
			RelativeLayout.LayoutParams kefuwxToParams = new RelativeLayout.LayoutParams(dip2px(8), dip2px(15));
			kefuwxToParams.rightMargin = dip2px(15);
			// CENTER_VERTICAL and ALIGN_PARENT_RIGHT are on/off rules, and RelativeLayout treats
			// any non-zero value as on. Passing the row's non-zero id therefore works the same as
			// RelativeLayout.TRUE.
			kefuwxToParams.addRule(RelativeLayout.CENTER_VERTICAL, kefuwxLayout.getId());
			kefuwxToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,kefuwxLayout.getId());
			
			View geLine = new View(this);
			geLine.setBackgroundColor(Color.parseColor("#CDCDCD"));

			RelativeLayout.LayoutParams geLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			geLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
			geLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, kefuwxLayout.getId());

			kefuwxLayout.addView(kefuwxText, kefuwxTextParams);
			kefuwxLayout.addView(kefuwxTo, kefuwxToParams);
			kefuwxLayout.addView(geLine, geLineParams);
			
			
			RelativeLayout kefuphLayout = new RelativeLayout(this);
			kefuphLayout.setId(401);
			// Only this row gets a click listener, and its id 401 is the one case the listener
			// handles. The listener field is initialized when the activity object is constructed,
			// before onCreate runs, so it is not null here.
			kefuphLayout.setOnClickListener(listener);
			kefuphLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams kefuphLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			kefuphLayoutParams.topMargin = dip2px(10);
			
			kefuphText = new TextView(this);
			kefuphText.setId(4012);
			kefuphText.setGravity(Gravity.CENTER_VERTICAL);
			kefuphText.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams kefuphTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			kefuphText.setText("拨打客服热线");
			kefuphTextParams.leftMargin = dip2px(15);
			
			ImageView kefuphTo = new ImageView(this);
			kefuphTo.setId(4013);
			kefuphTo.setBackgroundDrawable(getLogoDrawable("to.png"));
			RelativeLayout.LayoutParams kefuphToParams = new RelativeLayout.LayoutParams(dip2px(8), dip2px(15));
			kefuphToParams.rightMargin = dip2px(15);
			kefuphToParams.addRule(RelativeLayout.CENTER_VERTICAL, kefuphLayout.getId());
			kefuphToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,kefuphLayout.getId());
			
			View gephLine = new View(this);
			gephLine.setBackgroundColor(Color.parseColor("#CDCDCD"));

			RelativeLayout.LayoutParams gephLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			gephLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
			gephLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, kefuphLayout.getId());

			kefuphLayout.addView(kefuphText, kefuphTextParams);
			kefuphLayout.addView(kefuphTo, kefuphToParams);
			kefuphLayout.addView(gephLine, gephLineParams);
			
			
			
			RelativeLayout kefuqqLayout = new RelativeLayout(this);
			kefuqqLayout.setId(501);
			kefuqqLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams kefuqqLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			kefuqqLayoutParams.topMargin = dip2px(10);
			
			kefuqqText = new TextView(this);
			kefuqqText.setId(5012);
			kefuqqText.setGravity(Gravity.CENTER_VERTICAL);
			kefuqqText.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams kefuqqTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			kefuqqText.setText("客服QQ");
			kefuqqTextParams.leftMargin = dip2px(15);
			
			ImageView kefuqqTo = new ImageView(this);
			kefuqqTo.setId(5013);
			kefuqqTo.setBackgroundDrawable(getLogoDrawable("to.png"));
			RelativeLayout.LayoutParams kefuqqToParams = new RelativeLayout.LayoutParams(dip2px(8), dip2px(15));
			kefuqqToParams.rightMargin = dip2px(15);
			kefuqqToParams.addRule(RelativeLayout.CENTER_VERTICAL, kefuqqLayout.getId());
			kefuqqToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,kefuqqLayout.getId());
			
			View geqqLine = new View(this);
			geqqLine.setBackgroundColor(Color.parseColor("#CDCDCD"));

			RelativeLayout.LayoutParams geqqLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			geqqLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
			geqqLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, kefuqqLayout.getId());

			kefuqqLayout.addView(kefuqqText, kefuqqTextParams);
			kefuqqLayout.addView(kefuqqTo, kefuqqToParams);
			kefuqqLayout.addView(geqqLine, geqqLineParams);
			
			
			RelativeLayout kefuEmailLayout = new RelativeLayout(this);
			kefuEmailLayout.setId(601);
			kefuEmailLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams kefuEmailLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			kefuEmailLayoutParams.topMargin = dip2px(10);
			
			kefuEmailText = new TextView(this);
			kefuEmailText.setId(6012);
			kefuEmailText.setGravity(Gravity.CENTER_VERTICAL);
			kefuEmailText.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams kefuEmailTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			kefuEmailText.setText("客服邮箱");
			kefuEmailTextParams.leftMargin = dip2px(15);
			
			ImageView kefuEmailTo = new ImageView(this);
			kefuEmailTo.setId(6013);
			kefuEmailTo.setBackgroundDrawable(getLogoDrawable("to.png"));
			RelativeLayout.LayoutParams kefuEmailToParams = new RelativeLayout.LayoutParams(dip2px(8), dip2px(15));
			kefuEmailToParams.rightMargin = dip2px(15);
			kefuEmailToParams.addRule(RelativeLayout.CENTER_VERTICAL, kefuEmailLayout.getId());
			kefuEmailToParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,kefuEmailLayout.getId());
			
			View geemailLine = new View(this);
			geemailLine.setBackgroundColor(Color.parseColor("#CDCDCD"));

			RelativeLayout.LayoutParams geemailLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
			geemailLineParams.setMargins(dip2px(15), 0, dip2px(15), 0);
			geemailLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, kefuEmailLayout.getId());

			kefuEmailLayout.addView(kefuEmailText, kefuEmailTextParams);
			kefuEmailLayout.addView(kefuEmailTo, kefuEmailToParams);
			kefuEmailLayout.addView(geemailLine, geemailLineParams);
			
			
			// This row has no divider and shows NeedChangeValue.SDKVersion directly; the network
			// reply never changes it.
			RelativeLayout sdkVersionLayout = new RelativeLayout(this);
			sdkVersionLayout.setId(601);
			sdkVersionLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams sdkVersionLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(45));
			sdkVersionLayoutParams.topMargin = dip2px(10);
			
			TextView sdkVersionText = new TextView(this);
			sdkVersionText.setId(6012);
			sdkVersionText.setGravity(Gravity.CENTER_VERTICAL);
			sdkVersionText.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams sdkVersionTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			sdkVersionText.setText("SDK版本号："+NeedChangeValue.SDKVersion);
			sdkVersionTextParams.leftMargin = dip2px(15);
			
			ImageView sdkVersionImg = new ImageView(this);
			sdkVersionImg.setId(6013);
			sdkVersionImg.setBackgroundDrawable(getLogoDrawable("to.png"));
			RelativeLayout.LayoutParams sdkVersionImgParams = new RelativeLayout.LayoutParams(dip2px(8), dip2px(15));
			sdkVersionImgParams.rightMargin = dip2px(15);
			sdkVersionImgParams.addRule(RelativeLayout.CENTER_VERTICAL, sdkVersionLayout.getId());
			sdkVersionImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,sdkVersionLayout.getId());
			
			sdkVersionLayout.addView(sdkVersionText, sdkVersionTextParams);
			sdkVersionLayout.addView(sdkVersionImg, sdkVersionImgParams);
			
			
			// The order of these addView calls fixes the top-to-bottom order of the rows on
			// screen.
			bodyLinLayout.addView(kefuwxLayout, kefuwxLayoutParams);
			bodyLinLayout.addView(kefuphLayout, kefuphLayoutParams);
			bodyLinLayout.addView(kefuqqLayout, kefuqqLayoutParams);
			bodyLinLayout.addView(kefuEmailLayout, kefuEmailLayoutParams);
			bodyLinLayout.addView(sdkVersionLayout, sdkVersionLayoutParams);
			
			
		}
		
		mainlaLayout.addView(headImage, headImageParams);
		mainlaLayout.addView(bodyLinLayout, bodyLinLayoutParams);
		// The outer frame found by id 100 becomes the content view only after every row and the
		// header have been attached to it.
		setContentView(outLayout);
		
		// Posts the parameters built by MyServicePost to BaseUrl plus "/Api/OtherInfo.ashx".
		// onFailure is empty, so after a network error the rows keep their plain captions and
		// phone stays null.
		HttpUtils post = new HttpUtils();
		String url = UserHttpBizBase.BaseUrl + "/Api/OtherInfo.ashx";
		RequestParams postParams = UserGiftMsgGameHttpBiz.MyServicePost();
		post.send(HttpMethod.POST, url, postParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				System.out.println(("Post游戏列表返回:"+AESCode.desEncrypt(arg0.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001)));
				// The reply body is decrypted with the 1001 key and IV pair before parsing; the
				// print above runs the same decryption separately, only to log it.
				String _result = AESCode.desEncrypt(arg0.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
				
				try {
					JSONObject jsonObject = new JSONObject(_result);
					int status = jsonObject.getInt("Status");
					// Only Status 1 updates anything; any other status leaves the captions and
					// phone as they were, with no message to the user.
					if(status == 1) {
						// Each label becomes its caption followed by the value in parentheses. For
						// example, a WeChatNo of "abc" turns the first row into 客服微信(abc).
						kefuwxText.setText("客服微信("+jsonObject.getString("WeChatNo")+")");
						kefuphText.setText("拨打客服热线("+jsonObject.getString("Mobile")+")");
						kefuqqText.setText("客服QQ("+jsonObject.getString("QQ")+")");
						kefuEmailText.setText("客服邮箱("+jsonObject.getString("Email")+")");
						
						// phone is assigned last, after all four getString calls have succeeded.
						// If "QQ" is missing, getString throws JSONException after the WeChat and
						// hotline labels have already changed. In that case phone stays null even
						// though the hotline label shows a number.
						phone = jsonObject.getString("Mobile");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	
	
	/**
	 * Shared click handler that switches on the clicked view's id. Only 401, the hotline row, has
	 * a case; any other id does nothing.
	 */
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case 401:// 拨打客服热线

				// Builds a confirmation dialog whose cancel and confirm buttons both dismiss it
				// before doing anything else. The final keyword is needed because both inner
				// listeners refer to it.
				final MyAlertDialog alertDialog = new MyAlertDialog(KeFuActivity.this);
				alertDialog.setTitle("温馨提示");
				alertDialog.setMessage("亲，你点击确定后电话将打出");
				alertDialog.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				alertDialog.setPositiveButton("确定",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								// Guards against a tap that arrives before a successful reply has
								// set phone; without this check the URI would read "tel:null".
								if (phone == null) {	//客服热线尚未获取
									Toast.makeText(KeFuActivity.this, "客服热线获取中，请稍后再试", Toast.LENGTH_SHORT).show();
									return;
								}
								try {
									// ACTION_CALL asks the system to place the call directly, not
									// just open the dialer. For example, a phone value of "12345"
									// gives the URI tel:12345.
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"+phone));
									startActivity(intent);
								} catch (Exception e) {
									Toast.makeText(KeFuActivity.this, "亲，您手机没有电话卡，请安装电话卡后重试",
											Toast.LENGTH_LONG).show();
								}
							}
						});

				break;
			}

		}
	};
	
}
