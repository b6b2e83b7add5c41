package com.selveno.map.v2.bean;

/**
 * Where the map has come to rest: the point at its centre.
 */
public class MapTarget {
    private final LocationPoint point;

    public MapTarget(LocationPoint point) {
        this.point = point;
    }

    public LocationPoint getPoint() {
        return point;
    }
}
