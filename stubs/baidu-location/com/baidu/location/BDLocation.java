// Stand-in for the Baidu Location SDK's BDLocation: one location fix, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;
    public static final int LOCATION_WHERE_IN_CN = 1;
    public static final int LOCATION_WHERE_OUT_CN = 0;

    private double latitude, longitude;
    private float radius, direction;
    private int locType = TypeGpsLocation;
    private int locationWhere = LOCATION_WHERE_IN_CN;
    private String coorType, time, province, city, district, town, street, addrStr, adCode;
    private long locationTime = System.currentTimeMillis();

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        latitude = other.latitude; longitude = other.longitude; radius = other.radius;
        direction = other.direction; locType = other.locType;
        locationWhere = other.locationWhere; coorType = other.coorType; time = other.time;
        province = other.province; city = other.city; district = other.district; town = other.town;
        street = other.street; addrStr = other.addrStr; adCode = other.adCode;
        locationTime = other.locationTime;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /**
     * Direction has no setter in this stub, so it stays 0 unless copied; the SDK's BDLocation has
     * setDirection.
     */
    public float getDirection() { return direction; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public int getLocalType() { return locType; }
    /**
     * Always in China here, with no setter; the SDK reports whether the fix falls inside China.
     */
    public int getLocationWhere() { return locationWhere; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public long getLocationTime() { return locationTime; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getAdCode() { return adCode; }

    /** Sets the address parts; addrStr is their concatenation. */
    public void setAddress(String province, String city, String district, String street, String adCode) {
        this.province = province; this.city = city; this.district = district; this.street = street;
        this.adCode = adCode;
        this.addrStr = province + city + district + street;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + coorType + " type=" + locType + " " + addrStr + "}";
    }
}
