/*
 * Declares typed reads of an activity's intent extras. For each method, delegate.ArgumentsUtil has
 * a static counterpart that takes the activity as its first parameter.
 */
package delegate;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads the values an activity was started with (its intent extras).
 */
public interface ArgumentAccessor {

    Bundle getIntentExtras();

    String getString(String name);

    int getInt(String name);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String name);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * The default is given as an int even though the result is a long. The same holds for the
     * float and double variants below.
     */
    long getLongArg(String key, int defaultValue);

    long getLongExtra(String name);

    float getFloatArg(String key, int defaultValue);

    float getFloatExtra(String name);

    double getDoubleArg(String key, int defaultValue);

    double getDoubleExtra(String name);

    Serializable getSerializableExtra(String name);

    Parcelable getParcelableExtra(String name);

    ArrayList getStringArrayList(String name);

    ArrayList getIntegerArrayList(String name);
}
