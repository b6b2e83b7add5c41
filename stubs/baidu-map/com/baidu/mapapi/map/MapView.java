// Stand-in for the Baidu Map SDK's MapView: an empty view that owns one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean destroyed;

    // Like the SDK's view it holds the map surface, the logo (child 1, which callers remove on each
    // route drawing), the zoom controls and the scale.
    {
        for (int i = 0; i < 4; i++) {
            addView(new View(getContext()));
        }
    }

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null && options.mapStatus != null) {
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
        }
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public static void setCustomMapStylePath(String path) {
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public final void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setScaleControlPosition(Point point) {
    }
}
