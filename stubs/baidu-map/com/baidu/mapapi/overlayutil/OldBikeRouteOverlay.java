// Stand-in for the Baidu Map SDK overlayutil's OldBikeRouteOverlay (a riding route).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

public class OldBikeRouteOverlay extends LineOverlay<BikingRouteLine> {
    public OldBikeRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
