/*
 * Callers use these calls to frame routes or points with edge padding given as left, top, right,
 * bottom, centre on one LatLng, switch map type and traffic, and start locating.
 */
package com.selveno.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Camera, layers and device location of a route map.
 */
public interface MapController {
    void fitRoutes(List<RouteQuery> routeQueries);

    void fitRoutesWithPadding(List<RouteQuery> routeQueries, int left, int top, int right, int bottom);

    void animateToBounds(List<LatLng> points, int left, int top, int right, int bottom);

    void moveToLocation(LatLng location);

    void setMapType(int type);

    void setTrafficEnabled(boolean enable);

    void startLocating();
}
