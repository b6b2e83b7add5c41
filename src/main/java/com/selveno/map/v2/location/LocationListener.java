package com.selveno.map.v2.location;

import androidx.annotation.NonNull;

import com.selveno.map.v2.bean.LocationPoint;

/**
 * Receives each location fix, or the error code and message of a failed one.
 */
public interface LocationListener {
    void onLocationChanged(@NonNull LocationPoint location);

    void onError(int code, @NonNull String message);
}
