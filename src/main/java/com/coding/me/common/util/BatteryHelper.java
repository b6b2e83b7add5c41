package com.coding.me.common.util;

import android.content.Context;
import android.os.BatteryManager;

import com.blankj.utilcode.util.Utils;

/**
 * The device's battery level, for the location report.
 */
public final class BatteryHelper {

    private BatteryHelper() {
    }

    /** Remaining charge in percent (0-100), as the system's battery service reports it. */
    public static int getBatteryNumber() {
        BatteryManager manager = (BatteryManager) Utils.getApp().getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
