package com.selveno.map.v2.engine;

import android.content.Context;

import com.selveno.map.v2.plan.PathPlanner;

/**
 * One map platform: its map views, location service and place search.
 */
public interface MapEngine {
    MapEngine init(Context context);

    MapViewService getMapViewService();

    ILocationService getLocationService();

    PoiService getPoiService();

    /** The same services under the names callers also use. */
    default ILocationService locator() {
        return getLocationService();
    }

    default ILocationService locationSource() {
        return getLocationService();
    }

    default ILocationService getLocationManager() {
        return getLocationService();
    }

    default ILocationService getLocationClient() {
        return getLocationService();
    }

    /** Orders the stops of a multi-order route by straight-line distance. */
    default PathPlanner getRoutePlanner() {
        return new PathPlanner();
    }

    default PoiService poiService() {
        return getPoiService();
    }
}
