/*
 * Plans a cycling route in two asynchronous steps. planRoute first initialises the bike navigation
 * engine with the attached activity, and only when that succeeds does launchRoute build start and
 * end coordinates and request a plan. The result reaches the caller through RoutePlanCallback,
 * with the extras copied into a new bundle tagged navigation_type 1. The activity and both points
 * must be set beforehand.
 */
package com.selveno.map.routeplan;

import android.os.Bundle;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.model.LatLng;

/**
 * 骑行规划路线
 */
public class BikeRoutePlanner extends BaseRoutePlanner{

    @Override
    public void planRoute(RoutePlanCallback callback) {
        BikeNavigateHelper.getInstance().initNaviEngine(activity, new IBEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                launchRoute(callback);
            }

            @Override
            public void engineInitFail() {

            }
        });
    }

    /**
     * 规划路线
     */
    private void launchRoute(RoutePlanCallback callback) {
        LatLng startLL = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng endLL = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
        BikeNaviLaunchParam bikeParam = new BikeNaviLaunchParam().stPt(startLL)
                .endPt(endLL)
                .vehicle(0);

        BikeNavigateHelper.getInstance().routePlanWithParams(bikeParam, new IBRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {

            }

            @Override
            public void onRoutePlanSuccess() {
                Bundle bundle = new Bundle();
                // Extras are copied into a fresh bundle, so the tag added below leaves the
                // caller's own bundle unchanged.
                if(extras != null)
                    bundle.putAll(extras);
                // 1 = 骑行
                bundle.putInt("navigation_type", 1);
                callback.onSuccess(bundle);
            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError error) {
                // The error enum's name becomes the message, and the code passed is -1.
                callback.onFail(-1, error.name());
            }

        });

    }

}
