/*
 * Stand-in for LiteOrm's Log (com.monch.lbase.orm): writes to android.util.Log.
 */
package com.monch.lbase.orm;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
