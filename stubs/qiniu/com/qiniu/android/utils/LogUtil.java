// Stands in for the Qiniu SDK 8.x log helper (the served 7.5.2 SDK has none): writes to the system log.
package com.qiniu.android.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
