/*
 * Presents a courier's position and a route between a start and an end point on a Baidu map, and
 * hands navigation off to the Baidu or Gaode map apps. Work begins in start(): it zooms the map,
 * then either plans a route (with the courier's live position fetched in parallel) or, with no end
 * point, just marks the start point. Route searches share one lazily created RoutePlanSearch whose
 * listener redraws the map and records the last successful mode. That mode later picks which Baidu
 * navigation call is made. Location updates arrive through a shared LocationManager listener that
 * destroy() must remove.
 */
package net.belmelor.kfwknight.ui.rushorder.map;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetUserLocationBean;
import net.belmelor.kfwknight.location.AbsLocationListener;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;
import net.belmelor.kfwknight.ui.interf.OnItemPickedListener;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * 地图界面P层
 */
public class MapPresenter implements MapContract.Presenter {
    /**
     * Needed for the HTTP listener and for inflating the marker layout.
     */
    private Context context;
    /**
     * 默认路线规划类型,1代表驾车,2代表步行,其他代表骑行
     */
    private final int defaultRouteType;
    /**
     * latLngStart may have been replaced in the constructor by the saved location; latLngEnd can
     * be null, which puts the screen into the static single-marker mode.
     */
    private final LatLng latLngStart, latLngEnd;
    private final int courier_id;
    private CharSequence courierAddr;
    private final MapContract.IView mView;
    /**
     * Uses the ROUTE_PLAN_* codes, not the 1/2 codes of defaultRouteType, so the two must not be
     * mixed: route type 1 means driving, while ROUTE_PLAN_BIKING is 1. It stays ROUTE_PLAN_DRIVING
     * until a route search succeeds.
     */
    private int chosenRoutePlan = 0;
    private static final int ROUTE_PLAN_DRIVING = 0;
    private static final int ROUTE_PLAN_BIKING = 1;
    private static final int ROUTE_PLAN_WALKING = 2;
    private static final int ROUTE_PLAN_TRANSIT = 3;
    /**
     * Set only after a Baidu navigation launch returns without throwing, so destroy() ends
     * navigation only when it was actually started.
     */
    private boolean isBaiduMapAppOpened;
    private RoutePlanSearch mSearch;
    /**
     * Null until the courier location request succeeds; clearMapAndAddCourier() uses it to redraw
     * the courier after every route redraw.
     */
    private LatLng courierLatLng;
    /**
     * Makes the map centre on the user only for the first location fix.
     */
    private boolean animatedToMyLocation;
    /**
     * Kept in a field so the same instance can be removed from LocationManager in destroy().
     */
    private final BDLocationListener locationListener = new AbsLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            runOnReceiveLocation(bdLocation);
        }
    };

    public MapPresenter(
            Context context, int route_type,
            LatLng latLngStart, LatLng latLngEnd,
            int courier_id, CharSequence courierAddr,
            @NonNull MapContract.IView view) {
        // A zero product treats any point with a zero latitude or longitude as missing; for
        // example (30.5, 0) gives 0 and falls back to the stored "lat"/"lng" preferences.
        if (latLngStart == null || latLngStart.longitude * latLngStart.latitude == 0) {
            latLngStart = new LatLng(PrefUtil.getFloat("lat"), PrefUtil.getFloat("lng"));
        }
        this.context = context;
        defaultRouteType = route_type;
        this.latLngStart = latLngStart;
        this.latLngEnd = latLngEnd;
        this.courier_id = courier_id;
        this.courierAddr = courierAddr;
        mView = view;
        // Registers this presenter with the view before any call to start().
        view.setPresenter(this);
    }

    @Override
    public void start() {
        mView.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        mView.showMapZoomControls(false);
        // Route buttons and searches only make sense when there is a destination.
        boolean showPlanBtn = latLngEnd != null;
        mView.setButtonsVisible(showPlanBtn);
        if (showPlanBtn) {
            //获取骑手位置
            if (courier_id > 0) {
                // The request is asynchronous and may finish before or after the route search;
                // either order keeps the courier marker, because a later route result redraws it
                // from courierLatLng.
                getCourierLocation(context);
            }
            //显示动态路线规划
            switch (defaultRouteType) {
                case 1:
                    searchDrivingRoute();
                    break;
                case 2:
                    searchWalkingRoute();
                    break;
                default:
                    searchBikingRoute();
                    break;
            }
        } else {
            //显示静态布局
            addCourierOverlay(latLngStart, courierAddr);
        }
        //移动到我的位置上
        setLocMyLocation();
    }

    /**
     * Registers the listener before reading the cached fix, so later fixes are also received; a
     * fresh request is made only when there is no cached fix.
     */
    private void setLocMyLocation() {
        LocationManager locationManager = LocationManager.getInstance();
        locationManager.addLocationListener(locationListener);
        BDLocation myLocation = locationManager.getLatestLocation();
        if (myLocation != null) {
            setMyLocation(myLocation);
        } else {
            locationManager.requestLocationNow();
        }
    }

    /**
     * Null fixes are dropped, so setMyLocation() never dereferences null.
     */
    public void runOnReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            setMyLocation(bdLocation);
        }
    }

    private void setMyLocation(BDLocation myLocation) {
        mView.setMyLocation(myLocation);
        // Later fixes only move the location marker; they don't re-centre the map, so the user's
        // panning is left alone.
        if (!animatedToMyLocation) {
            animatedToMyLocation = true;
            mView.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
        }
    }

    /**
     * 获取骑手的位置信息
     */
    private void getCourierLocation(Context context) {
        NetApi.getCourierLocation(courier_id, new BaseHttpListener<GetUserLocationBean>(context) {
            @Override
            protected void onSuccess(GetUserLocationBean response, String rawJsonResponse) {
                // A missing data entity leaves courierLatLng null, and no courier marker is drawn.
                GetUserLocationBean.DataEntity data = response.getData();
                if (data != null) {
                    courierLatLng = new LatLng(data.getLatitude(), data.getLongitude());
                    // Clearing the address makes the marker, now and after each route redraw, show
                    // coordinates instead of the stale address.
                    courierAddr = null;
                    //添加[目前骑手位置]覆盖物
                    addCourierOverlay(courierLatLng, null);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士位置";
            }
        });

    }

    /**
     * All four searches share this instance and its single result listener; creating it again
     * would leak the old one, which destroy() would not release.
     */
    private void initSearchIfNeed() {
        if (mSearch == null) {
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListenerImpl());
            LogUtil.d("执行了初始化");
        }
    }

    private void searchDrivingRoute() {
        initSearchIfNeed();
        // 设置起终点信息
        PlanNode latLngNodeStart = PlanNode.withLocation(latLngStart);
        PlanNode latLngNodeEnd = PlanNode.withLocation(latLngEnd);
        // The same log line appears in each search method and prints the start and end points.
        LogUtil.d("经纬是" + latLngStart + ",纬度是" + latLngEnd);
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(latLngNodeStart).to(latLngNodeEnd));
    }

    private void searchBikingRoute() {
        initSearchIfNeed();
        PlanNode latLngNodeStart = PlanNode.withLocation(latLngStart);
        PlanNode latLngNodeEnd = PlanNode.withLocation(latLngEnd);
        LogUtil.d("经纬是" + latLngStart + ",纬度是" + latLngEnd);
        mSearch.bikingSearch(new BikingRoutePlanOption().from(latLngNodeStart).to(latLngNodeEnd));
    }

    private void searchWalkingRoute() {
        initSearchIfNeed();
        PlanNode latLngNodeStart = PlanNode.withLocation(latLngStart);
        PlanNode latLngNodeEnd = PlanNode.withLocation(latLngEnd);
        LogUtil.d("经纬是" + latLngStart + ",纬度是" + latLngEnd);
        mSearch.walkingSearch(new WalkingRoutePlanOption().from(latLngNodeStart).to(latLngNodeEnd));
    }

    /**
     * Gaode navigation is given coordinates converted from Baidu's system through FdUtils; the
     * Baidu path uses latLngStart and latLngEnd unchanged.
     */
    private double baiduToGaoDeLat(double baiduLat) {
        return FdUtils.baiduToGaoDeLat(baiduLat);
    }

    private double baiduToGaoDeLng(double baiduLng) {
        return FdUtils.baiduToGaoDeLng(baiduLng);
    }

    @Override
    public void performButtonClick(MapButton button) {
        // The route buttons trigger a new search whose result replaces the map contents;
        // NAVIGATION instead opens the app chooser.
        switch (button) {
            case DRIVING:
                searchDrivingRoute();
                break;
            case BIKING:
                searchBikingRoute();
                break;
            case WAKING:
                searchWalkingRoute();
                break;
            case TRANSPORT:
                searchTransportRoute();
                break;
            case NAVIGATION:
                showOpenNavigationDialog();
                break;
        }
    }

    private void searchTransportRoute() {
        initSearchIfNeed();
        PlanNode latLngNodeStart = PlanNode.withLocation(latLngStart);
        PlanNode latLngNodeEnd = PlanNode.withLocation(latLngEnd);
        LogUtil.d("经纬是" + latLngStart + ",纬度是" + latLngEnd);
        BDLocation myLocation = LocationManager.getInstance().getLatestLocation();
        // Transit planning needs a city, taken from the latest location fix; with no fix or an
        // empty city name, "北京" is used.
        String city = myLocation != null && !TextUtils.isEmpty(myLocation.getCity()) ? myLocation.getCity() : "北京";
        mSearch.transitSearch(new TransitRoutePlanOption().city(city)
                .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST).from(latLngNodeStart).to(latLngNodeEnd));
    }

    private void showOpenNavigationDialog() {
        mView.showNavigationDialog(new OnItemPickedListener() {
            @Override
            public void onItemPicked(int pickedIndex, String pickedValue) {
                // Index 0 launches Baidu and index 1 Gaode; any other pick does nothing.
                if (pickedIndex == 0) {
                    startBaiduMapApp();
                } else if (pickedIndex == 1) {
                    startGaoDeApp();
                }
            }
        });
    }

    private void startBaiduMapApp() {
        // The mode comes from the last successful search, so launching before any success uses
        // driving; for example, a walking search that failed after a biking success still
        // navigates by bike.
        NaviParaOption param = new NaviParaOption().startPoint(latLngStart).startName("起点").endPoint(latLngEnd).endName("终点");
        try {
            switch (chosenRoutePlan) {
                case ROUTE_PLAN_BIKING:
                    mView.startBaiduMapBikeNavi(param);
                    isBaiduMapAppOpened = true;
                    break;
                case ROUTE_PLAN_DRIVING:
                    mView.startBaiduMapDriveNavi(param);
                    isBaiduMapAppOpened = true;
                    break;
                case ROUTE_PLAN_WALKING:
                    mView.startBaiduMapWalkNavi(param);
                    isBaiduMapAppOpened = true;
                    break;
                case ROUTE_PLAN_TRANSIT:
                    mView.startBaiduMapTransitNavi(param);
                    isBaiduMapAppOpened = true;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.toast("开启导航失败，请尝试安装对应的地图App并升级至最新版");
        }
    }

    private void startGaoDeApp() {
        mView.startGaoDeMapNavi(baiduToGaoDeLat(latLngStart.latitude), baiduToGaoDeLng(latLngStart.longitude),
                baiduToGaoDeLat(latLngEnd.latitude), baiduToGaoDeLng(latLngEnd.longitude));
    }

    @Override
    public void destroy() {
        // Releases the search object, closes any Baidu navigation that was started, and detaches
        // the location listener so the singleton no longer refers to this presenter.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (isBaiduMapAppOpened) {
            mView.finishBaiduMapAppNavigation();
        }
        LocationManager.getInstance().removeLocationListener(locationListener);
    }

    /**
     * Each successful result follows the same order: clear the map, redraw the courier, record the
     * mode, then draw the first route line. Failures only log and toast, leaving the previous
     * route and mode in place.
     */
    private class OnGetRoutePlanResultListenerImpl extends AbsOnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                clearMapAndAddCourier();
                chosenRoutePlan = ROUTE_PLAN_WALKING;
                mView.showWalkRoutePlan(result.getRouteLines().get(0));
            } else {
                Logger.d("route plan result.error = " + result.error);
                mView.toast("抱歉，未找到步行路线");
            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                clearMapAndAddCourier();
                chosenRoutePlan = ROUTE_PLAN_BIKING;
                mView.showBikingRoutePlan(result.getRouteLines().get(0));
            } else {
                Logger.d("route plan result.error = " + result.error);
                mView.toast("抱歉，未找到骑行路线");
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            LogUtil.d("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                clearMapAndAddCourier();
                chosenRoutePlan = ROUTE_PLAN_TRANSIT;
                mView.showTransportRoutePlan(result.getRouteLines().get(0));
            } else if (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
                Logger.d("route plan result.error = " + result.error);
                mView.toast("抱歉，距离太近了");
            } else {
                mView.toast("抱歉，未找到公交路线");
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                clearMapAndAddCourier();
                chosenRoutePlan = ROUTE_PLAN_DRIVING;
                mView.showDrivingRoutePlan(result.getRouteLines().get(0));
            } else {
                Logger.d("route plan result.error = " + result.error);
                mView.toast("抱歉，未找到驾车路线");
            }
        }
    }

    /**
     * clearMap removes the courier marker too, so it is re-added from courierLatLng; before the
     * courier fetch succeeds, nothing is re-added.
     */
    private void clearMapAndAddCourier() {
        mView.clearMap();
        if (courierLatLng != null) {
            addCourierOverlay(courierLatLng, courierAddr);
        }
    }

    /**
     * 添加骑手位置覆盖物
     */
    private void addCourierOverlay(LatLng latLng, CharSequence addr) {
        // With no address, the label falls back to coordinates with six decimals; for example,
        // (31.2, 121.5) becomes "(31.200000，121.500000)", using a full-width comma.
        CharSequence marker_info = TextUtils.isEmpty(addr) ? String.format("(%f，%f)", latLng.latitude, latLng.longitude) : addr;
        // The inflated view is rendered into the marker's icon bitmap, and the map then centres on
        // this marker.
        MarkerOptions option = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(createCourierMakerView(marker_info, false)));

        mView.addOverlayToMap(option);
        mView.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    @NonNull
    private View createCourierMakerView(CharSequence info, boolean selected) {
        View markerView = View.inflate(context, R.layout.marker_info, null);
        ImageView ivPin = (ImageView) markerView.findViewById(R.id.iv_pin);
        TextView tv_marker_info = (TextView) markerView.findViewById(R.id.tv_marker_info);
        ivPin.setImageResource(R.drawable.men);
        tv_marker_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Callers here always pass selected = false, giving a white box with the qf_8a text
        // colour.
        tv_marker_info.setBackgroundResource(selected ? R.drawable.bg_box_green : R.drawable.bg_box_white);
        tv_marker_info.setTextColor(ResUtil.getColor(selected ? R.color.qf_white : R.color.qf_8a));
        tv_marker_info.setText(selected ? "" + info : info);
        return markerView;
    }
}
