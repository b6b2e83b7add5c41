// Stand-in for the Baidu Map SDK's BikeNaviLaunchParam.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeNaviLaunchParam {
    LatLng start, end;
    int vehicle;

    public BikeNaviLaunchParam stPt(LatLng start) { this.start = start; return this; }
    public BikeNaviLaunchParam endPt(LatLng end) { this.end = end; return this; }
    public BikeNaviLaunchParam vehicle(int vehicle) { this.vehicle = vehicle; return this; }
    public LatLng getStartPt() { return start; }
    public LatLng getEndPt() { return end; }
}
