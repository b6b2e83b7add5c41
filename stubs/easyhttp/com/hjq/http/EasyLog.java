/*
 * Stand-in for EasyHttp's EasyLog: writes response text to the log when EasyConfig's log switch
 * is on.
 */
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

public final class EasyLog {

    private EasyLog() {
    }

    public static void printJson(HttpRequest<?> request, String json) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d("EasyHttp", request.getRequestApi().getApi() + "\n" + json);
        }
    }
}
