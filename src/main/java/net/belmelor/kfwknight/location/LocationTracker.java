package net.belmelor.kfwknight.location;

import com.selveno.map.v2.MapEngineProvider;

/**
 * Asks the map engine's location service for a fresh fix.
 */
public final class LocationTracker {
    private static final LocationTracker INSTANCE = new LocationTracker();

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    /** Requests one fix now (the service answers from a fix under 3 s old if it has one). */
    public void refresh() {
        MapEngineProvider.getInstance().getEngine().getLocationService().requestSingleLocation(null);
    }
}
