/*
 * Static wrappers that pass storage calls unchanged to SharedPrefs. They cover apply-style setters
 * for int, string, boolean, float, string set and long values, getters with and without defaults,
 * key removal and raw editor access. The class holds no state, so what a missing key returns is
 * decided by SharedPrefs.
 */
package net.belmelor.kfwknight.drd.utils;

import android.content.SharedPreferences;

import java.util.Set;

import net.belmelor.baselib.sp.SharedPrefs;

/**
 * 封装了一些本地存储的方法
 */
public class PrefUtil {

    /**
     * The private constructor limits the class to static use.
     */
    private PrefUtil() {}

    /**
     * Gives direct access to an editor for batching several writes; per the SharedPreferences
     * contract, nothing is saved until the caller applies or commits it.
     */
    public static SharedPreferences.Editor editor() {
        return SharedPrefs.editor();
    }

    public static void applyInt(String key, int value) {
        SharedPrefs.applyInt(key, value);
    }

    public static void applyString(String key, String value) {
        SharedPrefs.applyString(key, value);
    }

    public static void applyBoolean(String key, boolean value) {
        SharedPrefs.applyBoolean(key, value);
    }

    public static void applyFloat(String key, float value) {
        SharedPrefs.applyFloat(key, value);
    }

    public static void applyStringSet(String key, Set<String> valueSet){
        SharedPrefs.applyStringSet(key, valueSet);
    }

    public static Set<String> getStringSet(String key) {
        return SharedPrefs.getStringSet(key);
    }

    public static void applyLong(String key, long value) {
        SharedPrefs.applyLong(key, value);
    }

    /**
     * The one-argument getters rely on SharedPrefs's own default for a missing key; use the
     * overload with defValue when the fallback value matters.
     */
    public static long getLong(String key) {
        return SharedPrefs.getLong(key);
    }

    public static long getLong(String key, long defValue) {
        return SharedPrefs.getLong(key, defValue);
    }

    public static float getFloat(String key) {
        return SharedPrefs.getFloat(key);
    }

    public static float getFloat(String key, float defValue) {
        return SharedPrefs.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SharedPrefs.getInt(key, defValue);
    }

    public static int getInt(String key) {
        return SharedPrefs.getInt(key);
    }

    public static String getString(String key) {
        return SharedPrefs.getString(key);
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return SharedPrefs.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefs.getBoolean(key, defValue);
    }

    /**
     * All keys are passed on in a single call; calling it with no arguments passes an empty array.
     */
    public static void remove(String... key) {
        SharedPrefs.remove(key);
    }

    public static void cleanLoginData() {

    }
}
