// Stand-in for the Baidu Map SDK's BikingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {
    private List<BikingRouteLine> routeLines;

    public List<BikingRouteLine> getRouteLines() { return routeLines; }
    public void setRouteLines(List<BikingRouteLine> routeLines) { this.routeLines = routeLines; }
}
