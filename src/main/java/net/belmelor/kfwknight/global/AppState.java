package net.belmelor.kfwknight.global;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide state: the main-thread handler, a background executor, the resumed activity and
 * the registered WeChat API.
 */
public final class AppState {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static WeakReference<Activity> topActivity;
    private static IWXAPI wxApi;

    private AppState() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** Drops the callbacks and messages posted on the main handler with this token. */
    public static void removeTag(Object tag) {
        HANDLER.removeCallbacksAndMessages(tag);
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static void setTopActivity(Activity activity) {
        topActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static void setWxApi(IWXAPI api) {
        wxApi = api;
    }
}
