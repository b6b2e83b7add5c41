package com.coding.me.common.log;

import android.util.Log;

/** The app's log: lines go to logcat under one tag. */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
