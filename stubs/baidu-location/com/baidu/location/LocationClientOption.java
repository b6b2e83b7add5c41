// Stand-in for the Baidu Location SDK's LocationClientOption: the settings LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating }

    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC }

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    FirstLocType firstLocType = FirstLocType.SPEED_IN_FIRST_LOC;
    private boolean autoNotify;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGnss(boolean openGnss) { this.openGps = openGnss; }
    public void setIsNeedAddress(boolean need) { this.isNeedAddress = need; }
    public boolean isNeedAddress() { return isNeedAddress; }
    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setFirstLocType(FirstLocType type) { this.firstLocType = type; }
    /**
     * Ignored in this stub; in the SDK it controls whether the location service process is killed
     * on stop.
     */
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setOpenAutoNotifyMode() { autoNotify = true; }
    /**
     * Only sets a flag that LocationClient here never reads, unlike the SDK, which then reports on
     * movement.
     */
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) { autoNotify = true; }
    public boolean isAutoNotify() { return autoNotify; }
}
