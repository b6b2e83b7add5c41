/*
 * Collects device identifiers and builds a user-agent string from them. Reads of IMEI, serial and
 * ANDROID_ID are gated by the static enabled flag and memoised: each is fetched at most once after
 * its gate passes, using the context from ApiConfig. getUniqueId hashes the three values with
 * fixed separators into an uppercase MD5, and getUserAgent caches a string built from the OS
 * version, model and that id. Call setEnabled(true) before the first identifier or user-agent
 * request, otherwise empty values are used.
 */
package net.belmelor.baselib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.belmelor.baselib.log.Logger;
import config.ApiConfig;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * IMEI
     */
    static String imei = "";

    /**
     * Set only after the enabled and permission checks pass, so a call made while disabled or
     * without permission is retried on the next call.
     */
    static boolean imeiQueried = false;
    static String androidId = "";

    static boolean androidIdQueried = false;
    static String serial = "";
    static boolean serialQueried = false;

    static boolean enabled = false;

    /**
     * On API 23 and up, calls Context.checkSelfPermission reflectively and treats any failure as
     * not granted; older versions ask the PackageManager about this package. A null context gives
     * false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int result = (int) method.invoke(context, permission);
                return result == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private static String getAndroidId() {
        if (!enabled) {
            return "";
        }
        if (androidIdQueried) {
            // 此方法不允许使用多次
            return androidId;
        }
        androidIdQueried = true;
        Context context = ApiConfig.getContext();
        return androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * android_os_version_model
     */
    public static String getOsVersionModel() {
        return Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    /**
     * 设备IMEI
     */
    @SuppressLint("HardwareIds")
    public static String getImei() throws SecurityException {
        if (!enabled) {
            return imei;
        }
        if (!hasPermission(ApiConfig.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return imei;
        }
        if (imeiQueried) {
            return imei;
        }
        imeiQueried = true;
        TelephonyManager tm = (TelephonyManager) ApiConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
                Logger.error("get device IMEI permission denied");
                try {
                    // Fallback when the IMEI read is refused: a name-based (MD5) UUID from
                    // version/model, serial and ANDROID_ID, so the result is stable for the same
                    // inputs.
                    imei = UUID.nameUUIDFromBytes((getOsVersionModel() + "/" + getSerial() + "/" + getAndroidId()).getBytes()).toString();
                } catch (Exception ex) {
                    Logger.exception(ex);
                }
            }
        }
        Logger.debug("IMEI = " + imei);
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    @SuppressLint("HardwareIds")
    private static String getSerial() {
        if (!enabled) {
            return "";
        }
        if (serialQueried) {
            return serial;
        }
        serialQueried = true;
        return serial = Build.SERIAL;
    }

    /**
     * 通过算法计算唯一设备号
     */
    public static String getUniqueId() {
        // The result is the uppercase hex MD5 from stringMd5; while disabled, the serial and
        // ANDROID_ID parts are empty strings.
        String serial = getSerial();
        String androidId = getAndroidId();
        String imei = getImei();
        String uid = Md5Utils.stringMd5(imei + "_kfwknight_little_salt_" + serial + "_kfwknight_more_salt_" + androidId + "_kfwknight_much_salt");
        Logger.debug("SerialNumber =" + serial);
        Logger.debug("ANDROID_ID =" + androidId);
        Logger.debug("UniqueId = " + uid);
        return uid;
    }

    private static String userAgent;

    public static String getUserAgent() {
        // Built once; if the first call happens while disabled, the id inside is computed from
        // empty identifiers and stays cached.
        if (userAgent == null) {
            userAgent = "kfwknight/android/" + getOsVersionModel() + "/" + getUniqueId();
        }
        // Remove all spaces in the user-agent string.
        userAgent = userAgent.replaceAll(" ", "");
        return userAgent;
    }

    public static void setEnabled(boolean enabled) {
        DeviceInfo.enabled = enabled;
    }
}
