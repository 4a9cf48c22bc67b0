/*
 * Shows a paged list of recommended games from a server and lets the user download, pause, resume,
 * retry, install or open each one through a shared DownloadManager. `getData` posts the current
 * page number and turns the reply into `GameInfo` objects. It hands them to `handler`, which
 * either replaces or extends `gameInfos`, the list the adapter reads. Row buttons go to the single
 * `listener`, which tells them apart by view id and acts on the `GameInfo` stored in the button's
 * tag. A self-rescheduling `runnable` polls the download records every two seconds and rewrites
 * the visible rows' progress and button labels. Games are matched to download records by comparing
 * the game name with the record's file name.
 */
package com.evmelor.view.membercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.sylelin.testxutils.download.BaseDownloadHolder;
import com.sylelin.testxutils.download.DownloadInfos;
import com.sylelin.testxutils.download.DownloadManager;
import com.sylelin.testxutils.download.DownloadRequestCallBack;
import com.sylelin.testxutils.download.DownloadService;
import com.evmelor.biz.http.UserGiftMsgGameHttpBiz;
import com.evmelor.biz.http.UserHttpBizBase;
import com.evmelor.core.AESCode;
import com.evmelor.entity.GameInfo;
import com.evmelor.view.base.AutoListView2;
import com.evmelor.view.base.NewBaseFragmentActivity;
import com.evmelor.view.common.NeedChangeValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRecommendActivity extends NewBaseFragmentActivity implements AutoListView2.OnRefreshListener, AutoListView2.OnLoadListener {
	/**
	 * Backing list for the adapter; only the handler's refresh and load-more branches change it,
	 * and both then call `notifyDataSetChanged`.
	 */
	private List<GameInfo> gameInfos = new ArrayList<GameInfo>();
	AutoListView2 gameListView;
	private DownloadManager downloadManager;
	/**
	 * Page number sent with the next list request: set back to 1 on refresh, raised by one on
	 * load-more, and lowered again when a load-more fails.
	 */
	private int Page_Index=1;
	private gameAdapter adapter;
	int SDK_platformNumber=NeedChangeValue.SDK_platformNumber;
	/**
	 * Accent color for the button text and borders, chosen once in `onCreate` before any row is
	 * built.
	 */
	String color="#ff8a2c";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform number 17 switches the accent color; it must be set before `adapter` is
		// created, because `getView` reads `color` for every button.
		if (SDK_platformNumber==17) {
			color="#00a1ef";
		}
		// The same manager instance is used by the click listener, `getView`, `isSave` and the
		// polling runnable, so they all see the same download records.
		downloadManager=DownloadService.getDownloadManager(GameRecommendActivity.this);
		//外层
		LinearLayout outLayout=(LinearLayout)findViewById(100);
		//标题
		TextView title = (TextView)findViewById(1012);
		title.setText("更多推荐");
		//内层
		LinearLayout inLayout = (LinearLayout)findViewById(201);
		//gameinfo
		LinearLayout mainLayout = new LinearLayout(GameRecommendActivity.this);
		LinearLayout.LayoutParams mainLayoutparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutparams);
		//listview start
		gameListView=new AutoListView2(GameRecommendActivity.this);
		gameListView.setPadding(dip2px(0), dip2px(10),dip2px(0), dip2px(0));
		gameListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
		gameListView.setDividerHeight(10);
		// Twenty matches the page size the list is told to expect; the handler reports each page's
		// real size through `setResultSize`.
		gameListView.setPageSize(20);
		// `listener` is a field initializer, so it already exists here when it is passed to the
		// adapter.
		adapter = new gameAdapter(GameRecommendActivity.this,listener);
		gameListView.setAdapter(adapter);
		gameListView.setOnRefreshListener(this);
		gameListView.setOnLoadListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(gameListView,params);
		inLayout.addView(mainLayout);
		setContentView(outLayout);
		// The first page is requested as a refresh (0), which also resets `Page_Index` to 1.
		initData();
		// Runs the progress poll once on a new thread; after that it keeps going by posting itself
		// to `handler` every two seconds until `onDestroy` removes it.
		new Thread(runnable).start();
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ids 205 and 206 are the ids `getView` gives to `gameBtn` and `stopBtn`, so this
			// switch tells which of the two buttons was pressed.
			switch (v.getId()) {
			case 205:
				GameInfo gameInfo = (GameInfo)v.getTag();
				// An installed game is launched instead of downloaded, using the launch intent the
				// package manager returns for its package name.
				if (isAvilible(GameRecommendActivity.this, gameInfo.getPackageName())) {
					PackageManager packageManager = getPackageManager();
					Intent intent=new Intent();  
					intent = packageManager.getLaunchIntentForPackage(gameInfo.getPackageName());
					startActivity(intent);
				}else{
					// If a record with the same game name already exists, no second download is
					// queued.
					if(isSave(gameInfo)){
						Toast.makeText(GameRecommendActivity.this, "该游戏已经添加到下载池中", Toast.LENGTH_SHORT).show();
					}else{
						try {
							// The current time in milliseconds is part of the file name, so every
							// queued APK gets its own path under the external storage `xUtils`
							// folder.
							downloadManager.addNewDownload(gameInfo.getGameIcon(),gameInfo.getGameUrl(), gameInfo.getGameName(),gameInfo.getPackageName(),Environment.getExternalStorageDirectory().getPath()+"/xUtils/"+System.currentTimeMillis()+"sjzs.apk",true, true, new DownloadRequestCallBack());
							Toast.makeText(GameRecommendActivity.this, "游戏成功添加到下载池", Toast.LENGTH_SHORT).show();
						} catch (DbException e) {
							e.printStackTrace();
							Toast.makeText(GameRecommendActivity.this, "游戏添加到下载池失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				break;

			// For `stopBtn`, every download record whose file name equals the game name is acted
			// on according to its current state; the loop does not stop at the first match.
			case 206:
				GameInfo gameInfo2 = (GameInfo)v.getTag();
				List<DownloadInfos> downloadInfos = downloadManager.getDownloadInfoList();
				for (int i = 0; i < downloadInfos.size(); i++) {
					DownloadInfos downloadInfo = downloadInfos.get(i);
					if (gameInfo2.getGameName().equals(downloadInfos.get(i).getFileName())) {
						HttpHandler.State state = downloadInfos.get(i).getState();
						switch (state) {
						case LOADING:
							// 暂停下载请求
							try {
								// A running download is stopped; the poll then finds it as
								// CANCELLED and relabels the button "继续" (continue).
								downloadManager.stopDownload(downloadInfo);// 停止下载任务
							} catch (DbException e) {
								LogUtils.e(e.getMessage(), e);
								}
							break;
						case FAILURE:
						    
							// 移除失败的下载
							try {
								// A failed download's record and partly written file are both
								// removed, so the next tap on the download button can queue it
								// again.
								downloadManager.removeDownload(downloadInfo);// 移除下载数据
								File file = new File(downloadInfo.getFileSavePath());
								if (file.exists()) {// 文件存在
									file.delete();// 删除文件
								}
								adapter.notifyDataSetChanged();// 界面数据更改
							} catch (DbException e) {
								e.printStackTrace();
								}
							break;
						case CANCELLED:
							// 继续下载请求
							try {
								// Resuming reuses the same record with a new callback; the poll
								// shows the progress again from where the record left off.
								downloadManager.resumeDownload(downloadInfo,new DownloadRequestCallBack());
							} catch (DbException e) {
								LogUtils.e(e.getMessage(), e);
								}
							break;
						case SUCCESS:
							
							if (isAvilible(GameRecommendActivity.this, gameInfo2.getPackageName())) {
								PackageManager packageManager = getPackageManager();
								Intent intent=new Intent();  
								intent = packageManager.getLaunchIntentForPackage(gameInfo2.getPackageName());
								startActivity(intent);
							}else{
								// The finished APK is handed to the system installer with an
								// ACTION_VIEW intent that uses the Android package-archive MIME
								// type.
								Uri localUri = Uri.fromFile(new File(downloadInfos.get(i).getFileSavePath()));  
							    Intent intent = new Intent("android.intent.action.VIEW");  
							    intent.setDataAndType(localUri, "application/vnd.android.package-archive");  
							    startActivity(intent);
							}
							break;
						default:
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Adapter over `gameInfos` that builds each row in code and connects both row buttons to the
	 * shared click listener.
	 */
	class gameAdapter extends BaseAdapter{
		Context mContext;
		View.OnClickListener listener;
		public gameAdapter(Context context ,View.OnClickListener click) {
			mContext = context;
			listener = click;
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

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GameInfo gameInfo = (GameInfo)gameInfos.get(position);
			holder viewHolder=null;
			// Builds the whole row in code. `gameBtn` and `stopBtn` share the same right-aligned,
			// vertically centered spot, and `stopBtn` starts hidden. Only the polling runnable
			// later swaps which one is visible.
			if(viewHolder==null){
				viewHolder=new holder();
			//maninlayout
			viewHolder.mainlinearLayout=new LinearLayout(mContext);
			//总的relativelayout
			viewHolder.gameItem=new RelativeLayout(mContext);
			// These numeric ids let the RelativeLayout rules below refer to siblings. For the
			// buttons, the ids are also what the click listener switches on.
			viewHolder.gameItem.setId(201);
			viewHolder.gameItem.setBackgroundColor(Color.parseColor("#ffffff"));
			RelativeLayout.LayoutParams gameItemParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(80));
			viewHolder.gameItem.setLayoutParams(gameItemParams);
			gameItemParams.topMargin=dip2px(10);
			//游戏icon
			viewHolder.icon=new ImageView(mContext);
			viewHolder.icon.setId(202);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(60), dip2px(60));
			viewHolder.icon.setLayoutParams(params);
			params.addRule(RelativeLayout.CENTER_VERTICAL,viewHolder.gameItem.getId());
			params.leftMargin=dip2px(15);
			//游戏名称
			viewHolder.game=new TextView(mContext);
			viewHolder.game.setId(203);
			viewHolder.game.setText("游戏名");
			viewHolder.game.setTextSize(15);
			viewHolder.game.setTextColor(Color.parseColor("#000000"));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.game.setLayoutParams(params2);
			params2.addRule(RelativeLayout.RIGHT_OF,viewHolder.icon.getId());
			params2.leftMargin=dip2px(10);
			params2.topMargin=dip2px(10);
			//游戏下载状态
			viewHolder.progreass=new TextView(mContext);
			viewHolder.progreass.setId(207);
			viewHolder.progreass.setTextSize(15);
			viewHolder.progreass.setTextColor(Color.parseColor("#000000"));
			RelativeLayout.LayoutParams progreassParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.progreass.setLayoutParams(progreassParams);
		    progreassParams.addRule(RelativeLayout.RIGHT_OF,viewHolder.game.getId());
		    progreassParams.leftMargin=dip2px(10);
		    progreassParams.topMargin=dip2px(10);
			//游戏简介
			viewHolder.gameContext=new TextView(mContext);
			viewHolder.gameContext.setId(204);
			viewHolder.gameContext.setText("游戏内容");
			viewHolder.gameContext.setTextSize(12);
			viewHolder.gameContext.setMaxLines(2);
			viewHolder.gameContext.setTextColor(Color.parseColor("#000000"));
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.gameContext.setLayoutParams(params3);
			params3.addRule(RelativeLayout.RIGHT_OF,viewHolder.icon.getId());
			params3.addRule(RelativeLayout.BELOW,viewHolder.game.getId());
			params3.leftMargin=dip2px(10);
			params3.rightMargin=dip2px(75);
			//游戏下载按钮
			viewHolder.gameBtn=new Button(mContext);
			viewHolder.gameBtn.setText("下载");
			viewHolder.gameBtn.setId(205);
			viewHolder.gameBtn.setTextColor(Color.parseColor(color));
			viewHolder.gameBtn.setPadding(0, 0, 0, 0);
			viewHolder.gameBtn.setBackgroundDrawable(getButtonBg("#ffffff", true, 5, color));
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(dip2px(60), dip2px(30));
			viewHolder.gameBtn.setLayoutParams(params5);
			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,viewHolder.gameItem.getId());
			params5.addRule(RelativeLayout.CENTER_VERTICAL,viewHolder.gameItem.getId());
			params5.rightMargin=dip2px(15);
			//暂停/打开按钮
			viewHolder.stopBtn=new Button(mContext);
			viewHolder.stopBtn.setText("暂停");
			viewHolder.stopBtn.setId(206);
			viewHolder.stopBtn.setTextColor(Color.parseColor(color));
			viewHolder.stopBtn.setPadding(0, 0, 0, 0);
			viewHolder.stopBtn.setBackgroundDrawable(getButtonBg("#ffffff", true, 5, color));
			RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(dip2px(60), dip2px(30));
			viewHolder.stopBtn.setLayoutParams(params6);
			params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,viewHolder.gameItem.getId());
			params6.addRule(RelativeLayout.CENTER_VERTICAL,viewHolder.gameItem.getId());
			params6.rightMargin=dip2px(15);
			viewHolder.stopBtn.setVisibility(View.GONE);
			//分割线
			View line = new View(mContext);
			line.setBackgroundColor(Color.parseColor("#CDCDCD"));
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip2px(1));
			View lineD = new View(mContext);
			lineD.setBackgroundColor(Color.parseColor("#CDCDCD"));
			RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dip2px(1));
			// `line` has no position rule, so it sits at the top of the row; `lineD` is pinned to
			// the bottom.
			params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,viewHolder.gameItem.getId());
			//下载进度条
			viewHolder.bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
			viewHolder.bar.setVisibility(View.GONE);
	        // The progress bar is a 3-pixel strip along the row's bottom edge, hidden until the
	        // poll finds a matching download.
	        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
	        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, viewHolder.gameItem.getId());
			//添加到总viewholder
			viewHolder.gameItem.addView(viewHolder.icon);
			viewHolder.gameItem.addView(viewHolder.game);
			viewHolder.gameItem.addView(viewHolder.progreass);
			viewHolder.gameItem.addView(viewHolder.gameContext);
			viewHolder.gameItem.addView(viewHolder.gameBtn);
			viewHolder.gameItem.addView(viewHolder.stopBtn);
			viewHolder.gameItem.addView(line,params4);
			viewHolder.gameItem.addView(lineD,params7);
			viewHolder.gameItem.addView(viewHolder.bar,params8);
			viewHolder.mainlinearLayout.addView(viewHolder.gameItem);
			view=viewHolder.mainlinearLayout;
			// The holder is stored as the row's tag; the polling runnable finds rows by checking
			// this tag.
			view.setTag(viewHolder);
			}else{
				viewHolder=(holder)view.getTag();
			}
			Glide.with(mContext).load(gameInfo.getGameIcon()).centerCrop().placeholder(getLogoDrawable("loading_bg.png")).crossFade().into(viewHolder.icon);
			viewHolder.game.setText(gameInfo.getGameName());
			viewHolder.gameContext.setText(gameInfo.getGameContext());
			// When the game is already installed, the button reads "打开" (open), and any download
			// record with the same name is removed and its APK deleted, so the poll no longer
			// shows download controls for it.
			if (isAvilible(mContext, gameInfo.getPackageName())) {
				viewHolder.gameBtn.setText("打开");
				List<DownloadInfos> downloadInfos = downloadManager.getDownloadInfoList();
				for (int i = 0; i < downloadInfos.size(); i++) {
					DownloadInfos downloadInfo = downloadInfos.get(i);
					if (gameInfo.getGameName().equals(downloadInfo.getFileName())) {
							try {
								downloadManager.removeDownload(downloadInfo);
								File file = new File(downloadInfo.getFileSavePath());
								if (file.exists()) { // 如果文件存在，删除它
									file.delete();
								}
							} catch (DbException e) {
									e.printStackTrace();
								}
					}
				}
			}
			viewHolder.gameBtn.setOnClickListener(listener);
			// Both buttons carry the current `GameInfo` as their tag, which is the only way the
			// click listener learns which game was tapped.
			viewHolder.gameBtn.setTag(gameInfo);
			viewHolder.stopBtn.setOnClickListener(listener);
			viewHolder.stopBtn.setTag(gameInfo);
			return view;
		}

	}

	/**
	 * Scans all download records and returns true on the first whose file name equals the game's
	 * name; it returns false for an empty list.
	 */
	public boolean isSave(GameInfo downloadInfo) {
		boolean isSave =false;
		List<DownloadInfos> downloadInfos = downloadManager.getDownloadInfoList();
			for (int i = 0; i < downloadInfos.size(); i++) {
				if (downloadInfo.getGameName().equals(downloadInfos.get(i).getFileName())) {
					isSave=true;
					break;
				}
			}
		return isSave;
	}
	//用于更新ui
		private Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// A message with no payload means the request failed. For load-more (what 1) the
				// page number is rolled back: if page 3 was shown, load-more raised it to 4, and
				// the failure returns it to 3 so the next attempt asks for page 4 again.
				if (msg.obj == null) {	//请求失败：退回加载的页码
					if (msg.what == 1)
						Page_Index--;
					gameListView.onFail();
					return;
				}
				List<GameInfo> result = (List<GameInfo>) msg.obj;
				switch (msg.what) {
				// Refresh (what 0) replaces the list, while load-more (what 1) appends to it; both
				// then end the list's loading state.
				case 0:
					   gameListView.onRefreshComplete();
					   gameInfos.clear();
					   gameInfos.addAll(result);
					break;
				case 1:
					gameListView.onLoadComplete();
					gameInfos.addAll(result);
					break;
				default:
					break;
				}
				// Passes the page's item count to the list view, which compares it against the
				// page size of 20 set in `onCreate`.
				gameListView.setResultSize(result.size());
				adapter.notifyDataSetChanged();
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
		private void initData(){
			getData(0);
		}
		// RorL: 0 刷新, 1 加载更多
		private void getData(final int RorL){
			// A fresh result list per request, so a late reply cannot add to another request's
			// items.
			final List<GameInfo> result=new ArrayList<GameInfo>();
			switch (RorL) {
			case 0:
				Page_Index=1;
				break;
			case 1:
				Page_Index++;
				break;
			default:
				break;
			}
			
			HttpUtils post=new HttpUtils();
			String url = UserHttpBizBase.BaseUrl+"/Api/Game.ashx";
			// The request body is built from the already updated `Page_Index`, so refresh always
			// asks for page 1.
			post.send(HttpRequest.HttpMethod.POST, url, 
					UserGiftMsgGameHttpBiz.GameListPost(Page_Index)
					, new RequestCallBack<String>() {
						
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// Network failure sends an empty message carrying only `RorL`, which
							// the handler treats as a failure for that mode.
							handler.sendEmptyMessage(RorL);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> response) {
							System.out.println("Post游戏列表返回:"+AESCode.desEncrypt(response.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001));
							// The response body is run through `AESCode.desEncrypt` with the 1001
							// key and IV, and the output is parsed as JSON.
							String _result = AESCode.desEncrypt(response.result, UserHttpBizBase.ApiEnKey_1001, UserHttpBizBase.ApiEnIV_1001);
							try {
								JSONObject jsonObject=new JSONObject(_result);
								int status=jsonObject.getInt("Status");
								switch (status) {
								// Only Status 1 counts as success. Any other status, or a missing
								// field that throws JSONException, falls through to the empty
								// failure message below.
								case 1:
									JSONArray array=jsonObject.getJSONArray("GameList");
									for(int i=0;i<array.length();i++){
										JSONObject object=array.getJSONObject(i);
										GameInfo gameInfo=new GameInfo();
										gameInfo.setGameName(object.getString("Name"));
										gameInfo.setGameIcon(object.getString("Icon"));
										gameInfo.setPackageName(object.getString("PackageName"));
										gameInfo.setGameContext(object.getString("NavInfo"));
										gameInfo.setGameUrl(object.getString("DownUrl"));
										result.add(gameInfo);
									}
									android.os.Message msg=handler.obtainMessage();
									msg.what=RorL;
									msg.obj=result;
									handler.sendMessage(msg);
									// Returning here skips the failure message after a successful
									// hand-off to the handler.
									return;
								default:
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							handler.sendEmptyMessage(RorL);
						}
					});
		}
		
		 /**
		  * Collects the package names of all installed packages and checks whether the given name
		  * is among them; a null package list gives false.
		  */
		 private boolean isAvilible(Context context, String packageName){ 
			 final PackageManager packageManager = context.getPackageManager();//获取packagemanager 
			 List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息 
			 List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名 
			 //从pinfo中将包名字逐一取出，压入pName list中 
			 if(pinfo != null){ 
		 for(int i = 0; i < pinfo.size(); i++){ 
			String pn = pinfo.get(i).packageName; 
			pName.add(pn); 
		 } 
			 } 
			 return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE 
		 }
		/**
		 * Last snapshot of download records taken by the poll.
		 */
		private List<DownloadInfos> downloadInfoList;
		private Runnable runnable = new Runnable() {
			public void run() {
				downloadInfoList = downloadManager.getDownloadInfoList();
				if (downloadInfoList != null) {
					// Only rows currently on screen are visited. With positions 4 through 9
					// visible, `len` is 5, and children 0 to 5 are checked.
					int fp = gameListView.getFirstVisiblePosition();
					int lp = gameListView.getLastVisiblePosition();
					int len=lp-fp;
						for (int i = 0; i <= len; i++) {
							View element = gameListView.getChildAt(i); 
							// 找到对应的 holder
							if(element.getTag() instanceof holder){
								holder vh = (holder) element.getTag();
								String vhName = vh.game.getText().toString();
							for (int j = 0; j < downloadInfoList.size(); j++) {
								DownloadInfos downloadInfos = downloadInfoList.get(j);
								int Progress = 0;
								// A row matches a record when the game name shown in the row
								// equals the record's file name. For a match, download controls
								// replace the download button.
								if (vhName.equals(downloadInfos.getFileName())) {
									// 更新进度
									// 若在当前的屏幕中找到监听的 Download 对象，则刷新进度
								vh.stopBtn.setVisibility(View.VISIBLE);
								vh.bar.setVisibility(View.VISIBLE);
								vh.gameBtn.setVisibility(View.GONE);
								HttpHandler.State state = downloadInfos.getState();
									switch (state) {
										case WAITING:
											vh.stopBtn.setText("暂停");
											vh.progreass.setText("0%");
											break;
										case STARTED:
											vh.stopBtn.setText("暂停");
											// Percent done is progress × 100 / file length, or 0
											// while the length is still unknown. For example,
											// 2,500,000 of 10,000,000 bytes shows 25%.
											vh.bar.setProgress((int) (downloadInfos.getFileLength() == 0 ? 0: downloadInfos.getProgress() * 100 / downloadInfos.getFileLength()));
											vh.bar.setMax(100);
											Progress = vh.bar.getProgress();
											vh.progreass.setText(Progress+"%");
											break;
										case LOADING:
											vh.stopBtn.setText("暂停");
											vh.bar.setProgress((int) (downloadInfos.getFileLength() == 0 ? 0: downloadInfos.getProgress() * 100 / downloadInfos.getFileLength()));
											vh.bar.setMax(100);
											Progress = vh.bar.getProgress();
											vh.progreass.setText(Progress+"%");
											break;
										case FAILURE:
											vh.stopBtn.setText("重试");
											break;
										case CANCELLED:
											vh.stopBtn.setText("继续");
											break;
										// A finished download offers "打开" (open) if its package is
										// now installed, and "安装" (install) otherwise, matching
										// what the stop button's SUCCESS branch does on a tap.
										case SUCCESS:
											if (isAvilible(GameRecommendActivity.this, downloadInfos.getPackageName())) {
												vh.stopBtn.setText("打开");
											}else{
												vh.stopBtn.setText("安装");
											}
											vh.bar.setProgress((int) (downloadInfos.getFileLength() == 0 ? 0: downloadInfos.getProgress() * 100 / downloadInfos.getFileLength()));
											vh.bar.setMax(100);
											Progress = vh.bar.getProgress();
											vh.progreass.setText(Progress+"%");
											break;
										default:
											break;
										}
									}
								}
							}
						}
					}
				// 每隔两秒检查更新
				handler.postDelayed(this, 2 * 1000);
			}
		};
	
	@Override
	protected void onDestroy() {
		// Removes the pending poll so it stops once the screen is gone.
		handler.removeCallbacks(runnable);	//离开页面后停止每两秒的进度刷新
		super.onDestroy();
	}

	/**
	 * Holds the views of one row; the polling runnable reads `game`, `progreass`, `gameBtn`,
	 * `stopBtn` and `bar` through the row's tag.
	 */
	public class holder extends BaseDownloadHolder {
		LinearLayout mainlinearLayout;
		RelativeLayout gameItem;
		ImageView icon;
		public TextView game;
		public TextView progreass;
		TextView gameContext;
		public Button gameBtn;
		public Button stopBtn;
	    ProgressBar bar;
		/**
		 * Left empty: progress is pushed into rows by the polling runnable, not through this
		 * method.
		 */
		@Override
		public void refresh() {

		}
	}
}
