/*
 * Hosts a map view for one activity, plans routes between marker pairs, and draws them with
 * overlays, labels and a camera fit. The constructor builds the map and registers lifecycle
 * callbacks on the application. Those callbacks pass pause, resume and destroy of the owning
 * activity to the map view, and on destroy they also stop location and route-search resources.
 * drawRoutes turns each RouteQuery into a deferred route search and zips all results. It then
 * draws the first line of each route, fits the camera to the endpoints with the padding from
 * setPadding, shows endpoint labels and reports formatted totals to the TtsListener. The last
 * drawn queries are kept for redrawRoutes, refreshInfoWindows and findRouteById, and startLocating
 * caches a fix for later calls.
 */
package com.selveno.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selveno.map.overlay.BikingOverlay;
import com.selveno.map.overlay.DrivingOverlay;
import com.selveno.map.overlay.WalkingOverlay;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;

import org.jetbrains.annotations.NotNull;
import route.RouteResult;
import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;
import tts.TtsListener;

import java.util.ArrayList;
import java.util.List;

public class MapRouteManager implements MapContract, MapController {

    private MapView mapView;
    private BaiduMap baiduMap;

    private ViewGroup container;

    private LocationClientOption locationOption;
    private LocationClient locationClient;

    /**
     * Optional listener. onStart fires before the searches begin, onSpeechText receives the
     * formatted totals after all routes finish, and onStop fires only when the zipped search
     * fails.
     */
    TtsListener routeCallback;

    /**
     * Latest fix from LocationListener; once it is set, startLocating pans to it instead of
     * requesting a new fix.
     */
    private LatLng lastLocation;

    /**
     * Every RoutePlanSearch made by createRouteObservable, kept so onActivityDestroyed can destroy
     * them all; until then the list only grows.
     */
    private final List<RoutePlanSearch> searches = new ArrayList<>();


    /**
     * Queries from the latest drawRoutes call. redrawRoutes, refreshInfoWindows and findRouteById
     * read this list, and clearMap leaves it in place.
     */
    private List<RouteQuery> routeQueries;

    public static MapRouteManager create(Activity activity) {
        return new MapRouteManager(activity);
    }

    private Activity activity;

    /**
     * Camera padding, applied only when drawRoutes finishes; fitRoutes and redrawRoutes use zero
     * padding instead.
     */
    int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * Builds the map view and registers the callbacks at once, so mapView exists before
     * setContainer attaches it.
     */
    public MapRouteManager(Activity activity) {
        this.activity = activity;
        init();
    }

    RoutePlanSearch routeSearch;

    /**
     * Registered on the Application, so it hears every activity's events; each method acts only
     * when the event belongs to the owning activity.
     */
    LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks() {

        @Override
        public void onActivityDestroyed(Activity owner) {
            super.onActivityDestroyed(owner);
            // Stops location updates and destroys all route searches and the map view. mapView is
            // nulled afterwards so LocationListener drops late fixes.
            if (activity == owner) {
                if (null != locationClient) {
                    locationClient.stop();
                    // With the location layer off, moveToLocation does nothing from here on.
                    baiduMap.setMyLocationEnabled(false);
                }
                if(!searches.isEmpty()) {
                    for (RoutePlanSearch search : searches) {
                        if (search != null) {
                            search.destroy();
                        }
                    }
                }
                // Clearing the list drops the references to the destroyed searches.
                searches.clear();
                mapView.onDestroy();
                mapView = null;
            }
        }

        @Override
        public void onActivityPaused(Activity owner) {
            super.onActivityPaused(owner);
            if (activity == owner) {
                mapView.onPause();
            }
        }

        @Override
        public void onActivityResumed(Activity owner) {
            super.onActivityResumed(owner);
            if (activity == owner) {
                mapView.onResume();
            }
        }

    };

    /**
     * Without an activity no callbacks are registered, so the map view never gets pause, resume or
     * destroy from this class.
     */
    private void registerLifecycleCallbacks() {
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    /**
     * 创建信息窗口视图
     */
    private View createInfoWindowView(final RouteMarker marker) {

        // Each marker gets its own view, so updateInfoWindows can later change that view's text
        // and color in place.
        View infoWindow = LayoutInflater.from(activity).inflate(R.layout.layout_info_window, null);
        TextView tv_info = infoWindow.findViewById(R.id.tv_info);
        tv_info.setText(marker.getText());
        tv_info.setTextColor(marker.getTextColor());
        // Tapping the window repeats the label as a toast.
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showDefault(marker.getText());
            }
        });
        return infoWindow;
    }


    /**
     * Values whose integer division by 1000 is zero print as whole meters, so 850 gives "850米" and
     * 999 still counts as meters. Other values print as kilometers with one decimal: 2400 gives
     * 2400 / 1000f = 2.4, so "2.4公里".
     */
    private String formatDistance(int distance) {
        if (distance / 1000 == 0) {
            return (distance) + "米";
        } else {
            return String.format("%.1f", distance / 1000f) + "公里";
        }
    }

    /**
     * Converts seconds to text. Under 60 seconds gives "小于1分钟", and under an hour gives whole
     * minutes, so 150 gives "2分钟". Otherwise it gives hours plus leftover minutes: 3725 gives hour
     * 1, remainder 125, 125 / 60 = 2, so "1小时2分钟". Leftover seconds are dropped.
     */
    private String formatDuration(int duration) {

        int hour = duration / 3600;
        String str;
        if (hour == 0) {
            int minute = duration / 60;
            if (minute == 0) {
                str = "小于1分钟";
            } else {
                str = minute + "分钟";
            }
        } else {
            int second = duration % 3600;
            str = hour + "小时" + (second / 60) + "分钟";
        }
        return str;
    }

    private void init() {
        registerLifecycleCallbacks();
        initMap();

    }

    /**
     * Zoom buttons are hidden and rotate and tilt gestures are disabled, so users cannot rotate or
     * tilt the map; once the map loads, the camera zooms to level 18.
     */
    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        mapView = new MapView(activity, options);
        baiduMap = mapView.getMap();
        // The location layer must be on for moveToLocation to pan the camera.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
            }
        });
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    }


    /**
     * Wraps one route search in a cold Single: nothing runs until subscription, and each
     * subscription starts a new search. Missing or empty results still succeed, with a null search
     * result, so one route with no result does not fail the zip in drawRoutes. An exception thrown
     * in subscribe, such as from a query without markers, reaches the zip as an error.
     */
    private Single<RouteResult> createRouteObservable(final RouteQuery query) {
        return Single.create(new SingleOnSubscribe<RouteResult>() {
            @Override
            public void subscribe(@NotNull SingleEmitter<RouteResult> emitter) throws Exception {
                final RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
                // Registered for teardown in onActivityDestroyed; searches are not destroyed when
                // they finish.
                searches.add(routeSearch);
                // Only the callback matching the issued search type fires, and it emits once for
                // this Single.
                routeSearch.setOnGetRoutePlanResultListener(new AbsOnGetRoutePlanResultListener() {
                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult result) {
                        super.onGetBikingRouteResult(result);
                        if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                            Logger.log("未返回结果：error : " + (result == null ? "result is null" : result.error));
                            emitter.onSuccess(new RouteResult(null, query));
                        } else {
                            emitter.onSuccess(new RouteResult(result, query));
                        }
                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        super.onGetDrivingRouteResult(result);
                        if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                            Logger.log("未返回结果：error : " + (result == null ? "result is null" : result.error));
                            emitter.onSuccess(new RouteResult(null, query));
                        } else {
                            emitter.onSuccess(new RouteResult(result, query));
                        }
                    }

                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {
                        super.onGetWalkingRouteResult(result);
                        if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                            Logger.log("未返回结果：error : " + (result == null ? "result is null" : result.error));
                            emitter.onSuccess(new RouteResult(null, query));
                        } else {
                            emitter.onSuccess(new RouteResult(result, query));
                        }
                    }
                });
                // routeType 0 drives and 2 walks; every other value, including the default 1,
                // takes the biking branch.
                if (query.isDriving()) {
                    routeSearch.drivingSearch(new DrivingRoutePlanOption()
                            .from(PlanNode.withLocation(query.getStartMarker().getPosition()))
                            .to(PlanNode.withLocation(query.getEndMarker().getPosition()))
                    );
                } else if (query.isWalking()) {
                    routeSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(PlanNode.withLocation(query.getStartMarker().getPosition()))
                            .to(PlanNode.withLocation(query.getEndMarker().getPosition()))
                    );
                } else {
                    routeSearch.bikingSearch(new BikingRoutePlanOption()
                            .from(PlanNode.withLocation(query.getStartMarker().getPosition()))
                            .to(PlanNode.withLocation(query.getEndMarker().getPosition()))
                            .ridingType(1)
                    );
                }
            }
        });
    }

    /**
     * Casts each zipped element back to RouteResult, keeping the order in which the queries were
     * passed to zip.
     */
    private static List toRouteResults(Object[] objects) throws Exception {
        List<RouteResult> results = new ArrayList<>();
        for (Object obj : objects) {
            results.add((RouteResult) obj);
        }
        return results;
    }

    @Override
    public void showRouteInfoWindows(final List<RouteQuery> routeQueries) {
        // Returns silently once the activity is released or destroyed, because the windows inflate
        // views from it.
        if (baiduMap == null || routeQueries == null || activity == null || activity.isDestroyed()) {
            return;
        }
        // Two markers per query, start then end; an endpoint shared by two queries is added twice.
        List<RouteMarker> markers = new ArrayList<>();
        for (RouteQuery query : routeQueries) {
            markers.add(query.getStartMarker());
            markers.add(query.getEndMarker());
        }
        showInfoWindows(markers);

    }

    @Override
    public void fitRoutes(final List<RouteQuery> routeQueries) {
        fitRoutesWithPadding(routeQueries, 0, 0, 0, 0);
    }

    @Override
    public void showInfoWindows(List<RouteMarker> markers) {
        if (baiduMap == null || markers == null || activity == null || activity.isDestroyed()) {
            return;
        }
        List<InfoWindow> infoWindows = new ArrayList<>();
        for (RouteMarker marker : markers) {
            // Markers with null or empty text get no window.
            if (TextUtils.isEmpty(marker.getText())) {
                continue;
            }
            // The final argument, -150, is the window's vertical pixel offset from the marker
            // position.
            infoWindows.add(new InfoWindow(createInfoWindowView(marker), marker.getPosition(), -150));
        }
        // An empty list is not passed on, so windows already shown stay untouched.
        if (!infoWindows.isEmpty()) {
            baiduMap.showInfoWindows(infoWindows);
        }
    }

    @Override
    public void animateToBounds(List<LatLng> points, int left,
                                int top, int right, int bottom) {
        if (baiduMap == null) {
            return;
        }
        // The bounds span all given points, and newLatLngZoom picks a zoom that keeps them inside
        // the area left by the pixel padding.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(points);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(boundsBuilder.build(),
                left, top, right, bottom));
    }

    @Override
    public void drawRoutes(List<RouteQuery> routeQueries) {
        // Null or empty input returns before routeQueries is replaced, so the previous routes stay
        // current.
        if (routeQueries == null || routeQueries.isEmpty()) {
            return;
        }
        // Stored before the searches finish, so findRouteById and redrawRoutes already see the new
        // queries while results are pending.
        this.routeQueries = routeQueries;
        List<Single<RouteResult>> routeObservables = new ArrayList<>();
        for (RouteQuery query : routeQueries) {
            Single<RouteResult> routeObservable = createRouteObservable(query);
            routeObservables.add(routeObservable);
        }

        if (routeCallback != null) {
            routeCallback.onStart();
        }
        // zip waits for every search and yields the results in query order; if any single source
        // errors, the whole zip fails.
        Single<List<RouteResult>> zipRouteObservables = Single.zip(routeObservables,
                new Function<Object[], List<RouteResult>>() {
                    @Override
                    public List<RouteResult> apply(@NotNull Object[] datas) throws Exception {
                        return toRouteResults(datas);
                    }
                });

        // No scheduler is given, so these callbacks run on whichever thread delivers the last
        // search result.
        zipRouteObservables.subscribe(new SingleObserver<List<RouteResult>>() {

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onSuccess(@NotNull List<RouteResult> results) {
                // totalDistance sums every route found, while the nearby totals add only routes
                // whose query sets showDistance or showDuration. Example: a 1200 m driving route
                // with showDistance and an 800 m biking route without it give 2000 and 1200. These
                // are reported as "2.0公里" and "1.2公里".
                int totalDistance = 0;
                int nearbyTotalDistance = 0;
                int nearbyTotalDuration = 0;

                for (RouteResult result : results) {
                    // A route with no result draws nothing and adds nothing to any total.
                    if (result.searchResult == null) {
                        continue;
                    }
                    int travelDistance = 0;
                    if (result.searchResult instanceof DrivingRouteResult) {
                        // Only the first route line of each result is drawn and counted.
                        DrivingRouteLine routeLine = ((DrivingRouteResult) result.searchResult).getRouteLines().get(0);
                        DrivingOverlay drivingOverlay = new DrivingOverlay(baiduMap, result.query);
                        drivingOverlay.setRouteLine(routeLine);
                        drivingOverlay.addToMap();
                        if (result.query.isShowDuration()) {
                            nearbyTotalDuration += routeLine.getDuration();
                        }
                        if (result.query.isShowDistance()) {
                            nearbyTotalDistance += routeLine.getDistance();
                        }
                        travelDistance = routeLine.getDistance();
                    } else if (result.searchResult instanceof WalkingRouteResult) {
                        WalkingRouteLine walkingRouteLine = ((WalkingRouteResult) result.searchResult).getRouteLines().get(0);
                        WalkingOverlay overlayManager = new WalkingOverlay(baiduMap, result.query);
                        overlayManager.setRouteLine(walkingRouteLine);
                        overlayManager.addToMap();
                        if (result.query.isShowDuration()) {
                            nearbyTotalDuration += walkingRouteLine.getDuration();
                        }
                        if (result.query.isShowDistance()) {
                            nearbyTotalDistance += walkingRouteLine.getDistance();
                        }
                        travelDistance = walkingRouteLine.getDistance();
                    } else if (result.searchResult instanceof BikingRouteResult) {
                        BikingRouteLine bikingRouteLine = ((BikingRouteResult) result.searchResult).getRouteLines().get(0);
                        BikingOverlay overlayManager = new BikingOverlay(activity, baiduMap, result.query);
                        overlayManager.setRouteLine(bikingRouteLine);
                        overlayManager.addToMap();
                        if (result.query.isShowDuration()) {
                            nearbyTotalDuration += bikingRouteLine.getDuration();
                        }
                        if (result.query.isShowDistance()) {
                            nearbyTotalDistance += bikingRouteLine.getDistance();
                        }
                        travelDistance = bikingRouteLine.getDistance();
                    }
                    totalDistance += travelDistance;
                }

                // The camera fit covers the endpoints of every query, including routes that found
                // no result, and uses the padding from setPadding.
                fitRoutesWithPadding(routeQueries, paddingLeft, paddingTop, paddingRight, paddingBottom);
                showRouteInfoWindows(routeQueries);
                if (routeCallback != null) {
                    routeCallback.onSpeechText(formatDistance(totalDistance),
                            formatDistance(nearbyTotalDistance),
                            formatDuration(nearbyTotalDuration));
                }

            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                // On failure nothing is drawn, and onStop is called instead of onSpeechText.
                Logger.logThrowable(throwable);
                if (routeCallback != null) {
                    routeCallback.onStop();
                }
            }
        });

    }

    @Override
    public void drawRoute(RouteQuery routeQuery) {
        List<RouteQuery> routeQueries = new ArrayList<>();
        routeQueries.add(routeQuery);
        drawRoutes(routeQueries);
    }

    /**
     * 调整地图视野以显示全部路线。
     */
    @Override
    public void redrawRoutes() {
        // Fits to the last drawn queries with zero padding, not the padding from setPadding.
        // Before the first draw it does nothing, because fitRoutesWithPadding ignores null.
        if (baiduMap != null) {
            fitRoutes(routeQueries);
        }
    }

    @Override
    public void clearMap() {
        if (baiduMap != null) {
            // Removes what is drawn on the map; routeQueries is kept, so redrawRoutes and
            // findRouteById still use the cleared routes.
            baiduMap.clear();
        }
    }

    @Override
    public void moveToLocation(final LatLng location) {
        // Does nothing once the location layer has been disabled on activity destroy.
        if (baiduMap != null && baiduMap.isMyLocationEnabled()) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(location);
            baiduMap.animateMapStatus(status);
        }
    }

    @Override
    public void setOverlayCallback(OverlayCallback callback) {
    }

    /**
     * Unregisters the lifecycle callbacks and drops the activity. Afterwards the info-window
     * methods and startLocating return early, and the map view no longer gets pause, resume or
     * destroy from this class.
     */
    public void release() {
        if (activity != null) {
            activity.getApplication()
                    .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity = null;
        }
    }

    /**
     * Returns this so it can be chained with setPadding and setContainer.
     */
    public MapRouteManager setRouteCallback(TtsListener routeCallback) {
        this.routeCallback = routeCallback;
        return this;
    }

    /**
     * Updates labels without removing windows. If the map shows no windows, it falls back to
     * showInfoWindows. Otherwise a marker whose position matches a shown window rewrites that
     * window's text and color, and unmatched markers get new windows. Windows for markers missing
     * from the list stay as they are.
     */
    public void updateInfoWindows(List<RouteMarker> markers) {
        if (baiduMap == null || markers == null || activity == null || activity.isDestroyed()) {
            return;
        }
        final List<InfoWindow> infoWindows = baiduMap.getAllInfoWindows();
        if (infoWindows == null || infoWindows.isEmpty()) {
            showInfoWindows(markers);
            return;
        }
        List<InfoWindow> newInfoWindows = new ArrayList<>();
        for (RouteMarker marker : markers) {
            if (TextUtils.isEmpty(marker.getText())) {
                continue;
            }
            boolean isExists = false;
            for (InfoWindow infoWindow : infoWindows) {
                if (infoWindow.getPosition() == marker.getPosition()) {
                    // Relies on windows built by createInfoWindowView, whose view holds tv_info.
                    TextView textView = infoWindow.getView().findViewById(R.id.tv_info);
                    textView.setText(marker.getText());
                    textView.setTextColor(marker.getTextColor());
                    isExists = true;
                }
            }

            if (!isExists) {
                newInfoWindows.add(new InfoWindow(createInfoWindowView(marker), marker.getPosition(), -150));
            }

        }

        if (!newInfoWindows.isEmpty()) {
            baiduMap.showInfoWindows(newInfoWindows);
        }
    }

    /**
     * Rebuilds the start and end marker list from the last drawn queries and hands it to
     * updateInfoWindows.
     */
    public void refreshInfoWindows() {
        if (baiduMap == null || routeQueries == null || activity == null || activity.isDestroyed()) {
            return;
        }
        List<RouteMarker> markers = new ArrayList<>();
        for (RouteQuery query : routeQueries) {
            markers.add(query.getStartMarker());
            markers.add(query.getEndMarker());
        }
        updateInfoWindows(markers);
    }

    @Override
    public void setMapType(int type) {
        if (baiduMap != null) {
            baiduMap.setMapType(type);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (baiduMap != null) {
            baiduMap.setTrafficEnabled(enable);
        }
    }

    /**
     * Clears the container before adding the map view; a null container is only stored.
     */
    public MapRouteManager setContainer(ViewGroup container) {
        this.container = container;
        if (container == null) {
            return this;
        }
        container.removeAllViews();
        container.addView(mapView);
        return this;
    }

    /**
     * Returns the first query from the last draw with that id, or null if none matches or nothing
     * was drawn.
     */
    public RouteQuery findRouteById(int routeId) {
        if (routeQueries != null && !routeQueries.isEmpty()) {
            for (RouteQuery routeQuery : routeQueries) {
                if (routeQuery.getId() == routeId) {
                    return routeQuery;
                }
            }
        }
        return null;
    }

    public MapRouteManager setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    @Override
    public void fitRoutesWithPadding(List<RouteQuery> routeQueries,
                                     int left, int top, int right, int bottom) {
        if (routeQueries == null || routeQueries.isEmpty()) {
            return;
        }
        // Only the start and end positions are framed, not the points along the drawn lines.
        List<LatLng> points = new ArrayList<>();
        for (RouteQuery query : routeQueries) {
            points.add(query.getStartMarker().getPosition());
            points.add(query.getEndMarker().getPosition());
        }
        animateToBounds(points, left, top, right, bottom);
    }

    /**
     * A cached fix leads straight to a pan. Otherwise the client and its listener are created once
     * and the option is built once, and each call reapplies the option and starts the client.
     */
    @Override
    public void startLocating() {
        if (activity == null) {
            return;
        }
        if (lastLocation != null) {
            moveToLocation(lastLocation);
            return;
        }
        if (locationClient == null) {
            // If construction throws, locationClient stays null and the next call tries again.
            try {
                locationClient = new LocationClient(activity);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            LocationListener myLocationListener = new LocationListener();
            locationClient.registerLocationListener(myLocationListener);
        }
        // Turns on GPS and address lookup, asks for bd09ll coordinates and uses high-accuracy
        // mode.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setOpenGps(true);
            locationOption.setIsNeedAddress(true);
            locationOption.setCoorType("bd09ll");
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        }
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    /**
     * Receives fixes from locationClient. Each fix is cached in lastLocation and fed to the
     * location layer with its accuracy radius and direction. The listener then sets the location
     * icon, pans to the fix and zooms to 18.
     */
    class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // After onActivityDestroyed nulls mapView, late fixes are dropped.
            if (location == null || mapView == null) {
                return;
            }
            lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.kfw_icon_location);
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            baiduMap.setMyLocationConfiguration(config);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            baiduMap.animateMapStatus(status);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        }
    }
}
