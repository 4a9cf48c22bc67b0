/*
 * Shows a paged list of game gift packs fetched from the server and lets the user claim a pack and
 * copy its code. getData sets the page number for the mode (0 refresh, 1 load more), POSTs the
 * request, runs the response through AESCode.desEncrypt, parses the JSON into a fresh list and
 * posts it to handler with what set to the mode. handler, on the looper thread, merges that list
 * into giftInfos, tells the list view how the request ended and notifies GiftAdapter, which builds
 * each row from giftInfos. Page_Index and Total_Page are shared between getData and handler; a
 * failed load-more rolls Page_Index back. onCreateView wires the list and adapter before initData
 * starts the first refresh.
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
import com.evmelor.view.common.GiftCodeDialog;
import com.evmelor.view.common.NeedChangeValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both list callbacks, pull-down refresh and pull-up load, end up in getData with mode 0 or 1.
 */
public class GameGiftFragment extends BaseFragment implements AutoListView2.OnRefreshListener,
        AutoListView2.OnLoadListener {

    // 大礼包列表
    AutoListView2 giftListView;
    /**
     * Page number of the latest request, starting at 1: refresh resets it to 1, load more raises
     * it before sending, and a failed load more lowers it again.
     */
    private int Page_Index = 1;
    /**
     * Page count from the latest successful response; handler drops load-more pages whose number
     * exceeds it.
     */
    private int Total_Page = 1;
    /**
     * Set to the number of entries in the latest parsed GiftList.
     */
    int loading_num;
    // 大礼包数据
    private List<GiftInfo> giftInfos = new ArrayList<GiftInfo>();
    /**
     * Created in onCreateView; handler calls notifyDataSetChanged on it after each successful
     * response.
     */
    GiftAdapter giftAdapter;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Message what
     * is the getData mode (0 refresh, 1 load more), and obj is the list freshly built for that
     * response, or null when the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {	//请求失败：退回加载的页码
                if (msg.what == 1)
                    Page_Index--;
                // Failures report onFail to the list instead of onRefreshComplete or
                // onLoadComplete, and leave giftInfos untouched.
                giftListView.onFail();
                return;
            }
            @SuppressWarnings("unchecked")
            List<GiftInfo> result = (List<GiftInfo>) msg.obj;
            switch (msg.what) {
                case 0:
                    // 下拉刷新
                    // 重置整个数据，然后在添加刷新回来的数据
                    giftListView.onRefreshComplete();
                    // Clearing first makes a refresh replace every loaded page with page 1 rather
                    // than appending a duplicate copy.
                    giftInfos.clear();
                    giftInfos.addAll(result);
                    break;
                // Appends only while Page_Index ≤ Total_Page; e.g. with Total_Page 3, a fourth
                // load makes Page_Index 4, so its result is neither added nor completed with
                // onLoadComplete, yet setResultSize still runs below.
                case 1:
                    // 上拉加载更多
                    if (Total_Page >= Page_Index) {
                        giftListView.onLoadComplete();
                        giftInfos.addAll(result);
                    }
                    break;
            }
            // Passes the size of this page only, not of the whole list.
            giftListView.setResultSize(result.size());
            // 刷新
            giftAdapter.notifyDataSetChanged();

        }
    };

    // 游戏大礼包ListView的Adpater
    class GiftAdapter extends BaseAdapter {
        /**
         * Used to build row views, start Glide loads, show toasts and reach the clipboard service.
         */
        Context mContext;

        public GiftAdapter(Context context) {
            this.mContext = context;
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
            // The row id is simply its position in giftInfos.
            return position;
        }

        /**
         * Ignores convertView and builds a fresh view tree on every call: a LinearLayout wrapping
         * a RelativeLayout with icon, name, description, claim button and two 1 dp lines. The ids
         * 201 to 204 exist so RelativeLayout rules inside one row can refer to siblings.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final GiftInfo giftInfo = giftInfos.get(position);
            LinearLayout mainlinearLayout = new LinearLayout(mContext);

            RelativeLayout giftItem = new RelativeLayout(mContext);
            giftItem.setId(201);
            giftItem.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams giftItemParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip2px(80));
            giftItem.setLayoutParams(giftItemParams);
            // The params object is the one already attached, so setting the margin afterwards
            // still takes effect at layout time.
            giftItemParams.topMargin = dip2px(10);
            // 大礼包 Item 中的图标
            ImageView icon = new ImageView(mContext);
            icon.setId(202);
            icon.setBackgroundDrawable(getLogoDrawable("ptb_bg.png"));
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                    dip2px(60), dip2px(60));
            icon.setLayoutParams(iconLayoutParams);
            // For boolean rules such as CENTER_VERTICAL, RelativeLayout treats any non-zero value
            // as true, so passing the row id 201 just switches the rule on.
            iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
                    giftItem.getId());
            iconLayoutParams.leftMargin = dip2px(15);
            // 大礼包 Item 中 游戏名称
            TextView game = new TextView(mContext);
            game.setId(203);
            // Placeholder text, overwritten with the gift's name once the row is assembled.
            game.setText("游戏名");
            game.setTextSize(15);
            game.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams gameLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            game.setLayoutParams(gameLayoutParams);
            gameLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            gameLayoutParams.leftMargin = dip2px(10);
            gameLayoutParams.topMargin = dip2px(10);
            // 大礼包 Item 中 礼包介绍
            TextView giftContext = new TextView(mContext);
            giftContext.setId(204);
            giftContext.setText("游戏内容");
            giftContext.setTextSize(12);
            giftContext.setMaxLines(2);
            giftContext.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams giftContextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            giftContext.setLayoutParams(giftContextParams);
            giftContextParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            giftContextParams.addRule(RelativeLayout.BELOW, game.getId());
            giftContextParams.leftMargin = dip2px(10);
            // The 85 dp right margin keeps the text clear of the button: 60 dp button width plus
            // its 15 dp right margin is 75 dp, leaving a 10 dp gap.
            giftContextParams.rightMargin = dip2px(85);
            // 大礼包 Item 中 领取按钮
            Button giftBtn = new Button(mContext);
            giftBtn.setText("领取");
            int SDK_platformNumber = NeedChangeValue.SDK_platformNumber;
            String SDK_platform = "#ff8a2c";
            // Platform number 17 swaps the orange accent for blue; the same choice is made in
            // GiftCenterActivity.
            if (SDK_platformNumber == 17) {
                SDK_platform = "#00a1ef";
            }
            giftBtn.setTextColor(Color.parseColor(SDK_platform));
            giftBtn.setPadding(0, 0, 0, 0);
            String pressed = "#ffffff";
            giftBtn.setBackgroundDrawable(getButtonBg(pressed, true, 5, SDK_platform));

            RelativeLayout.LayoutParams giftBtnParams = new RelativeLayout.LayoutParams(
                    dip2px(60), dip2px(30));
            giftBtn.setLayoutParams(giftBtnParams);
            giftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                    giftItem.getId());
            giftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
                    giftItem.getId());
            giftBtnParams.rightMargin = dip2px(15);

            // Has no rules, so it sits at the top edge of the row; lineD below is pinned to the
            // bottom.
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#CDCDCD"));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));

            View lineD = new View(mContext);
            lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
            RelativeLayout.LayoutParams lineDParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
            lineDParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, giftItem.getId());

            giftItem.addView(icon);
            giftItem.addView(game);
            giftItem.addView(giftContext);
            giftItem.addView(giftBtn);
            giftItem.addView(line, lineParams);
            giftItem.addView(lineD, lineDParams);
            mainlinearLayout.addView(giftItem);

            // 图标下载
            Glide.with(mContext).load(giftInfo.getIconUrl()).centerCrop()
                    .placeholder(getLogoDrawable("loading_bg.png"))
                    .crossFade().into(icon);
            game.setText(giftInfo.getName());
            giftContext.setText(giftInfo.getGiftContext());
            // 领取按钮的点击事件
            giftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    HttpUtils post = new HttpUtils();
                    String url = UserHttpBizBase.BaseUrl + "/Api/Game.ashx";
                    post.send(HttpRequest.HttpMethod.POST, url, UserGiftMsgGameHttpBiz.ReceiveGiftPost(giftInfo.getId(), SDKInstace.uEntity.getUserID(), SDKInstace.uEntity.getToken()),
                            new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException error,
                                                      String message) {
                                    // Network or HTTP failure only shows a toast; no dialog is
                                    // built.
                                    Toast.makeText(mContext, "领取失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // Decoded with the same key and IV as the list response before
                                    // JSON parsing.
                                    final String _result = AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(_result);
                                        int Status = jsonObject.getInt("Status");
                                        // Status 1 builds a dialog showing GiftCode with a copy
                                        // button; any other status builds one showing Err_Msg with
                                        // a close button.
                                        if (Status == 1) {
                                            final GiftCodeDialog alertDialog = new GiftCodeDialog(
                                                    getActivity());
                                            alertDialog.setTitle("恭喜您！领取成功");
                                            alertDialog.setMessage("兑换码" + jsonObject.getString("GiftCode"));
                                            final String code = jsonObject.getString("GiftCode");
                                            alertDialog.setNegativeButton("复制礼包码", new View.OnClickListener() {

                                                @SuppressLint("NewApi")
                                                @Override
                                                public void onClick(View v) {
                                                    ClipboardManager clip = (ClipboardManager) mContext
                                                            .getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板管理器
                                                    clip.getText(); // 获取粘贴信息
                                                    // Puts the gift code on the clipboard, then closes
                                                    // the dialog and confirms with a toast.
                                                    clip.setText(code);// 将礼包码进行复制
                                                    alertDialog.dismiss();
                                                    Toast.makeText(mContext,
                                                            "礼包复制成功喽，马上去游戏使用!",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                                        } else {
                                            final GiftCodeDialog alertDialog = new GiftCodeDialog(
                                                    getActivity());
                                            alertDialog.setTitle("抱歉！领取失败");
                                            alertDialog.setMessage(jsonObject.getString("Err_Msg"));
                                            alertDialog.setNegativeButton("关闭",
                                                    new View.OnClickListener() {

                                                        @SuppressLint("NewApi")
                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            alertDialog.dismiss();
                                                        }
                                                    });
                                        }
                                    } catch (JSONException e) {
                                        // A response that is not valid JSON or lacks Status,
                                        // GiftCode or Err_Msg only prints the stack trace, so the
                                        // user gets no feedback.
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            });
            return mainlinearLayout;
        }
    }

    /**
     * Builds the screen in code, a grey LinearLayout holding the list, and starts loading before
     * returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout mainLayout = new LinearLayout(getActivity());
        mainLayout.setBackgroundColor(Color.parseColor("#ececec"));
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParams);

        // 游戏大礼包ListView初始化
        giftListView = new AutoListView2(getActivity());
        giftListView.setBackgroundColor(Color.parseColor("#ececec"));
        giftListView.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
        // Fully transparent divider with a height of 10 px (setDividerHeight takes pixels), so the
        // grey background shows between rows.
        giftListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        giftListView.setDividerHeight(10);
        giftListView.setPageSize(10);
        // Adapter and both listeners are in place before initData so the first response has an
        // adapter to notify.
        giftAdapter = new GiftAdapter(getActivity());
        giftListView.setAdapter(giftAdapter);
        giftListView.setOnRefreshListener(this);
        giftListView.setOnLoadListener(this);
        RelativeLayout.LayoutParams giftListViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mainLayout.addView(giftListView, giftListViewParams);
        // 初始化完毕
        initData();
        return mainLayout;
    }

    /**
     * 初始化所有有关的加载和数据
     */
    private void initData() {
        // Mode 0, so the first load is a refresh that resets Page_Index to 1.
        getData(0);
    }

    @Override
    public void onLoad() {
        // 上拉
        getData(1);
    }

    @Override
    public void onRefresh() {
        // 下拉
        getData(0);
    }

    /**
     * 获取礼包数据
     * 0：刷新 1：加载更多
     */
    private void getData(final int RorL) {
        // A new list for every request, so handler always receives a list no other request shares
        // and copies its items into giftInfos.
        final List<GiftInfo> result = new ArrayList<GiftInfo>();
        // The page is chosen before sending; e.g. with pages 1 and 2 loaded, load more sets
        // Page_Index to 3 and requests page 3.
        switch (RorL) {
            case 0:
                Page_Index = 1;
                break;
            case 1:
                Page_Index++;
                break;
        }

        HttpUtils post = new HttpUtils();
        String url = UserHttpBizBase.BaseUrl + "/Api/Game.ashx";
        // Page_Index is read here at send time, so the request carries the value set just above.
        post.send(HttpRequest.HttpMethod.POST, url, UserGiftMsgGameHttpBiz.GameGift(Page_Index),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String message) {
                        // An empty message leaves obj null, which sends handler down its failure
                        // path.
                        handler.sendEmptyMessage(RorL);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Logs the decoded response, so the body is decoded twice per success.
                        System.out.println("Post游戏列表返回:"
                                + AESCode.desEncrypt(responseInfo.result,
                                UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
                        final String _result = AESCode.desEncrypt(
                                responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(_result);
                            int status = jsonObject.getInt("Status");
                            // Status 1 posts the page. Any other status or a JSON error posts an
                            // empty message, so the list ends its refresh or load.
                            if (status == 1) {
                                // Stored before the message is posted, so handler compares
                                // Page_Index against this response's page count.
                                Total_Page = jsonObject.getInt("Total_Page");
                                JSONArray array = jsonObject
                                        .getJSONArray("GiftList");
                                loading_num = array.length();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    GiftInfo giftInfo = new GiftInfo();
                                    giftInfo.setName(object.getString("Name"));
                                    giftInfo.setIconUrl(object
                                            .getString("Game_Icon"));
                                    giftInfo.setGiftContext(object
                                            .getString("Info"));
                                    // Any missing key or wrong type throws JSONException, and the
                                    // whole page is discarded through the empty message at the
                                    // end.
                                    giftInfo.setId(object.getInt("ID"));
                                    result.add(giftInfo);
                                }
                                // The message is delivered on the handler's thread, so giftInfos
                                // is only changed there and not on the network callback thread.
                                Message msg = handler.obtainMessage();
                                msg.what = RorL;
                                msg.obj = result;
                                handler.sendMessage(msg);
                                // Returning skips the trailing empty message, which would
                                // otherwise be treated as a failure.
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when Status is not 1 or parsing failed.
                        handler.sendEmptyMessage(RorL);
                    }
                });
    }

}
