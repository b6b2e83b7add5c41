package net.belmelor.kfwknight.utils;

import android.app.Activity;

import app.callback.GeeTestCallback;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.global.AppState;

/**
 * The GeeTest captcha check before an SMS / voice code is sent. Stand-in for the GeeTest captcha
 * SDK dialog: the check passes at once, answered on a worker thread as the SDK answers
 * (not cancelled, passed, server status 1, an empty result).
 */
public final class GeeTestUtils {

    private GeeTestUtils() {
    }

    public static void verify(Activity activity, GeeTestCallback callback) {
        AppState.getExecutor().execute(
                () -> callback.onGeeTestResult(false, true, 1, new GeeTestBean.GeeTestResultBean()));
    }
}
