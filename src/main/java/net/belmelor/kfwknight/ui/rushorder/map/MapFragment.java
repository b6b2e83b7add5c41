/*
 * Shows a route between two points on a Baidu MapView and lets the user switch travel mode or hand
 * off to an outside navigation app. onCreate copies a custom map style from assets, reads the
 * start, end, courier and route type extras from the host activity's intent, and builds
 * RouteMapPresenter, which must hand itself back through onResult; onActivityCreated then starts
 * it. Tab clicks recolor the tabs and forward a TravelMode to the presenter. The presenter calls
 * back into the View2 methods here to draw route overlays, markers and the user's location, or to
 * launch Baidu, Amap or web navigation. MapView lifecycle calls are forwarded from onResume,
 * onPause and onDestroy.
 */
package net.belmelor.kfwknight.ui.rushorder.map;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import app.callback.StatusCallback;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * presenter is only assigned through onResult. onCreate builds RouteMapPresenter with this
 * fragment and keeps no reference, so the presenter must call onResult before
 * onActivityCreated, or presenter.start() throws NullPointerException.
 */
public class MapFragment extends BaseLayoutFragment implements MapContract.View2 {

    /**
     * 开始坐标坐标
     */
    public static final String KEY_LAT_LNG_START = "key_lat_lng_start";
    /**
     * 结束坐标
     */
    public static final String KEY_LAT_LNG_END = "key_lat_lng_end";
    /**
     * Both courier keys are read from the host activity's intent in onCreate; a missing id becomes
     * -1.
     */
    public static final String KEY_COURIER_ID = "key_courier_id";
    public static final String KEY_COURIER_ADDR = "key_courier_addr";
    /**
     * 需要规划的路线类型
     */
    public static final String KEY_ROUTE_TYPE = "key_route_type";
    /**
     * Set in bindViews; every map method below dereferences it, so they need bindViews to have run
     * first.
     */
    private MapView mapView;
    private MapContract.Presenter presenter;

    /**
     * 地图按钮总容器
     */
    private LinearLayout buttonContainer;

    /**
     * The four route tabs, always recolored together by highlightTab.
     */
    private TextView transportButton, driveButton, bikingButton, walkButton;

    /**
     * Colors exactly one tab with the highlight color and the other three black: 0 drive, 1
     * biking, 2 walk, 3 transport, which lines up with the TravelMode ordinals. For example,
     * tapping the walk tab passes 2, so walkButton is highlighted and the rest turn black. Any
     * other value leaves every color unchanged.
     */
    private void highlightTab(int type) {
        switch (type) {
            case 0:
                driveButton.setTextColor(Color.parseColor("#4EB97B"));
                bikingButton.setTextColor(Color.parseColor("#000000"));
                walkButton.setTextColor(Color.parseColor("#000000"));
                transportButton.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                driveButton.setTextColor(Color.parseColor("#000000"));
                bikingButton.setTextColor(Color.parseColor("#4EB97B"));
                walkButton.setTextColor(Color.parseColor("#000000"));
                transportButton.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                driveButton.setTextColor(Color.parseColor("#000000"));
                bikingButton.setTextColor(Color.parseColor("#000000"));
                walkButton.setTextColor(Color.parseColor("#4EB97B"));
                transportButton.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                driveButton.setTextColor(Color.parseColor("#000000"));
                bikingButton.setTextColor(Color.parseColor("#000000"));
                walkButton.setTextColor(Color.parseColor("#000000"));
                transportButton.setTextColor(Color.parseColor("#4EB97B"));
                break;
        }
    }


    /**
     * Copies the asset custom_config.json to map_style.txt in the app's files directory, replacing
     * any earlier copy, and registers that path with MapView as the custom style. The asset is
     * read whole into one buffer. On IOException the trace is printed and no style path is
     * registered. Both streams are closed in finally either way.
     */
    private void copyCustomMapStyle() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getActivity().getAssets().open("custom_config.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String filePath = getActivity().getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/map_style.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);
            // A static call, not tied to this fragment's mapView; the style is only switched on
            // later, in onMapLoaded.
            MapView.setCustomMapStylePath(filePath + "/map_style.txt");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();

                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds the walking route without clearing earlier overlays, so the caller must call clearMap
     * first if only one route should show. The new overlay becomes the map's marker click
     * listener, replacing any set by an earlier route, and the map is then zoomed to the route's
     * span.
     */
    @Override
    public void showWalkRoute(WalkingRouteLine routeLine) {
        BaiduMap map = mapView.getMap();
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);
        overlay.setData(routeLine);
        overlay.addToMap();
        overlay.zoomToSpan(null);
    }

    @Override
    public void setButtonContainerVisible(boolean visible) {
        buttonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns on the map's location layer in NORMAL mode and places the marker at the BDLocation's
     * latitude and longitude, using its radius as the accuracy. Each call replaces the position
     * shown before.
     */
    @Override
    public void showMyLocation(BDLocation location) {
        BaiduMap map = mapView.getMap();
        map.setMyLocationEnabled(true);
        MyLocationConfiguration cf = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        map.setMyLocationConfiguration(cf);
        map.setMyLocationData(data);
    }

    /**
     * Opens Baidu walking navigation; any failure propagates to the caller through the declared
     * Exception.
     */
    @Override
    public void startWalkNavi(NaviParaOption option) throws Exception {
        BaiduMapNavigation.openBaiduMapWalkNavi(option, getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    /**
     * Same add, listener and zoom sequence as showWalkRoute, for a cycling route.
     */
    @Override
    public void showBikingRoute(BikingRouteLine routeLine) {
        BaiduMap map = mapView.getMap();
        BikingRouteOverlay overlay = new BikingRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);
        overlay.setData(routeLine, 1, null);
        overlay.addToMap();
        overlay.zoomToSpan(null);
    }

    /**
     * Looks up the views, routes every tab and the navigation button to onClick, and installs two
     * one-off map hooks.
     */
    @Override
    protected void bindViews(View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        buttonContainer = (LinearLayout) view.findViewById(R.id.ll_btn_container);
        transportButton = (TextView) view.findViewById(R.id.transport);
        transportButton.setOnClickListener(this);
        // The transit tab is made visible only when the stored Transport flag is true; otherwise
        // it keeps the visibility from the layout.
        if (SharedPrefsUtils.getBoolean("Transport"))
            transportButton.setVisibility(View.VISIBLE);
        driveButton = (TextView) view.findViewById(R.id.drive);
        driveButton.setOnClickListener(this);
        bikingButton = (TextView) view.findViewById(R.id.biking);
        bikingButton.setOnClickListener(this);
        walkButton = (TextView) view.findViewById(R.id.walk);
        walkButton.setOnClickListener(this);
        view.findViewById(R.id.tv_navigation).setOnClickListener(this);
        // Custom styling is switched on only after the map has loaded, and it relies on the path
        // that copyCustomMapStyle registers in onCreate.
        mapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MapView.setMapCustomEnable(true);
            }

        });
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the scale control is positioned once,
                // after the first layout pass.
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Converts 5dp to pixels for the device density and uses it as both the x and y
                // offset of the scale control.
                int margin = DensityUtils2.dip2px(getActivity(), 5.0F);
                Point p = new Point(margin, margin);
                mapView.setScaleControlPosition(p);
            }
        });
    }

    @Override
    public void addOverlay(OverlayOptions overlay) {
        BaiduMap map = mapView.getMap();
        map.addOverlay(overlay);
    }

    @Override
    public void animateMap(MapStatusUpdate update) {
        BaiduMap map = mapView.getMap();
        map.animateMapStatus(update);
    }


    @Override
    public void startBikeNavi(NaviParaOption option) throws Exception {
        BaiduMapNavigation.openBaiduMapBikeNavi(option, getActivity());
    }

    @Override
    public void showToast(CharSequence message) {
        ToastHelper.showDefault(message);
    }

    @Override
    public void onResult(MapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 开启高德地图导航
     */
    @Override
    public void openAmapRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        // Tries the Amap app first through its route URI, passing the given coordinates and fixed
        // start and end labels. The intent is limited to the Amap package, so if that app is
        // missing, startActivity throws and the catch opens an Amap web route page instead.
        try {
            Intent intent = new Intent();
            String dataUri = "androidamap://route?sourceApplication=kfw&slat=" + fromLatitude
                    + "&slon=" + fromLongitude
                    + "&sname=起点"
                    + "&dname=终点"
                    + "&dlat=" + toLatitude
                    + "&dlon=" + toLongitude + "&dev=0&m=2&t=2";
            Uri uri = Uri.parse(dataUri);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(uri);
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception uriSyntaxException) {
            // Both points are written latitude first, in the same order as the app URI.
            String uri = "http://m.amap.com/?from=" +
                    fromLatitude +
                    "," +
                    fromLongitude +
                    "&to=" +
                    toLatitude +
                    "," +
                    toLongitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }
    }

    /**
     * startNavi and startNaviFromRoute both open Baidu map navigation with the given option in the
     * same way; exceptions propagate to the caller.
     */
    @Override
    public void startNavi(NaviParaOption option) throws Exception {
        BaiduMapNavigation.openBaiduMapNavi(option, getActivity());
    }

    /**
     * Same add, listener and zoom sequence as showWalkRoute, for a transit route.
     */
    @Override
    public void showTransitRoute(TransitRouteLine routeLine) {
        BaiduMap map = mapView.getMap();
        TransitRouteOverlay overlay = new TransitRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);
        overlay.setData(routeLine);
        overlay.addToMap();
        overlay.zoomToSpan(null);
    }

    /**
     * Same add, listener and zoom sequence as showWalkRoute, for a driving route.
     */
    @Override
    public void showDrivingRoute(DrivingRouteLine routeLine) {
        BaiduMap map = mapView.getMap();
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);
        overlay.setData(routeLine, 0);
        overlay.addToMap();
        overlay.zoomToSpan(null);
    }

    /**
     * start runs here, after onCreate has built the presenter, so the presenter's first callbacks
     * can reach this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }


    /**
     * Each route tab recolors the tabs and then switches the presenter's mode. The navigation
     * button only sends NAVIGATION, so the highlighted tab stays as it was. Ids not listed here do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transport://公交
                highlightTab(3);
                presenter.setTravelMode(TravelMode.TRANSPORT);
                break;
            case R.id.drive:
                highlightTab(0);
                presenter.setTravelMode(TravelMode.DRIVING);
                break;
            case R.id.biking:
                highlightTab(1);
                presenter.setTravelMode(TravelMode.BIKING);
                break;
            case R.id.walk:
                highlightTab(2);
                presenter.setTravelMode(TravelMode.WAKING);
                break;

            case R.id.tv_navigation:
                presenter.setTravelMode(TravelMode.NAVIGATION);
                break;
        }

    }

    /**
     * The style copy happens before the map view exists. Every input comes from the host
     * activity's intent, not from fragment arguments: missing extras give null points, courier id
     * -1 and route type 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        copyCustomMapStyle();
        Intent intent = getActivity().getIntent();
        LatLng start = intent.getParcelableExtra(KEY_LAT_LNG_START);
        LatLng end = intent.getParcelableExtra(KEY_LAT_LNG_END);
        int courier_id = intent.getIntExtra(KEY_COURIER_ID, -1);
        int routeType = intent.getIntExtra(KEY_ROUTE_TYPE, 0);
        CharSequence courierAddress = intent.getCharSequenceExtra(KEY_COURIER_ADDR);
        Logger.log("try start map : start = " + start + " end = " + end + " courier_id = " + courier_id);
        // The presenter reference is not kept here; it reaches this fragment only through
        // onResult.
        new RouteMapPresenter(getActivity(), routeType, start, end, courier_id,courierAddress, this);
    }


    /**
     * MapView needs onDestroy forwarded, as with onPause and onResume, so the map SDK can release
     * its resources. The presenter must be non-null here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Closes the Baidu navigation that BaiduMapNavigation opened for this activity.
     */
    @Override
    public void finishNavi() {
        BaiduMapNavigation.finish(getActivity());
    }

    @Override
    public void setZoomControlsVisible(boolean visible) {
        mapView.showZoomControls(visible);

    }

    @Override
    public void startNaviFromRoute(NaviParaOption op) throws Exception {
        BaiduMapNavigation.openBaiduMapNavi(op, getActivity());
    }

    @Override
    public void clearMap() {
        BaiduMap map = mapView.getMap();
        // Removes every overlay added by the route methods and by addOverlay.
        map.clear();
    }

    /**
     * Shows a bottom sheet with Baidu, Amap and cancel choices. Each choice dismisses the sheet
     * before calling back: Baidu reports status 0 and Amap reports 1, each with its label text.
     * Cancel only dismisses, so the callback may never run. A null callback is accepted.
     */
    @Override
    public void showNavigationChooser(final StatusCallback callback) {
        View view = View.inflate(getActivity(), R.layout.dialog_map_navigation, null);
        final TextView tvBaidu = (TextView) view.findViewById(R.id.tv_navigation_baidu);
        final TextView tvGaoDe = (TextView) view.findViewById(R.id.tv_navigation_gao_de);
        final Dialog dialog = DialogUtils.createBottomSheet(getActivity(), view);
        tvBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismissDialog(dialog);
                if (callback != null) {
                    callback.onStatus(0, tvBaidu.getText().toString());
                }
            }
        });
        tvGaoDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismissDialog(dialog);
                if (callback != null) {
                    callback.onStatus(1, tvGaoDe.getText().toString());
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }
}
