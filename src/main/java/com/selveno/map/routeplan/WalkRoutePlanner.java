/*
 * Plans a walking route in the same two steps as the bike planner. It first initialises the walk
 * navigation engine with the attached activity, and on success builds start and end nodes and
 * requests a plan. Success goes to RoutePlanCallback as a new bundle holding the extras, tagged
 * navigation_type 2. Failure goes to onFail with the error name and code -1.
 */
package com.selveno.map.routeplan;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.RouteNodeType;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;

/**
 * 步行规划路线
 */
public class WalkRoutePlanner extends BaseRoutePlanner{

    @Override
    public void planRoute(RoutePlanCallback callback) {
        WalkNavigateHelper.getInstance().initNaviEngine(activity, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                launchRoute(callback);
            }

            @Override
            public void engineInitFail() {
                // On init failure the engine is uninitialised and the callback is not called, so
                // the caller receives no result.
                WalkNavigateHelper.getInstance().unInitNaviEngine();
            }
        });
    }

    /**
     * 规划路线
     */
    private void launchRoute(RoutePlanCallback callback) {
        // Both nodes are LOCATION nodes built only from each point's latitude and longitude; names
        // and descriptions are not used.
        WalkRouteNodeInfo startNodeInfo = new WalkRouteNodeInfo();
        startNodeInfo.setType(RouteNodeType.LOCATION);
        startNodeInfo.setLocation(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
        WalkRouteNodeInfo endNodeInfo = new WalkRouteNodeInfo();
        endNodeInfo.setType(RouteNodeType.LOCATION);
        endNodeInfo.setLocation(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
        // The same two locations are passed both as node info and as stPt and endPt.
        WalkNaviLaunchParam param = new WalkNaviLaunchParam().extraNaviMode(0)
                .startNodeInfo(startNodeInfo)
                .endNodeInfo(endNodeInfo)
                .stPt(startNodeInfo.getLocation())
                .endPt(endNodeInfo.getLocation());

        WalkNavigateHelper.getInstance().routePlanWithParams(param, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {

            }

            @Override
            public void onRoutePlanSuccess() {
                Bundle bundle = new Bundle();
                // Copying into a new bundle leaves the caller's extras unmodified when the type
                // tag is added.
                if(extras != null)
                    bundle.putAll(extras);
                // 2 = 步行
                bundle.putInt("navigation_type", 2);
                callback.onSuccess(bundle);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                callback.onFail(-1, error.name());
            }

        });

    }

}
