/*
 * Builds device identifiers and a user-agent string. getUserAgent joins getDeviceInfo with
 * getUniqueId, which hashes the serial number, ANDROID_ID and IMEI. Each identifier reader keeps
 * its first result in a static field, tracked by a hasGet flag. Every sensitive read is gated by
 * SENSITIVE_ENABLE, so setSensitiveEnable(true) must run before the first getUserAgent call, whose
 * result is cached for the life of the process.
 */
package net.belmelor.net.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

import net.belmelor.net.Net;

public class DeviceUtils {
    static String IMEI = "";

    static String SERIAL_NO = "";

    static String ANDROID_ID = "";

    /**
     * Each hasGet flag is set before its read is attempted, so a read that fails or yields nothing
     * is never retried and later calls return the stored value.
     */
    static boolean hasGetImei;

    static boolean hasGetAndroidId;

    static boolean hasGetSerialNo;

    // 是否允许读取设备敏感信息（IMEI、序列号、ANDROID_ID）
    static boolean SENSITIVE_ENABLE = false;

    private static String user_agent;

    /**
     * 通过反射调用 Context.checkSelfPermission 判断用户是否授予该应用指定权限，例如读取手机状态权限。
     * <p>
     * 返回true，表示已获取权限；context 为 null 或调用失败时返回 false
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Any reflection failure, such as the method being absent, is swallowed and reported as
        // not granted.
        try {
            Class<?> contextClass = Class.forName("android.content.Context");
            @SuppressLint("SoonBlockedPrivateApi") Method method = contextClass.getMethod("checkSelfPermission", String.class);
            int result = (Integer) method.invoke(context, permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    private static String getAndroidID() {
        if (!SENSITIVE_ENABLE) {
            return "";
        }
        if (hasGetAndroidId) {
            return ANDROID_ID;
        } else {
            hasGetAndroidId = true;
        }
        ANDROID_ID = Settings.System.getString(Net.getContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    public static String getDeviceInfo() {
        // android 版本：Android 4...
        StringBuilder sb = new StringBuilder();
        // Produces "<release>/<model>", for example release 12 and model "ABC 1" give "12/ABC 1";
        // spaces are stripped only later, in getUserAgent.
        sb.append(Build.VERSION.RELEASE);
        sb.append("/");
        // 手机型号：sumsang 4
        sb.append(Build.MODEL);
        return sb.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI() throws SecurityException {
        if (!SENSITIVE_ENABLE) {
            return IMEI;
        }
        // The permission check comes before the flag is set, so a call made while the permission
        // is denied does not mark the IMEI as fetched, and a call after the grant tries again.
        if (!checkPermission(Net.getContext(), "android.permission.READ_PHONE_STATE")) {
            return IMEI;
        }
        if (hasGetImei) {
            return IMEI;
        } else {
            hasGetImei = true;
        }
        try {
            IMEI = ((TelephonyManager) Net.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (SecurityException e) {
            // When getDeviceId is refused, a name-based UUID over
            // "<release>/<model>/<serial>/<androidId>" stands in, so it stays the same as long as
            // those inputs do.
            e.printStackTrace();
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getDeviceInfo())
                        .append("/")
                        .append(getSerialNumber())
                        .append("/")
                        .append(getAndroidID());
                IMEI = UUID.nameUUIDFromBytes(stringBuilder.toString().getBytes()).toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(IMEI)) {
            return "";
        } else {
            return IMEI;
        }
    }

    @SuppressLint("HardwareIds")
    private static String getSerialNumber() {
        if (!SENSITIVE_ENABLE) {
            return "";
        }
        if (hasGetSerialNo) {
            return SERIAL_NO;
        } else {
            hasGetSerialNo = true;
        }
        SERIAL_NO = Build.SERIAL;
        return SERIAL_NO;
    }

    /**
     * Hashes id + "_" + salt, where the salt puts the serial and ANDROID_ID between fixed strings;
     * if sensitive reads were never enabled, all three inputs are empty and every device gets the
     * same hash.
     */
    public static String getUniqueId() {
        String serial = getSerialNumber();
        String aid = getAndroidID();
        String id = getIMEI();
        StringBuilder salt = new StringBuilder();
        salt.append("kfwknight_little_salt");
        salt.append("_");
        salt.append(serial);
        salt.append("_");
        salt.append("kfwknight_more_salt");
        salt.append("_");
        salt.append(aid);
        salt.append("_");
        salt.append("kfwknight_much_salt");
        return MD5Util.encryptToMD5(id + "_" + salt);
    }

    public static String getUserAgent() {
        // Built once and never refreshed, so changing SENSITIVE_ENABLE afterwards does not alter
        // it.
        if (user_agent == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("kfwknight").append("/").append("android").append("/");
            sb.append(getDeviceInfo());
            sb.append("/").append(getUniqueId());
            user_agent = sb.toString();
            // The regex removes every space, so model "ABC 1" appears as
            // "kfwknight/android/12/ABC1/<hash>".
            user_agent = user_agent.replaceAll(" ", "");
        }
        return user_agent;
    }

    /**
     * After disabling, getSerialNumber and getAndroidID return empty strings, but getIMEI still
     * returns any IMEI already stored.
     */
    public static void setSensitiveEnable(boolean sensitiveEnable) {
        SENSITIVE_ENABLE = sensitiveEnable;
    }
}
