/*
 * Downloads one URL into a local file on several threads, using HTTP Range requests so that each
 * thread fills its own slice of a file sized in advance. getDownloaderInfors must run first, off
 * the main thread. It reads the content length, restores or creates the per-slice byte counts kept
 * in a static map keyed by URL, and creates the file if needed. Until then, download() does
 * nothing. The shared volatile state stops every worker loop, and each chunk written is reported
 * to the handler.
 */
package com.shenqi.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 多线程断点下载：文件按线程数分段下载，每写入一块向 handler 发送 what=1、obj=地址、arg1=本次字节数。
 * 各段已完成的字节数按地址保存，暂停后再次 download() 从断点继续。
 */
public class Downloader {
	/**
	 * This field is static, so each constructor call replaces the path for every instance.
	 */
	public static String localfile;
	/**
	 * Holds, per URL, the bytes completed in each slice. The arrays outlive Downloader instances,
	 * which is what lets a new instance resume.
	 */
	private static final Map<String, int[]> saved = new HashMap<String, int[]>();
	private static final int INIT = 1, DOWNLOADING = 2, PAUSE = 3;

	private final String urlstr;
	private final int threadcount;
	private final Handler mHandler;
	private int fileSize;
	private int[] done;
	private volatile int state = INIT;

	public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		Downloader.localfile = localfile;
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/** 取文件大小和已下载的字节数（联网，须在子线程调用） */
	public LoadInfo getDownloaderInfors() {
		try {
			HttpURLConnection conn = open();
			fileSize = conn.getContentLength();
			conn.disconnect();
			synchronized (saved) {
				done = saved.get(urlstr);
				// Saved progress is reused only if the file still exists. Otherwise the counts
				// restart at zero and the file is recreated at full length, so every slice can
				// seek into it.
				if (done == null || !new File(localfile).exists()) {
					done = new int[threadcount];
					saved.put(urlstr, done);
					RandomAccessFile file = new RandomAccessFile(localfile, "rw");
					file.setLength(fileSize);
					file.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null on any I/O failure, and done may stay null, which keeps download() from
			// starting.
			return null;
		}
		int complete = 0;
		for (int d : done)
			complete += d;
		// complete is the sum over all slices; for example, 3 slices at 100, 0 and 333 give 433.
		return new LoadInfo(fileSize, complete);
	}

	/** 开始（或继续）下载，各段在自己的线程中进行 */
	public void download() {
		if (done == null || state == DOWNLOADING)
			return;
		state = DOWNLOADING;
		// Example: 1000 bytes over 3 threads gives a block of 333 and slices 0-332, 333-665 and
		// 666-999; the last slice takes the remainder.
		final int block = fileSize / done.length;
		for (int i = 0; i < done.length; i++) {
			final int index = i;
			final int start = i * block;
			final int end = i == done.length - 1 ? fileSize - 1 : start + block - 1;
			// A slice whose saved count already reaches its end is finished and gets no thread.
			if (start + done[i] > end)
				continue;
			new Thread(new Runnable() {
				public void run() {
					downloadPart(index, start, end);
				}
			}).start();
		}
	}

	private void downloadPart(int index, int start, int end) {
		try {
			HttpURLConnection conn = open();
			// Requests only the unfinished part of the slice, and the file is positioned at the
			// same offset.
			conn.setRequestProperty("Range", "bytes=" + (start + done[index]) + "-" + end);
			RandomAccessFile file = new RandomAccessFile(localfile, "rwd");
			file.seek(start + done[index]);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[4096];
			int n;
			// state is volatile, so pause() or reset() from another thread stops the loop after
			// the current chunk.
			while (state == DOWNLOADING && (n = in.read(buf)) > 0) {
				file.write(buf, 0, n);
				done[index] += n;
				// Sends what = 1, with arg1 set to the bytes just written and obj set to the URL,
				// so one handler can tell downloads apart.
				Message msg = Message.obtain(mHandler, 1, n, 0, urlstr);
				msg.sendToTarget();
			}
			in.close();
			file.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O error in any slice sets PAUSE, which also stops the other slices' loops. The
			// progress made so far stays in saved.
			state = PAUSE;
		}
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		return conn;
	}

	public void pause() {
		state = PAUSE;
	}

	/** 删除该地址保存的进度 */
	public void delete(String urlstr) {
		synchronized (saved) {
			saved.remove(urlstr);
		}
	}

	/**
	 * Like pause(), this makes isdownloading() false, and any running loops stop at their next
	 * check.
	 */
	public void reset() {
		state = INIT;
	}
}
