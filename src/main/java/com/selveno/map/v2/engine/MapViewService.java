package com.selveno.map.v2.engine;

import android.content.Context;
import android.hardware.SensorEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.option.MapOption;

/**
 * Draws one map: builds its view, shows the device location on it and follows its lifecycle.
 */
public interface MapViewService {
    /**
     * Builds the map view; onReady runs once the map has loaded.
     */
    View createMapView(Context context, @Nullable MapOption option, Runnable onReady, @Nullable LifecycleOwner owner);

    void showLocation(@Nullable LocationPoint location);

    void onSensorChanged(SensorEvent event);

    void onResume();

    void onPause();

    void onDestroy();
}
