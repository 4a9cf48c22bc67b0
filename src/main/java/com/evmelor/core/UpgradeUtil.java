/*
 * Asks the user to update, downloads the APK on a worker thread into the app's external cache,
 * then hands it to the package installer. Progress travels through the shared fields length and
 * wanchengdu. A Timer samples them every second by posting message 1 to the handler, and the
 * download thread posts 2 when done and 3 on failure. Because the handler is built with the
 * no-argument constructor, it binds to the constructing thread's Looper, so instances should be
 * created on the UI thread.
 */
package com.evmelor.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.evmelor.biz.control.SDKControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeUtil {
	private static int MAX_PROGRESS = 100;
	private ProgressDialog pd;
	private String downloadUrl;
	private Context context;
	private int length;
	private int wanchengdu;		//已下载的字节数
	private String savePath;	//保存的路径
	/**
	 * Evaluated when the class loads, so SDKInstace.sEntity must be non-null by then; with AppID
	 * 1001 the name is "CH_GAMEUPDATE_1001.apk".
	 */
	public static final String APK_NAME="CH_GAMEUPDATE_"+SDKInstace.sEntity.getAppID()+".apk";	//保存的文件

	public UpgradeUtil(Context context,String downloadUrl) {
		this.context = context;
		this.savePath =context.getExternalCacheDir().getPath()+"/";
		System.out.println("savePath: "+savePath);
		this.downloadUrl=downloadUrl;
		SDKControl.LockLogin=false;  //放开登录锁（防止自动登录一直无法登录）
	}

	public void start() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本更新");
		builder.setMessage("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!")
				.setCancelable(false);
		builder.setPositiveButton("立即下载", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (downloadUrl == null||downloadUrl.length()==0||!(downloadUrl.startsWith("http://")||downloadUrl.startsWith("https://"))||!downloadUrl.endsWith("apk"))
					return;					
							
				pd = new ProgressDialog(context);
				pd.setMax(MAX_PROGRESS);
				pd.setTitle("游戏更新包下载进度");
				pd.setCancelable(false);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setIndeterminate(false);
				pd.show();
				// The progress dialog is created before the download starts, so the handler's
				// messages always find pd set.
				downloadAPK(downloadUrl,savePath);
			}
		});
		builder.setNegativeButton("下次再说", new OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	private void downloadAPK(final String downloadUrl, final String savePath) {
		new Thread() {
			public void run() {
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();//链接网络
					// getContentLength returns -1 when the server sends no length, and the handler
					// then skips progress updates.
					length = conn.getContentLength();//文件总大小
					if (timer == null) {
						timer = new Timer();
					}
					// The same TimerTask is scheduled here, and a Timer accepts a given task only
					// once, so each instance supports a single download.
					timer.schedule(task, 0, 1000);//安排刷新时间
					
					File dir = new File(savePath);
					if (!dir.exists()) {
						// mkdir creates only the last directory level.
						dir.mkdir();
					}
					is = conn.getInputStream();//InputStream
					File file = new File(dir, APK_NAME);
					fos = new FileOutputStream(file);
					byte[] buff=new byte[10240];	//每次吧10KB 写入到SD卡中
					int hasRead=0;
					// read returns -1 at end of stream, which ends the loop.
					while ((hasRead=is.read(buff))>0) {	//判断是否已经读到文件结尾
						fos.write(buff, 0, hasRead);
						wanchengdu+=hasRead;
					}
					sleep(100);
					handler.sendEmptyMessage(2);
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					// Both streams are closed on every path, success or failure.
					try{
						if(fos!=null)
							fos.close();
						if(is!=null)
							is.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (length <= 0)	//未知文件大小时不显示进度
					break;
				// The double division avoids integer truncation to zero; 512000 of 1024000 bytes
				// gives 50.
				int percent= (int)(100*((double)wanchengdu / length));
				pd.setProgress(percent);
				System.out.println("wanchengdu: "+wanchengdu);
				System.out.println("下载进度:"+percent+"%");
				break;
			case 2:
				//停止timer
				if (timer != null)
					timer.cancel();

				// The timer is cancelled first so no further progress message touches the
				// dismissed dialog.
				pd.dismiss();//下载完毕关闭dialog
				
				//安装
				Uri localUri = Uri.fromFile(new File(savePath + APK_NAME));
				// A file URI with the package-archive MIME type makes ACTION_VIEW open the system
				// installer for the saved APK.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(localUri,
						"application/vnd.android.package-archive");

				context.startActivity(intent);
				break;
			case 3:
				//下载失败：停止timer并关闭dialog
				if (timer != null)
					timer.cancel();
				pd.dismiss();
				// Failure path: the timer is stopped and the dialog dismissed before the toast is
				// shown.
				Toast.makeText(context, "更新包下载失败，请稍后再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	private Timer timer;
	/**
	 * Runs on the Timer's thread; posting to the handler moves the progress update onto the
	 * handler's thread.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};
	
	public static void downloadBrowser(Context mContext,String apk){
		// Opens the given address with whatever app handles ACTION_VIEW for it, and involves none
		// of the in-app download state.
		Uri uri=Uri.parse(apk);
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		mContext.startActivity(intent);
	}
}
