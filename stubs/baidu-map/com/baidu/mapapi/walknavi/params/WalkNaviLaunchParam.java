// Stand-in for the Baidu Map SDK's WalkNaviLaunchParam.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkNaviLaunchParam {
    LatLng start, end;
    WalkRouteNodeInfo startNode, endNode;
    int extraNaviMode;

    public WalkNaviLaunchParam stPt(LatLng start) { this.start = start; return this; }
    public WalkNaviLaunchParam endPt(LatLng end) { this.end = end; return this; }
    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo node) { this.startNode = node; return this; }
    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo node) { this.endNode = node; return this; }
    public WalkNaviLaunchParam extraNaviMode(int mode) { this.extraNaviMode = mode; return this; }
    public LatLng getStartPt() { return start; }
    public LatLng getEndPt() { return end; }
}
