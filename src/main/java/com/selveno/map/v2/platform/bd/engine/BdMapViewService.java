/*
 * Wraps one Baidu MapView per instance. createMapView builds the view and keeps its map.
 * showLocation draws each fix as the location dot, using the latest compass heading from
 * onSensorChanged. The lifecycle methods forward to the view. The last location, the heading and
 * whether the map has been centred live in fields shared across these calls, so showLocation does
 * nothing until createMapView has run.
 */
package com.selveno.map.v2.platform.bd.engine;

import android.content.Context;
import android.hardware.SensorEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.engine.MapViewService;
import com.selveno.map.v2.option.MapOption;

/**
 * A Baidu MapView: the device location is shown as the location dot, pointing where the compass
 * points, and the map centres on the first location shown.
 */
public class BdMapViewService implements MapViewService {
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationPoint location;
    /**
     * Heading from the last sensor event. It is applied to the dot only on the next showLocation,
     * not when the sensor changes.
     */
    private float direction;
    /**
     * Set by the first shown location, so later fixes move the dot without pulling the camera back
     * to it.
     */
    private boolean centred;

    @Override
    public View createMapView(Context context, @Nullable MapOption option, Runnable onReady, @Nullable LifecycleOwner owner) {
        // A null option falls back to the defaults: zoom 16, with no zoom buttons and no scale.
        MapOption mapOption = option == null ? new MapOption() : option;
        mapView = new MapView(context, new BaiduMapOptions()
                .zoomControlsEnabled(mapOption.isZoomControlsEnabled())
                .scaleControlEnabled(mapOption.isScaleControlEnabled()));
        baiduMap = mapView.getMap();
        // The location layer has to be on for setMyLocationData to draw the dot.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapOption.getZoom()));
        if (onReady != null) {
            baiduMap.setOnMapLoadedCallback(onReady::run);
        }
        return mapView;
    }

    @Override
    public void showLocation(@Nullable LocationPoint point) {
        // Fixes that arrive before createMapView or after onDestroy are dropped, and they do not
        // count toward centring.
        if (point == null || baiduMap == null) {
            return;
        }
        location = point;
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(point.getLatitude())
                .longitude(point.getLongitude())
                .accuracy(point.getRadius())
                .direction(direction)
                .build());
        if (!centred) {
            centred = true;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null && event.values.length > 0) {
            // The first value is taken as the heading. Events with no values keep the previous
            // heading.
            direction = event.values[0];
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Cleared so that later showLocation and lifecycle calls do nothing. Drawing again
            // needs a new createMapView.
            mapView = null;
            baiduMap = null;
        }
    }
}
