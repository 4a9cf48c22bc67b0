/*
 * Runs SDK start-up. It records device identifiers, loads config, then fires independent
 * asynchronous requests for the user's IP and for SDK initialisation. The init reply is a
 * '|'-separated string whose first field decides the outcome. Plain success releases LockLogin and
 * reports InitSuccess; other codes trigger an upgrade check, an old-user binding screen or a
 * notice screen. Results are kept in SDKInstace.sEntity and in the static checkurl and downUrl
 * fields. Recursive file and folder deletion clears a cached download before an upgrade.
 */
package com.evmelor.biz.control;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.HttpUntilImpl;
import com.evmelor.core.LoadConfigImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.SDKInstace;
import com.evmelor.core.UpgradeUtil;
import com.evmelor.entity.SDKInfoEntity;
import com.evmelor.view.common.CHProgressDialog;
import com.evmelor.view.common.NoticePanel;
import com.evmelor.view.login.QuickRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * SDK 逻辑控制类
 */
public class SDKControl {

	/**
	 * Init clears this only on plain success, or when the upgrade URL fails its check.
	 */
	public static boolean LockLogin=true;//注册 登录锁

	public static void Init(){
		SDKInstace.sEntity = new SDKInfoEntity();
		SDKInstace.sEntity.setDeviceNo(CommonUntilImpl.GetDeviceNo());
		SDKInstace.sEntity.setIMEI(CommonUntilImpl.GetIMEI());
		SDKInstace.sEntity.setDeviceModel(CommonUntilImpl.GetDeviceModel());
		// When config loading fails, nothing further happens, not even a callback.
		if(LoadConfigImpl.Init()){

			//获取UserIP地址
			UserHttpBiz.GetIPUrl(new HttpDataCallBack(){
				@SuppressLint("NewApi") @Override
				public void HttpSuccess(String result) {
					// The first reply is used as the URL for the second request; an empty reply
					// skips the IP lookup.
					if(!result.isEmpty()){
						UserHttpBiz.GetIP(new HttpDataCallBack(){
							@Override
							public void HttpSuccess(String _result) {
								// Takes the text between the first '[' and the first ']'; for
								// example, "a[b]c" gives "b".
								int start = _result.indexOf("[");
								int end = _result.indexOf("]");
								String ip = _result.substring(start+1,end);
								SDKInstace.sEntity.setIp(ip);
								System.out.println("我的IP:"+ip);
							}

							@Override
							public void HttpFail(int ErrCode) {

							}
						}, result);
					}
				}

				@Override
				public void HttpFail(int ErrCode) {
					CommonControl.ServerTranError(ErrCode, SDKInstace.Context, false);
				}
			});

			// The progress dialog covers only the init request and is dismissed on both success
			// and failure.
			final CHProgressDialog progressDialog = new CHProgressDialog(SDKInstace.Context);
			progressDialog.showDialog();

			SDKHttpBiz.InitSDK(new HttpDataCallBack(){
				@Override
				public void HttpSuccess(String result) {
					progressDialog.dismiss();

					// The notice list is fetched on every successful init reply, whatever its
					// code. The whole JSON text is shown when NoticeList is non-empty.
					UserHttpBiz.GetNotice(new HttpDataCallBack(){
						@Override
						public void HttpSuccess(String _result) {

							JSONArray jsonArr = null;
							try {
								//解析JSON数据
								JSONObject jsonObject = new JSONObject(_result);
								jsonArr = jsonObject.getJSONArray("NoticeList");
								if(jsonArr.length()>0){
									System.out.println("公告"+_result);
									GameNoticeShow(_result);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void HttpFail(int ErrCode) {
							CommonControl.ServerTranError(ErrCode, SDKInstace.Context, false);
						}
					});
					// A '|' at index 0, or no '|' at all, counts as unparsable. The -1 limit keeps
					// trailing empty fields, so indexes 2 and 3 stay in place.
					if(result.indexOf('|')>0){
						final String[] ReturnInfo = result.split("\\|", -1);
						int i = ParseInt.ConvertInt(ReturnInfo[0], -1);
						// Codes 1 and above carry the device ID in field 1. A negative code shows
						// field 1 as the message and fails. Code 0 ends here with no dialog and no
						// callback.
						if (i >=1) {
							SDKInstace.sEntity.setDeviceID(Long.valueOf(ReturnInfo[1]));
							SDKInstace.sEntity.setIsInit(true);

							if(ReturnInfo[0].equals("2")){
								//更新检测：在子线程中检测下载地址，并等待其结束
								Thread thread = new Thread(new Runnable(){
									@Override
									public void run() {
										if(!ReturnInfo[3].equals("0"))
											//删除源文件
											deleteIfExists(LoadConfigImpl.targetPath);

										checkurl = HttpUntilImpl.checkURL(ReturnInfo[2]);
									}
								});
								thread.start();
								while(thread.isAlive()){
									try {
										Thread.sleep(1000L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								if(checkurl){
									System.out.println("========="+checkurl);
									downUrl = ReturnInfo[2];
									GameUpgrade(ReturnInfo[2]);
								}else{
									System.out.println("========="+checkurl);
									//更新地址不可用：照常完成初始化
									LockLogin=false;
									SDKInstace.initCallBack.InitSuccess(1);
								}
							}else if(ReturnInfo[0].equals("3")){
								// The bind and notice codes leave LockLogin set and report no init
								// callback here.
								OLDUserBind(Long.valueOf(ReturnInfo[2]));
							}else if(ReturnInfo[0].equals("4")){
								GameNoticeShow(ReturnInfo[2]);
							}else{
								LockLogin=false;
								SDKInstace.initCallBack.InitSuccess(1);
							}
						}else if (i<0) {
							CommonControl.MsgBoxShow("提示", ReturnInfo[1], SDKInstace.Context);
							SDKInstace.initCallBack.InitFail(0);
						}
					}else{
						CommonControl.ServerTranErrNOErrCode(SDKInstace.Context);
						SDKInstace.initCallBack.InitFail(0);
					}
				}

				@Override
				public void HttpFail(int ErrCode) {
					progressDialog.dismiss();
					CommonControl.ServerTranError(ErrCode, SDKInstace.Context, false);
				}
			});
		}
	}

	public static void Close(){

	}

	static void GameUpgrade(String DownLoadUrl){
		UpgradeUtil upgradeUtil = new UpgradeUtil(SDKInstace.Context, DownLoadUrl);
		upgradeUtil.start();
	}

	static void GameNoticeShow(String Content){
		Intent intent=new Intent();
		intent.setClass(SDKInstace.Context,NoticePanel.class);
		intent.putExtra("Content", CommonUntilImpl.EnBase64(Content));//公告内容
		SDKInstace.Context.startActivity(intent);
	}

	static void OLDUserBind(long UserID){
		Intent intent=new Intent();
		intent.setClass(SDKInstace.Context,QuickRegister.class);
		intent.putExtra("UserID", UserID);//老用户
		SDKInstace.Context.startActivity(intent);
	}

	//缓存文件存在时将其删除
	public static void deleteIfExists(String filepath) {
		// Any exception during the check or the deletion is swallowed, so callers get no signal of
		// failure.
		try {
			File f = new File(filepath);
			if (!f.exists()) {
				return;
			}
			delete(f);
		} catch (Exception e) {

		}
	}

	//删除文件及文件夹
	public static void delete(File file) {
		// Files are removed directly. Directories are emptied depth-first and then removed,
		// because a non-empty directory cannot be deleted. The results of delete are ignored.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if(file.isDirectory()){
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Written by the upgrade-check thread in Init and read after that thread has ended.
	 */
	public static boolean checkurl = false;
	public static String downUrl = null;
}
