// Stand-in for the Baidu Map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int color = 0xff000000;
    int width = 5;

    public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }
    public List<LatLng> getPoints() { return points; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public int getColor() { return color; }
    /**
     * Only the first colour is kept; the SDK colours each segment from the list.
     */
    public PolylineOptions colorsValues(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            color = colors.get(0);
        }
        return this;
    }
    public PolylineOptions width(int width) { this.width = width; return this; }
    /**
     * Dashes and geodesic paths are not drawn here.
     */
    public PolylineOptions dottedLine(boolean dotted) { return this; }
    public PolylineOptions isGeodesic(boolean geodesic) { return this; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }

    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.points = points;
        line.color = color;
        line.width = width;
        return line;
    }
}
