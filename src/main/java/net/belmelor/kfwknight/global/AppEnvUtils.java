/*
 * Static helpers for the app's private folders, connectivity and GPS checks, the privacy-consent
 * flag and a fixed list of test accounts. Folder and most network helpers resolve against the
 * Application from KfwApplication.getApp(), so they work only once that instance is set.
 * checkNetworkChange keeps the last seen NetworkInfo in a static field and reports only when the
 * current state differs from it, while the other checks query the system services afresh on each
 * call.
 */
package net.belmelor.kfwknight.global;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.ApiConfig;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;

public class AppEnvUtils {
    public static final String APP_TAG = "kfwknight";
    private static final String ADVERT_DIR_NAME = "kk_advert";
    private static final String CACHE_DIR_NAME = "kk_cache";
    public static final String ORDER_DIR_NAME = "kk_orders";
    public static final int TIMEOUT_SECONDS = 60;

    public static String getAdvertDir() {
        // Context.getDir creates the private folder on first use, so the returned path exists.
        return KfwApplication.getApp().getDir(ADVERT_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getAdvertFilePath(String fileName) {
        return new File(getAdvertDir(), fileName).getAbsolutePath();
    }

    public static File getCacheDir() {
        return KfwApplication.getApp().getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only builds the path; the file itself is not created.
     */
    public static File getCacheFile(String fileName) {
        return new File(getCacheDir(), fileName);
    }

    public static String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    public static String getCacheFilePath(String fileName) {
        return getCacheFile(fileName).getAbsolutePath();
    }

    /**
     * Same as getFilesDirPath; there is no separate data folder.
     */
    public static String getDataDirPath() {
        return getFilesDirPath();
    }

    public static String getFilesDirPath() {
        return KfwApplication.getApp().getFilesDir().getAbsolutePath();
    }

    public static String getDownloadDirPath() {
        return getOrCreateFilesSubdir("download");
    }

    /**
     * A debuggable (test) build talks to the test server.
     */
    public static boolean isTestEnv() {
        return ApiConfig.isDebug();
    }

    /**
     * mkdirs also creates missing parents, so "a/b" gives <files>/a/b with both levels.
     */
    public static String getOrCreateFilesSubdir(String path) {
        File dir = new File(getFilesDirPath(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Written only by checkNetworkChange; it is null until a network is first seen and again after
     * the network goes away, so the next call treats any active network as a change.
     */
    private static NetworkInfo lastNetworkInfo;

    public static NetworkInfo getLastNetworkInfo() {
        return lastNetworkInfo;
    }

    /**
     * 是否为移动网络已有连接
     */
    public static boolean isMobileNetworkConnected() {
        ConnectivityManager netManager = (ConnectivityManager) KfwApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = netManager != null ? netManager.getActiveNetworkInfo() : null;
        // True only for a connected active network of mobile type; a missing ConnectivityManager
        // or no active network gives false.
        return activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Kept in memory only; initSdks sets it on every process start from the stored consent.
     */
    private static boolean privacyAgreed;

    /**
     * 隐私协议是否已同意
     */
    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * 判断是否为测试账号，如果是，则为真
     */
    public static boolean isTestAccount(String phoneNumber) {
        // Matches exactly against eleven fixed numbers; null or any other string, including one
        // with spaces or a country prefix, returns false.
        List<String> testAccount = new ArrayList<>();
        testAccount.add("10800000000");
        testAccount.add("10800000001");
        testAccount.add("10800000002");
        testAccount.add("10800000003");
        testAccount.add("10800000004");
        testAccount.add("10800000005");
        testAccount.add("10800000006");
        testAccount.add("10800000007");
        testAccount.add("10800000008");
        testAccount.add("10800000009");
        testAccount.add("10800000010");
        for (String account : testAccount) {
            if (account.equals(phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GPS是否开启
     */
    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) KfwApplication.getApp().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = false;
        // A missing LocationManager reports GPS as off.
        if (lm != null) {
            isOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isOpen;
    }

    /**
     * 检测当前手机网络是否可以用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager netManager = (ConnectivityManager) KfwApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = netManager != null ? netManager.getActiveNetworkInfo() : null;
        // Any connected type counts; unlike isMobileNetworkConnected and isWifiConnected, this
        // check ignores the network type.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * 检测当前手机是否wifi连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager netManager = (ConnectivityManager) KfwApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = netManager != null ? netManager.getActiveNetworkInfo() : null;
        return activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    /**
     * 检测GPS状态
     */
    public static void checkGpsEnabled(Context context) {
        // Always asks for the toast.
        checkGps(context, true);
    }

    /**
     * 检测GPS状态
     */
    public static void checkGps(Context context, boolean toast) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The warning appears only when GPS is off and the device is not on Wi-Fi; with GPS off on
        // Wi-Fi nothing shows, and toast false only queries the provider.
        if (toast && !gpsEnabled && !isWifiConnected()) {
            ToastHelper.showDefault("GPS不可用");
        }
    }

    /**
     * 检测网络状态
     */
    public static void checkNetwork(Context context) {
        checkNetworkChange(context, true);
    }

    /**
     * 检测网络状态
     */
    public static void checkNetworkChange(Context context, boolean toast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();

        // Compares the active network with the one recorded by the last call: old Wi-Fi connected
        // and current mobile connected differ in type, so current is recorded and logged, and with
        // toast true the mobile-data warning shows.
        NetworkInfo oldNetworkInfo = getLastNetworkInfo();
        if (oldNetworkInfo != null || currentNetworkInfo != null) { // not both null
            //either one null
            if ((oldNetworkInfo == null || currentNetworkInfo == null)
                    // both not null, but diff
                    || (oldNetworkInfo.isConnected() != currentNetworkInfo.isConnected())
                    || (oldNetworkInfo.getType() != currentNetworkInfo.getType())
                    || (oldNetworkInfo.getState() != currentNetworkInfo.getState())) {
                //the state changed to update old info record
                lastNetworkInfo = currentNetworkInfo;
                // The record is updated before the toast checks, so a change seen with toast false
                // or with no top activity is not reported again on the next call.
                Logger.info("change networkInfo : " + currentNetworkInfo);
                if (!toast) {
                    return;
                }
                // toast if only has active activity
                if (AppState.getTopActivity() == null) {
                    return;
                }
                // A lost network gives the disconnected toast, an active but unconnected one gives
                // the unavailable toast, and a connected mobile one gives the data-usage warning;
                // connected Wi-Fi or other types show nothing.
                if (currentNetworkInfo == null) {
                    ToastHelper.showDefault("网络连接已断开");
                } else if (!currentNetworkInfo.isConnected()) {
                    ToastHelper.showDefault("网络不可用,请检查网络设置");
                } else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    ToastHelper.show("已连接移动网络,请注意流量消耗");
                }
            } else {
                Logger.warn("same networkInfo : old = " + oldNetworkInfo + " , current = " + currentNetworkInfo);
            }
        } else {
            // Both are null, so there was no network before and none now, and only a warning is
            // logged.
            Logger.warn("same networkInfo : old = " + oldNetworkInfo + " , current = " + currentNetworkInfo);
        }
    }
}
