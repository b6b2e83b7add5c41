/*
 * Wraps a map view: it inflates its layout, takes the contained MapView, hides its zoom buttons,
 * turns on the location layer and animates to zoom level 14. When the hosting context is a
 * LifecycleOwner, it registers itself as an observer so that resume, pause and destroy events
 * reach the MapView in step with the host.
 */
package com.selveno.map.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.selveno.map.R;

public class MapLayout extends FrameLayout implements DefaultLifecycleObserver {

    private MapView mapView;
    private RoutePlanSearch routePlanSearch;
    private BaiduMap baiduMap;


    public MapLayout(Context context) {
        this(context, null);
    }

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this frame, which is
        // what lets initMap find the map view by id afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_map, this);

        initMap();
        // If the context is not a LifecycleOwner, no observer is added, so the MapView gets none
        // of the lifecycle calls below unless other code forwards them.
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }


    private void initMap() {
        mapView = findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapLoadedCallback(() -> {
        });

        // 开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        // 地图放大级数
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
    }


    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
