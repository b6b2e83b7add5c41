package com.selveno.map.v2.option;

import java.io.Serializable;

/**
 * How the location service locates: mode (0 high accuracy, 1 battery saving, 2 device sensors,
 * other fuzzy), coordinate type, interval between fixes in ms, whether to resolve the address,
 * use GPS, notify on movement only, and keep locating in the foreground.
 */
public class LocationOption implements Serializable {
    private int mode;
    private String coorType = "bd09ll";
    private int scanSpan = 10000;
    private boolean needAddress = true;
    private boolean openGps = true;
    private boolean autoNotify;
    private boolean foregroundLocation;

    public int getMode() { return mode; }
    public LocationOption setMode(int mode) { this.mode = mode; return this; }
    public String getCoorType() { return coorType; }
    public LocationOption setCoorType(String coorType) { this.coorType = coorType; return this; }
    public int getScanSpan() { return scanSpan; }
    public LocationOption setScanSpan(int scanSpan) { this.scanSpan = scanSpan; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public LocationOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }
    public boolean isOpenGps() { return openGps; }
    public LocationOption setOpenGps(boolean openGps) { this.openGps = openGps; return this; }
    public boolean isAutoNotify() { return autoNotify; }
    public LocationOption setAutoNotify(boolean autoNotify) { this.autoNotify = autoNotify; return this; }
    public boolean isForegroundLocation() { return foregroundLocation; }
    public LocationOption setForegroundLocation(boolean foregroundLocation) { this.foregroundLocation = foregroundLocation; return this; }
}
