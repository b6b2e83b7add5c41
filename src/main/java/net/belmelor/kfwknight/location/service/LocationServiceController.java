package net.belmelor.kfwknight.location.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;

import net.belmelor.kfwknight.location.LocationTracker;

/**
 * Starts the foreground location service and asks it for fixes. Each call names why it was made,
 * for the log.
 */
public final class LocationServiceController {
    private static volatile LocationServiceMode mode = LocationServiceMode.NEW_ORDERS;

    private LocationServiceController() {
    }

    /** Starts LocationService (as a foreground service from Android O on) if it is not running. */
    public static void startService(Context context) {
        Intent intent = new Intent().setClassName(context, "net.belmelor.kfwknight.location.service.LocationService");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Makes sure the service runs, for the given reason. */
    public static void start(Context context, String reason) {
        LogUtils.iTag("LocationServiceController", "start: " + reason);
        startService(context);
    }

    /** Makes sure the service runs and asks for a fix now. */
    public static void trigger(Context context, String reason) {
        start(context, reason);
        LocationTracker.getInstance().refresh();
    }

    public static void switchMode(Context context, LocationServiceMode newMode) {
        mode = newMode;
        start(context, "mode " + newMode);
    }

    public static LocationServiceMode getMode() {
        return mode;
    }
}
