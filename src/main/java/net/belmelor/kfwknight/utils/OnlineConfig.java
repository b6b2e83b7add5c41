/*
 * Holds server-driven settings: fetchOnlineConfig queries every row of a cloud data class, stores
 * each name/value pair in an in-memory map and mirrors it into SharedPreferences. Reads go through
 * getConfigValue, which uses the map once a fetch has succeeded and otherwise falls back to the
 * values persisted earlier. The typed getters parse the string and use their own default when the
 * key is missing or not an integer, so callers can read at any time, before or after a fetch.
 */
package net.belmelor.kfwknight.utils;

import android.content.SharedPreferences;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.util.HashMap;
import java.util.List;

import net.belmelor.baselib.log.Logger;

public class OnlineConfig {

    public static final String rushOrderTimeKey = "rush_order_time";
    public static final String novicTaskSwitchKey = "novice_task_switch";
    public static final String httpsServerAddressKey = "https_server_address";
    public static final String wifiGpsModeSwitchKey = "wifi_gps_mode_switch";
    public static final String locationScanSpanKey = "location_scan_span";
    public static final String slowNetworkCountKey = "slow_network_count";
    public static final String slowConnTimeMillisKey = "slow_conn_time_millis";
    public static final String checkApkMd5Key = "check_apk_md5";
    public static final String closeNewOrderTimeKey = "close_new_order_time";
    public static final String debugHostKey = "debug_host";

    private static final String configClassName = "KfwKnightOnlineConfig";
    public static final String nameKey = "name";
    public static final String valueKey = "value";

    /**
     * Null until the first successful fetch; that null is what makes getConfigValue read
     * SharedPreferences instead. Each successful fetch replaces the whole map.
     */
    private static HashMap<String, String> configCache;

    private OnlineConfig() {

    }

    public static boolean isDisabledFeature() {
        return false;
    }

    public static int getSlowNetworkCount() {
        return getConfigInt(slowNetworkCountKey, 3);
    }

    public static long getCloseNewOrderTime() {
        // The int default 10 * 1000 = 10000 is widened to long on return.
        return getConfigInt(closeNewOrderTimeKey, 10*1000);
    }

    public static String getConfigValue(String key) {
        if (configCache != null) {
            // Once the map exists, a key missing from the last fetch returns null rather than an
            // older persisted value.
            return configCache.get(key);
        }
        Logger.warn("it's not init the online config yet, will find the '%s' value from sharedPreference.", key);
        return SharedPrefsUtils.getString(key);
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so a missing key and a value
     * like "3s" both log a warning and return defaultValue, while "5" returns 5.
     */
    public static int getConfigInt(String key, int defaultValue) {
        String value = getConfigValue(key);

        int result = defaultValue;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.warn("found ERROR value " + key + " = " + value);
        }
        return result;
    }

    public static int getLocationScanSpan(int defaultValue) {
        return getConfigInt(locationScanSpanKey, defaultValue);
    }

    public static int getRushOrderTime() {
        return getConfigInt(rushOrderTimeKey, 3);
    }

    public static int getSlowConnTimeMillis() {

        return getConfigInt(slowConnTimeMillisKey, 5000);

    }

    public interface UpdateCallback {
        void onResult(boolean isSuccess);
    }

    public static void fetchOnlineConfig(final UpdateCallback callback) {
        // A second fetch only logs a warning; it still runs and replaces the map.
        if (configCache != null) {
            Logger.warn("it is inited already , consider should not init again.");
        }

        try {
            AVQuery<AVObject> tokenQuery = new AVQuery<AVObject>(configClassName);
            tokenQuery.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {

                    // A null list counts as failure, and the map and stored values are left as
                    // they were.
                    if (list == null) {
                        Logger.debug("update online config failed ,returned list is null.");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }

                    Logger.debug("update online config : successfully");

                    // All pairs go through one editor that is applied after the loop, so the
                    // fetched values are persisted together; keys that this fetch doesn't return
                    // stay in SharedPreferences.
                    SharedPreferences.Editor editor = SharedPrefsUtils.getEditor();
                    configCache = new HashMap<>(list.size());
                    for (AVObject avObject : list) {
                        String name = avObject.getString(nameKey);
                        String value = avObject.getString(valueKey);
                        Logger.debug("update online config : " + name + " = " + value);
                        configCache.put(name, value);
                        editor.putString(name, value);
                    }

                    editor.apply();

                    if (callback != null) {
                        callback.onResult(true);
                    }

                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    public static boolean isWifiGpsModeEnabled() {

        String value = getConfigValue(wifiGpsModeSwitchKey);
        // 只有明确配置为"0"时才关闭，未获取到配置时默认开启
        return !"0".equals(value);
    }

}
