/*
 * Draws a delivery order on a Baidu map: markers for the order's plan points and the rider's
 * position, a distance bubble, and biking or driving routes between them. The constructor fixes
 * the order step from the delivery status and the zoom offset from the intent type. initMapSetting
 * then copies the plan points into latLngs, trims the map view, places markers and the distance
 * window, requests route legs and fits the camera. Legs go out through two lazily made
 * RoutePlanSearch objects whose listeners add each result as an overlay when it arrives.
 * initBikeMapCallBack and initCarMapCallBack redo the drawing after clearing the map, and quitMap
 * cancels pending legs and releases icons, views and searches.
 */
package net.belmelor.kfwknight.global;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;
import net.belmelor.kfwknight.utils.LogUtil;

public class PlaneRouteManager {
    /**
     * Compared with intentType in the constructor; a match selects the wider zoom-out of -1.5.
     */
    private static String ORDER_DETAIL = "order_detail";
    /**
     * Order-step values; initOrderStatus picks one from the delivery status, and most marker,
     * distance and routing branches test it.
     */
    public static final String TYPE_STEP_NOT_VISIT = "one";//未接单
    public static final String TYPE_STEP_NOT_FINISH = "two";//已接单未完成
    public static final String TYPE_STEP_FINISHED = "three";//已完成
    /**
     * Created lazily by initSearchIfNeed for search type 0, used for the rider-to-first-point leg
     * when other legs follow; its results are drawn with overlay index 0.
     */
    private RoutePlanSearch pickSearch;
    /**
     * Created lazily for search type 1 and used for every other leg; its results are drawn with
     * overlay index 1.
     */
    private RoutePlanSearch receiveSearch;
    private LocationManager locationManager;
    /**
     * Zoom-level delta applied after fitting the bounds; a negative value zooms out, leaving space
     * beyond the outermost points.
     */
    private float zoom = -0.8f;
    private MapView mapView;
    private TextureMapView textureMapView;
    private int delivery_status;
    private String orderStep;
    private OrderDetailBean.DataBean orderDetail;
    /**
     * Rider position from NetApi, set in setLatlngsData only when a location fix exists; null
     * until then.
     */
    private  LatLng currentLoc;
    /**
     * Working list rebuilt from planList by initLatlng; setMapRatio appends currentLoc after
     * searchWayRoute has already read its size.
     */
    List<LatLng> latLngs = new ArrayList<>();//装载坐标
    /**
     * Both icons are recycled in quitMap, so no markers can be added after that.
     */
    BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.drawable.morder_map_pick);
    BitmapDescriptor finishBD = BitmapDescriptorFactory.fromResource(R.drawable.morder_map_receive);
    /**
     * Held by reference; initLatlng reads it again on every refresh, so later changes to the
     * caller's list show up there.
     */
    private List<LatLng> planList = new ArrayList<>();
    private boolean status;
    private String intentType = null;
    private Context mContext;
    private BaiduMap map;
    /**
     * Runs the delayed route legs; both refresh methods and quitMap remove all its pending
     * callbacks so legs from an earlier layout never fire.
     */
    private final Handler routeHandler = new Handler();
    public static final String RUSH_DIALOG = "rush_dialog";

    /**
     * intentType must be non-null because equals is called on it. If mapView is null,
     * textureMapView is kept; otherwise mapView is kept only when textureMapView is null, so
     * passing both keeps neither.
     */
    public PlaneRouteManager(Context mContext, BaiduMap map, List<LatLng> planList,
                             boolean status, MapView mapView, TextureMapView textureMapView, OrderDetailBean.DataBean order_detail, String intentType) {
        latLngs.clear();
        this.map = map;
        this.mContext = mContext;
        this.planList = planList;
        this.status = status;
        this.intentType = intentType;
        this.orderDetail = order_detail;

        if (this.intentType.equals(ORDER_DETAIL)) {
            zoom = -1.5f;
        } else {
            zoom = -0.8f;
        }
        // Must follow the assignment of orderDetail, since it reads the delivery status from it.
        initOrderStatus();
        if (mapView == null) {
            this.textureMapView = textureMapView;
        } else if (textureMapView == null) {
            this.mapView = mapView;
        }
    }


    /**
     * Delivery status 3 gives TYPE_STEP_NOT_FINISH, 4 and 6 give TYPE_STEP_FINISHED, and any other
     * value, such as 1 or 5, gives TYPE_STEP_NOT_VISIT.
     */
    private void initOrderStatus() {
        delivery_status = orderDetail.getDelivery_status();
        switch (delivery_status) {
            default://未接单
                orderStep = TYPE_STEP_NOT_VISIT;
                break;
            case 3://已接货未完成
                orderStep = TYPE_STEP_NOT_FINISH;
                break;
            case 4://已完成
            case 6:
                orderStep = TYPE_STEP_FINISHED;
                break;
        }
    }

    /**
     * First-time setup with biking routes. The order matters: setLatlngsData sets currentLoc
     * before the others use it, and searchWayRoute must read the plan-point count before
     * setMapRatio appends currentLoc.
     */
    public void initMapSetting() {
        initLatlng();
        initMap();
        setLatlngsData();
        searchWayRoute(0);
        setMapRatio();
    }

    /**
     * Resets latLngs to exactly the plan points, dropping the currentLoc appended by an earlier
     * setMapRatio.
     */
    private void initLatlng() {
        latLngs.clear();
        latLngs.addAll(planList);
    }

    /**
     * Redraws with biking routes. initMap is not repeated, since each call would remove one more
     * child view.
     */
    public void initBikeMapCallBack() {
        routeHandler.removeCallbacksAndMessages(null);
        map.clear();
        initLatlng();
        setLatlngsData();
        searchWayRoute(0);
        setMapRatio();
    }

    /**
     * Same as initBikeMapCallBack but passes way 1, so every leg is searched as a driving route.
     */
    public void initCarMapCallBack() {
        routeHandler.removeCallbacksAndMessages(null);
        map.clear();
        initLatlng();
        setLatlngsData();
        searchWayRoute(1);
        setMapRatio();
    }
    /**
     * Animates the camera to the NetApi position at zoom level 18.
     */
    public void setLocation() {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(NetApi.getLat(), NetApi.getLng()))
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        map.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Applies one zoom step immediately, without animation.
     */
    public void setZoomIn() {
        MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
        map.setMapStatus(zoomIn);

    }

    public void setZoomOut() {
        MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
        map.setMapStatus(zoomOut);


    }

    /**
     * Adds currentLoc to the fitted points unless the order is finished or no fix exists. The same
     * fit runs now and again from the map-loaded callback, which reads latLngs when it fires.
     */
    private void setMapRatio() {
        if (!orderStep.equals(TYPE_STEP_FINISHED) && currentLoc != null) {
            latLngs.add(currentLoc);
        }
        map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : latLngs) {
                    builder = builder.include(latLng);
                }
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                map.setMapStatus(mapStatusUpdate);
                // With zoom -0.8 the fitted view is zoomed out by 0.8 of a level, or by 1.5 on the
                // order-detail screen.
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(zoom);
                map.setMapStatus(msu);
            }
        });
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder = builder.include(latLng);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        map.setMapStatus(mapStatusUpdate);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(zoom);
        map.setMapStatus(msu);

    }

    /**
     * Shows nothing for finished orders. Pickup distance is used only for a multi-point order not
     * yet picked up; otherwise receiving distance is shown, from the server's first distance entry
     * when fewer than two points exist, or measured straight-line from currentLoc to the second
     * point.
     */
    public void showDistance() {
        if (!orderStep.equals(TYPE_STEP_FINISHED)) {
            double dis ;
            String distanceInfo;
            if (orderType() != 0 && !orderStep.equals(TYPE_STEP_NOT_FINISH)) {//距取货点距离
                distanceInfo = "距取货";
                // Handled as km, like the measured value, since both pass through the same
                // formatting below.
                dis = orderDetail.getL_dist().get(0).getDist();
            } else {//距收货点距离
                if (latLngs.size() < 2) {
                    dis = orderDetail.getL_dist().get(0).getDist();
                } else {
                    // DistanceUtil gives metres, so dividing by 1000 gives km. Needs currentLoc,
                    // which setLatlngsData sets just before calling this method.
                    dis = DistanceUtil.getDistance(currentLoc, latLngs.get(1)) / 1000;
                }
                distanceInfo = "距收货";
            }
            String distance = "";
            // Below 1 km the value shows as whole metres, truncated: 0.4567 km becomes 456 metres.
            // From 1 km up it shows one decimal, so 12.46 becomes 12.5 km.
            if (dis < 1.0) {
                distance = (int) (dis * 1000) + "米";
            } else {
                distance = doubleToString(dis) + "km";
            }
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(R.drawable.distance_frame_patch);
            param.gravity = Gravity.CENTER;
            TextView textViewFirst = new TextView(BaseLib.getAppContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Shared by both labels, giving each a 7-pixel bottom margin.
            params.setMargins(0, 0, 0, 7);
            textViewFirst.setText(distanceInfo);
            textViewFirst.setTextColor(Color.parseColor("#494949"));
            textViewFirst.setLayoutParams(params);
            TextView textViewSecond = new TextView(BaseLib.getAppContext());
            textViewSecond.setText(distance);
            textViewSecond.setTextColor(Color.parseColor("#FF7C37"));
            textViewSecond.setLayoutParams(params);
            layout.addView(textViewFirst);
            layout.addView(textViewSecond);
            LatLng pt = new LatLng(NetApi.getLat(), NetApi.getLng());
            // Anchored at the NetApi position and shifted 77 pixels upward.
            InfoWindow mInfoWindow = new InfoWindow(layout, pt, -77);
            map.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * Chooses legs by the number of plan points; with 0 or more than 4 points no route is
     * requested. Search type 0 sends a leg to pickSearch and type 1 to receiveSearch, and way
     * selects biking (0) or driving (1).
     */
    private void searchWayRoute(final int way) {
        //只有取货点只有一个点
        switch (latLngs.size()) {
            // One point: a single leg from the rider to it, skipped for finished orders.
            case 1://自己到获取点
                if (!orderStep.equals(TYPE_STEP_FINISHED)) {
                    searchRoute(currentLoc, latLngs.get(0), 1, way);
                }
                break;
            // Two points. Finished: only pickup to receiving point, and only for a non-zero pickup
            // differing in both latitude and longitude. Picked up: rider to receiving point. Not
            // visited with a non-zero pickup not identical to the receiving point: pickup to
            // receiving plus rider to pickup; otherwise rider straight to the receiving point.
            case 2:
                if (orderStep.equals(TYPE_STEP_FINISHED)) {
                    if (latLngs.get(0).latitude != 0 && latLngs.get(0).longitude != 0) {
                        if (latLngs.get(0).latitude != latLngs.get(1).latitude && latLngs.get(0).longitude != latLngs.get(1).longitude) {
                            searchRoute(latLngs.get(0), latLngs.get(1), 1, way);
                        }

                    }
                } else if (orderStep.equals(TYPE_STEP_NOT_FINISH)) {
                    searchRoute(currentLoc, latLngs.get(1), 1, way);
                } else if (latLngs.get(0).latitude != 0 && latLngs.get(0).longitude != 0) {
                    if (latLngs.get(0).latitude == latLngs.get(1).latitude && latLngs.get(0).longitude == latLngs.get(1).longitude) {
                        searchRoute(currentLoc, latLngs.get(1), 1, way);
                    } else {
                        searchRoute(latLngs.get(0), latLngs.get(1), 1, way);
                        searchRoute(currentLoc, latLngs.get(0), 0, way);

                    }
                } else {
                    searchRoute(currentLoc, latLngs.get(1), 1, way);
                }
                break;
            case 3:
                // The runnables read latLngs when they run, after setMapRatio has appended
                // currentLoc to the end, so indices 0 to 2 still hold the plan points. routeHandler
                // binds to the constructing thread's looper. Legs on receiveSearch are issued one
                // second apart.
                routeHandler.postDelayed(new Runnable() {
                    public void run() {
                        searchRoute(latLngs.get(0), latLngs.get(1), 1, way);
                    }
                }, 1000);

                routeHandler.postDelayed(new Runnable() {
                    public void run() {
                        searchRoute(latLngs.get(1), latLngs.get(2), 1, way);
                    }
                }, 2000);
                searchRoute(currentLoc, latLngs.get(0), 0, way);

                break;
            // Four points: the first inter-point leg goes out at once and the next two one and two
            // seconds later, while the rider leg goes to pickSearch immediately.
            case 4:
                searchRoute(latLngs.get(0), latLngs.get(1), 1, way);
                routeHandler.postDelayed(new Runnable() {
                    public void run() {
                        searchRoute(latLngs.get(1), latLngs.get(2), 1, way);
                    }
                }, 1000);
                routeHandler.postDelayed(new Runnable() {
                    public void run() {
                        searchRoute(latLngs.get(2), latLngs.get(3), 1, way);
                    }
                }, 2000);
                searchRoute(currentLoc, latLngs.get(0), 0, way);
                break;
        }

    }

    /**
     * Removes the child view at index 1 and hides zoom controls on whichever view the constructor
     * kept; call it once per view, since each call removes another child.
     */
    public void initMap() {
        if (mapView == null) {
            textureMapView.removeViewAt(1);
            //去掉缩放控件
            textureMapView.showZoomControls(false);
        } else if (textureMapView == null) {
            mapView.removeViewAt(1);
            //去掉缩放控件
            mapView.showZoomControls(false);
        }
    }

    /**
     * The LocationManager fix is only checked for presence; the coordinates come from NetApi.
     * Without a fix a tip is shown and no markers or distance window are added, and currentLoc
     * keeps any earlier value.
     */
    public void setLatlngsData() {
        locationManager = LocationManager.getInstance();
        map.setMyLocationEnabled(true);
        BDLocation myLocation = locationManager.getLatestLocation();
        int type = orderType();
        if (myLocation != null) {
            //获取当前定位坐标
            currentLoc = new LatLng(NetApi.getLat(), NetApi.getLng());
            setMark(type);
            showDistance();
        } else {
            Tips.tipShort("定位数据异常，无法为您规划路线");
        }
    }

    /**
     * Builds 13 new frame descriptors on each call, used for the animated rider marker.
     */
    public ArrayList<BitmapDescriptor> initLoadingPic() {
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading01));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading02));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading03));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading04));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading05));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading06));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading07));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading08));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading09));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading10));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading11));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading12));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading13));
        return giflist;
    }

    /**
     * With type 0 only the receive icon at the first point is drawn. Otherwise: not visited puts
     * the start icon on point 0 and the receive icon on every later point; picked up puts a
     * receive icon on point 1 only; finished puts start on 0 and receive on 1. The i == 0 checks
     * make the last two cases draw once.
     */
    public void setMark(int type) {
        if (type == 0 && !latLngs.isEmpty()) {
            OverlayOptions oFinish = new MarkerOptions().position(latLngs.get(0)).icon(finishBD).zIndex(10);
            map.addOverlay(oFinish);
        } else {
            for (int i = 0; i < latLngs.size(); i++) {
                if (orderStep.equals(TYPE_STEP_NOT_VISIT)) {
                    if (i == 0) {
                        //定义Maker坐标点
                        OverlayOptions oStart = new MarkerOptions().position(latLngs.get(i)).icon(startBD).zIndex(10);
                        //在地图上添加Marker，并显示
                        map.addOverlay(oStart);
                    } else if (i > 0) {
                        OverlayOptions oFinish = new MarkerOptions().position(latLngs.get(i)).icon(finishBD).zIndex(10);
                        map.addOverlay(oFinish);
                    }
                } else if (i == 0 && orderStep.equals(TYPE_STEP_NOT_FINISH)) {
                    OverlayOptions oFinish = new MarkerOptions().position(latLngs.get(1)).icon(finishBD).zIndex(10);
                    map.addOverlay(oFinish);
                } else if (i == 0 && orderStep.equals(TYPE_STEP_FINISHED)) {
                    OverlayOptions oStart = new MarkerOptions().position(latLngs.get(0)).icon(startBD).zIndex(10);
                    map.addOverlay(oStart);
                    OverlayOptions oFinish = new MarkerOptions().position(latLngs.get(1)).icon(finishBD).zIndex(10);
                    map.addOverlay(oFinish);
                }
            }
        }
        // Unfinished orders also get the animated rider marker at currentLoc, cycling the loading
        // frames with period 5.
        if (!orderStep.equals(TYPE_STEP_FINISHED)) {
            ArrayList<BitmapDescriptor> giflist = initLoadingPic();
            OverlayOptions ooD = new MarkerOptions().position(currentLoc).icons(giflist).zIndex(10).period(5);
            map.addOverlay(ooD);

        }

    }

    /**
     * Returns 1 only for two or more points whose first point has non-zero latitude and differs
     * from the second in both latitude and longitude; (30.1, 120.2) and (30.1, 120.5) share a
     * latitude, so they give 0.
     */
    public int orderType() {//判断是单点还是多点
        if (latLngs.size() < 2) {
            return 0;
        } else {
            if (latLngs.get(0).latitude == 0 || latLngs.get(0).latitude == 0) {
                return 0;
            } else {
                if (latLngs.get(0).latitude == latLngs.get(1).latitude || latLngs.get(0).longitude == latLngs.get(1).longitude) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Creates each search at most once and registers the listener for its type; other type values
     * create nothing.
     */
    public void initSearchIfNeed(int searchType) {
        if (pickSearch == null && searchType == 0) {
            pickSearch = RoutePlanSearch.newInstance();
            pickSearch.setOnGetRoutePlanResultListener(new OnGetPickRoutePlanResultListenerImpl());
        }
        if (receiveSearch == null && searchType == 1) {
            receiveSearch = RoutePlanSearch.newInstance();
            receiveSearch.setOnGetRoutePlanResultListener(new OnGetReceiveRoutePlanResultListenerImpl());
        }
    }

    /**
     * Requests are asynchronous, and results reach the listener of the chosen search. Any
     * exception is caught, shown as a tip and logged.
     */
    public void searchRoute(LatLng start, LatLng end, int searchType, int way) {
        try {
            initSearchIfNeed(searchType);
            // 构造导航起终点参数对象
            PlanNode latLngNodeStart = PlanNode.withLocation(start);
            // 构造导航起终点参数对象
            PlanNode latLngNodeEnd = PlanNode.withLocation(end);
            if (way == 0) {
                if (searchType == 0) {
                    pickSearch.bikingSearch((new BikingRoutePlanOption()).from(latLngNodeStart).to(latLngNodeEnd));
                } else {
                    receiveSearch.bikingSearch((new BikingRoutePlanOption()).from(latLngNodeStart).to(latLngNodeEnd));
                }
            } else {
                if (searchType == 0) {
                    pickSearch.drivingSearch((new DrivingRoutePlanOption()).from(latLngNodeStart).to(latLngNodeEnd));
                } else {
                    receiveSearch.drivingSearch((new DrivingRoutePlanOption()).from(latLngNodeStart).to(latLngNodeEnd));
                }
            }

        } catch (Exception e) {
            Tips.tipShort("地图加载错误，请重新尝试");
            LogUtil.d("异常信息是" + e.toString());
        }
    }


    /**
     * 释放资源
     */
    public void quitMap() {
        // Pending delayed legs are cancelled first so none runs against a destroyed search. The
        // searches are set to null, so a later searchRoute would create new ones, but the recycled
        // icons cannot be reused.
        routeHandler.removeCallbacksAndMessages(null);
        startBD.recycle();
        finishBD.recycle();
        map.clear();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (pickSearch != null) {
            pickSearch.destroy();
            pickSearch = null;
        }
        if (receiveSearch != null) {
            receiveSearch.destroy();
            receiveSearch = null;
        }
    }


    /**
     * Handles legs sent through receiveSearch, drawing each with overlay index 1; walking results
     * are ignored and transit results are only logged.
     */
    private class OnGetReceiveRoutePlanResultListenerImpl extends AbsOnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
            // Each success adds another overlay built from the first route line, so legs
            // accumulate until map.clear(); the newest overlay becomes the marker click listener.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(map);
                map.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0), 1);
                overlay.addToMap();
            } else {
                // A failure only shows a toast; the leg is not retried.
                Toast.makeText(mContext, "路线绘制失败，请尝试其他方式", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(map);
                map.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0), 1);
                overlay.addToMap();

            } else {
                Toast.makeText(mContext, "路线绘制失败，请尝试其他方式", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Handles the rider-to-first-point leg like the receive listener, but with overlay index 0 and
     * without logging driving errors.
     */
    private class OnGetPickRoutePlanResultListenerImpl extends AbsOnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(map);
                map.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0), 0);
                overlay.addToMap();
            } else {
                Toast.makeText(mContext, "路线绘制失败，请尝试其他方式", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }


        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(map);
                map.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0), 0);
                overlay.addToMap();
            } else {
                Toast.makeText(mContext, "路线绘制失败，请尝试其他方式", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Always formats with exactly one decimal, so 3.14159 gives 3.1 and 2 gives 2.0.
     */
    public String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.0").format(num);
    }

}
