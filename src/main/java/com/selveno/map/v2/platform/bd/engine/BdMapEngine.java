/*
 * Supplies the Baidu implementations of the engine's services. The location and place-search
 * services are made on first request and reused after that. Their getters are synchronized, so
 * concurrent first calls share one instance. Each call to getMapViewService returns a new service,
 * because each one holds the state of a single map view.
 */
package com.selveno.map.v2.platform.bd.engine;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.selveno.map.v2.engine.ILocationService;
import com.selveno.map.v2.engine.MapEngine;
import com.selveno.map.v2.engine.MapViewService;
import com.selveno.map.v2.engine.PoiService;
import com.selveno.map.v2.platform.bd.location.BDLocationService2;

/**
 * The Baidu map platform: one shared location service, a new map view service per map.
 */
public class BdMapEngine implements MapEngine {
    private ILocationService locationService;
    private PoiService poiService;

    @Override
    public MapEngine init(Context context) {
        // Records privacy consent with the Baidu location SDK before any location service is
        // built. Returning this lets callers chain init with the getters.
        LocationClient.setAgreePrivacy(true);
        return this;
    }

    @Override
    public MapViewService getMapViewService() {
        return new BdMapViewService();
    }

    @Override
    public synchronized ILocationService getLocationService() {
        // Built on first use. Every caller then gets this same instance until the engine itself is
        // replaced.
        if (locationService == null) {
            locationService = new BDLocationService2();
        }
        return locationService;
    }

    @Override
    public synchronized PoiService getPoiService() {
        if (poiService == null) {
            poiService = new BdPoiService();
        }
        return poiService;
    }
}
