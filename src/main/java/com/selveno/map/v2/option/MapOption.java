package com.selveno.map.v2.option;

/**
 * How a map view starts: its zoom level and whether the zoom buttons and scale show.
 */
public class MapOption {
    private float zoom = 16;
    private boolean zoomControlsEnabled;
    private boolean scaleControlEnabled;

    public float getZoom() { return zoom; }
    public MapOption setZoom(float zoom) { this.zoom = zoom; return this; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public MapOption setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; return this; }
    public boolean isScaleControlEnabled() { return scaleControlEnabled; }
    public MapOption setScaleControlEnabled(boolean enabled) { this.scaleControlEnabled = enabled; return this; }
}
