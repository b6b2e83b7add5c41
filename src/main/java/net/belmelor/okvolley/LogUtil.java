package net.belmelor.okvolley;

import android.util.Log;

/**
 * Debug log of the network library.
 */
public final class LogUtil {

    private static final String TAG = "OkVolley";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
