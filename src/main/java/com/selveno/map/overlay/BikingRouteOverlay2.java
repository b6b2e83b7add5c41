package com.selveno.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;

/**
 * A riding route overlay whose route type the caller sets before adding it to the map.
 */
public class BikingRouteOverlay2 extends BikingRouteOverlay {
    public BikingRouteOverlay2(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
