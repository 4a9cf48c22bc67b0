/*
 * Reads a whole file as UTF-8 text in chunks of 1024 characters. The reader is closed even when
 * reading fails, and a missing file reaches the caller as an IOException.
 */
package com.evmelor.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** 读取本地文本文件 */
public class ReadWrite {

	public static String readFile(String path) throws IOException {
		StringBuilder sb = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
		try {
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) > 0)
				sb.append(buf, 0, n);
		} finally {
			reader.close();
		}
		return sb.toString();
	}
}
