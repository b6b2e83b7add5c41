/*
 * Holds one route endpoint: its position, label text and colors, icon, visibility, name and
 * animation type. Its setters return this for chaining. Defaults are black text on white, visible,
 * with grow animation. In the manager, the position anchors the route search, bounds and info
 * window, and the text decides whether a window appears.
 */
package com.selveno.map;

import android.graphics.Color;

import annotation.ColorValue;
import annotation.DrawableResource;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class RouteMarker {

    /**
     * Null or empty text means showInfoWindows and updateInfoWindows skip this marker.
     */
    private String text;
    @ColorValue
    private int textColor = Color.BLACK;
    @ColorValue
    private int backgroundColor = Color.WHITE;
    private BitmapDescriptor icon;
    /**
     * Must be set before a query holding this marker is drawn or fitted.
     */
    private LatLng position;
    private boolean visible = true;
    private String name;
    private MarkerOptions.MarkerAnimateType animateType = MarkerOptions.MarkerAnimateType.grow;

    public MarkerOptions.MarkerAnimateType getAnimateType() {
        return animateType;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public RouteMarker setAnimateType(MarkerOptions.MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    public RouteMarker setName(String name) {
        this.name = name;
        return this;
    }

    public RouteMarker setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public RouteMarker setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public RouteMarker setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public RouteMarker setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public RouteMarker setText(String text) {
        this.text = text;
        return this;
    }

    public RouteMarker setTextColor(@ColorValue int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Turns a drawable resource id into a descriptor for setIcon.
     */
    public static BitmapDescriptor createIcon(@DrawableResource int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }
}
