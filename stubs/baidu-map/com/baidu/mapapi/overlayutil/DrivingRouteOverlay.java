// Stand-in for the Baidu Map SDK overlayutil's DrivingRouteOverlay.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends LineOverlay<DrivingRouteLine> {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
