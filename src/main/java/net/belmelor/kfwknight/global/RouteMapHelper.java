/*
 * Draws a courier's order on a Baidu map: pickup and delivery markers, an animated marker at the
 * current position, a distance label, a dotted guide line, biking or driving route searches, and
 * colored arcs for the courier's other task orders. The constructor filters the caller's point
 * list, derives the stage from the order's delivery status and keeps one of the two map view
 * types. setupMap copies the points into a working list, places markers and the label, fits the
 * camera and may request the task order list; reloadRoutes and reloadRoutesWithType clear the map
 * and redo this with a biking or driving search. Searches go through two lazily created
 * RoutePlanSearch instances whose listeners later add the first returned route line to the map.
 * The shared points list must be reset before locating and planning, because initMapView appends
 * the current position to it and planRoutes branches on its size.
 */
package net.belmelor.kfwknight.global;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.ArcOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selveno.map.overlay.BikingRouteOverlay2;
import com.hjq.shape.view.ShapeTextView;
import com.monch.lbase.orm.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.OrderListBeanV2;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.BitmapUtils;
import net.belmelor.kfwknight.utils.LogUtils;

import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;

/**
 * 地图路线辅助类
 * 根据订单状态绘制路线
 */
public class RouteMapHelper {
    // 路线阶段常量
    public static final String STAGE_ONE = "one";
    /**
     * stage holds one of these three strings once updateStageFromStatus has seen a non-null order,
     * and every check compares it with equals.
     */
    public static final String STAGE_TWO="two";
    public static final String STAGE_THREE="three";
    /**
     * Compared with the constructor's source argument to choose the stronger zoom-out.
     */
    private static String orderDetailTag="order_detail";
    /**
     * Negative level change applied after every bounds fit: -1.5 when source is order_detail, -0.8
     * otherwise.
     */
    private float zoomOffset;
    /**
     * Created lazily by initRoutePlanSearch; searchRoute sends flag 0 requests here and all other
     * flags to secondarySearch.
     */
    private RoutePlanSearch primarySearch;
    private RoutePlanSearch secondarySearch;
    /**
     * Working list rebuilt from pathPoints by resetPoints; initMapView may append the current
     * position as its last element, and planRoutes, addMarkers, getRouteType and showDistanceInfo
     * index into it.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * The caller's own list after the constructor removed its (0,0) entries; it is shared with the
     * caller, not copied.
     */
    private List<LatLng> pathPoints;
    /**
     * Loaded once per helper, used by addMarkers, and recycled by release.
     */
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start);
    BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end);
    // 记录路线和它关联的Marker
    private final List<Overlay> routeOverlays = new ArrayList<>();
    private LocationManager2 locationService;
    /**
     * Eight colors cycled by order position in showOrderRoutes.
     */
    int[] routeColors = {
            Color.parseColor("#121b74"),
            Color.parseColor("#a64942"),
            Color.parseColor("#004d61"),
            Color.parseColor("#bc8420"),
            Color.parseColor("#f67504"),
            Color.parseColor("#588133"),
            Color.parseColor("#1B6AA5"),
            Color.parseColor("#F2C545")
    };
    /**
     * Order being shown: its delivery status sets stage, and its completion flags and l_dist
     * distances feed the markers and the distance label.
     */
    private OrderDetailBean.DataBean orderData;
    //百度地图对象
    private BaiduMap baiduMap;
    private Context context;
    private String stage;
    /**
     * Current position read from ApiService by locateAndPlan; null until a location reading
     * exists.
     */
    private LatLng myLatLng;
    private String source;
    /**
     * At most one of textureMapView and mapView is set, per the constructor's rule.
     */
    private TextureMapView textureMapView;
    private MapView mapView;


    /**
     * Removes every point at exactly (0,0) from the caller's list in place. source must be
     * non-null. Only one map view is kept: textureMapView when mapView is null, mapView when
     * textureMapView is null, and neither when both are given.
     */
    public RouteMapHelper(Context context,BaiduMap baiduMap, List<LatLng> pathPoints,boolean isMirroredLocations,MapView mapView,TextureMapView textureMapView,OrderDetailBean.DataBean orderData,String source) {
        points.clear();
        this.baiduMap = baiduMap;
        this.context = context;
        this.pathPoints = pathPoints;
        //过滤经纬度为0的点
        Iterator<LatLng> iterator = pathPoints.iterator();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException; a point with only one zero coordinate stays.
        while (iterator.hasNext()) {
            LatLng point = iterator.next();
            if (point.latitude == 0 && point.longitude == 0) {
                iterator.remove();
            }
        }
        this.source =source;
        this.orderData=orderData;
        if(source.equals(orderDetailTag)){
            zoomOffset=-1.5f;
        }else {
            zoomOffset=-0.8f;
        }
        // stage must be set before initMapView, addMarkers, planRoutes or showDistanceInfo run,
        // since each calls stage.equals; with a null orderData it stays null.
        updateStageFromStatus();
        if(mapView==null){
            this.textureMapView=textureMapView;
        }else {
            if(textureMapView==null) {
                this.mapView=mapView;
            }
        }

    }

    /**
     * 初始化地图视图并自动适配视角
     */
    private void initMapView() {
        //不是订单取件完成
        if(!stage.equals(STAGE_THREE) && myLatLng != null) {
            // Skipped in stage THREE, so after pickup the view frames only the order's points; the
            // position goes at the end of the list, after planRoutes has already branched on the
            // list size.
            points.add(myLatLng);
        }
        // Repeats the same bounds-and-zoom fit once the map reports it has loaded, in addition to
        // the immediate fit below.
        baiduMap.setOnMapLoadedCallback(this::fitBoundsToPoints);
        // 初始缩放逻辑
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.setMapStatus(mapStatusUpdate);
        // The second update zooms out by 1.5 or 0.8 levels past the fitted bounds.
        mapStatusUpdate=MapStatusUpdateFactory.zoomBy(zoomOffset);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * 构建终点标记图标
     *
     * @param arcOverlay 圆弧覆盖物
     * @return 终点标记选项
     */
    private OverlayOptions buildEndMarker(ArcOverlay arcOverlay) {
        // Inflates the point layout, tints its stem and 30 dp rounded label with the arc's color,
        // labels it 收 (delivery), and snapshots the view into a bitmap icon placed at the arc's
        // end, with collision joining, forced display and priority 9.
        View endCustomView = LayoutInflater.from(context).inflate(R.layout.layout_map_point, null);
        ShapeTextView endShapeTextView = endCustomView.findViewById(R.id.shape_text);
        View endViewLine = endCustomView.findViewById(R.id.view_line);
        endViewLine.setBackgroundColor(arcOverlay.getColor());
        endShapeTextView.getShapeDrawableBuilder().setSolidColor(arcOverlay.getColor()).setRadius(DensityUtils2.dp2px(30)).intoBackground();
        endShapeTextView.setText("收");
        BitmapDescriptor endCustomIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.captureViewCache(endCustomView));
        return new MarkerOptions()
                .position(arcOverlay.getEnd())
                    .icon(endCustomIcon).isJoinCollision(true)
                .isForceDisPlay(true).priority(9);
    }

    /**
     * 构建起点标记图标
     *
     * @param arcOverlay 圆弧覆盖物
     * @return 起点标记选项
     */
    private OverlayOptions buildStartMarker(ArcOverlay arcOverlay) {
        // Same construction as buildEndMarker, labelled 取 (pickup) and placed at the arc's start.
        View startCustomView = LayoutInflater.from(context).inflate(R.layout.layout_map_point, null);
        ShapeTextView startShapeTextView = startCustomView.findViewById(R.id.shape_text);
        View startViewLine = startCustomView.findViewById(R.id.view_line);
        startViewLine.setBackgroundColor(arcOverlay.getColor());
        startShapeTextView.getShapeDrawableBuilder().setSolidColor(arcOverlay.getColor()).setRadius(DensityUtils2.dp2px(30)).intoBackground();
        startShapeTextView.setText("取");
        BitmapDescriptor startCustomIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.captureViewCache(startCustomView));
        return new MarkerOptions()
                .position(arcOverlay.getStart())
                    .icon(startCustomIcon).isJoinCollision(true)
                .isForceDisPlay(true).priority(9);
    }

    private void drawDottedLine() {
        // Needs at least one filtered path point and a located position; a call before
        // locateAndPlan has set myLatLng draws nothing.
        if(pathPoints.isEmpty()||myLatLng==null)return;
        LatLng start=new LatLng(myLatLng.latitude,myLatLng.longitude);
        LatLng end1=new LatLng(pathPoints.get(0).latitude,pathPoints.get(0).longitude);
        LatLng end2;
        // With a single path point the third vertex repeats the first, e.g. points [A] give the
        // line me→A→A, whose last leg has zero length.
        if(pathPoints.size()==1){
            end2=new LatLng(pathPoints.get(0).latitude,pathPoints.get(0).longitude);
        }else {
            end2=new LatLng(pathPoints.get(1).latitude,pathPoints.get(1).longitude);

        }
            // 创建点集
            List<LatLng> linePoints = new ArrayList<>();
            linePoints.add(start);
            linePoints.add(end1);
            linePoints.add(end2);

            // 颜色列表（支持渐变）
            List<Integer> colorList = new ArrayList<>();
            // Two semi-transparent colors (alpha 0xAA) are given as per-segment values for the two
            // legs.
            colorList.add(0xAAF46610);
            colorList.add(0xAA4EB97B);

            // 配置虚线选项
            PolylineOptions dottedOptions = new PolylineOptions()
                    .isGeodesic(true)
                    .width(10)
                    .color(0xAAFF0000)
                    .points(linePoints)
                    .colorsValues(colorList)
                    .dottedLine(true);

            // 添加到地图
            baiduMap.addOverlay(dottedOptions);
    }



    private void requestDriverOrders() {
        if(orderData==null)return;
        // Only delivery status 1 triggers the request; updateStageFromStatus puts that status in
        // stage ONE.
        if(orderData.getDelivery_status()!=1)return;
        // Asks the server for the courier's task orders with fixed arguments; the reply is handled
        // on the success path below.
        ApiService.getOrderList(1, 1, 4, new BaseResponseCallback<DataResponse<OrderListBeanV2>>(context) {
            @Override
            protected String getHttpTaskName() {
                return "获取骑士任务订单";
            }

            @Override
            protected void onHttpStart() {

            }

            @Override
            protected void onSuccess(DataResponse<OrderListBeanV2> response, String responseJson) {
                // A null or empty list leaves the map unchanged; otherwise every returned order is
                // handed to showOrderRoutes.
                List<Order> data = response.getData().getData();
                if(data==null)return;
                if(data.isEmpty())return;
                // 在地图上显示路线
                showOrderRoutes(data);
            }

            @Override
            protected void onBeforeHandleResult() {

            }
        });
    }


    private void resetPoints() {
        // Rebuilds the working list from the filtered path points, dropping the current position
        // that initMapView may have appended on an earlier pass.
        points.clear();
        points.addAll(pathPoints);
    }

    /**
     * 根据当前状态更新路线阶段
     */
    private void updateStageFromStatus() {
        if(orderData==null){
            return;
        }
        int status = orderData.getDelivery_status();
        // Maps delivery status to stage: 4 and 6 give THREE, 3 gives TWO, and any other value,
        // including 1, gives ONE.
        switch (status) {
            case 4:
            case 6:
                //订单取件完成阶段
                stage = STAGE_THREE;
                break;
            //到达取件地点
            case 3:
                //取件到收货地阶段
                stage = STAGE_TWO;
                break;
            default:
                //骑士到取件地点阶段
                stage = STAGE_ONE;
                break;
        }
    }

    /**
     * Runs inside Observable.create on the io scheduler, so marker views are inflated and captured
     * off the main thread. Each arc emits up to three options in order: its arc shape when
     * toBmapOverlayOptions returns non-null, then its pickup marker, then its delivery marker;
     * onComplete follows the last arc, and an empty list completes at once.
     */
    private void addOverlays(List<ArcOverlay> routes, ObservableEmitter<OverlayOptions> emitter) throws Exception {
        for (ArcOverlay arcOverlay : routes) {
            if (arcOverlay.toBmapOverlayOptions() != null) {
                // 将覆盖物选项发送给订阅者
                emitter.onNext(arcOverlay.toBmapOverlayOptions());
            }
            emitter.onNext(buildStartMarker(arcOverlay));
            emitter.onNext(buildEndMarker(arcOverlay));
        }
        emitter.onComplete();
    }

    /**
     * 适配所有点到地图视野
     */
    private void fitBoundsToPoints() {
        // Called by the map-loaded callback set in initMapView; it reads points when it runs, so
        // it frames whatever the list then holds, including an appended current position.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        MapStatusUpdate boundsUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.setMapStatus(boundsUpdate);
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomBy(zoomOffset); // 缩小视野
        baiduMap.setMapStatus(zoomUpdate);
    }


    /**
     * 在地图上显示订单路线
     */
    private void showOrderRoutes(List<Order> orders) {
        if (baiduMap == null) return;
        // 清空已记录的路线覆盖物
        routeOverlays.clear();
        List<ArcOverlay> arcOverlays=new ArrayList<>();
        // 使用不同颜色绘制每条路线
        int colorIndex = 0;
        // colorIndex advances even for skipped orders, so an order's color depends on its position
        // in the list: with ten orders the tenth takes routeColors[9 % 8], the second color.
        for (Order order : orders) {
            // 假设订单数据中有取件和送货位置
            if (order.getL_dist() == null || order.getL_dist().size() <= 1) {
                // Orders with fewer than two l_dist entries get no arc; entry 0 is used as pickup
                // and entry 1 as delivery, and later entries are ignored.
                colorIndex++;
                continue;
            }
            ArrayList<Order.LDistBean> lDist = order.getL_dist();
            LatLng pickupPoint = new LatLng(lDist.get(0).getLat(), lDist.get(0).getLng());
            LatLng deliveryPoint = new LatLng(lDist.get(1).getLat(), lDist.get(1).getLng());
            ArcOverlay arcOverlay = new ArcOverlay(pickupPoint, deliveryPoint, routeColors[colorIndex % routeColors.length]);
            arcOverlays.add(arcOverlay);
            colorIndex++;
        }

            // Observable 创建和背景执行
            Observable.<OverlayOptions>create(emitter -> addOverlays(arcOverlays,emitter))
                    .subscribeOn(Schedulers.io())  // 在背景线程执行
                    .observeOn(AndroidSchedulers.mainThread())  // 返回主线程处理
                    .subscribe(new Observer<OverlayOptions>() {
                        // Clears the record again at subscription, before any option arrives.
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                            // 清空路线覆盖物列表
                            routeOverlays.clear();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull OverlayOptions overlay) {
                            // 添加到地图并记录到路线覆盖物列表
                            Overlay addedOverlay = baiduMap.addOverlay(overlay);
                            // Runs on the main thread because of observeOn, so adding to the map
                            // and to routeOverlays happens there.
                            routeOverlays.add(addedOverlay);
                        }

                        // An error ends the stream with no message; overlays already emitted stay
                        // on the map.
                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

    }


    /**
     * 规划路线
     */
    private void planRoutes(int type) {
        // type is passed through to searchRoute (0 biking, anything else driving). Flag 0 sends
        // the current-position leg to the primary search, flag 1 sends the other legs to the
        // secondary search. List sizes other than 1 to 4 plan nothing.
        switch (points.size()) {
            case 1:
                // 只有一个点，根据阶段规划
                if (stage.equals(STAGE_THREE)) {

                } else {
                    // Stage THREE with one point plans nothing; otherwise the single leg runs from
                    // the current position to that point.
                    searchRoute(myLatLng, points.get(0), 1, type);
                }
                break;

            case 2:
                if (stage.equals(STAGE_THREE)) {
                    // Skips the search if the first point has a zero coordinate or shares either
                    // latitude or longitude with the second, the same test getRouteType uses; e.g.
                    // (30.1,120.2) and (30.1,120.5) share a latitude and plan nothing.
                    if(points.get(0).latitude==0||points.get(0).longitude==0||points.get(0).latitude==points.get(1).latitude||points.get(0).longitude==points.get(1).longitude)return;
                    searchRoute(points.get(0), points.get(1), 1, type);
                } else if (stage.equals(STAGE_TWO)) {
                    // In stage TWO only the leg from the current position to the second point is
                    // searched.
                    searchRoute(myLatLng, points.get(1), 1, type);
                } else {
                    // Here && binds tighter than ||, so the points count as unusable only when the
                    // first has a zero coordinate or both coordinates equal the second's;
                    // (30.1,120.2) and (30.1,120.5) pass this test and get both legs.
                    if(points.get(0).latitude==0||points.get(0).longitude==0||points.get(0).latitude==points.get(1).latitude&&points.get(0).longitude==points.get(1).longitude) {
                        searchRoute(myLatLng, points.get(1), 1, type);
                    }else {
                        // Two legs: first point to second on the secondary search, then current
                        // position to first point on the primary search.
                        searchRoute(points.get(0), points.get(1), 1, type);
                        searchRoute(myLatLng, points.get(0), 0, type);
                    }
                }
                break;
            // The current-position leg is sent at once on the primary search, while the two order
            // legs share the secondary search and are posted 1 s and 2 s later on a Handler bound
            // to the calling thread's looper; the runnables read points only when they fire.
            case 3:
                // 3个点 路径规划（当前位置 -> 第一点 -> 第二点 -> 第三点）
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 绘制第一点→第二点的路径
                        searchRoute(points.get(0), points.get(1), 1,type);
                    }
                }, 1000);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 绘制第二点→第三点的路径
                        searchRoute(points.get(1), points.get(2), 1,type);
                    }
                }, 2000);

                // 绘制当前位置→第一点的路径
                searchRoute(myLatLng, points.get(0), 0,type);

                break;
            // The first order leg and the current-position leg go out immediately, the remaining
            // two order legs at 1 s and 2 s, all order legs on the secondary search.
            case 4:
                // 4个点 多段路径规划（当前位置 -> 第一点 -> 第二点 -> 第三点 -> 第四点）

                // 绘制第一点→第二点的路径
                searchRoute(points.get(0), points.get(1), 1,type);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 绘制第二点→第三点的路径
                        searchRoute(points.get(1), points.get(2), 1,type);
                    }
                }, 1000);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 绘制第三点→第四点的路径
                        searchRoute(points.get(2), points.get(3), 1,type);
                    }
                }, 2000);
                searchRoute(myLatLng, points.get(0), 0,type);
                break;
        }
    }

    /**
     * 添加标记点
     */
    public void addMarkers(int type) {
        Log.d("type","type = "+type);
        // Type 0 with points marks only the first point: the start icon when the order is both
        // complete and needing completion, the end icon otherwise.
        if (type == 0 && !points.isEmpty()) {
            if(orderData.isCompleteOrder()&&orderData.isOrderNeedCompletion()){
                OverlayOptions options = new MarkerOptions()
                        .position(points.get(0))  //设置marker的位置
                        .icon(startIcon)  //设置marker图标
                        .zIndex(10);  //设置marker所在层级
                baiduMap.addOverlay(options);   //添加marker
            }else {
                OverlayOptions options = new MarkerOptions()
                        .position(points.get(0))  //设置marker的位置
                        .icon(endIcon)  //设置marker图标
                        .zIndex(10);  //设置marker所在层级
                baiduMap.addOverlay(options);   //添加marker
            }
        } else {
            // Reached with type 1, which getRouteType gives only for two or more points, or with
            // an empty list. Stage ONE marks the first point as start and every later one as end;
            // stages TWO and THREE act only on the first pass, TWO adding an end marker at the
            // second point, THREE adding start at the first and end at the second.
            for (int i = 0; i < points.size(); i++) {
                if (stage.equals(STAGE_ONE)) {
                    if (i == 0) {
                        OverlayOptions options = new MarkerOptions()
                                .position(points.get(i))  //设置marker的位置
                                .icon(startIcon)  //设置marker图标
                                .zIndex(10);  //设置marker所在层级
                        baiduMap.addOverlay(options);   //添加marker
                    } else {
                        OverlayOptions options = new MarkerOptions()
                                .position(points.get(i))  //设置marker的位置
                                .icon(endIcon)  //设置marker图标
                                .zIndex(10);  //设置marker所在层级
                        baiduMap.addOverlay(options);   //添加marker
                    }
                } else if (i == 0 && stage.equals(STAGE_TWO)) {
                    OverlayOptions options = new MarkerOptions()
                            .position(points.get(1))  //设置marker的位置
                            .icon(endIcon)  //设置marker图标
                            .zIndex(10);  //设置marker所在层级
                    baiduMap.addOverlay(options);   //添加marker
                } else if (i == 0 && stage.equals(STAGE_THREE)) {
                    OverlayOptions options = new MarkerOptions()
                            .position(points.get(0))  //设置marker的位置
                            .icon(startIcon)  //设置marker图标
                            .zIndex(10);  //设置marker所在层级
                    baiduMap.addOverlay(options);   //添加marker
                    OverlayOptions endOptions = new MarkerOptions()
                            .position(points.get(1))  //设置marker的位置
                            .icon(endIcon)  //设置marker图标
                            .zIndex(10);  //设置marker所在层级
                    baiduMap.addOverlay(endOptions);   //添加marker
                }
            }
        }
        // In every stage except THREE an animated marker cycles the 13 loading frames at the
        // current position, switching icon every 30 frames; locateAndPlan sets myLatLng before it
        // calls this method.
        if(stage.equals(STAGE_THREE))return;
        ArrayList<BitmapDescriptor> icons = createLoadingIcons();
        OverlayOptions options = new MarkerOptions()
                .position(myLatLng)  //设置marker的位置
                .icons(icons)  //设置marker图标集合
                .zIndex(10)  //设置marker所在层级
                .period(30);  //设置多少帧刷新一次
        baiduMap.addOverlay(options);   //添加marker
    }

    /**
     * 放大地图
     */
    public void zoomIn() {
        // Zooms in by one level around the current center.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        // Zooms out by one level around the current center.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * 显示距离信息
     */
    public void showDistanceInfo() {

        // Stage THREE shows no distance label.
        if(stage.equals(STAGE_THREE))return;

        double distance;
        String tag;
        int type = getRouteType();
        // Covers type 0 and all of stage TWO: with fewer than two points it uses the server
        // distance of l_dist entry 0, otherwise the straight-line metres from the current position
        // to the second point divided by 1000. The label switches to 距收货 (to delivery) unless the
        // order is both complete and needing completion.
        if (type == 0 || stage.equals(STAGE_TWO)) {
            tag = "距取货";
            if (points.size() < 2) {
                distance = orderData.getL_dist().get(0).getDist();
            }else {
                distance = DistanceUtil.getDistance(myLatLng, points.get(1)) / 1000; // 转换为公里
            }
            if(!orderData.isCompleteOrder()||!orderData.isOrderNeedCompletion()){
                tag="距收货";
            }
        } else {
            // Type 1 outside stage TWO, that is stage ONE with two distinct usable points, always
            // shows the server distance to pickup.
            tag = "距取货";
            distance = orderData.getL_dist().get(0).getDist();
        }
        //格式化两位小数，代表 km
        String distanceStr = "";
        // Distances are in km here: below 1 km they are truncated to whole metres, e.g. 0.4567
        // gives 456米; from 1 km up they go through AppUtils.formatTwoDecimals with a km suffix.
        if (distance < 1.0) {
            int dis = (int) (distance * 1000);
            distanceStr = dis + "米";
        } else {
            distanceStr = AppUtils.formatTwoDecimals(distance) + "km";
        }
        // 添加距离文本
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.distance_frame_patch);
        layoutParams.gravity = Gravity.CENTER;
        TextView tagView = new TextView(KfwApplication.getApp());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 7 px bottom margin is shared by both text views.
        textParams.setMargins(0, 0, 0, 7);
        tagView.setText(tag);
        tagView.setTextColor(Color.parseColor("#494949"));
        tagView.setLayoutParams(textParams);
        TextView distanceView = new TextView(KfwApplication.getApp());
        distanceView.setText(distanceStr);
        distanceView.setTextColor(Color.parseColor("#FF7C37"));
        distanceView.setLayoutParams(textParams);
        linearLayout.addView(tagView);
        linearLayout.addView(distanceView);
        // The window is anchored at ApiService's current coordinates, the same source
        // locateAndPlan uses for myLatLng, and lifted 77 px on the y axis.
        LatLng current = new LatLng(ApiService.getLat(), ApiService.getLng());
        // 创建 InfoWindow（信息窗口），-77 为 y 轴偏移量
        InfoWindow infoWindow = new InfoWindow(linearLayout, current, -77);
        // 显示 InfoWindow
        baiduMap.showInfoWindow(infoWindow);
    }


    public void reloadRoutes() {
        // Clears every overlay, rebuilds points, re-adds markers and the label, searches biking
        // routes, then refits the view. planRoutes must run before initMapView, which appends the
        // current position and would change the size planRoutes branches on.
        baiduMap.clear();
        resetPoints();
        locateAndPlan();
        planRoutes(0);
        initMapView();
    }

    public void reloadRoutesWithType() {
        // Same sequence as reloadRoutes, but planRoutes(1) makes searchRoute request driving
        // routes.
        baiduMap.clear();
        resetPoints();
        locateAndPlan();
        planRoutes(1);
        initMapView();
    }

    public ArrayList<BitmapDescriptor> createLoadingIcons() {
        // Each call builds fresh descriptors for the 13 frames of the location marker animation,
        // in frame order.
        ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();  //需要展示的图标集合
        //构建图标
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading01));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading02));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading03));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading04));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading05));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading06));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading07));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading08));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading09));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading10));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading11));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading12));
        icons.add(BitmapDescriptorFactory.fromResource(R.drawable.loading13));
        return icons;
    }

    public void hideZoomControls() {
        // Acts on whichever view the constructor kept: removes its child at index 1 and turns off
        // its zoom controls.
        if(mapView==null){
            // 移除缩放控件
            textureMapView.removeViewAt(1);
            textureMapView.showZoomControls(false);
        }else {
            if(textureMapView==null) {
                mapView.removeViewAt(1);
                mapView.showZoomControls(false);
            }
        }
    }

    /**
     * 设置地图视图
     */
    public void setupMap() {
        // 重置点
        resetPoints();
        // No route search runs from setupMap; planRoutes is reached only through reloadRoutes and
        // reloadRoutesWithType. The order-list request at the end is made only when the order's
        // delivery status is 1.
        hideZoomControls();
        // 定位和规划路线
        locateAndPlan();
        // 初始化地图视图
        initMapView();

        drawDottedLine();

        requestDriverOrders();
    }


    // 初始化路线规划
    public void initRoutePlanSearch(int type) {
        // Each search instance is created on first use of its flag and kept until release destroys
        // it: flag 0 builds the primary search, flag 1 the secondary, any other value builds
        // nothing.
        if (primarySearch == null && type == 0) {
            primarySearch = RoutePlanSearch.newInstance();
            primarySearch.setOnGetRoutePlanResultListener(new PrimaryRouteListener());
        }
        if (secondarySearch == null && type == 1) {
            secondarySearch = RoutePlanSearch.newInstance();
            secondarySearch.setOnGetRoutePlanResultListener(new SecondaryRouteListener());
        }
    }

    public int getRouteType() {
        int type = 0;
        // Returns 1 only when there are at least two points, the first has both coordinates
        // non-zero, and it differs from the second in both latitude and longitude; e.g.
        // (30.1,120.2) and (30.3,120.5) give 1, while (30.1,120.2) and (30.1,120.5) give 0. The
        // zero test also catches points with one zero coordinate, which the constructor's (0,0)
        // filter keeps.
        if (points.size() < 2) {
            return type;
        }
        if (points.get(0).latitude == 0 || points.get(0).longitude == 0 || points.get(0).latitude == points.get(1).latitude || points.get(0).longitude == points.get(1).longitude) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    public void release() {
        // Recycles the two marker icons, clears overlays, destroys the kept map view and both
        // searches; nulling the searches lets initRoutePlanSearch create new ones if searchRoute
        // is called again.
        startIcon.recycle();
        endIcon.recycle();
        baiduMap.clear();
        if(mapView!=null){
            mapView.onDestroy();
        }
        if(textureMapView!=null){
            textureMapView.onDestroy();
        }
        if (primarySearch != null) {
            primarySearch.destroy();
            primarySearch = null;
        }
        if (secondarySearch != null) {
            secondarySearch.destroy();
            secondarySearch = null;
        }
    }



    /**
     * Handles results of flag 0 requests: biking and driving results draw the first returned route
     * line, walking and transit results are ignored. Each drawn overlay becomes the map's marker
     * click listener, replacing whatever was set before.
     */
    private class PrimaryRouteListener extends AbsOnGetRoutePlanResultListener {
        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            LogUtils.debug("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay2 overlay = new BikingRouteOverlay2(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                // Only the primary biking overlay is given route type 1.
                overlay.setRouteType(1);
                overlay.addToMap();
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                // The primary driving overlay is set up with argument 0, the secondary one with 1.
                overlay.setData(result.getRouteLines().get(0),0);
                overlay.addToMap();
            }
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

    }

    /**
     * Handles results of all other flags; like the primary listener it draws only the first route
     * line of a successful biking or driving result, but its biking overlay keeps its default
     * route type, and transit results are only logged.
     */
    private class SecondaryRouteListener extends AbsOnGetRoutePlanResultListener {
        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            LogUtils.debug("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay2 overlay = new BikingRouteOverlay2(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            LogUtils.debug("错误类型是" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0),1);
                overlay.addToMap();
            }
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            LogUtils.debug("错误类型是" + result.error);
        }

    }
    // 搜索路线
    public void searchRoute(LatLng start, LatLng end, int flag,int routeType) {
        // Requests are asynchronous: this only sends the query, and the listener bound to the
        // chosen search draws the result later. Any exception while sending is caught, shown as a
        // retry toast and printed.
        try {
            // 初始化路线规划
            initRoutePlanSearch(flag);
            PlanNode stNode = PlanNode.withLocation(start);
            PlanNode enNode = PlanNode.withLocation(end);
            // 按类型搜索骑行或驾车路线
            if(routeType==0){
                if(flag==0){
                    primarySearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
                }else {
                    secondarySearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
                }
            }else {
                if(flag==0){
                    primarySearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
                }else {
                    secondarySearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
                }
            }
        } catch (Exception e) {
            ToastHelper.showDefault("地图加载错误，请重新尝试");
            e.printStackTrace();
        }
    }
    // 定位当前位置 并在地图上显示
    public void locateAndPlan() {
        //获取LocationService实例
        locationService = LocationManager2.getInstance();
        // 启用我的位置
        baiduMap.setMyLocationEnabled(true);
        // The last location only gates the work; the coordinates come from ApiService, not from
        // locData. Without a location a toast is shown, myLatLng keeps its previous value (null on
        // the first call), and no markers or label are added.
        BDLocation locData = locationService.getLastLocation();
        // The route type is computed from points before markers are placed, so points must already
        // be reset.
        int type = getRouteType();
        if(locData==null) {
            ToastHelper.showDefault("定位数据异常，无法为您规划路线");
            return;
        }
        myLatLng = new LatLng(ApiService.getLat(), ApiService.getLng());
        // 添加标记点
        addMarkers(type);
        showDistanceInfo();
    }

    public void moveToMyLocation() {
        // 设置地图缩放级别
        float zoomLevel = 18.0f;
        // 创建地图状态更新对象
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(ApiService.getLat(), ApiService.getLng())).zoom(zoomLevel).build());
        // 移动地图到当前位置
        baiduMap.animateMapStatus(mapStatusUpdate);
    }


}
