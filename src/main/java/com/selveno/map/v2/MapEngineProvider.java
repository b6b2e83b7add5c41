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

    public static MapEngineProvider instance() {
        return INSTANCE;
    }

    public static MapEngineProvider get() {
        return INSTANCE;
    }

    public synchronized MapEngine getEngine() {
        if (engine == null) {
            engine = new BdMapEngine();
        }
        return engine;
    }

    /** The engine, under the names callers also use. */
    public MapEngine engine() {
        return getEngine();
    }

    public MapEngine getMapEngine() {
        return getEngine();
    }

    public MapEngine locationEngine() {
        return getEngine();
    }

    public synchronized MapEngine setEngine(MapEngine engine) {
        this.engine = engine;
        return engine;
    }
}
