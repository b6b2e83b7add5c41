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

    int getInt(String key, int flags);

    boolean getBoolean(String name);

    boolean getBoolean(String key, boolean defaultValue);

    long getLongArg(String key, int flags);

    long getLongExtra(String name);

    float getFloatArg(String key, int flags);

    float getFloatExtra(String name);

    double getDoubleArg(String key, int flags);

    double getDoubleExtra(String name);

    Serializable getSerializableExtra(String name);

    Parcelable getParcelableExtra(String name);

    ArrayList getStringArrayList(String name);

    ArrayList getIntegerArrayList(String name);
}
