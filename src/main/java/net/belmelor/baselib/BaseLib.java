/*
 * Provides one-time library setup plus static accessors for the application context, version code,
 * network state and two optional handlers. init stores the Application, applies the debug flag,
 * then starts ARouter, the default SharedPrefs and OkVolley; getAppContext, and through it
 * getAppVersionCode and isNetConnected, throws IllegalStateException until init has stored the
 * context. The API log and network monitor handlers are plain static slots that init never sets.
 */
package net.belmelor.baselib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.OkHttpClientProvider;
import net.belmelor.baselib.network.listener.ApiLogHandler;
import net.belmelor.baselib.network.listener.NetworkMonitorHandler;
import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.okvolley.OkVolley;

public final class BaseLib {
    private static Context appContext;
    private static boolean isInitialized;
    private static int appVersionCode;
    private static ApiLogHandler apiLogHandler;
    private static NetworkMonitorHandler networkMonitorHandler;

    private BaseLib() {
    }

    /**
     * The outer check skips the lock on repeat calls, and the inner one stops two racing first
     * calls from both initialising. A null application throws before any field changes, and
     * isInitialized is set only after every step returns, so an init that throws part way can run
     * again.
     */
    public static void init(final Application application, boolean debug) {
        if (isInitialized) {
            return;
        }
        synchronized (BaseLib.class) {
            if (isInitialized) {
                return;
            }
            if (application == null) {
                throw new NullPointerException("application cannot be null.");
            }
            appContext = application;
            // Must come before initARouter, which reads the flag from BaseConfig to decide whether
            // to open ARouter debug and logging.
            setDebug(debug);
            initARouter(application);
            SharedPrefs.initDefault(application);
            OkVolley.init(application, new OkHttpClientProvider());
            isInitialized = true;
        }
    }

    public static ApiLogHandler getApiLogHandler() {
        return apiLogHandler;
    }

    public static void setApiLogHandler(ApiLogHandler apiLogHandler) {
        BaseLib.apiLogHandler = apiLogHandler;
    }

    public static NetworkMonitorHandler getNetworkMonitorHandler() {
        return networkMonitorHandler;
    }

    public static void setNetworkMonitorHandler(NetworkMonitorHandler networkMonitorHandler) {
        BaseLib.networkMonitorHandler = networkMonitorHandler;
    }

    @SuppressWarnings("SameParameterValue")
    public static void setDebug(boolean isDebug) {
        BaseConfig.setDebug(isDebug);
        if (isDebug) {
            Logger.addDebugTree();
        } else {
            Logger.removeDebugTree();
        }
    }

    private static void initARouter(Application application) {
        if (BaseConfig.isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(application);
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("should init first");
        }
        return appContext;
    }

    /**
     * Caches the looked-up code; zero or less means not yet known, so a failed lookup leaves 0 and
     * the next call tries again.
     */
    public static int getAppVersionCode() {
        if (appVersionCode <= 0) {
            PackageInfo packageInfo = null;
            try {
                Context appContext = getAppContext();
                packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appVersionCode = packageInfo != null ? packageInfo.versionCode : 0;
        }
        return appVersionCode;
    }

    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is reported as not connected.
        return info != null && info.isConnected();
    }
    
}
