/*
 * Describes one route request: start and end markers, a routeType that selects driving, walking or
 * biking, flags that add the route to the nearby totals, and an id that findRouteById looks up.
 * Most setters return this for chaining.
 */
package com.selveno.map;

import annotation.ColorValue;

import com.baidu.mapapi.map.BitmapDescriptor;

public class RouteQuery {


    private RouteMarker startMarker;
    private RouteMarker endMarker;


    public RouteMarker getEndMarker() {
        return endMarker;
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public RouteMarker getStartMarker() {
        return startMarker;
    }

    /**
     * True only for 1, but the manager also sends any routeType other than 0 or 2 to the biking
     * search.
     */
    public boolean isBiking() {
        return routeType == 1;
    }


    public boolean isShowDistance() {
        return showDistance;
    }

    public boolean isShowDuration() {
        return showDuration;
    }


    @ColorValue
    private int color;
    private BitmapDescriptor icon;

    private int id;

    private int type;


    /**
     * Only routes with these flags add their distance or duration to the nearby totals passed to
     * onSpeechText.
     */
    private boolean showDistance;
    private boolean showDuration;

    /**
     * 路线类型 0为驾车 1为骑行 2为步行
     */
    private int routeType = 1;


    public int getType() {
        return type;
    }

    public boolean isDriving() {
        return routeType == 0;
    }

    public boolean isWalking() {
        return routeType == 2;
    }

    public RouteQuery setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public RouteQuery setRouteType(int routeType) {
        this.routeType = routeType;
        return this;
    }

    public RouteQuery setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
        return this;
    }

    public RouteQuery setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
        return this;
    }

    /**
     * setEndMarker and setColor return void, unlike the other setters, so they end a chain.
     */
    public void setEndMarker(RouteMarker endMarker) {
        this.endMarker = endMarker;
    }

    public RouteQuery setId(int id) {
        this.id = id;
        return this;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public RouteQuery setStartMarker(RouteMarker startMarker) {
        this.startMarker = startMarker;
        return this;
    }

    public RouteQuery setType(int type) {
        this.type = type;
        return this;
    }

}
