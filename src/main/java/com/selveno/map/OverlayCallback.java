package com.selveno.map;

/**
 * Receives events from the overlays a route map draws.
 */
public interface OverlayCallback {
}
