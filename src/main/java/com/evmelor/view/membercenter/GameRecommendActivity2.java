/*
 * Shows a paged list of recommended games from a server, where each row's button either launches
 * an installed game or downloads its APK and then opens the installer. getData posts a page
 * request, decrypts and parses the reply, and passes the list to handler, which replaces or
 * appends to gameInfos and refreshes the adapter. A start tap runs a DownloadTask that reuses or
 * creates a Downloader keyed by the game URL. That Downloader reports byte counts to mHandler,
 * which advances the ProgressBar stored under the same URL in ProgressBars and copies the
 * percentage into visible rows. On completion the installer opens and both maps drop the URL;
 * onDestroy pauses every downloader still in the map.
 */
package com.evmelor.view.membercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shenqi.download.Downloader;
import com.shenqi.download.LoadInfo;
import com.evmelor.biz.http.UserGiftMsgGameHttpBiz;
import com.evmelor.biz.http.UserHttpBizBase;
import com.evmelor.core.AESCode;
import com.evmelor.entity.GameInfo;
import com.evmelor.view.base.AutoListView2;
import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 游戏推荐页
 */
public class GameRecommendActivity2 extends NewBaseFragmentActivity implements AutoListView2.OnRefreshListener,AutoListView2.OnLoadListener{
	AutoListView2 gameListView;
	private List<GameInfo> gameInfos = new ArrayList<GameInfo>();
	private static String URL = "http://p.gdown.baidu.com/b1ba851f37fcfb8174bb5873577a64bdeeec6036d422027db16db614654e56cb27586c231ab7663227a8e2aaa416d7bbc9c6cdde823e58c58719d33f245837a283eaf00e83919477559655021c91aef522734b019ecb67aab1cda537e832968975ebd87fc339eddc1f48689ab1423278087ba4f8162b5135ce8c326c78cd1a48bdb02d7a5abf2d075b429180a518c2fe18f1333e32093e212dec85e92725ffb94e8463ab6ad417028b6258023e67101149badadaa74526493167cdaba2cced24c9003cd0ac1622a6ff2211103dac84cc9aa21e9ae72259fec993932b6a7b6da113809f8c37646b6bef718db98ecf313ab758ae259fa635a702ebe624714f4a9773441937a6e7f28d1e6523b83d4262f672494a21bc17531a1a796c709e5fb1af5f7a16d91b63d961b8420f96f1a4d67c";
	private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/shenqi9.apk";
	/**
	 * Keyed by the rewritten download URL from getData. It is synchronized because DownloadTask
	 * reads and inserts from a background thread, while clicks, mHandler and onDestroy use it on
	 * the main thread.
	 */
	private Map<String, Downloader> downloaders = Collections.synchronizedMap(new HashMap<String, Downloader>());//使用Map集合保存Downloader下载器
	/**
	 * Keyed by the same URL as downloaders; only touched on the main thread, from showProgress in
	 * onPostExecute and from mHandler.
	 */
	private Map<String,ProgressBar> ProgressBars = new HashMap<String,ProgressBar>();//使用Map集合保存ProgressBar
	int Total_Page,loading_num;
	/**
	 * Page_Index is reset to 1 on refresh and incremented before a load. handler decrements it
	 * again when that load fails, so a retry asks for the same page.
	 */
	private int Page_Index = 1,Page_Size = 6;
	private gameAdapter adapter;
	
	int SDK_platformNumber=NeedChangeValue.SDK_platformNumber;
	/**
	 * Accent colour for the row buttons; getView reads it, so the platform check in onCreate must
	 * run before any row is built.
	 */
	String color="#ff8a2c";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (SDK_platformNumber==17) {
			color="#00a1ef";
		}
		
		// These lookups expect ids 100, 1012 and 201 to exist in the view tree once super.onCreate
		// returns; the list is placed inside 201 and the outer container is then set as the
		// content view.
		LinearLayout outLayout=(LinearLayout)findViewById(100);//最大的容器
		TextView title=(TextView)findViewById(1012);
		title.setText("更多推荐");
		
		LinearLayout inLayout=(LinearLayout)findViewById(201);
		
		LinearLayout mainLayout=new LinearLayout(this);
		LinearLayout.LayoutParams mainLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		
		gameListView=new AutoListView2(this);
		gameListView.setPadding(dip2px(0), dip2px(10), dip2px(0), dip2px(0));
		gameListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));//设置Item的分割线为（透明）
		gameListView.setDividerHeight(10);//分割线高度为10px
		gameListView.setPageSize(20);
		// The adapter reads gameInfos directly, so every change to that list has to be followed by
		// notifyDataSetChanged on the main thread, as handler does.
		adapter=new gameAdapter(GameRecommendActivity2.this, listener);
		gameListView.setAdapter(adapter);
		gameListView.setOnRefreshListener(GameRecommendActivity2.this);
		gameListView.setOnLoadListener(GameRecommendActivity2.this);
		RelativeLayout.LayoutParams gameListViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(gameListView,gameListViewParams);
		
		inLayout.addView(mainLayout);
		
		setContentView(outLayout);

		// Fires the first-page request, which goes through the same refresh path as
		// pull-to-refresh.
		initData();
	}

	/**
	 * Shared by every row's start button (id 205) and pause button (id 206); getView tags both
	 * with the row's GameInfo, which supplies the package name and download URL.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case 205:
				GameInfo gameInfo2 = (GameInfo) v.getTag();
				String urlstr = gameInfo2.getGameUrl();
				// An installed package is launched directly; otherwise a single-thread download
				// starts for the game's URL.
				if (isAvilible(GameRecommendActivity2.this, gameInfo2.getPackageName())) {
					PackageManager packageManager = getPackageManager();
					Intent intent = new Intent();
					intent = packageManager.getLaunchIntentForPackage(gameInfo2.getPackageName());
					startActivity(intent);
				}else{
					// Passed as a String because the AsyncTask takes a String array;
					// doInBackground parses it back to int.
					String threadcount = "1";//设置下载线程数
					DownloadTask downloadTask = new DownloadTask(v);
					downloadTask.execute(new String[] { urlstr, SD_PATH, threadcount });
				}			
				break;
			case 206:
				GameInfo gameInfo = (GameInfo) v.getTag();
				String urlstr2 = gameInfo.getGameUrl();
				// The paused Downloader stays in the map, so the next start tap reuses it and
				// resumes from its saved state.
				Downloader downloader = downloaders.get(urlstr2);
				if (downloader != null)
					downloader.pause();//点击一次则停止下载
				
				// The buttons are siblings inside the row's RelativeLayout, so they are found
				// through the clicked view's parent.
				Button btn_start2 = (Button) ((View) v.getParent()).findViewById(205);			
				Button btn_pause2 = (Button) ((View) v.getParent()).findViewById(206);
				btn_pause2.setVisibility(View.GONE);
				btn_start2.setVisibility(View.VISIBLE);
				
				break;
			}
		}};
	
	/**
	 * Prepares a download off the main thread, then starts it from onPostExecute on the main
	 * thread. onPreExecute swaps the buttons first, so a second tap lands on pause instead of
	 * starting again.
	 */
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
		Downloader downloader = null;
		View v=null;
		String urlstr=null;
		
		public DownloadTask(View v) {
			this.v=v;
		}
		@Override
		protected void onPreExecute() {
			Button btn_start = (Button) ((View) v.getParent()).findViewById(205);
			Button btn_pause = (Button) ((View) v.getParent()).findViewById(206);
			btn_start.setVisibility(View.GONE);
			btn_pause.setVisibility(View.VISIBLE);
		}

		protected LoadInfo doInBackground(String... params) {
			urlstr = params[0];
			String localfile = params[1];
			int threadcount = Integer.parseInt(params[2]);
			// Reusing the Downloader by URL keeps a paused download's progress. A new one gets
			// mHandler so that it can post progress messages to the UI.
			downloader = downloaders.get(urlstr);// 从集合中取downloader下载器
			if (downloader == null) {
				downloader = new Downloader(urlstr, localfile, threadcount,GameRecommendActivity2.this, mHandler);
				downloaders.put(urlstr, downloader);
			}
			// A download that is already running yields null, and onPostExecute then does nothing,
			// so the same file is never started twice.
			if (downloader.isdownloading())
				return null;
			return downloader.getDownloaderInfors();// 得到下载信息类的数据，并用来实现进度条的设置

		}

		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			if (loadInfo != null) {
				// The bar must be registered in ProgressBars before download() starts, because
				// mHandler ignores progress messages for a URL that has no bar.
				showProgress(loadInfo,urlstr,v);
				downloader.download();// 调用文件下载的现在方法，实现文件的下载
			}
		}
	}


	/**
	 * Creates at most one bar per URL. Its max is the file size and its progress is the bytes
	 * already done, so a resumed download starts at its saved position: a 4,000,000-byte file with
	 * 1,000,000 done shows 25%. The bar is 5 px tall and goes into the clicked button's row. If a
	 * bar already exists, nothing changes.
	 */
	private void showProgress(LoadInfo loadInfo, String url,View v) {
		ProgressBar bar = ProgressBars.get(url);// 从map集合中取progressBar
		if (bar == null) {
			bar = new ProgressBar(this, null,android.R.attr.progressBarStyleHorizontal);
			bar.setMax(loadInfo.getFileSize());// 设置进度条的最大值
			bar.setProgress(loadInfo.getComplete());// 设置进度条的已完成进度
			ProgressBars.put(url, bar);// 将新new的进度条放进progressbars集合中
			@SuppressWarnings("all")
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 5);
			((RelativeLayout)v.getParent()).addView(bar,params);
		}
	}

	
	/**
	 * Receives progress from Downloader: what 1 carries the URL in obj and, in arg1, the bytes
	 * added since the last message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 更新进度
				String url = (String) msg.obj;
				int length = msg.arg1;
				ProgressBar bar = ProgressBars.get(url);// 通过url得到相应的progressbar
				if (bar != null) {
					// Progress adds up from the deltas. The ratio is then computed in long because
					// progress*100 can overflow int: 30,000,000 bytes times 100 is 3,000,000,000.
					// For example, 1,500,000 of 6,000,000 gives 25.
					bar.incrementProgressBy(length);// 设置进度条的进度增加length；
					
					System.out.println("下载长度"+length);
					
					System.out.println("第一个可见item的位置："+gameListView.getFirstVisiblePosition());
					
					
					RelativeLayout layout = (RelativeLayout) bar.getParent();
					TextView progress = (TextView) layout.findViewById(207);
					long progressValue = bar.getProgress();

					long seek = bar.getMax();

					int num = (int) ((progressValue * 100) / seek);

					
					System.out.println("下载进度："+bar.getProgress());
					System.out.println("下载最大长度："+bar.getMax());
					
					
					progress.setText("(" + Math.abs(num) + "%" + ")");
						
						
						
						// The bar from showProgress is tied to the row where the tap happened.
						// This loop also finds each visible row whose name text equals the game's
						// name and copies the percentage, progress and max onto that row's own
						// holder.bar, showing it.
						int firstVisiblePosition=gameListView.getFirstVisiblePosition();
						int lastVisiblePosition=gameListView.getLastVisiblePosition();
						for(int i=0;i<gameInfos.size();i++){
							GameInfo gameInfo=gameInfos.get(i);
							if (url.equals(gameInfo.getGameUrl())) {
								String GameName1=gameInfo.getGameName();
								// j runs from 0 to last minus first inclusive, which covers
								// exactly the child views currently attached to the list.
								for(int j=0;j<=lastVisiblePosition-firstVisiblePosition;j++){
									View  view2 = gameListView.getChildAt(j);
									if (view2.getTag() instanceof holder) {
										holder vh2=(holder) view2.getTag();
										String GameName2=vh2.game.getText().toString();
										if (GameName1.equals(GameName2)) {
											vh2.progreass.setText("(" + Math.abs(num) + "%" + ")");
											vh2.bar.setVisibility(View.VISIBLE);
											vh2.bar.setProgress(bar.getProgress());
											vh2.bar.setMax(bar.getMax());
										}
									}
								}
							}
						}
					
					// Completion is detected only when progress exactly equals max.
					if (bar.getProgress() == bar.getMax()) {// 下载完成
						TextView ResouceName = (TextView) layout.findViewById(203);
						Toast.makeText(GameRecommendActivity2.this, "[" + ResouceName.getText() + "]下载完成！", Toast.LENGTH_SHORT).show();
						progress.setText("(100%)");
						Downloader downloader = downloaders.get(url);
						// The install path comes from Downloader's static localfile field. The
						// ACTION_VIEW intent with the APK MIME type hands that file to the package
						// installer.
						String savePath = Downloader.localfile;
						final Uri localUri = Uri.fromFile(new File(savePath));
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(localUri, "application/vnd.android.package-archive");
						startActivity(intent);
						// After this block neither map holds the URL, so a later tap creates a new
						// Downloader and showProgress builds a new bar from fresh LoadInfo.
						layout.removeView(bar);
						ProgressBars.remove(url);
						downloaders.get(url).delete(url);// 再次下载的时候必须把以前下载的信息数据删除
						downloaders.get(url).reset();
						downloaders.remove(url);// 下载完成后从下载器中移除

						Button btn_start1 = (Button) layout.findViewById(205);
						Button btn_pause1 = (Button) layout.findViewById(206);
						btn_pause1.setVisibility(View.GONE);
						btn_start1.setVisibility(View.VISIBLE);
					}

				}
				break;
			}
		}
	};
	/**
	 * Adapter over the activity's gameInfos; count, items and ids (the position) come straight
	 * from that list.
	 */
	class gameAdapter extends BaseAdapter{
		Context mContext;
		View.OnClickListener listener;
		public gameAdapter(Context mContext, View.OnClickListener listener) {
			super();
			this.mContext = mContext;
			this.listener = listener;
		}
		@Override
		public int getCount() {
			return gameInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return gameInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a row: a LinearLayout wrapping a white 80dp RelativeLayout (id 201) with icon
		 * 202, name 203, progress text 207, description 204, start button 205, hidden pause button
		 * 206, two divider lines and a hidden bar. The click listener and mHandler find these
		 * children by those ids.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GameInfo gameInfo=gameInfos.get(position);
			// holder is still null at the check, so every call builds a fresh row and replaces the
			// view passed in.
			holder holder = null;
			if (holder == null) {
				holder = new holder();
				//外围布局
				holder.mainlinearLayout=new LinearLayout(mContext);
				holder.gameItem=new RelativeLayout(mContext);
				holder.gameItem.setId(201);//布局
				holder.gameItem.setBackgroundColor(Color.WHITE);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams gameItemParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(80));
				holder.gameItem.setLayoutParams(gameItemParams);
				gameItemParams.topMargin=dip2px(10);
				
				//游戏图标
				holder.icon = new ImageView(mContext);
				holder.icon.setId(202);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams iconLayoutParams=new RelativeLayout.LayoutParams(dip2px(60), dip2px(60));
				holder.icon.setLayoutParams(iconLayoutParams);
				// For boolean rules such as CENTER_VERTICAL, any non-zero subject counts as true,
				// so passing id 201 turns the rule on.
				iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,holder.gameItem.getId());
				iconLayoutParams.leftMargin=dip2px(15);
				
				//游戏名
				holder.game = new TextView(mContext);
				holder.game.setId(203);
				holder.game.setText("游戏名");
				holder.game.setTextSize(15);
				holder.game.setTextColor(Color.BLACK);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams gameLayoutParams=new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.game.setLayoutParams(gameLayoutParams);
				gameLayoutParams.addRule(RelativeLayout.RIGHT_OF,holder.icon.getId());
				gameLayoutParams.leftMargin=dip2px(10);
				gameLayoutParams.topMargin=dip2px(10);
				
				//下载进度
				holder.progreass = new TextView(mContext);
				holder.progreass.setId(207);
				holder.progreass.setTextSize(15);
				holder.progreass.setTextColor(Color.BLACK);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams progreassParams=new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.progreass.setLayoutParams(progreassParams);
				progreassParams.addRule(RelativeLayout.RIGHT_OF,holder.game.getId());
				progreassParams.leftMargin=dip2px(10);
				progreassParams.topMargin=dip2px(10);
				
				//游戏内容
				holder.gameContext = new TextView(mContext);
				holder.gameContext.setId(204);
				holder.gameContext.setText("游戏内容");
				holder.gameContext.setTextSize(12);
				holder.gameContext.setMaxLines(2);
				holder.gameContext.setTextColor(Color.BLACK);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams gameContextParams=new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.gameContext.setLayoutParams(gameContextParams);
				gameContextParams.addRule(RelativeLayout.RIGHT_OF,holder.icon.getId());
				gameContextParams.addRule(RelativeLayout.BELOW,holder.game.getId());
				gameContextParams.leftMargin=dip2px(10);
				gameContextParams.rightMargin=dip2px(75);
				
				//游戏下载按钮
				holder.gameBtn = new Button(mContext);
				holder.gameBtn.setText("下载");
				holder.gameBtn.setId(205);
				holder.gameBtn.setTextColor(Color.parseColor(color));
				holder.gameBtn.setPadding(0, 0, 0, 0);
				holder.gameBtn.setBackgroundDrawable(getButtonBg("#ffffff", true, 5,color));
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams gameBtnParams=new RelativeLayout.LayoutParams(dip2px(60), dip2px(30));
				holder.gameBtn.setLayoutParams(gameBtnParams);
				gameBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,holder.gameItem.getId());
				gameBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,holder.gameItem.getId());
				gameBtnParams.rightMargin=dip2px(15);
				
				//游戏暂停按钮
				holder.stopBtn = new Button(mContext);
				holder.stopBtn.setText("暂停");
				holder.stopBtn.setId(206);
				holder.stopBtn.setTextColor(Color.parseColor(color));
				holder.stopBtn.setPadding(0, 0, 0, 0);
				holder.stopBtn.setBackgroundDrawable(getButtonBg("#ffffff", true, 5,color));
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams stopBtnParams=new RelativeLayout.LayoutParams(dip2px(60), dip2px(30));
				holder.stopBtn.setLayoutParams(stopBtnParams);
				stopBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,holder.gameItem.getId());
				stopBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,holder.gameItem.getId());
				stopBtnParams.rightMargin=dip2px(15);
				// Hidden until a download starts; the click listener and DownloadTask toggle it
				// against the start button.
				holder.stopBtn.setVisibility(View.GONE);
				
				//分割线顶和底
				@SuppressWarnings("all")
				View line=new View(mContext);
				line.setBackgroundColor(Color.parseColor("#CDCDCD"));
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams lineParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(1));
				@SuppressWarnings("all")
				View lineD=new View(mContext);
				lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams lineDParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(1));
				// Only the bottom line gets a rule; the top line has none and so sits at the row's
				// top edge.
				lineDParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,holder.gameItem.getId());
				
				//进度条
				holder.bar=new ProgressBar(mContext, null,android.R.attr.progressBarStyleHorizontal);
				holder.bar.setVisibility(View.GONE);
				@SuppressWarnings("all")
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 5);
				
				holder.gameItem.addView(holder.icon);// 显示游戏图标
				holder.gameItem.addView(holder.game);
				holder.gameItem.addView(holder.progreass);
				holder.gameItem.addView(holder.gameContext);
				holder.gameItem.addView(holder.gameBtn);
				holder.gameItem.addView(holder.stopBtn);
				holder.gameItem.addView(line,lineParams);
				holder.gameItem.addView(lineD,lineDParams);
				holder.gameItem.addView(holder.bar, params);
				
				//单元项布局
				holder.mainlinearLayout.addView(holder.gameItem);
				view =holder.mainlinearLayout;
				// The holder is the tag of the outer view, which mHandler checks with instanceof
				// to recognise game rows.
				view.setTag(holder);
			}else {
				holder = (holder) view.getTag();
			}
			
			Glide.with(mContext).load(gameInfo.getGameIcon()).centerCrop().placeholder(getLogoDrawable("loading_bg.png")).crossFade().into(holder.icon);// 加载游戏图标
			holder.game.setText(gameInfo.getGameName());// 显示游戏名
			holder.gameContext.setText(gameInfo.getGameContext());// 显示游戏页面简介
			
			// The default label "下载" is kept unless the package is installed.
			if (isAvilible(mContext, gameInfo.getPackageName())) {
				holder.gameBtn.setText("打开");
			}
			
			holder.gameBtn.setOnClickListener(listener);
			// Both buttons carry the same GameInfo, which the listener reads for the URL and
			// package name.
			holder.gameBtn.setTag(gameInfos.get(position));
			
			holder.stopBtn.setOnClickListener(listener);
			holder.stopBtn.setTag(gameInfos.get(position));
			
			return view;
		}
		
	}
	/**
	 * View holder for one row; game and progreass are read by mHandler to match rows by name and
	 * show the percentage.
	 */
	public class holder {
		LinearLayout mainlinearLayout;//外围布局
		RelativeLayout gameItem;//单元项布局
		ImageView icon;
		public TextView game, progreass;
		TextView gameContext;
		Button gameBtn,stopBtn;
		ProgressBar bar;
	}

	private void initData() {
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
	
	//数据访问
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {	//请求失败：退回加载的页码
				if (msg.what == 1)
					Page_Index--;
				gameListView.onFail();
				return;
			}
			List<GameInfo> result=(List<GameInfo>) msg.obj;
			switch(msg.what){
			case 0://刷新
				gameListView.onRefreshComplete();
				gameInfos.clear();
				gameInfos.addAll(result);
				break;
			case 1://加载
				gameListView.onLoadComplete();
				gameInfos.addAll(result);
				break;
			}
			gameListView.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		};
	};


	/**
	 * RorL is 0 for refresh and 1 for load. Page_Index changes before the request: with pages 1
	 * and 2 loaded, a load asks for page 3, and a failure returns the index to 2.
	 */
	@SuppressWarnings("all")
	private void getData(final int RorL) {
		final List<GameInfo> result=new ArrayList<GameInfo>();
		
		switch(RorL){
		case 0:
			Page_Index=1;
			break;
		case 1:
			Page_Index++;
			break;
		}
		
		HttpUtils post=new HttpUtils();
		String url = UserHttpBizBase.BaseUrl+"/Api/Game.ashx";
		post.send(HttpRequest.HttpMethod.POST, url, UserGiftMsgGameHttpBiz.GameListPost(Page_Index), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				handler.sendEmptyMessage(RorL);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("Post游戏列表返回:"+AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
				// The body is decrypted with the key and IV from UserHttpBizBase, then parsed.
				// Only Status 1 reads GameList; any other status or a JSONException falls through
				// to the empty failure message.
				String _result=AESCode.desEncrypt(responseInfo.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
				try {
					JSONObject jsonObject=new JSONObject(_result);
					int status=jsonObject.getInt("Status");
					if (status==1) {
						JSONArray array=jsonObject.getJSONArray("GameList");
						for(int i=0;i<array.length();i++){
							JSONObject object=array.getJSONObject(i);
							GameInfo gameInfo=new GameInfo();
							
							gameInfo.setGameName(object.getString("Name"));
							gameInfo.setGameIcon(object.getString("Icon"));
							gameInfo.setPackageName(object.getString("PackageName"));
							gameInfo.setGameContext(object.getString("NavInfo"));
							
							String url=object.getString("DownUrl");// 获取url地址
							int start = url.lastIndexOf("/");
							int end = url.lastIndexOf(".");
							String gameName = null;
							try {
								gameName = URLEncoder.encode(url.substring(start + 1, end),
										"utf-8");// 获取urlEncode加密后的游戏名
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							String DownUrl = url.substring(0, start + 1) + gameName + ".apk";//得到url和游戏名结合在一起后的真正的下载地址
							
							gameInfo.setGameUrl(DownUrl);
							result.add(gameInfo);
						}
						// The list is complete before it is sent, and handler receives it with
						// what set to RorL.
						Message msg = handler.obtainMessage();
						msg.what=RorL;
						msg.obj=result;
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
	
	@Override
	protected void onDestroy() {
		// Iterating the values of a synchronizedMap requires holding the map's lock, so a
		// background DownloadTask cannot insert during the loop.
		synchronized (downloaders) {	//离开页面时停止下载线程，再次进入后可从断点继续
			for (Downloader downloader : downloaders.values())
				downloader.pause();
		}
		super.onDestroy();
	}

	// 判断手机中是否已安装该应用
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}	
}
