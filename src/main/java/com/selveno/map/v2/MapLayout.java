/*
 * Hosts a map view inside a frame and drives it and the location engine from configured options
 * and the owner's lifecycle. Callers chain the setters and bindLifecycle, then call attachMap,
 * which starts locating, creates the map view and adds it as a child. When the map view calls the
 * start callback, the state becomes started and, if location is enabled, the location service
 * starts. Pause, resume and destroy are forwarded to both services, and orientation sensor events
 * go to the map.
 */
package com.selveno.map.v2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.engine.ILocationService;
import com.selveno.map.v2.engine.MapEngine;
import com.selveno.map.v2.engine.MapViewService;
import com.selveno.map.v2.engine.PoiService;
import com.selveno.map.v2.location.IntervalLocationListener;
import com.selveno.map.v2.location.LocationListener;
import com.selveno.map.v2.option.LocationOption;
import com.selveno.map.v2.option.MapOption;

/**
 * 通过Option配置方式设置地图和定位
 */
public class MapLayout extends FrameLayout implements DefaultLifecycleObserver, SensorEventListener {

    private static final int STATE_DESTROYED = 0;
    private static final int STATE_STARTED = 1;
    /**
     * Becomes started only through the start callback, and returns to destroyed on lifecycle
     * destroy.
     */
    private int state = STATE_DESTROYED;

    /**
     * Filled from the shared engine during construction, before the constructor body runs, which
     * is why the constructor can already read engine.
     */
    MapEngine engine = MapEngineProvider.getInstance().getEngine();//地图引擎
    MapViewService mapViewService = engine.getMapViewService();//地图渲染
    ILocationService locationService = engine.getLocationService();//定位引擎

    private PoiService poiService;//POI服务

    private boolean locationEnabled;//是否需要设置定位
    private LocationPoint initialLocation;//初始化位置

    MapOption mapOption;//地图Option
    LocationOption locationOption;//定位Option
    private LocationListener locationListener;//实际上的定位回调
    private LocationListener serviceListener;//注册在共享定位服务上的回调，销毁时移除
    @Nullable
    private LifecycleOwner lifecycleOwner;//绑定的生命周期

    public MapLayout(@NonNull Context context) {
        this(context, null);
    }

    public MapLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        poiService = engine.getPoiService();
    }

    private void startLocating() {
        // With location disabled, nothing is configured, no sensor listener is registered and no
        // location listener is added.
        if (!locationEnabled) {
            return;
        }
        locationService.applyOption(locationOption);
        // Any exception while getting the sensor service or registering is only printed, so
        // locating continues without orientation updates.
        try {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationService.addListener(serviceListener = new IntervalLocationListener(1000) {
            @Override
            public void onLocationChanged(@NonNull LocationPoint location) {
                if (locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
                //同步显示当前位置
                mapViewService.showLocation(location);
            }

            @Override
            public void onError(int code, @NonNull String message) {
                if (locationListener != null) {
                    locationListener.onError(code, message);
                }
            }
        });

    }

    private void start() {
        state = STATE_STARTED;
        // Location starts only after the map view signals readiness, and only if enabled at that
        // moment.
        if (locationEnabled) {
            locationService.start();
        }
    }


    public MapLayout bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Call before attachMap, because attachMap passes this owner to createMapView and would
        // otherwise pass null.
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
        return this;
    }

    public void attachMap() {
        // The enabled flag and locationOption must be set before this call, since startLocating
        // reads them here.
        startLocating();
        View mapView = mapViewService.createMapView(getContext(), mapOption, this::start, lifecycleOwner);
        // The initial location is shown as soon as the view is created, independent of any fix.
        mapViewService.showLocation(initialLocation);

        addView(mapView);
    }

    public boolean isStarted() {
        return state == STATE_STARTED;
    }

    public ILocationService getLocationService() {
        return locationService;
    }

    public MapViewService getMapViewService() {
        return mapViewService;
    }

    public PoiService getPoiService() {
        return poiService;
    }

    public MapLayout setInitialLocation(boolean locationEnabled, LocationPoint initialLocation) {
        // Also overwrites the flag from setLocationEnabled, so whichever setter runs last wins.
        this.locationEnabled = locationEnabled;
        this.initialLocation = initialLocation;
        return this;
    }

    public MapLayout setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
        return this;
    }

    public MapLayout setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        return this;
    }

    public MapLayout setLocationOption(LocationOption locationOption) {
        this.locationOption = locationOption;
        return this;
    }

    public MapLayout setMapOption(MapOption mapOption) {
        this.mapOption = mapOption;
        return this;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Marks the layout not started, releases the map and unregisters the sensor and location
        // listeners; the shared location service is not stopped here.
        state = STATE_DESTROYED;
        if (mapViewService != null) {
            mapViewService.onDestroy();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (serviceListener != null) {
            locationService.removeListener(serviceListener);
            serviceListener = null;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (mapViewService != null) {
            mapViewService.onPause();
        }
        if (locationService != null) {
            locationService.onPause(owner);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mapViewService != null) {
            mapViewService.onResume();
        }
        if (locationService != null) {
            locationService.onResume(owner);
        }
    }

    private SensorManager sensorManager;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each orientation event goes straight to the map renderer, and accuracy changes below are
        // ignored.
        mapViewService.onSensorChanged(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
