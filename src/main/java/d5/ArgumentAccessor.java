/*
 * Typed reads of a fragment's argument Bundle by key. Some reads have variants that take a
 * default, used when the key is missing.
 */
package d5;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads a fragment's arguments.
 */
public interface ArgumentAccessor {

    Bundle getArgumentBundle();

    String getString(String key);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * The default is an int, widened to the long that is returned.
     */
    long getLong(String key, int defaultValue);

    long getLongValue(String key);

    float getFloat(String key);

    /**
     * The int default is widened to float; for example, 3 becomes 3.0f.
     */
    float getFloatOr(String key, int defaultValue);

    double getDouble(String key);

    double getDouble(String key, int defaultValue);

    Serializable getSerializable(String key);

    Parcelable getParcelable(String key);

    ArrayList getStringArrayList(String key);

    ArrayList getIntegerArrayList(String key);
}
