/*
 * Overwrites the target file with the given text as UTF-8, creating any missing parent folders
 * first. The stream is closed even if the write throws.
 */
package com.evmelor.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 把渠道特殊码写入 SD 卡上的 SDKSource.txt（LoadConfigImpl 读取的同一文件） */
public class WriteFile {

	public static void writeFile(StringBuilder content) throws IOException {
		File file = new File(LoadConfigImpl.targetPath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(content.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
