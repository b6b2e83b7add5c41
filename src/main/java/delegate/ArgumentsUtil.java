/*
 * Intent-extra readers for activities. Each public method takes the host's extras through extras
 * and calls the matching Bundle getter. Absent values come back as the Bundle's defaults: null for
 * objects, 0 or false for primitives, or the given default. The methods keep no state.
 */
package delegate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads intent extras for an {@link ArgumentAccessor} activity; a missing extra gives the type's
 * zero value (or the given default).
 */
public final class ArgumentsUtil {

    private ArgumentsUtil() {
    }

    /**
     * Both a missing Intent and an Intent with no extras fall back to Bundle.EMPTY. Either way,
     * lookups give defaults instead of throwing a NullPointerException.
     */
    private static Bundle extras(Activity host) {
        Bundle b = host.getIntent() == null ? null : host.getIntent().getExtras();
        return b == null ? Bundle.EMPTY : b;
    }

    public static String getString(Activity host, String name) {
        return extras(host).getString(name);
    }

    public static int getInt(Activity host, String name) {
        return extras(host).getInt(name);
    }

    public static int getInt(Activity host, String key, int defaultValue) {
        return extras(host).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Activity host, String name) {
        return extras(host).getBoolean(name);
    }

    public static boolean getBoolean(Activity host, String key, boolean defaultValue) {
        return extras(host).getBoolean(key, defaultValue);
    }

    /**
     * The int default is widened to long. For example, a missing key with default -1 gives -1L.
     */
    public static long getLongArg(Activity host, String key, int defaultValue) {
        return extras(host).getLong(key, defaultValue);
    }

    public static long getLongExtra(Activity host, String name) {
        return extras(host).getLong(name);
    }

    /**
     * The int default is widened to float. A missing key with default 0 gives 0.0f.
     */
    public static float getFloatArg(Activity host, String key, int defaultValue) {
        return extras(host).getFloat(key, defaultValue);
    }

    public static float getFloatExtra(Activity host, String name) {
        return extras(host).getFloat(name);
    }

    /**
     * The int default is widened to double.
     */
    public static double getDoubleArg(Activity host, String key, int defaultValue) {
        return extras(host).getDouble(key, defaultValue);
    }

    public static double getDoubleExtra(Activity host, String name) {
        return extras(host).getDouble(name);
    }

    /**
     * This returns the stored Serializable as is. The caller casts it to the expected type.
     */
    public static Serializable getSerializableExtra(Activity host, String name) {
        return extras(host).getSerializable(name);
    }

    public static Parcelable getParcelableExtra(Activity host, String name) {
        return extras(host).getParcelable(name);
    }

    public static ArrayList getStringArrayList(Activity host, String name) {
        return extras(host).getStringArrayList(name);
    }

    public static ArrayList getIntegerArrayList(Activity host, String name) {
        return extras(host).getIntegerArrayList(name);
    }
}
