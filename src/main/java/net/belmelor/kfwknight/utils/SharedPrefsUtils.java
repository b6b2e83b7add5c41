/*
 * Static facade over PreferenceStore: each put and get forwards to the store method for the same
 * type, so callers such as OnlineConfig never touch the store directly. Beyond forwarding, it
 * defines which keys count as user data and removes them together in clearUserData.
 */
package net.belmelor.kfwknight.utils;

import android.content.SharedPreferences;

import java.util.Set;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.PrefKeys;

import prefs.PreferenceStore;

public class SharedPrefsUtils {


    /**
     * Private constructor, because the class is only used through its static methods.
     */
    private SharedPrefsUtils() {
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceStore.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        PreferenceStore.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        PreferenceStore.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        PreferenceStore.putLong(key, value);
    }

    public static void putString(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    public static void putStringSet(String key, Set<String> value) {
        PreferenceStore.putStringSet(key, value);
    }

    /**
     * Removes a fixed set of user and session keys in one call, including
     * PrefKeys.FIRST_SPLASH_KEY and one key whose name is read from a string resource, so that
     * resource must resolve when this runs. Keys not listed here, such as online config values,
     * survive.
     */
    public static void clearUserData() {
        PreferenceStore.remove(
                "user_id", "courier_id",
                "count", "login_time", "courier_status",
                "audit_status", "courier_level",
                "amount_sum_f", "invite_code", "pay_channel", "head_path",
                "user_nickname", "courier_bg_pic_url", "head_portrait_url",
                "spw", "name", "fillin_flag",
                "is_insurance", "insurance_last_show_time", "version",
                "is_captain", "phone_desc", "phone_tyb", PrefKeys
                        .FIRST_SPLASH_KEY, "group_id",
                "today_dialog", "isConnected", "enter_introduce_num",
                ResourceUtils.getString(R.string.not_show_rush_order_dialog)
        );
    }

    /**
     * Hands out an editor so that several writes can be batched and applied once, as OnlineConfig
     * does after a fetch.
     */
    public static SharedPreferences.Editor getEditor() {
        return PreferenceStore.getEditor();
    }

    /**
     * The getters without a default leave the fallback value to PreferenceStore; use the
     * WithDefault variant when a missing key needs a specific result.
     */
    public static boolean getBoolean(String key) {
        return PreferenceStore.getBoolean(key);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {

        return PreferenceStore.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key) {
        return PreferenceStore.getFloat(key);
    }

    public static float getFloatWithDefault(String key, float defaultValue) {
        return PreferenceStore.getFloat(key, defaultValue);
    }

    public static int getInt(String key) {
        return PreferenceStore.getInt(key);
    }

    public static int getIntWithDefault(String key, int defaultValue) {

        return PreferenceStore.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return PreferenceStore.getLong(key);
    }

    public static long getLongWithDefault(String key, long defaultValue) {

        return PreferenceStore.getLong(key, defaultValue);
    }

    public static String getString(String key) {
        return PreferenceStore.getString(key);
    }

    public static String getStringWithDefault(String key, String defaultValue) {

        return PreferenceStore.getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key) {
        return PreferenceStore.getStringSet(key);
    }

    /**
     * Takes any number of keys and removes them in a single call to the store.
     */
    public static void removeKeys(String... keys) {
        PreferenceStore.remove(keys);
    }


}
