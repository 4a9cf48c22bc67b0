/*
 * An immutable pair returned by Downloader.getDownloaderInfors: the total size, and the bytes
 * already written summed over all slices.
 */
package com.shenqi.download;

/** 下载信息：文件大小与已完成字节数 */
public class LoadInfo {
	private final int fileSize;
	private final int complete;

	public LoadInfo(int fileSize, int complete) {
		this.fileSize = fileSize;
		this.complete = complete;
	}

	public int getFileSize() { return fileSize; }
	public int getComplete() { return complete; }
}
