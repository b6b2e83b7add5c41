/*
 * Stores the three chat alert switches as booleans in the private "hx_settings" preferences file.
 * Setters write with apply, so later reads see the new value at once while the disk write runs in
 * the background. Subclasses supply the package name and the privacy-consent check that
 * HxControllerBase.init looks at.
 */
package net.belmelor.kfwknight.huanxin.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings (notification, sound, vibration switches), kept in the app's preferences.
 */
public abstract class HxSettingsModel {
    protected Context context;
    private final SharedPreferences prefs;

    public HxSettingsModel(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
    }

    public abstract String getAppPackageName();

    public abstract boolean isPrivacyAgreed();

    public boolean isNotificationEnabled() {
        // A missing key reads as true, so on a fresh install notifications, sound and vibration
        // are all on.
        return prefs.getBoolean("notification", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("notification", enabled).apply();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean("sound", enabled).apply();
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean("vibrate", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs.edit().putBoolean("vibrate", enabled).apply();
    }
}
