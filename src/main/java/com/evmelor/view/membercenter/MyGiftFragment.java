/*
 * Shows the user's gift codes in a paged pull-to-refresh list and lets each row copy its code to
 * the clipboard. Refresh and load-more both go through getData, which sets the page number, posts
 * a request for that page, decrypts the reply and parses its JSON into GiftInfo objects, then
 * hands the result to the handler. The handler, keyed by msg.what, replaces the list on a refresh
 * or appends to it on a load, rolls the page back when a load fails, and updates the list view and
 * the adapter. The adapter reads the same giftInfos list and builds each row from scratch.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evmelor.biz.http.UserGiftMsgGameHttpBiz;
import com.evmelor.biz.http.UserHttpBizBase;
import com.evmelor.core.AESCode;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.GiftInfo;
import com.evmelor.view.base.AutoListView2;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.NeedChangeValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftFragment extends BaseFragment implements AutoListView2.OnRefreshListener, AutoListView2.OnLoadListener{
    /**
     * The list that the adapter and the handler share; only the handler changes it, replacing its
     * contents on a refresh and appending to it on a load.
     */
    private List<GiftInfo> giftInfos = new ArrayList<GiftInfo>();
    AutoListView2 giftListView;
    /**
     * Page number sent to the server. A refresh resets it to 1, a load adds 1 before the request,
     * and a failed load takes that 1 back, so the next load asks for the same page again.
     */
    private int Page_Index = 1;
	GiftAdapter giftAdapter ;
	/**
	 * Updated by each successful response; the handler appends a loaded page only while Page_Index
	 * does not exceed it.
	 */
	private int Total_Page = 1;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mainLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		giftListView = new AutoListView2(getActivity());
		giftListView.setPadding(dip2px(0f), dip2px(10f), dip2px(0f), dip2px(0f));
		giftListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
		// setDividerHeight takes raw pixels, unlike the dip2px values around it.
		giftListView.setDividerHeight(10);
		giftListView.setPageSize(10);
		 giftAdapter = new GiftAdapter(getActivity());
		giftListView.setAdapter(giftAdapter);
		giftListView.setOnRefreshListener(this);
		giftListView.setOnLoadListener(this);
		RelativeLayout.LayoutParams giftListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(giftListView, giftListViewParams);
		
		// The first fill is a refresh, so the list starts from page 1.
		initData();
		return mainLayout;
	}
	/**
	 * Reads giftInfos directly, so after notifyDataSetChanged it shows whatever the handler last
	 * stored there.
	 */
	class GiftAdapter extends BaseAdapter{
		Context mContext ;
		
		
		public GiftAdapter(Context context) {
			mContext = context;
		}
		
		@Override
		public int getCount() {
			return giftInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return giftInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			final GiftInfo giftInfo = giftInfos.get(position);
				//设置礼包view
				LinearLayout mainlinearLayout = new LinearLayout(mContext);
				RelativeLayout giftItem = new RelativeLayout(mContext);
				// Ids 201 to 204 only need to be unique inside this row, so that RelativeLayout
				// rules such as RIGHT_OF and BELOW can point at sibling views.
				giftItem.setId(201);
				giftItem.setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams giftItemParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(80f));
				giftItem.setLayoutParams(giftItemParams);
				// The margin is set after setLayoutParams but on the same params object, so the 10
				// dp top margin still takes effect.
				giftItemParams.topMargin = dip2px(10f);
				
				
				ImageView icon = new ImageView(mContext);
				icon.setId(202);
				icon.setBackgroundDrawable(getLogoDrawable("ptb_bg.png"));
				RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dip2px(60f), dip2px(60f));
				icon.setLayoutParams(iconLayoutParams);
				iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, giftItem.getId());
				iconLayoutParams.leftMargin = dip2px(15f);
				
				
				TextView game = new TextView(mContext);
				game.setId(203);
				game.setText("游戏名");
				game.setTextSize(15f);
				game.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams gameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				game.setLayoutParams(gameLayoutParams);
				gameLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
				gameLayoutParams.leftMargin = dip2px(10f);
				gameLayoutParams.topMargin = dip2px(10f);
				
				TextView giftContext = new TextView(mContext);
				giftContext.setId(204);
		
				giftContext.setText("游戏内容");
				giftContext.setTextSize(12f);
				giftContext.setMaxLines(2);
				giftContext.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams giftContextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				giftContext.setLayoutParams(giftContextParams);
				giftContextParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
				giftContextParams.addRule(RelativeLayout.BELOW, game.getId());
				giftContextParams.leftMargin = dip2px(10f);
				// An 85 dp right margin keeps the text clear of the copy button: the button is 60
				// dp wide with a 15 dp right margin, 75 dp in all, which leaves a 10 dp gap.
				giftContextParams.rightMargin = dip2px(85f);
				
				
				Button giftBtn = new Button(mContext);
				giftBtn.setText("复制");
				giftBtn.setTextColor(Color.WHITE);
				giftBtn.setPadding(0, 0, 0, 0);
				int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
				// Platform 17 gets a blue button and every other platform an orange one, the same
				// choice the message center tabs make.
				if(SDK_platformNumber==17) {
					giftBtn.setBackgroundDrawable(getButtonBg("#00a1ef", true,5,"#00a1ef"));
				}else {
					giftBtn.setBackgroundDrawable(getButtonBg("#ff8a2c", true,5,"#ff8a2c"));
				}
				RelativeLayout.LayoutParams giftBtnParams = new RelativeLayout.LayoutParams(dip2px(60f), dip2px(30f));
				giftBtn.setLayoutParams(giftBtnParams);
				giftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,giftItem.getId());
				giftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,giftItem.getId());
				giftBtnParams.rightMargin = dip2px(15f);
				
				View line = new View(mContext);
				line.setBackgroundColor(Color.parseColor("#CDCDCD"));
				RelativeLayout.LayoutParams lineParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
				
				View lineD = new View(mContext);
				lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
				RelativeLayout.LayoutParams lineDParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
				// lineD sits at the bottom edge, while line has no rules and so sits at the top,
				// which frames each row top and bottom.
				lineDParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, giftItem.getId());
				
				giftItem.addView(icon);
				giftItem.addView(game);
				giftItem.addView(giftContext);
				giftItem.addView(giftBtn);
				giftItem.addView(line,lineParams);
				giftItem.addView(lineD,lineDParams);
				mainlinearLayout.addView(giftItem);
				// Glide shows loading_bg.png until the icon URL has loaded, then center-crops the
				// image into the 60 dp square.
				Glide.with(mContext).load(giftInfo.getIconUrl()).centerCrop().placeholder(getLogoDrawable("loading_bg.png")).crossFade().into(icon);
				game.setText(giftInfo.getGameName());
				giftContext.setText(giftInfo.getGiftContext());
			
				// giftInfo is a final local taken for each call, so each row's button copies that
				// row's own code.
				giftBtn.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
						 clip.getText();
						 clip.setText(giftInfo.getGiftCode()); // 复制
						 Toast.makeText(mContext, "礼包复制成功噻，马上去游戏使用!", Toast.LENGTH_SHORT).show();
					}
				});
				view = mainlinearLayout;
			return view;
		}
    }
    private void initData() {
		getData(0);  
    }
    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; the HTTP callbacks post here instead of touching the list themselves. msg.what
     * carries the mode (0 for refresh, 1 for load) and msg.obj carries the parsed list, or null on
     * failure.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	// A null obj marks a failed request; only a load undoes its page increment, because a
        	// refresh has already set the page to 1.
        	if (msg.obj == null) {	//请求失败：退回加载的页码
        		if (msg.what == 1)
        			Page_Index--;
        		giftListView.onFail();
        		return;
        	}
        	@SuppressWarnings("unchecked")
			List<GiftInfo> result = (List<GiftInfo>) msg.obj;
        	switch (msg.what) {
        	case 0:
                giftListView.onRefreshComplete();
            	giftInfos.clear();	
            	giftInfos.addAll(result);
        		break;
        		
        	case 1:
        		// Say Total_Page is 3: loads for pages 2 and 3 append their rows, but a further
        		// load raises Page_Index to 4, 3 >= 4 is false, and the returned rows are not
        		// appended.
        		if(Total_Page>=Page_Index){
        			giftListView.onLoadComplete();
        			giftInfos.addAll(result);
        		}
        		break;
			}
        	// Runs for both modes with the size of this batch, including a load batch that was not
        	// appended.
        	giftListView.setResultSize(result.size());
        	giftAdapter.notifyDataSetChanged();
        }
    };
	@Override
	public void onLoad() {
		getData(1); 
	}
	@Override
	public void onRefresh() {
		getData(0); 
	}
	private void getData(final int RorL){
    	// A new list on each call, declared final so the callback can fill it; the rows of one
    	// request never mix with those of another.
    	final List<GiftInfo> result = new ArrayList<GiftInfo>();
		switch (RorL) {
		case 0:{
			//下拉刷新
			Page_Index = 1;
			break;
		}
		case 1:{
			//加载更多
			Page_Index ++;
			break;
		}
		
    	}
    	final HttpUtils post = new HttpUtils();
		String url = UserHttpBizBase.BaseUrl+"/Api/User.ashx";
		// Page_Index is read here, after the switch above has adjusted it; the user id and token
		// come from SDKInstace.uEntity.
		post.send(HttpRequest.HttpMethod.POST, url,
			    UserGiftMsgGameHttpBiz.UserGiftListPost(Page_Index, SDKInstace.uEntity.getUserID(),SDKInstace.uEntity.getToken()),
			    new RequestCallBack<String>() {
			        @Override
			        public void onFailure(HttpException error, String msg) {
			        	// An empty message has a null obj, so the handler takes its failure path
			        	// for this mode.
			        	handler.sendEmptyMessage(RorL);
			        }
			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
			        	System.out.println("Post游戏列表返回:"+AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));  
			        	// The response body is decrypted with the 1001 key and IV before it is
			        	// parsed as JSON.
			        	String _result = AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
			        	try {
							JSONObject jsonObject = new JSONObject(_result);
							int status = jsonObject.getInt("Status");
							// Status 1 posts the page. Any other status, a JSON error or a failed
							// request posts an empty message, so the list ends its refresh or load.
							if(status==1){
								// Total_Page is stored before the message is posted, so the
								// handler checks this response against the server's newest page
								// count.
								Total_Page = jsonObject.getInt("Total_Page");
								JSONArray array = jsonObject.getJSONArray("GiftList");
								for(int i=0;i<array.length();i++){
									JSONObject object = array.getJSONObject(i);
									GiftInfo giftInfo = new GiftInfo();
									giftInfo.setGameName(object.getString("Game_Name"));
									giftInfo.setIconUrl(object.getString("Game_Icon"));
									giftInfo.setGiftContext(object.getString("Gift_Info"));
									giftInfo.setGiftCode(object.getString("Code"));
									
									result.add(giftInfo);
								}
								Message msg = handler.obtainMessage();
								msg.what = RorL;
								msg.obj = result;
								handler.sendMessage(msg);
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
			        	// Reached on any status other than 1 or on a JSON error.
			        	handler.sendEmptyMessage(RorL);

			        }

			    });
	}
}
