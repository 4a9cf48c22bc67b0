package com.evmelor.core;

import android.os.Environment;

import com.evmelor.view.common.NeedChangeValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 把渠道特殊码写入 SD 卡上的 SDKSource.txt（与 LoadConfigImpl 读的是同一文件） */
public class WriteFile {

	public static void writeFile(StringBuilder content) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + NeedChangeValue.FOLDER);
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, "SDKSource.txt"));
		try {
			out.write(content.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
