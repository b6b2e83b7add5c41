/*
 * Fragment-argument readers for the d5 package. Each public method fetches the fragment's
 * arguments through args and calls the matching Bundle getter with the same key. So the fragment's
 * own Bundle and its defaults decide every result. The methods share no state, and calling them in
 * any order is fine.
 */
package d5;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads a fragment's arguments; a missing argument gives the type's zero value (or the default).
 */
public final class ArgumentsUtil {

    private ArgumentsUtil() {
    }

    /**
     * A fragment created without arguments returns null here, so Bundle.EMPTY takes its place.
     * Every getter then gives its default (null, 0, false) instead of throwing a
     * NullPointerException.
     */
    private static Bundle args(Fragment f) {
        Bundle b = f.getArguments();
        return b == null ? Bundle.EMPTY : b;
    }

    public static String getString(Fragment f, String key) {
        return args(f).getString(key);
    }

    public static int getInt(Fragment f, String key) {
        return args(f).getInt(key);
    }

    /**
     * The default is returned when the key is absent. For example, getInt(f, "page", 1) gives 1 if
     * "page" was never put.
     */
    public static int getInt(Fragment f, String key, int defaultValue) {
        return args(f).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Fragment f, String key) {
        return args(f).getBoolean(key);
    }

    public static boolean getBoolean(Fragment f, String key, boolean defaultValue) {
        return args(f).getBoolean(key, defaultValue);
    }

    /**
     * The int default is widened to long for Bundle.getLong. A default of 5 is read as 5L when the
     * key is missing.
     */
    public static long getLong(Fragment f, String key, int defaultValue) {
        return args(f).getLong(key, defaultValue);
    }

    public static long getLongValue(Fragment f, String key) {
        return args(f).getLong(key);
    }

    public static float getFloat(Fragment f, String key) {
        return args(f).getFloat(key);
    }

    /**
     * The int default is widened to float. A missing key with default 3 gives 3.0f.
     */
    public static float getFloatOr(Fragment f, String key, int defaultValue) {
        return args(f).getFloat(key, defaultValue);
    }

    public static double getDouble(Fragment f, String key) {
        return args(f).getDouble(key);
    }

    public static double getDouble(Fragment f, String key, int defaultValue) {
        return args(f).getDouble(key, defaultValue);
    }

    public static Serializable getSerializable(Fragment f, String key) {
        return args(f).getSerializable(key);
    }

    public static Parcelable getParcelable(Fragment f, String key) {
        return args(f).getParcelable(key);
    }

    /**
     * The list is returned raw (untyped). A missing key gives null rather than an empty list.
     */
    public static ArrayList getStringArrayList(Fragment f, String key) {
        return args(f).getStringArrayList(key);
    }

    public static ArrayList getIntegerArrayList(Fragment f, String key) {
        return args(f).getIntegerArrayList(key);
    }
}
