// Stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener.
package com.baidu.mapapi.search.route;

/**
 * This stub lacks the SDK's mass-transit and indoor route callbacks.
 */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
