package net.belmelor.kfwknight.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * The device's battery state.
 */
public final class BatteryUtils {

    private BatteryUtils() {
    }

    /** The battery charge in percent. */
    public static int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) Utils.getApp().getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The device maker as the system reports it (Build.MANUFACTURER). */
    public static String manufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /** Whether the app is on the system's battery-optimisation white list. */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Asks the user to put the app on that white list (the system dialog), when it is not yet; true when the dialog was opened. */
    public static boolean requestIgnoreBatteryOptimizations(Activity activity) {
        if (isIgnoringBatteryOptimizations(activity)) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
