package net.belmelor.kfwknight.util;

import android.content.Context;
import android.os.BatteryManager;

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
}
