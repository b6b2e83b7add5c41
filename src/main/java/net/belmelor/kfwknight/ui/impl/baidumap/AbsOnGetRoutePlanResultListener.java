/*
 * Gives empty bodies for the walking, transit, driving and biking route results. A subclass
 * overrides just the modes it searches, and results of any mode it leaves alone arrive and are
 * dropped without effect.
 */
package net.belmelor.kfwknight.ui.impl.baidumap;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Route plan listener with empty callbacks, so users override only the modes they search.
 */
public abstract class AbsOnGetRoutePlanResultListener implements OnGetRoutePlanResultListener {
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
