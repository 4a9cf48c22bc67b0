/*
 * Lazily creates one DownloadManager shared by every caller. The method is synchronized, so
 * concurrent first calls get the same instance.
 */
package com.sylelin.testxutils.download;

import android.content.Context;

/** 提供全局唯一的下载池 */
public class DownloadService {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null)
			downloadManager = new DownloadManager();
		return downloadManager;
	}
}
