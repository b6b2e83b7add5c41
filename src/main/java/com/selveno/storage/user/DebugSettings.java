package com.selveno.storage.user;

/**
 * The debug fake location (latitude and longitude, bd09ll); 0 means none is set.
 */
public class DebugSettings {
    private double debugLat;
    private double debugLng;

    public double getDebugLat() {
        return debugLat;
    }

    public void setDebugLat(double debugLat) {
        this.debugLat = debugLat;
    }

    public double getDebugLng() {
        return debugLng;
    }

    public void setDebugLng(double debugLng) {
        this.debugLng = debugLng;
    }
}
