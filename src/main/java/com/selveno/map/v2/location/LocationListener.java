package com.selveno.map.v2.location;

import androidx.annotation.NonNull;

import com.selveno.map.v2.bean.LocationPoint;

/**
 * Receives each location fix, and the error code and message of a failed one (ignored unless
 * overridden).
 */
public interface LocationListener {
    void onLocationChanged(@NonNull LocationPoint location);

    default void onError(int code, @NonNull String message) {
    }
}
