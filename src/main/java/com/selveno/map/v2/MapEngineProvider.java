package com.selveno.map.v2;

import com.selveno.map.v2.engine.MapEngine;
import com.selveno.map.v2.platform.bd.engine.BdMapEngine;

/**
 * Holds the map engine the app uses; the Baidu engine until another is set.
 */
public class MapEngineProvider {
    private static final MapEngineProvider INSTANCE = new MapEngineProvider();

    private MapEngine engine;

    public static MapEngineProvider getInstance() {
        return INSTANCE;
    }

    public synchronized MapEngine getEngine() {
        if (engine == null) {
            engine = new BdMapEngine();
        }
        return engine;
    }

    public synchronized MapEngine setEngine(MapEngine engine) {
        this.engine = engine;
        return engine;
    }
}
