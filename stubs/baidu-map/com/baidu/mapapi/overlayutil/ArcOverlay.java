// Stand-in for the Baidu Map SDK overlayutil's ArcOverlay: a coloured line from a start to an end
// point.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;

public class ArcOverlay {
    private final LatLng start;
    private final LatLng end;
    private final int color;

    public ArcOverlay(LatLng start, LatLng end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }

    public LatLng getStart() { return start; }
    public LatLng getEnd() { return end; }
    public int getColor() { return color; }

    /** Null when a point is missing. */
    public OverlayOptions toBmapOverlayOptions() {
        if (start == null || end == null) {
            return null;
        }
        return new PolylineOptions().points(Arrays.asList(start, end)).color(color).width(6);
    }
}
