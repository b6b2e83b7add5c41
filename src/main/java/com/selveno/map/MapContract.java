package com.selveno.map;

import java.util.List;

/**
 * What a route map draws: route lines for queries and info windows for their markers.
 */
public interface MapContract {
    void drawRoutes(List<RouteQuery> routeQueries);

    void drawRoute(RouteQuery routeQuery);

    void redrawRoutes();

    void clearMap();

    void showRouteInfoWindows(List<RouteQuery> routeQueries);

    void showInfoWindows(List<RouteMarker> markers);

    void setOverlayCallback(OverlayCallback callback);
}
