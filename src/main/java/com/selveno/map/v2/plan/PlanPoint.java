package com.selveno.map.v2.plan;

/**
 * A point a route is planned through: its coordinates, an id, and the text points are compared
 * by.
 */
public interface PlanPoint {
    double getPointLat();

    double getPointLng();

    String getId();

    String getCompareField();
}
