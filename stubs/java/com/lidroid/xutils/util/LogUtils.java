/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
 * Only the members the SDK calls, written from its callers.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg, Throwable tr) {
        // Fixed tag here; xUtils derives it from the caller.
        Log.e("xUtils", String.valueOf(msg), tr);
    }
}
