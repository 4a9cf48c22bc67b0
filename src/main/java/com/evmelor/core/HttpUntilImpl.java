/*
 * Checks whether an address answers with a HEAD request, allowing 5 seconds to connect and 5 to
 * read. Any status other than 200, and any exception, gives false. The call blocks its thread for
 * up to about ten seconds.
 */
package com.evmelor.core;

import java.net.HttpURLConnection;
import java.net.URL;

/** 网络工具 */
public class HttpUntilImpl {

	/** 地址是否能访问（返回 200） */
	public static boolean checkURL(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
