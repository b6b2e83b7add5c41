/*
 * Static wrappers over the default SharedPreferences of ApiConfig's application context. Each put
 * opens its own editor and applies it, so the write reaches memory at once and disk in the
 * background. Getters without a default fall back to false, 0, the empty string, or null for sets.
 */
package prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import config.ApiConfig;

/**
 * The app's stored settings and logged-in user (SharedPrefsUtils' store), in the default
 * preferences of the application context ApiConfig.init received.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    /**
     * Looked up on every call, so ApiConfig.getAppContext must already return a context.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApiConfig.getAppContext());
    }

    /**
     * Callers changing several keys can batch them on one editor and apply once, instead of one
     * apply per put.
     */
    public static SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        getEditor().putStringSet(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static float getFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Unlike getString, a missing key gives null rather than an empty value.
     */
    public static Set<String> getStringSet(String key) {
        return prefs().getStringSet(key, null);
    }

    /**
     * All keys share one editor and a single apply; an empty keys array still applies an empty
     * edit.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = getEditor();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
