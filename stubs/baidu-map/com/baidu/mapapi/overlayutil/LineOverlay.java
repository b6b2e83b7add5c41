// Part of the Baidu Map SDK overlayutil stand-in: a route line drawn as a start marker, an end
// marker and one polyline through its steps' points. Subclasses pick colour, width and icons.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class LineOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    protected L mRouteLine;
    protected int mRouteType;

    public LineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L line) {
        mRouteLine = line;
    }

    public void setData(L line, int routeType) {
        mRouteLine = line;
        mRouteType = routeType;
    }

    public void setData(L line, int routeType, List<Integer> colors) {
        setData(line, routeType);
    }

    public void setRouteType(int routeType) {
        mRouteType = routeType;
    }

    protected int getLineColor() {
        return 0xff2f8cfa;
    }

    protected int getLineWidth() {
        return 10;
    }

    protected BitmapDescriptor getStartMarker() {
        return null;
    }

    protected BitmapDescriptor getTerminalMarker() {
        return null;
    }

    protected boolean isShowCornerMarker() {
        return false;
    }

    /**
     * A start or end marker without an icon is left out here, whereas the SDK's route overlays
     * fall back to stock icons.
     */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (mRouteLine == null) {
            return list;
        }
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getAllStep() != null) {
            for (RouteStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A marker is drawn only where there is an icon for it.
        if (mRouteLine.getStarting() != null && getStartMarker() != null) {
            list.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
        }
        if (mRouteLine.getTerminal() != null && getTerminalMarker() != null) {
            list.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
        }
        if (points.size() >= 2) {
            list.add(new PolylineOptions().points(points).color(getLineColor()).width(getLineWidth()).zIndex(0));
        }
        return list;
    }
}
