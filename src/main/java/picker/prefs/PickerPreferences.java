/*
 * Keeps a debug flag and a folder name in one private SharedPreferences file. The getters fall
 * back to false and null when a key is unset. The setters write asynchronously with apply(), so a
 * read right after sees the new value, but the disk write may still be pending.
 */
package picker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences keys and values.
 *
 */

public class PickerPreferences {
    private static final String PREFS_NAME = "com.kbeanie.multipicker.preferences";
    private static final String KEY_DEBUG = "key_debug";
    private static final String KEY_FOLDER_NAME = "folder_name";

    /**
     * Public, so callers can read or edit other keys in the same file directly.
     */
    public SharedPreferences preferences;

    public PickerPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getFolderName() {
        return preferences.getString(KEY_FOLDER_NAME, null);
    }

    public boolean isDebug() {
        return preferences.getBoolean(KEY_DEBUG, false);
    }

    public void setDebug(boolean debug) {
        preferences.edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public void setFolderName(String folderName) {
        preferences.edit().putString(KEY_FOLDER_NAME, folderName).apply();
    }
}
