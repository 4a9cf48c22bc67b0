/*
 * Default callback for DownloadManager tasks. It prints the saved file's path on success and logs
 * failures through xUtils LogUtils; other events keep the base class's handling.
 */
package com.sylelin.testxutils.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/** 下载结果回调；界面由定时刷新读取任务状态，这里只记录日志 */
public class DownloadRequestCallBack extends RequestCallBack<File> {

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		System.out.println("下载完成：" + responseInfo.result.getPath());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e(msg, error);
	}
}
