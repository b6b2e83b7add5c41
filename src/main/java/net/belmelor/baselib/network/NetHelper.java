/*
 * Supplies the parts every request is built from. They are a cached User-Agent made from the OS
 * version, the model and a hashed device id, cookie and host values kept in SharedPrefs, and
 * builder methods that join a path to the stored host. Every builder goes through
 * builder(fullUrl), which adds the cookie and User-Agent headers, a retry policy from the shared
 * mTimeOut, and device, device token and app version parameters. builderPOST and builderPOSTShort
 * set mTimeOut before building, so the timeout the other builders use depends on which of those
 * two ran last.
 */
package net.belmelor.baselib.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.baselib.utils.Md5Utils;
import net.belmelor.okvolley.HttpMethod;
import net.belmelor.okvolley.HttpRequest;

public final class NetHelper {

    public static final String HEADER_KEY_COOKIE = "Cookie";
    public static final String HEADER_KEY_USER_AGENT = "User-Agent";


    /**
     * Built on first use and then reused; nothing in this class resets it.
     */
    private static String user_agent;

    public static String getUserAgent() {
        if (user_agent == null) {
            user_agent = "kfwknight" + "/" + "android" + "/" + getDeviceInfo() + "/" + getUniqueId();
        }
        // Strips every space, so a model such as "AB 12" appears as "AB12"; this runs on each
        // call, though only the first build can add spaces.
        user_agent = user_agent.replaceAll(" ", "");
        return user_agent;
    }

    public static String getDeviceInfo() {
        return Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    /**
     * Joins the IMEI, serial number and Android ID with fixed salt strings and hashes the result
     * through Md5Utils, so the same three inputs always give the same id.
     */
    public static String getUniqueId() {
        String SerialNumber = getSerialNumber();
        String ANDROID_ID = getAndroidID();
        String md5 = Md5Utils.stringMd5(getIMEI()
                + "_kfwknight_little_salt_" + SerialNumber
                + "_kfwknight_more_salt_" + ANDROID_ID
                + "_kfwknight_much_salt");
        Logger.d("SerialNumber =" + SerialNumber);
        Logger.d("ANDROID_ID =" + ANDROID_ID);
        Logger.d("UniqueId = " + md5);
        return md5;
    }

    private static String getAndroidID() {
        return Settings.System.getString(BaseLib.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("HardwareIds")
    private static String getSerialNumber() {
        return Build.SERIAL;
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI() throws SecurityException {
        String IMEI = "";
        TelephonyManager tm = (TelephonyManager) BaseLib.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                IMEI = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
                Logger.e("get device IMEI permission denied");
                try {
                    String uuidInfo = getDeviceInfo() + "/" + getSerialNumber() + "/" + getAndroidID();
                    // nameUUIDFromBytes is deterministic, so the same device details always give
                    // the same fallback id.
                    IMEI = UUID.nameUUIDFromBytes(uuidInfo.getBytes()).toString();
                } catch (Exception e1) {
                    Logger.e(e1);
                }
            }
        }
        Logger.d("IMEI = " + IMEI);

        // Turns null into "" so that getUniqueId and the device_tokens parameter get no "null"
        // text.
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = "";
        }

        return IMEI;
    }


    /**
     * After removal getCookie falls back to "", so later requests send an empty Cookie header.
     */
    public static void cleanCookie() {
        SharedPrefs.remove("cookie");
    }

    /**
     * 设置cookie
     *
     * @param cookie cookie
     */
    public static void setCookie(String cookie) {
        SharedPrefs.applyString("cookie", cookie);
    }

    /**
     * 获取cookie
     */
    public static String getCookie() {
        return SharedPrefs.getString("cookie", "");
    }


    public static void setHostUrl(String hostUrl) {
        SharedPrefs.applyString("host", hostUrl);
    }

    public static String getHostUrl() {
        // With no stored host, requests go to the HTTPS online host.
        return SharedPrefs.getString("host", ApiHosts.HOST_ONLINE_HTTPS);
    }

    public static String concatFullUrl(String partUrl) {
        return getHostUrl() + partUrl;
    }


    public static String getHostName() {
        String hostUrl = getHostUrl();
        return hostUrl.substring(hostUrl.indexOf("://") + 3);
    }

    /**
     * Shared by all builders; only builderPOST and builderPOSTShort write it, and builder reads it
     * when it sets the retry policy.
     */
    private static int mTimeOut = 60 * 1000;

    public static HttpRequest.Builder builderPOST(String partUrl) {
        mTimeOut = 60 * 1000;
        return builderMethod(partUrl, HttpMethod.POST);
    }

    public static HttpRequest.Builder builderPOSTShort(String partUrl) {
        // Ten seconds; this value stays in effect for later GET, PUT, DELETE and PATCH builders
        // until builderPOST sets 60 seconds again.
        mTimeOut = 10 * 1000;
        return builderMethod(partUrl, HttpMethod.POST);
    }

    public static HttpRequest.Builder builderGET(String partUrl) {
        return builderMethod(partUrl, HttpMethod.GET);
    }

    public static HttpRequest.Builder builderPUT(String partUrl) {
        return builderMethod(partUrl, HttpMethod.PUT);
    }

    public static HttpRequest.Builder builderDELETE(String partUrl) {
        return builderMethod(partUrl, HttpMethod.DELETE);
    }

    public static HttpRequest.Builder builderPATCH(String partUrl) {
        return builderMethod(partUrl, HttpMethod.PATCH);
    }

    public static HttpRequest.Builder builderMethod(String partUrl, HttpMethod method) {
        return builderPartUrl(partUrl)
                .setMethod(method);
    }

    public static HttpRequest.Builder builderPartUrl(String partUrl) {
        return builder(concatFullUrl(partUrl));
    }

    public static HttpRequest.Builder builderFullGET(String fullUrl) {
        return builderFullUrlMethod(fullUrl, HttpMethod.GET);
    }

    public static HttpRequest.Builder builderFullUrlMethod(String fullUrl, HttpMethod method) {
        return builder(fullUrl)
                .setMethod(method);
    }


    /**
     * Sets the retry policy from the current mTimeOut with the other arguments 0 and 0.5f, which
     * Apis may replace afterwards. getIMEI runs on every build, so its telephony lookup and
     * logging happen once per request.
     */
    public static HttpRequest.Builder builder(String fullUrl) {
        return new HttpRequest.Builder(fullUrl)
                // cookie
                .addHeader(HEADER_KEY_COOKIE, NetHelper.getCookie())
                // user agent
                .addHeader(HEADER_KEY_USER_AGENT, getUserAgent())
                .setRetryPolicy(mTimeOut, 0, 0.5f)
                .put("device", "android_knight")
                .put("device_tokens", getIMEI())
                .put("version", BaseLib.getAppVersionCode());
    }
}
