// Stand-in for the Baidu Map SDK's Marker overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Ignored here; the SDK anchors the icon at this point.
     */
    public void setAnchor(float x, float y) { }

    public void setToTop() {
        if (map != null) {
            map.moveToTop(this);
        }
    }
}
