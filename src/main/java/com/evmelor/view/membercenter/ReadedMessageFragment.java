/*
 * Shows the signed-in user's read system messages as a paged list with pull-to-refresh and
 * load-more. Both gestures and the first build go through getData, which sets the page number,
 * posts a request and sends the parsed rows to handler. The handler then replaces or extends
 * messageInfos, the list the adapter reads, and tells the list view how the request ended. Tapping
 * a row posts a separate request for that message's detail. Page_Index is changed before each
 * request and rolled back by the handler when a load fails.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evmelor.biz.http.UserGiftMsgGameHttpBiz;
import com.evmelor.biz.http.UserHttpBizBase;
import com.evmelor.core.AESCode;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.MessageInfo;
import com.evmelor.view.base.AutoListView2;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.GiftCodeDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已读消息列表页面
 */
public class ReadedMessageFragment extends BaseFragment implements AutoListView2.OnRefreshListener,AutoListView2.OnLoadListener {
	/**
	 * Backing data for MessageAdapter; only the handler changes it, then calls
	 * notifyDataSetChanged.
	 */
	private List<MessageInfo> messageInfos =  new ArrayList<MessageInfo>();
	AutoListView2 messageListView;
	/**
	 * 1-based page last requested; getData sets or increments it before sending.
	 */
	private int Page_Index = 1;
	/**
	 * Page count from the last successful response; the handler compares it with Page_Index to
	 * decide whether a loaded page is appended.
	 */
	private int Total_Page = 1;
	/** msgPost 的消息类别：1 已读（NoReadMessageFragment 用 2 未读） */
	protected int MsgType = 1;
	private MessageAdapter messageAdapter;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mainlinearLayout  = new LinearLayout(getActivity());
		LinearLayout.LayoutParams mainlinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainlinearLayout.setLayoutParams(mainlinearLayoutParams);
		
		// The list view gets a page size of 10 and this fragment as its refresh and load listener.
		messageListView = new AutoListView2(getActivity());
		messageListView.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
		messageListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
		messageListView.setDividerHeight(10);
		messageListView.setPageSize(10);
		messageAdapter = new MessageAdapter(getActivity());
		messageListView.setAdapter(messageAdapter);
		/**
		 * 添加下拉刷新,加载事件
		 */
		messageListView.setOnRefreshListener(this);
		messageListView.setOnLoadListener(this);
        RelativeLayout.LayoutParams giftListViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainlinearLayout.addView(messageListView,giftListViewParams);
		// Starts the first fetch as a refresh, so page 1 replaces whatever the list held.
		initData();
		return mainlinearLayout;
	}
	/**
	 * Builds every row from new views each time and ignores convertView, so no recycled row keeps
	 * the state of another message.
	 */
	class MessageAdapter extends BaseAdapter{
        Context mContext;
		public MessageAdapter(Context context){
			mContext = context;
		}
		@Override
		public int getCount() {
			return messageInfos.size();
		}
		@Override
		public Object getItem(int position) {
			return messageInfos.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MessageInfo info = messageInfos.get(position);
			LinearLayout mainlinearLayout  = new LinearLayout(mContext);
			RelativeLayout giftItem = new RelativeLayout(mContext);
			// The fixed ids 201 to 204 let the RelativeLayout rules below place the icon, text and
			// time against each other.
			giftItem.setId(201);
			giftItem.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams giftItemParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(50));
			giftItem.setLayoutParams(giftItemParams);
			giftItemParams.topMargin = dip2px(10);
			
			ImageView icon = new ImageView(mContext);
			icon.setId(202);
			icon.setBackgroundDrawable(getLogoDrawable("noread.png"));
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
			icon.setLayoutParams(iconLayoutParams);
			iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, giftItem.getId());
			iconLayoutParams.leftMargin = dip2px(15);
			/*消息内容*/
			TextView message = new TextView(mContext);
			message.setId(203);
			message.setSingleLine();
			// Placeholder text and time, replaced by the message's own values further down.
			message.setText("恭喜XXXXX充值成功恭喜XXXXX充值成功恭喜XXXXX充值成功恭喜XXXXX充值成功");
			message.setTextSize(15);
			message.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			message.setLayoutParams(messageLayoutParams);
			messageLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			// The 90dp right margin keeps the single-line message clear of the date on the right.
			messageLayoutParams.setMargins(dip2px(10), dip2px(0),dip2px(90),0);
			messageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, giftItem.getId());
			
			/*时间TextView*/
			TextView time = new TextView(mContext);
			time.setId(204);
			time.setText("3月10号");
			time.setTextSize(12);
			time.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			time.setLayoutParams(timeParams);
			timeParams.rightMargin = dip2px(15);
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, giftItem.getId());
			timeParams.addRule(RelativeLayout.CENTER_VERTICAL, giftItem.getId());
			
			/*分割线*/
			View lineD = new View(mContext);
			lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
			RelativeLayout.LayoutParams lineDParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(1));
			lineDParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, giftItem.getId());
			
			giftItem.addView(icon);
			giftItem.addView(message);
			giftItem.addView(time);
			giftItem.addView(lineD,lineDParams);
			
			mainlinearLayout.addView(giftItem);
			convertView = mainlinearLayout;
			// Type 0 gets the unread icon and any other value the read icon, replacing the icon
			// set above.
			if (info.getType() == 0) {
				//未读
				icon.setBackgroundDrawable(getLogoDrawable("noread.png"));
			}else{
				//已读
				icon.setBackgroundDrawable(getLogoDrawable("read.png"));
			}
			message.setText(info.getMessageContext());
			// Keeps the text before the first space, such as the date part of a date-and-time
			// value; with no space the whole string is kept.
			String timeStr = info.getTime().split(" ")[0];
			time.setText(timeStr);
			    giftItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Asks the server for this message's detail with the current user's id and
						// token.
						HttpUtils post = new HttpUtils();
						String url = UserHttpBizBase.BaseUrl + "/Api/User.ashx";
						post.send(HttpMethod.POST,url, UserGiftMsgGameHttpBiz.SysMsgDetailPost(info.getMessageId(), SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken()), new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String errorMsg) {
								Toast.makeText(mContext, "消息详情获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								System.out.println("Post游戏列表返回:"+ AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
								// The response body is decrypted with the fixed API key and IV
								// before it is parsed as JSON.
								String _result = AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
								try {
									JSONObject object = new JSONObject(_result);
									int Status = object.getInt("Status");
									if (Status == 1) {
										final GiftCodeDialog alertDialog = new GiftCodeDialog(getActivity());
										alertDialog.setTitle("消息详情");
										alertDialog.setMessage(object.getString("Info"));
										alertDialog.setNegativeButton("关闭",new OnClickListener(){
									        @SuppressLint("NewApi")
											@Override
									        public void onClick(View v) {
									           alertDialog.dismiss();
									        }
										});
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
			return convertView;
		}
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Refresh mode, so page 1 is requested and the list is replaced.
		getData(0);
	}
	@Override
	public void onLoad() {
		getData(1);
	}

	@Override
	public void onRefresh() {
		getData(0);
	}
	
	/**
	 * 刷新或者加载数据
	 * @param RorL 0刷新，1加载
	 */
	private void getData(final int RorL){
		// New list for each call, so rows from different requests never mix before they reach the
		// handler.
		final List<MessageInfo> result = new ArrayList<MessageInfo>();
        switch (RorL) {
		// 0 restarts at page 1 and 1 moves to the next page; any other value leaves Page_Index
		// unchanged.
		case 0:
			Page_Index = 1;
			break;
		case 1:
			Page_Index++;
			break;
		}
		HttpUtils post = new HttpUtils();
		String url = UserHttpBizBase.BaseUrl + "/Api/User.ashx";
		post.send(HttpMethod.POST,url, UserGiftMsgGameHttpBiz.msgPost(Page_Index, SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken(), MsgType), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception,
					String errorMsg) {
				// An empty message has a null obj, which the handler treats as a failure.
				handler.sendEmptyMessage(RorL);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("Post游戏列表返回:"+ AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
				String _result = AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
				try {
					JSONObject object = new JSONObject(_result);
					int Status = object.getInt("Status");
					// The list changes only on Status 1. Any other status or a JSON error posts an
					// empty message, so the list ends its refresh or load.
					if (Status == 1) {
						// Total_Page is stored before the rows are sent, so the handler compares
						// the page just requested against the new count.
						Total_Page = object.getInt("Total_Page");
						JSONArray jsonArray = object.getJSONArray("UserSysMsgList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object2 = jsonArray.getJSONObject(i);
							MessageInfo messageInfo = new MessageInfo();
							messageInfo.setTime(object2.getString("AddDateTime"));
							messageInfo.setMessageId(object2.getInt("ID"));
							messageInfo.setMessageContext(object2.getString("Info"));
							messageInfo.setType(object2.getInt("Type"));
							result.add(messageInfo);
						}
						// Success carries the parsed rows in obj and the mode in what, so the
						// handler can tell refresh from load.
						Message msg = handler.obtainMessage();
						msg.what = RorL;
						msg.obj = result;
						handler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(RorL);
			}
		});
		
		
	}
	/**
	 * The handler is tied to the thread that builds the fragment, and each list update happens in
	 * its handleMessage.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {	//请求失败：退回加载的页码
				// Only a load moved the page forward. With Page_Index at 3 after a failed load, it
				// goes back to 2 so the next load asks for page 3 again.
				if (msg.what == 1)
					Page_Index--;
				messageListView.onFail();
				return;
			}
			List<MessageInfo> result = (List<MessageInfo>)msg.obj;
			
	        switch (msg.what) {
			case 0:
	        	messageListView.onRefreshComplete();
	        	messageInfos.clear();
	        	messageInfos.addAll(result);
	            break;
			case 1:
				// With Total_Page 3 and Page_Index 4, this is false: nothing is appended and
				// onLoadComplete is not called.
				if (Total_Page >= Page_Index) {
					messageListView.onLoadComplete();
					messageInfos.addAll(result);
				}
				break;
			}
			// Runs for both modes, even when a load past the last page appended nothing.
			messageListView.setResultSize(result.size());
            messageAdapter.notifyDataSetChanged();
		}
	};
}
