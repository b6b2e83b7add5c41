// Stand-in for the Baidu Map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, drop, grow, jump }

    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    /**
     * Keeps only the first icon; the SDK animates through all of them each period.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icon = icons == null || icons.isEmpty() ? null : icons.get(0);
        return this;
    }
    public MarkerOptions period(int period) { return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    /**
     * From here down the settings are dropped; the SDK honours them.
     */
    public MarkerOptions anchor(float x, float y) { return this; }
    public MarkerOptions draggable(boolean draggable) { return this; }
    public MarkerOptions flat(boolean flat) { return this; }
    public MarkerOptions alpha(float alpha) { return this; }
    public MarkerOptions rotate(float rotate) { return this; }
    public MarkerOptions yOffset(int yOffset) { return this; }
    public MarkerOptions animateType(MarkerAnimateType type) { return this; }
    public MarkerOptions isForceDisPlay(boolean force) { return this; }
    public MarkerOptions perspective(boolean perspective) { return this; }
    public MarkerOptions isJoinCollision(boolean join) { return this; }
    public MarkerOptions priority(int priority) { return this; }

    @Override
    Overlay createOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.title = title;
        return marker;
    }
}
