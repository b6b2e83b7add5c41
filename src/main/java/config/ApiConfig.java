/*
 * Holds process-wide network settings in static fields. init stores the application context and
 * starts OkVolley with a pinned client factory, and the version and debug checks read that
 * context. getVersion and getVersionCode need init to have run, because they use the stored
 * context directly. isDebug returns false before init.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import api.PinnedClientFactory;
import app.request.RequestTracker;
import app.request.StatHandler;

import net.belmelor.okvolley.OkVolley;

/**
 * Set-up of the Java network stack (api.ApiRequests over OkVolley): the application context, the
 * app version every request carries, and the statistics hook of the request callbacks.
 */
public final class ApiConfig {

    private static Context appContext;
    private static StatHandler statHandler;
    private static RequestTracker requestTracker;

    private ApiConfig() {
    }

    public static void init(Context context, boolean privacyAgreed) {
        // Keeping the application context, not the caller's, avoids holding an activity in a
        // static field.
        appContext = context.getApplicationContext();
        OkVolley.init(appContext, new PinnedClientFactory());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isDebug() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Only stored here. getStatHandler returns it, or null if it was never set.
     */
    public static void setNetHook(StatHandler handler) {
        statHandler = handler;
    }

    public static StatHandler getStatHandler() {
        return statHandler;
    }

    public static RequestTracker getRequestTracker() {
        return requestTracker;
    }
}
