package com.selveno.map.v2.engine;

import android.content.Context;

/**
 * One map platform: its map views, location service and place search.
 */
public interface MapEngine {
    MapEngine init(Context context);

    MapViewService getMapViewService();

    ILocationService getLocationService();

    PoiService getPoiService();
}
