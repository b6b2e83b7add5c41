/*
 * Reads and writes single strings in the same default preferences that PreferenceStore uses,
 * applying each change on its own editor.
 */
package storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import config.ApiConfig;

/**
 * The network settings api.ApiRequests keeps (host, cookie), in the app's default preferences.
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApiConfig.getAppContext());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Afterwards, getString returns the caller's default for this key.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
