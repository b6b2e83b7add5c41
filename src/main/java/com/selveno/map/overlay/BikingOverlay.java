package com.selveno.map.overlay;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.selveno.map.RouteMarker;
import com.selveno.map.RouteQuery;

/**
 * Draws one biking route of a RouteQuery: the line in the query's colour (the default when it is
 * 0) and the start and end markers' icons, for markers that are visible.
 */
public class BikingOverlay extends BikingRouteOverlay {
    private final RouteQuery query;

    public BikingOverlay(Activity activity, BaiduMap baiduMap, RouteQuery query) {
        super(baiduMap);
        this.query = query;
    }

    public void setRouteLine(BikingRouteLine line) {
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
