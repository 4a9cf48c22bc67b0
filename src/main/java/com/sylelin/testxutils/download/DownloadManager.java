/*
 * Keeps an in-memory list of DownloadInfos and runs each one through xUtils HttpUtils.download.
 * Adding a task records it and starts it immediately. Resume, stop and remove first check that the
 * task is in the list, and throw DbException if it is not. A wrapping callback copies total and
 * current bytes into the task before passing every event on to the caller's callback, so progress
 * can be polled from the task itself.
 */
package com.sylelin.testxutils.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 下载池：开始、暂停、继续、移除下载任务，并随时更新每个任务的状态与进度 */
public class DownloadManager {
	/**
	 * Kept in the order tasks were added. getDownloadInfoList returns this same list, so callers
	 * see later additions and removals.
	 */
	private final List<DownloadInfos> downloadInfoList = new ArrayList<DownloadInfos>();

	public void addNewDownload(String iconUrl, String url, String fileName, String packageName, String target,
			boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfos downloadInfo = new DownloadInfos(url, fileName, packageName, target, autoResume, autoRename);
		downloadInfoList.add(downloadInfo);
		start(downloadInfo, callback);
	}

	public List<DownloadInfos> getDownloadInfoList() {
		return downloadInfoList;
	}

	public void resumeDownload(DownloadInfos downloadInfo, RequestCallBack<File> callback) throws DbException {
		check(downloadInfo);
		// Each resume creates a new request and replaces the task's handler.
		start(downloadInfo, callback);
	}

	public void stopDownload(DownloadInfos downloadInfo) throws DbException {
		check(downloadInfo);
		downloadInfo.handler.cancel();
	}

	public void removeDownload(DownloadInfos downloadInfo) throws DbException {
		stopDownload(downloadInfo);
		// The task is stopped before it is removed, because stopDownload's check would fail once
		// it is out of the list.
		downloadInfoList.remove(downloadInfo);
	}

	private void check(DownloadInfos downloadInfo) throws DbException {
		if (!downloadInfoList.contains(downloadInfo))
			throw new DbException("not in the download list: " + downloadInfo.getFileName());
	}

	private void start(final DownloadInfos downloadInfo, final RequestCallBack<File> callback) {
		downloadInfo.handler = new HttpUtils().download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
				downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						downloadInfo.fileLength = total;
						downloadInfo.progress = current;
						// The caller's callback is invoked directly, so it must not be null.
						callback.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// On success, both fields are set to the saved file's length, so progress
						// equals length (100%) even if the last onLoading report was short of it.
						downloadInfo.fileLength = downloadInfo.progress = responseInfo.result.length();
						callback.onSuccess(responseInfo);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onFailure(error, msg);
					}

					@Override
					public void onCancelled() {
						callback.onCancelled();
					}
				});
	}
}
