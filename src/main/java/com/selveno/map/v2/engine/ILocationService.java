/*
 * Declares the contract for a lifecycle-observing location service that keeps a current point and
 * option, holds registered listeners and an optional one-time callback, and can be moved to the
 * foreground with a notification. Restarter.restart chains stop and start on any implementation.
 */
package com.selveno.map.v2.engine;

import android.app.Notification;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.location.LocationListener;
import com.selveno.map.v2.location.OneTimeLocationListener;
import com.selveno.map.v2.option.LocationOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILocationService extends DefaultLifecycleObserver {

    /**
     * Holds the same text as Defaults.serviceName, so both name the same default service.
     */
    @NotNull
    public static final String DEFAULT_SERVICE_NAME = "default_location_service";

    @NotNull
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    void addListener(@NotNull LocationListener listener);

    void applyOption(@Nullable LocationOption option);

    @Nullable
    LocationPoint getLocation();

    @Nullable
    LocationOption getOption();

    void requestLocationNow();

    void removeListener(@NotNull LocationListener listener);

    void requestSingleLocation(@Nullable OneTimeLocationListener oneTimeLocationListener);

    void setDebugLocation(@Nullable LocationPoint point);

    void setOption(@Nullable LocationOption option);

    void start();

    void startForeground(int notificationId, @NotNull Notification notification);

    void stop();

    void forceRequestLocation();

    /** The last fix, as callers also ask for it. */
    @Nullable
    default LocationPoint getLastLocation() {
        return getLocation();
    }

    @Nullable
    default LocationPoint lastLocation() {
        return getLocation();
    }

    public static final class Defaults {

        @NotNull
        public static final String serviceName = "default_location_service";
        static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }
    }

    public static final class Restarter {
        /**
         * Stops before starting so a fresh start follows a full shutdown; an exception from stop
         * skips start.
         */
        public static void restart(@NotNull ILocationService service) {
            service.stop();
            service.start();
        }
    }
}
