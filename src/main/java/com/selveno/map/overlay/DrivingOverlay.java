package com.selveno.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.selveno.map.RouteMarker;
import com.selveno.map.RouteQuery;

/**
 * Draws one driving route of a RouteQuery: the line in the query's colour (the default when it is
 * 0) and the start and end markers' icons, for markers that are visible.
 */
public class DrivingOverlay extends DrivingRouteOverlay {
    private final RouteQuery query;

    public DrivingOverlay(BaiduMap baiduMap, RouteQuery query) {
        super(baiduMap);
        this.query = query;
    }

    public void setRouteLine(DrivingRouteLine line) {
        setData(line);
    }

    @Override
    protected int getLineColor() {
        return query.getColor() != 0 ? query.getColor() : super.getLineColor();
    }

    @Override
    protected BitmapDescriptor getStartMarker() {
        return iconOf(query.getStartMarker());
    }

    @Override
    protected BitmapDescriptor getTerminalMarker() {
        return iconOf(query.getEndMarker());
    }

    private static BitmapDescriptor iconOf(RouteMarker marker) {
        return marker != null && marker.isVisible() ? marker.getIcon() : null;
    }
}
