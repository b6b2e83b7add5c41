// Stand-in for the Baidu Map SDK's ReverseGeoCodeOption: radius (m) 1000 when unset or 0.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000;
    int pageSize = 10;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
    public ReverseGeoCodeOption newVersion(int version) { return this; }
    public ReverseGeoCodeOption radius(int radius) { this.radius = radius > 0 ? radius : 1000; return this; }
    /**
     * The page number is ignored here, so each answer is the first page, whereas the SDK pages its
     * place list by this number.
     */
    public ReverseGeoCodeOption pageNum(int pageNum) { return this; }
    public ReverseGeoCodeOption pageSize(int pageSize) { this.pageSize = pageSize; return this; }
}
