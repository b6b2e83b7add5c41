// Stand-in for the Baidu Map SDK's WalkRouteNodeInfo.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    private RouteNodeType type;
    private LatLng location;

    public RouteNodeType getType() { return type; }
    public void setType(RouteNodeType type) { this.type = type; }
    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
}
