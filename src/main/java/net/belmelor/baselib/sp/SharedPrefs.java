/*
 * Keeps one SharedPreferences in a static field that initDefault fills; every getter and writer
 * goes through prefs(), which throws IllegalStateException until then. Each apply* opens its own
 * editor and commits one key, while remove batches any number of keys into one apply.
 */
package net.belmelor.baselib.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * The app's default SharedPreferences behind static calls. initDefault must run first (BaseLib.init
 * does it); every apply* writes asynchronously through SharedPreferences.Editor.apply().
 */
public final class SharedPrefs {

    private static SharedPreferences prefs;

    private SharedPrefs() {
    }

    public static void initDefault(Context context) {
        // The application context is used, so the field never holds the caller's Activity; calling
        // again replaces the instance.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("SharedPrefs.initDefault must be called first");
        }
        return prefs;
    }

    /**
     * Open this directly to write several keys in one apply.
     */
    public static SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    public static void applyInt(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public static void applyString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public static void applyBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    public static void applyFloat(String key, float value) {
        editor().putFloat(key, value).apply();
    }

    public static void applyLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public static void applyStringSet(String key, Set<String> valueSet) {
        editor().putStringSet(key, valueSet).apply();
    }

    /**
     * null when the key is absent; the set SharedPreferences returns should not be changed in
     * place.
     */
    public static Set<String> getStringSet(String key) {
        return prefs().getStringSet(key, null);
    }

    /**
     * The one-argument getters default to 0L, 0f, 0, null and false; a key stored with another
     * type throws ClassCastException.
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * All keys go into one editor and one apply; with no keys only an empty apply runs.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = editor();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
