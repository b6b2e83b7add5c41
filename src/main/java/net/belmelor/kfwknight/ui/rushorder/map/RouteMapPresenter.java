/*
 * Drives a map screen that either pins one point or plans a route between two fixed coordinates
 * and then hands that route to navigation. The constructor gives itself to the view, and start()
 * sets the zoom and then either draws a marker or starts a route search, asking for the rider's
 * position when the order id is positive. It then subscribes to location updates. Route results
 * arrive asynchronously in RoutePlanListener, which clears the map, redraws the rider marker and
 * stores the successful mode in routeType, and that field later picks the navigation call.
 * destroy() releases the search, ends navigation if it was started and unsubscribes the location
 * listener.
 */
package net.belmelor.kfwknight.ui.rushorder.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.StatusCallback;
import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetUserLocationBean;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class RouteMapPresenter implements MapContract.Presenter {

  /**
   * These values record which route search last succeeded; they are not the numbering start()
   * reads from initialMode, where 1 means driving, 2 walking and anything else biking.
   */
  private static final int MODE_DRIVING = 0;
  private static final int MODE_BIKING = 1;
  private static final int MODE_WALKING = 2;
  private static final int MODE_TRANSIT = 3;

  private final MapContract.View2 mapView;

  /**
   * Created on the first route request by initRoutePlanSearch and destroyed in destroy().
   */
  private RoutePlanSearch routePlanSearch;

  private final LatLng startLatLng;
  private final LatLng endLatLng;
  private final int orderId;

  /**
   * Rider position from fetchRiderLocation; resetMarker redraws it after every successful route,
   * so clearing the map for a new route does not lose it.
   */
  private LatLng userLatLng;
  /**
   * Makes the camera jump to the device position on the first fix only; later fixes move the
   * location dot but leave the camera alone.
   */
  private boolean locationCentered;
  /**
   * Last non-empty city from a location fix, read only by the transit search.
   */
  private String locationCity;

  /**
   * Set after a navigation call returns without throwing, so that destroy() knows to call
   * finishNavi.
   */
  private boolean naviStarted;
  /**
   * Starts as driving, so navigating before any route result has arrived uses the driving call.
   */
  private int routeType = MODE_DRIVING;
  private final int initialMode;
  private Context context;
  /**
   * Cleared once the rider's position arrives, so that marker and later redraws show coordinates
   * instead.
   */
  private CharSequence markerTitle;
  /**
   * Kept in a field so destroy() can remove the same instance it registered.
   */
  private final BDLocationListener locationListener = new BDLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
      handleLocation(bdLocation);
    }
  };

  public RouteMapPresenter(Context context, int mode, LatLng start, LatLng end, int orderId,
      CharSequence marker, MapContract.View2 view) {
    // Fall back to the saved location when no valid start point is given
    if (start == null || (start.longitude * start.latitude == 0)) {
      // The product is zero when either coordinate is zero, so a point such as (31.2, 0.0) also
      // falls back to the saved pair.
      start = new LatLng(SharedPrefsUtils.getFloat("lat"),
          SharedPrefsUtils.getFloat("lng"));
    }
    this.context = context;
    this.initialMode = mode;
    this.startLatLng = start;
    this.endLatLng = end;
    this.orderId = orderId;
    this.markerTitle = marker;
    this.mapView = view;
    // Called last, after every field is assigned, so the view may call back into the presenter at
    // once.
    view.onResult(this);
  }

  /**
   * An empty label is replaced by the coordinates with six decimals, e.g. (39.915000，116.404000);
   * the marker is then added and the camera is panned to it without changing zoom.
   */
  private void showMarker(LatLng latLng, CharSequence extra) {
    if (TextUtils.isEmpty(extra)) {
      extra = String.format("(%f，%f)", latLng.latitude, latLng.longitude);
    }
    MarkerOptions marker = new MarkerOptions().position(latLng)
        .icon(BitmapDescriptorFactory.fromView(createMarkerView(extra, false)));
    mapView.addOverlay(marker);
    mapView.animateMap(MapStatusUpdateFactory.newLatLng(latLng));
  }

  /**
   * Start and end points go through the AppUtils conversion only on the web-map path; the native
   * navigation path uses the raw points.
   */
  private double toLatitudeParam(double degree) {
    return AppUtils.baiduToGaoDeLat(degree);
  }

  private double toLongitudeParam(double degree) {
    return AppUtils.baiduToGaoDeLng(degree);
  }

  /**
   * Clearing removes the previous route as well as markers; the rider marker is redrawn with the
   * current title, which is null after a rider fetch.
   */
  private void resetMarker() {
    mapView.clearMap();
    if (userLatLng != null) {
      showMarker(userLatLng, markerTitle);
    }
  }

  @NonNull
  private View createMarkerView(CharSequence address, boolean user) {
    View view = View.inflate(context, R.layout.marker_info, null);
    ImageView pic = (ImageView) view.findViewById(R.id.iv_pin);
    TextView location = (TextView) view.findViewById(R.id.tv_marker_info);
    pic.setImageResource(R.drawable.men);
    location.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    location.setBackgroundResource(
        user ? R.drawable.bg_box_green : R.drawable.bg_box_white);
    location.setTextColor(
        ResourceUtils.getColor(
            user ? R.color.qf_white : R.color.qf_8a));
    location.setText(user ? "" + address : address);
    return view;
  }

  private void fetchRiderLocation(Context context) {
    // Asynchronous; on success it replaces userLatLng and nulls markerTitle so the marker shows
    // coordinates. A response with no data leaves the earlier position and title as they were.
    ApiService.getUserLocation(orderId, new BaseResponseCallback<GetUserLocationBean>(context) {
      @Override
      protected String getHttpTaskName() {
        return "获取骑士位置";
      }

      @Override
      protected void onSuccess(GetUserLocationBean response, String responseJson) {
        GetUserLocationBean.DataEntity location = response.getData();
        if (location == null) {
          return;
        }
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        markerTitle = null;
        showMarker(userLatLng, null);
      }
    });
  }

  private void initRoutePlanSearch() {
    // Only the first call creates the search and attaches the listener; later calls reuse both, so
    // each result goes to one RoutePlanListener.
    if (routePlanSearch == null) {
      routePlanSearch = RoutePlanSearch.newInstance();
      routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanListener());
      LogUtils.debug("执行了初始化");
    }
  }

  /**
   * Each planner builds nodes from the fixed start and end points; its result comes back in the
   * matching RoutePlanListener method.
   */
  private void planBikingRoute() {
    initRoutePlanSearch();
    PlanNode stNode = PlanNode.withLocation(startLatLng);
    PlanNode endNode = PlanNode.withLocation(endLatLng);
    LogUtils.debug("经纬是" + startLatLng + ",纬度是" + endLatLng);
    routePlanSearch.bikingSearch((new BikingRoutePlanOption()).from(stNode).to(endNode));
  }

  private void planDrivingRoute() {
    initRoutePlanSearch();
    PlanNode stNode = PlanNode.withLocation(startLatLng);
    PlanNode endNode = PlanNode.withLocation(endLatLng);
    LogUtils.debug("经纬是" + startLatLng + ",纬度是" + endLatLng);
    routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(endNode));
  }

  private void planTransitRoute() {
    initRoutePlanSearch();
    PlanNode stNode = PlanNode.withLocation(startLatLng);
    PlanNode endNode = PlanNode.withLocation(endLatLng);
    LogUtils.debug("经纬是" + startLatLng + ",纬度是" + endLatLng);
    // Transit search uses the city of the latest location fix, or this fixed city before any fix.
    routePlanSearch.transitSearch((new TransitRoutePlanOption())
        .city(TextUtils.isEmpty(locationCity) ? "北京" : locationCity)
        .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST).from(stNode).to(endNode));
  }

  private void planWalkingRoute() {
    initRoutePlanSearch();
    PlanNode stNode = PlanNode.withLocation(startLatLng);
    PlanNode endNode = PlanNode.withLocation(endLatLng);
    LogUtils.debug("经纬是" + startLatLng + ",纬度是" + endLatLng);
    routePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(endNode));
  }

  /**
   * Registers the listener first, then uses a cached fix at once if one exists; otherwise it asks
   * for a new fix, which comes back through handleLocation.
   */
  private void startLocating() {
    LocationManager2 locationManager = LocationManager2.getInstance();
    locationManager.addListener(locationListener);
    BDLocation location = locationManager.getLastLocation();
    if (location != null) {
      updateLocation(location);
    } else {
      locationManager.requestLocation();
    }
  }

  /**
   * A fix without a city keeps the previous city, so transit searches keep their last known city.
   */
  private void updateLocation(BDLocation location) {
    if (!TextUtils.isEmpty(location.getCity())) {
      locationCity = location.getCity();
    }
    mapView.showMyLocation(location);
    if (!locationCentered) {
      locationCentered = true;
      mapView.animateMap(
          MapStatusUpdateFactory.newLatLng(
              new LatLng(location.getLatitude(), location.getLongitude())));
    }
  }

  /**
   * routeType picks the view call; if the call throws, the toast is shown and naviStarted keeps
   * its previous value.
   */
  private void navigateWithNaviApp() {
    NaviParaOption para = new NaviParaOption()
        .startPoint(startLatLng)
        .startName("起点")
        .endPoint(endLatLng)
        .endName("终点");
    try {
      switch (routeType) {
        case MODE_DRIVING:
          mapView.startNaviFromRoute(para);
          naviStarted = true;
          break;
        case MODE_BIKING:
          mapView.startBikeNavi(para);
          naviStarted = true;
          break;
        case MODE_WALKING:
          mapView.startWalkNavi(para);
          naviStarted = true;
          break;
        case MODE_TRANSIT:
          mapView.startNavi(para);
          naviStarted = true;
          break;

      }
    } catch (Exception e) {
      e.printStackTrace();
      mapView.showToast("开启导航失败，请尝试安装对应的地图App并升级至最新版");
    }
  }

  /**
   * Does not look at routeType; only the four converted coordinates are passed.
   */
  private void navigateWithWebMap() {
    mapView.openAmapRoute(
        toLatitudeParam(startLatLng.latitude),
        toLongitudeParam(startLatLng.longitude),
        toLatitudeParam(endLatLng.latitude),
        toLongitudeParam(endLatLng.longitude));
  }

  /**
   * Null fixes are ignored; any other fix updates the city, the location dot and possibly the
   * camera.
   */
  public void handleLocation(BDLocation location) {
    if (location != null) {
      updateLocation(location);
    }
  }

  /**
   * The listener is removed on every path, even when no search was ever created.
   */
  @Override
  public void destroy() {
    if (routePlanSearch != null) {
      routePlanSearch.destroy();
    }
    if (naviStarted) {
      mapView.finishNavi();
    }
    LocationManager2.getInstance().removeListener(locationListener);
  }

  @Override
  public void setTravelMode(TravelMode mode) {
    switch (mode) {
      case DRIVING:
        planDrivingRoute();
        break;
      case BIKING:
        planBikingRoute();
        break;
      case WAKING:
        planWalkingRoute();
        break;
      case TRANSPORT:
        planTransitRoute();
        break;
      case NAVIGATION:
        startNavigation();
        break;
    }
  }

  @Override
  public void start() {
    mapView.animateMap(MapStatusUpdateFactory.zoomTo(18));
    mapView.setZoomControlsVisible(false);
    final boolean drawRoute = endLatLng != null;
    mapView.setButtonContainerVisible(drawRoute);
    if (drawRoute) {
      if (orderId > 0) {
        fetchRiderLocation(context);
      }
      switch (initialMode) {
        case 1:
          planDrivingRoute();
          break;
        case 2:
          planWalkingRoute();
          break;
        default:
          planBikingRoute();
      }
    } else {
      showMarker(startLatLng, markerTitle);
    }
    startLocating();
  }

  /**
   * Status 0 uses the navigation app and 1 the web map; any other status does nothing.
   */
  private void startNavigation() {
    mapView.showNavigationChooser(new StatusCallback() {
      @Override
      public void onStatus(int status, String info) {
        if (status == 0) {
          navigateWithNaviApp();
        } else if (status == 1) {
          navigateWithWebMap();
        }
      }
    });
  }

  /**
   * Each handler, on success, clears the map, redraws the rider marker, records the mode and draws
   * the first route line; any other result is logged and shows a toast.
   */
  private class RoutePlanListener extends AbsOnGetRoutePlanResultListener//简化后的RoutePlanResultListener
  {

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
      LogUtils.debug("错误类型是" + result.error);
      if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        resetMarker();
        routeType = MODE_BIKING;
        // Only the first returned route line is drawn; the rest are ignored.
        mapView.showBikingRoute(result.getRouteLines().get(0));
      } else {
        Logger.error("route plan result.error = " + result.error);
        mapView.showToast("抱歉，未找到骑行路线");
      }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
      if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        resetMarker();
        routeType = MODE_DRIVING;
        mapView.showDrivingRoute(result.getRouteLines().get(0));
      } else {
        Logger.error("route plan result.error = " + result.error);
        mapView.showToast("抱歉，未找到驾车路线");
      }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
      LogUtils.debug("错误类型是" + result.error);
      SearchResult.ERRORNO error = result.error;
      if (error == SearchResult.ERRORNO.NO_ERROR) {
        resetMarker();
        routeType = MODE_TRANSIT;
        mapView.showTransitRoute(result.getRouteLines().get(0));
      } else if (error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
        Logger.error("route plan result.error = " + result.error);
        mapView.showToast("抱歉，距离太近了");
      } else {
        mapView.showToast("抱歉，未找到公交路线");
      }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
      if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        resetMarker();
        routeType = MODE_WALKING;
        mapView.showWalkRoute(result.getRouteLines().get(0));
      } else {
        Logger.error("route plan result.error = " + result.error);
        mapView.showToast("抱歉，未找到步行路线");
      }
    }
  }
}
