/*
 * Describes one download for DownloadManager. The request settings are fixed when it is
 * constructed. The package-private handler, progress and fileLength fields are written by the
 * manager's callback. getState reads handler, so it works only after the manager has started the
 * task.
 */
package com.sylelin.testxutils.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/** 一个下载任务：地址、保存位置、状态与进度（由 DownloadManager 更新） */
public class DownloadInfos {
	private final String downloadUrl;
	private final String fileName;
	private final String packageName;
	private final String fileSavePath;
	private final boolean autoResume;
	private final boolean autoRename;
	/**
	 * DownloadManager.start assigns this on every start or resume, replacing the previous handler.
	 */
	HttpHandler<File> handler;
	long progress;
	long fileLength;

	DownloadInfos(String downloadUrl, String fileName, String packageName, String fileSavePath, boolean autoResume, boolean autoRename) {
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.packageName = packageName;
		this.fileSavePath = fileSavePath;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
	}

	public String getDownloadUrl() { return downloadUrl; }
	public String getFileName() { return fileName; }
	public String getPackageName() { return packageName; }
	public String getFileSavePath() { return fileSavePath; }
	public boolean isAutoResume() { return autoResume; }
	public boolean isAutoRename() { return autoRename; }
	public long getProgress() { return progress; }
	public long getFileLength() { return fileLength; }

	public HttpHandler.State getState() {
		return handler.getState();
	}
}
