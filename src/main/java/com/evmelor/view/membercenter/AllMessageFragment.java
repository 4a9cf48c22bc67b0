/*
 * Shows the system messages of the user held in SDKInstace.uEntity in a paged, pull-to-refresh
 * list, and requests a message's detail when its row is tapped. A refresh or load from
 * AutoListView2 reaches getData, which moves Page_Index, posts a page request and hands the parsed
 * MessageInfo list (or null) to the handler in a Message whose what is 0 for refresh and 1 for
 * load. The handler replaces or extends messageInfos, the list MessageAdapter reads, and tells the
 * list view the request ended. Each row's click sends a second request for that message and builds
 * a dialog from its Info text.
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
import android.view.ViewGroup;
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
import com.lidroid.xutils.http.client.HttpRequest;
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

public class AllMessageFragment extends BaseFragment implements
		AutoListView2.OnRefreshListener, AutoListView2.OnLoadListener {

	AutoListView2 messageListView;
	/**
	 * Moved before the request is sent, so during a load it already names the page being fetched.
	 */
	private int Page_Index = 1;// 页码。默认为第一页
	/**
	 * Starts at 1 and is overwritten by each successful response; the handler compares it with
	 * Page_Index before appending a loaded page.
	 */
	private int Total_Page = 1;// 总页数
	private MessageAdapter messageAdapter;
	/**
	 * Only the handler changes this list, and it calls notifyDataSetChanged after each change.
	 */
	private List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread creating
	 * the fragment, and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {	//请求失败：退回加载的页码
				// Only a load moved the page forward, so only a load is rolled back; a failed
				// refresh leaves Page_Index at 1.
				if (msg.what == 1)
					Page_Index--;
				messageListView.onFail();
				return;
			}
			// msg.obj is the list built in getData, and msg.what is the RorL passed to it.
			List<MessageInfo> result = (List<MessageInfo>) msg.obj;
			switch (msg.what) {
			case 0:
				messageListView.onRefreshComplete();
				messageInfos.clear();
				messageInfos.addAll(result);
				break;
			case 1:
				// Example: with Total_Page 3, loading page 3 appends; if Page_Index reached 4,
				// nothing is appended and onLoadComplete is skipped.
				if (Total_Page >= Page_Index) {
					messageListView.onLoadComplete();
					messageInfos.addAll(result);
				}
				break;
			default:
				break;
			}
			// Reached for refresh, load and any other what value, passing the size of the page
			// just parsed.
			messageListView.setResultSize(result.size());
			messageAdapter.notifyDataSetChanged();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mainLayout = new LinearLayout(getActivity());

		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);

		messageListView = new AutoListView2(getActivity());
		messageListView.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
		messageListView.setDivider(new ColorDrawable(Color
				.parseColor("#00000000")));
		// This height is in raw pixels, unlike the padding, which goes through dip2px.
		messageListView.setDividerHeight(10);
		messageListView.setPageSize(10);
		messageAdapter = new MessageAdapter(getActivity());
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnRefreshListener(this);
		messageListView.setOnLoadListener(this);

		RelativeLayout.LayoutParams messageListViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(messageListView, messageListViewParams);
		// Issues the first refresh request while the view is still being built.
		initData();
		return mainLayout;
	}

	class MessageAdapter extends BaseAdapter {

		Context mContext;

		public MessageAdapter(Context context) {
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

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final MessageInfo info = messageInfos.get(position);

			LinearLayout mainlinearLayout = new LinearLayout(mContext);

			final RelativeLayout giftItem = new RelativeLayout(mContext);
			giftItem.setId(201);
			giftItem.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams giftItemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(50));
			giftItem.setLayoutParams(giftItemParams);
			giftItemParams.topMargin = dip2px(10);

			ImageView icon = new ImageView(mContext);
			icon.setId(202);
	
			// This icon and the title and date text below are replaced from info once the row is
			// assembled.
			icon.setBackgroundDrawable(getLogoDrawable("noread.png"));
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
					dip2px(20), dip2px(20));
			icon.setLayoutParams(iconLayoutParams);
			// CENTER_VERTICAL and ALIGN_PARENT_* are on/off rules, and RelativeLayout treats any
			// nonzero subject as on, so giftItem's id works as true here.
			iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					giftItem.getId());
			iconLayoutParams.leftMargin = dip2px(15);
			// 消息标题
			TextView message = new TextView(mContext);
			message.setId(203);
			message.setSingleLine();
			message.setText("恭喜XXXXX充值成功恭喜XXXXX充值成功恭喜XXXXX充值成功恭喜XXXXX充值成功");
			message.setTextSize(15);
			message.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			message.setLayoutParams(messageLayoutParams);
			messageLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			// The 90dp right margin keeps the single-line title clear of the date at the right
			// edge.
			messageLayoutParams.setMargins(dip2px(10), dip2px(0), dip2px(90), 0);
			messageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					giftItem.getId());
			// 消息日期
			TextView time = new TextView(mContext);
			time.setId(204);
			time.setText("3月10号");
			time.setTextSize(12);
			time.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			time.setLayoutParams(timeParams);
			timeParams.rightMargin = dip2px(15);
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					giftItem.getId());
			timeParams.addRule(RelativeLayout.CENTER_VERTICAL, giftItem.getId());

			View lineD = new View(mContext);
			lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
			RelativeLayout.LayoutParams lineDParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(1));
			lineDParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					giftItem.getId());

			giftItem.addView(icon);
			giftItem.addView(message);
			giftItem.addView(time);
			// The divider is the only child added with explicit params; the others already carry
			// theirs from setLayoutParams.
			giftItem.addView(lineD, lineDParams);

			mainlinearLayout.addView(giftItem);
			// Type 0 gets the unread icon; every other type gets the read icon.
			if (info.getType() ==0) {
				icon.setBackgroundDrawable(getLogoDrawable("noread.png"));
			}else {
				icon.setBackgroundDrawable(getLogoDrawable("read.png"));
			}
			message.setText(info.getMessageContext());
			// Keeps only the text before the first space of AddDateTime; a value with no space is
			// shown whole.
			String timeStr = info.getTime().split(" ")[0];
			time.setText(timeStr);
			giftItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each click sends its own request with this row's message ID and the current
					// user ID and token.
					HttpUtils post = new HttpUtils();
					String url = UserHttpBizBase.BaseUrl + "/Api/User.ashx";
					post.send(HttpRequest.HttpMethod.POST, url, UserGiftMsgGameHttpBiz.SysMsgDetailPost(info.getMessageId(),SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken())
							, new RequestCallBack<String>() {
								
								@Override
								public void onFailure(HttpException exception, String message) {
									Toast.makeText(mContext, "消息详情获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
								}
								
								@Override
								public void onSuccess(ResponseInfo<String> response) {
									System.out.println("Post游戏列表返回:"
											+ AESCode.desEncrypt(response.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
									// The body goes through AESCode.desEncrypt with the 1001 key
									// and IV and the output is parsed as JSON; any status other
									// than 1 builds nothing.
									String _result = AESCode.desEncrypt(response.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
									try {
										JSONObject object = new JSONObject(_result);
										int Status = object.getInt("Status");
										if (Status == 1) {
											// Titled and filled from the response's Info field;
											// its close button dismisses it.
											final GiftCodeDialog alertDialog = new GiftCodeDialog(getActivity());
											alertDialog.setTitle("消息详情");
											alertDialog.setMessage(object.getString("Info"));
											alertDialog.setNegativeButton("关闭", 
												new View.OnClickListener() {
													@SuppressLint("NewApi")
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

			view = mainlinearLayout;
			return view;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Uses the same path as pull-to-refresh, so the first page replaces the list.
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
	 * 获取数据
	 * @param RorL 0 为刷新，1 为加载下一页
	 */
	private void getData(int RorL){
		// Both are captured by the callbacks; a new list per request keeps one response's items
		// out of another's.
		final List<MessageInfo> result = new ArrayList<MessageInfo>();
		final int what = RorL;
		// 刷新回到第一页，加载则翻到下一页
		switch (RorL) {
		case 0:
			Page_Index = 1;
			break;
		case 1:
			Page_Index++;
			break;
		// Any other RorL leaves Page_Index as is, and the handler's default branch then changes no
		// list.
		default:
			break;
		}

		HttpUtils post = new HttpUtils();
		String url = UserHttpBizBase.BaseUrl + "/Api/User.ashx";

		// Page_Index is read after the switch, so the request asks for the page just chosen.
		post.send(HttpRequest.HttpMethod.POST, url, UserGiftMsgGameHttpBiz.msgPost(Page_Index, SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken(),0),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String message) {
						// An empty message has a null obj, which sends the handler down its
						// failure branch.
						handler.sendEmptyMessage(what);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						System.out.println("Post游戏列表返回:"
								+ AESCode.desEncrypt(response.result,
										UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
						String _result = AESCode.desEncrypt(response.result,
								UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
						
						try {
							JSONObject object = new JSONObject(_result);
							int Status = object.getInt("Status");
							// Status 1 posts the page to the handler. Any other status, a JSON
							// error or onFailure posts an empty message, so the list ends its
							// refresh or load.
							if (Status == 1) {
								// Stored before the items are parsed, so a JSON error on a later
								// field still leaves the new total in place.
								Total_Page = object.getInt("Total_Page");
								JSONArray jsonArray = object
										.getJSONArray("UserSysMsgList");
								// Each entry needs AddDateTime, ID, Info and Type; a missing key
								// throws JSONException, dropping the whole page.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object2 = jsonArray
											.getJSONObject(i);
									MessageInfo messageInfo = new MessageInfo();
									messageInfo.setTime(object2.getString("AddDateTime"));
									messageInfo.setMessageId(object2.getInt("ID"));
									messageInfo.setMessageContext(object2.getString("Info"));
									messageInfo.setType(object2.getInt("Type"));
									result.add(messageInfo);
								}
								
								Message msg = handler.obtainMessage();
								msg.what = what;
								msg.obj = result;
								handler.sendMessage(msg);
								return;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached for a non-1 status or a parse error, both handled like a network
						// failure.
						handler.sendEmptyMessage(what);

					}

				});
	
	}
}
