/*
 * Shows an order's route on a map and hands the rider off to turn-by-turn navigation. onCreate
 * reads the start point, end point, order step, distance text and pop description from the launch
 * intent, binds the views, and draws a route from the last known location once it exists. The
 * travel-mode tabs set travelMode and redraw the route, and the navigation launchers read the same
 * mode. Those launchers are the in-app RoutePlanLauncher, Baidu Map and Amap. The order step
 * decides the target: steps 1 and 2 head to the start point, and any other step heads to the end
 * point.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.selveno.map.MapRouteManager;
import com.selveno.map.RouteMarker;
import com.selveno.map.RouteQuery;
import com.selveno.map.navigation.RoutePlanLauncher;

import java.util.ArrayList;
import java.util.List;

import navi.NaviParamsBuilder;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ResourceUtils;
import com.blankj.utilcode.util.SpanUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.tts.SystemTtsManager;
import tts.TtsListener;

public class NewMapActivity extends AppCompatActivity {

    /**
     * Read from the intent, so either may be null; drawRoute, showEndAddress and
     * openRideNavigation each fall back to whichever one exists.
     */
    NaviParamsBuilder startPoi;//起点
    NaviParamsBuilder endPoi;//终点

    FrameLayout mapContainer;
    /**
     * Created in initMap on every onCreate and released in onDestroy; each redraw clears it first.
     */
    MapRouteManager routeMap;
    /**
     * Filled from LocationManager2's last location in initMap; every route and navigation request
     * starts here.
     */
    NaviParamsBuilder currentPoi;
    /**
     * -1 when the intent has no "order_step" extra, which makes showEndAddress do nothing. Values
     * 1 and 2 target the start point, and any other value targets the end point.
     */
    int orderStep;
    /**
     * Shown verbatim after "订单全程" in the route callback; it is not recomputed from the planned
     * route.
     */
    String distanceText;
    /**
     * Checked for "取" and "收" to choose the end marker icon and the arrival text, and shown as the
     * rider marker's info text.
     */
    String popDesc;

    TextView startAddressView;
    TextView endAddressView;

    TextView carTab;
    TextView bikeTab;
    TextView totalDistanceView;
    TextView durationView;
    // 出行方式：0 驾车，1 骑行，2 步行
    int travelMode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initMap because the map is attached to mapContainer and the route
        // callback writes into the text views.
        setContentView(R.layout.activity_map_new);
        readIntentExtras();
        bindViews();
        initMap();
        showEndAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // routeMap is assigned unconditionally in initMap, so it is set here for any activity
        // whose onCreate completed.
        routeMap.release();
        SystemTtsManager.getInstance().shutdown();
    }


    /**
     * The keys here must match the ones written by start(); a renamed key silently yields null or
     * -1.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            startPoi = (NaviParamsBuilder) intent.getSerializableExtra("poi_start");
            endPoi = (NaviParamsBuilder) intent.getSerializableExtra("poi_end");
            orderStep = intent.getIntExtra("order_step", -1);
            distanceText = intent.getStringExtra("distance");
            popDesc = intent.getStringExtra("popDesc");
        }
    }

    private void initMap() {
        // The padding reserves 210dp at the top and 150dp at the bottom, keeping fitted routes
        // clear of the address and button panels.
        routeMap = MapRouteManager.create(this)
                .setPadding(DensityUtils2.dp(30), DensityUtils2.dp(210), DensityUtils2.dp(30), DensityUtils2.dp(150))
                .setContainer(mapContainer);

        currentPoi = new NaviParamsBuilder();
        BDLocation lastLocation = LocationManager2.getInstance().getLastLocation();
        // Without a cached fix no route is drawn at startup; the bike route (type 1) matches the
        // default travelMode of 1.
        if (lastLocation != null) {
            currentPoi.latitude(lastLocation.getLatitude());
            currentPoi.longitude(lastLocation.getLongitude());
            drawRoute(1);
        }
    }

    private void bindViews() {
        mapContainer = (FrameLayout) findViewById(R.id.map_container);
        startAddressView = (TextView) findViewById(R.id.tv_address_start);
        endAddressView = (TextView) findViewById(R.id.tv_address_end);
        carTab = (TextView) findViewById(R.id.tv_car);
        bikeTab = (TextView) findViewById(R.id.tv_bike);
        walkTab = (TextView) findViewById(R.id.tv_walk);
        totalDistanceView = (TextView) findViewById(R.id.tv_all_distance);
        durationView = (TextView) findViewById(R.id.tv_duration);

        // The method references keep handlers private while routing all clicks through this
        // activity.
        carTab.setOnClickListener(this::onCarTabClick);
        bikeTab.setOnClickListener(this::onBikeTabClick);
        walkTab.setOnClickListener(this::onWalkTabClick);
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_start_navigation).setOnClickListener(this::onStartNavigationClick);
        findViewById(R.id.btn_other_navigation).setOnClickListener(this::onOtherNavigationClick);
    }

    private void showEndAddress() {
        // Without an order step the address label keeps its layout text.
        if (orderStep == -1) {
            return;
        }
        // With only one point supplied, that point's name is shown whatever the step; with none,
        // nothing changes.
        if (startPoi == null || endPoi == null) {
            if (startPoi != null || endPoi != null) {
                String address;
                if (startPoi == null) {
                    address = endPoi.getName();
                } else {
                    address = startPoi.getName();
                }
                endAddressView.setText(address);
            }
            return;
        }

        // Steps other than 1, 2 and 3 leave the label untouched even when both points exist.
        if (orderStep == 1 || orderStep == 2) {
            endAddressView.setText(startPoi.getName());
        } else if (orderStep == 3) {
            endAddressView.setText(endPoi.getName());
        }
    }

    /**
     * Collects every installed package name and checks membership; a null package list yields
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> packges = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                packges.add(pn);
            }
        }
        return packges.contains(packageName);
    }

    /**
     * Declared with the other tabs' fields in effect; bindViews assigns it before any tab click
     * can run.
     */
    TextView walkTab;

    private void onCarTabClick(View view) {
        selectTravelTab(carTab);
    }

    private void onBikeTabClick(View view) {
        selectTravelTab(bikeTab);
    }

    private void onWalkTabClick(View view) {
        selectTravelTab(walkTab);
    }

    /**
     * Only finishes this screen; routeMap and TTS are released through onDestroy.
     */
    private void onBackClick(View view) {
        this.finish();
    }

    private void onStartNavigationClick(View view) {
        openRideNavigation();
    }

    private void onOtherNavigationClick(View view) {
        showNavigationChooser();
    }

    /**
     * routeType uses the travelMode codes: 0 car, 1 bike, 2 walk. Two points draw both legs, and a
     * single point draws only the rider's leg.
     */
    private void drawRoute(int routeType) {
        if (startPoi != null && endPoi != null && currentPoi != null) {
            drawTwoPointRoute(startPoi, endPoi, routeType);
        } else if ((startPoi == null && endPoi != null) || (startPoi != null && endPoi == null) && currentPoi != null) {
            drawOnePointRoute(startPoi == null ? endPoi : startPoi, routeType);
        }
    }

    private void drawTwoPointRoute(NaviParamsBuilder startPoint, NaviParamsBuilder endPoint, int routeType) {
        if (startPoint == null || endPoint == null || currentPoi == null) {
            return;
        }
        // Clearing first keeps routes from an earlier mode from stacking when the user switches
        // tabs.
        routeMap.clearMap();
        List<RouteQuery> queries = new ArrayList<>();
        //添加起终点路线
        RouteQuery edQuery = new RouteQuery();
        edQuery.setRouteType(routeType)
                .setStartMarker(new RouteMarker().setPosition(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())))
                .setEndMarker(new RouteMarker().setPosition(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())));
        //添加蓝点到取货点(终点)路线
        RouteQuery selfQuery = new RouteQuery();
        // Id 100 is what the callback passes to findRouteById, so the id and that lookup must stay
        // in step. This leg starts at the rider's position with the loading icon.
        selfQuery.setId(100).setType(1).setRouteType(routeType)
                .setShowDuration(true)
                .setShowDistance(true)
                .setStartMarker(new RouteMarker()
                        .setPosition(new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude()))
                        .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.loading01))
                        .setTextColor(ResourceUtils.getColor(R.color.qf_orange))
                        .setVisible(true));
        // Steps 1 and 2 send the rider to the start point, and later steps send the rider to the
        // end point. The end marker is hidden because the first leg already marks both points.
        if (orderStep == 1 || orderStep == 2) {
            selfQuery.setEndMarker(new RouteMarker().setPosition(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
                    .setTextColor(ResourceUtils.getColor(R.color.qf_orange)).setVisible(false));
        } else {
            selfQuery.setEndMarker(new RouteMarker().setPosition(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()))
                    .setTextColor(ResourceUtils.getColor(R.color.qf_orange)).setVisible(false));
        }

        queries.add(edQuery);
        queries.add(selfQuery);

        // The same listener type is reused as the route callback. onStop reports a planning
        // failure, and onSpeechText delivers the planned description and duration.
        routeMap.setRouteCallback(new TtsListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                ToastHelper.showDefault("路线规划失败，多次尝试失败请使用其他方式");
            }

            @Override
            public void onSpeechText(String msg, String desc, String duration) {
                // The distance line uses the intent's distanceText, while the duration line uses
                // the duration the planner returned.
                if (totalDistanceView != null)
                    SpanUtils.with(totalDistanceView)
                            .append("订单全程")
                            .append(distanceText).setForegroundColor(getResources().getColor(R.color.qf_orange)).setBold()
                            .create();
                if (durationView != null)
                    SpanUtils.with(durationView)
                            .append("预计")
                            .append(duration).setForegroundColor(getResources().getColor(R.color.qf_orange)).setBold()
                            .append(buildArrivalText())
                            .create();
                // Route 100 must exist by the time the callback fires; the info text comes from
                // popDesc and not from desc.
                routeMap.findRouteById(100).getStartMarker().setText(getPopDescOrEmpty(desc));
                // Marker text changes appear only after the info windows are refreshed.
                routeMap.refreshInfoWindows();
            }
        });
        routeMap.drawRoutes(queries);
    }

    /**
     * Used when only one of the two order points is known. It draws a single leg from the rider to
     * that point and gives it an end marker icon chosen from popDesc.
     */
    private void drawOnePointRoute(NaviParamsBuilder endPoint, int routeType) {
        if (endPoint == null || currentPoi == null) {
            return;
        }
        routeMap.clearMap();

        RouteQuery selfQuery = new RouteQuery();
        selfQuery.setId(100).setRouteType(routeType)
                .setShowDuration(true)
                .setShowDistance(true)
                .setStartMarker(new RouteMarker().setPosition(new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude()))
                        .setTextColor(ResourceUtils.getColor(R.color.qf_orange))
                        .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.loading01)))
                .setEndMarker(new RouteMarker().setPosition(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()))
                        .setIcon(getRouteMarkerIcon()));

        routeMap.setRouteCallback(new TtsListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                ToastHelper.showDefault("路线规划失败，多次尝试失败请使用其他方式");
            }

            @Override
            public void onSpeechText(String msg, String desc, String duration) {
                if (totalDistanceView != null)
                    SpanUtils.with(totalDistanceView)
                            .append("订单全程")
                            .append(distanceText).setForegroundColor(getResources().getColor(R.color.qf_orange)).setBold()
                            .create();
                if (durationView != null)
                    SpanUtils.with(durationView)
                            .append("预计")
                            .append(duration).setForegroundColor(getResources().getColor(R.color.qf_orange)).setBold()
                            .append(buildArrivalText())
                            .create();
                routeMap.findRouteById(100).getStartMarker().setText(getPopDescOrEmpty(desc));
                routeMap.refreshInfoWindows();
            }
        });
        // drawRoute is used for the single query, while the two-leg path passes a list to
        // drawRoutes.
        routeMap.drawRoute(selfQuery);
    }

    /**
     * A popDesc containing "取" means the target is a pickup, so the start icon is used; null or
     * anything else gets the end icon.
     */
    private BitmapDescriptor getRouteMarkerIcon() {
        if (popDesc != null && popDesc.contains("取")) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start);
        } else {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end);
        }
    }

    /**
     * 跳转导航
     */

    public static void start(Activity activity, NaviParamsBuilder startPoi, NaviParamsBuilder endPoi, int orderStep, String distanceText, String popDesc) {
        // Extras written here are read back by readIntentExtras under the same keys.
        Intent intent = new Intent(activity, NewMapActivity.class);
        intent.putExtra("poi_start", startPoi);
        intent.putExtra("poi_end", endPoi);
        intent.putExtra("order_step", orderStep);
        intent.putExtra("distance", distanceText);
        intent.putExtra("popDesc", popDesc);
        activity.startActivity(intent);
    }

    private void openBaiduNavigation() {
        // Checked before anything else, so a missing app gets its own message even when the points
        // are absent.
        if (!isAppInstalled(NewMapActivity.this, "com.baidu.BaiduMap")) {
            ToastHelper.showDefault("检测到您的手机中未安装百度地图，请安装百度地图后再次尝试！");
            return;
        }

        // Unlike openRideNavigation, this needs both order points; with one of them missing the
        // tap does nothing.
        if (startPoi == null || endPoi == null || currentPoi == null) {
            return;
        }
        NaviParaOption option = new NaviParaOption()
                .startPoint(new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude()))
                .startName("起点");

        // The same step rule as the route drawing picks the destination.
        if (orderStep == 1 || orderStep == 2) {
            option.endPoint(new LatLng(startPoi.getLatitude(), startPoi.getLongitude()))
                    .endName("终点");
        } else {
            option.endPoint(new LatLng(endPoi.getLatitude(), endPoi.getLongitude()))
                    .endName("终点");
        }
        // Mode 0 opens driving and mode 2 opens walking. Mode 1 or any other value opens cycling.
        // Any exception from the SDK is turned into a toast.
        try {
            if (travelMode == 0) {
                BaiduMapNavigation.openBaiduMapNavi(option, this);
            } else if (travelMode == 2) {
                BaiduMapNavigation.openBaiduMapWalkNavi(option, this);
            } else {
                BaiduMapNavigation.openBaiduMapBikeNavi(option, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showDefault("开启导航失败，请尝试安装对应的地图App并升级至最新版");
        }
    }

    /**
     * NaviParaOption serves only as a holder for the two points here; Amap is reached through an
     * intent, not the Baidu SDK.
     */
    private void openAmapNavigation() {
        if (startPoi == null || endPoi == null || currentPoi == null) {
            return;
        }

        NaviParaOption option = new NaviParaOption()
                .startPoint(new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude()))
                .startName("起点");

        if (orderStep == 1 || orderStep == 2) {
            option.endPoint(new LatLng(startPoi.getLatitude(), startPoi.getLongitude()))
                    .endName("终点");
        } else {
            option.endPoint(new LatLng(endPoi.getLatitude(), endPoi.getLongitude()))
                    .endName("终点");
        }
        launchAmapApp(option.getStartPoint(), option.getEndPoint());
    }

    private void launchAmapApp(LatLng startPoint, LatLng endPoint) {
        try {
            // A NumberFormatException while building the URI gets the invalid-coordinate toast.
            // Any other failure falls through to the web page.
            String uri = buildAmapRouteUri(startPoint, endPoint);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setData(Uri.parse(uri));
            // Pinning the package makes startActivity throw when Amap is not installed, which the
            // generic catch turns into the browser route.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (NumberFormatException e) {
            ToastHelper.showDefault("位置坐标无效");
            e.printStackTrace();
        } catch (Exception e) {
            // The web fallback applies the same coordinate shift as the app URI, so both open at
            // the same place.
            String uri = "http://m.amap.com/?from=" + offsetLatitude(startPoint.latitude) + "," + offsetLongitude(startPoint.longitude) + "&to=" + offsetLatitude(endPoint.latitude) + "," + offsetLongitude(endPoint.longitude);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    @NonNull
    private String buildAmapRouteUri(LatLng startPoint, LatLng endPoint) {
        // travelMode 0 maps to t=0 and 2 maps to t=2, while 1 or any other value maps to t=3.
        int modeCode = travelMode == 0 ? 0 : (travelMode == 2 ? 2 : 3);
        return "amapuri://route/plan/?sourceApplication=courierapp&" +
                "slat=" + offsetLatitude(startPoint.latitude) +
                "&slon=" + offsetLongitude(startPoint.longitude) +
                "&sname=起点" +
                "&dlat=" + offsetLatitude(endPoint.latitude) +
                "&dlon=" + offsetLongitude(endPoint.longitude) +
                "&dname=目的地" +
                "&dev=0&t=" + modeCode;
    }

    /**
     * Shifts by a fixed amount before coordinates go to Amap; for example, 31.2304 becomes
     * 31.2244.
     */
    private double offsetLatitude(double lat) {
        double MAP_LAT_OFFSET = -0.006;
        return lat + MAP_LAT_OFFSET;
    }

    /**
     * For example, 121.4737 becomes 121.4672, a slightly larger shift than the latitude one.
     */
    private double offsetLongitude(double lng) {
        double MAP_LON_OFFSET = -0.0065;
        return lng + MAP_LON_OFFSET;
    }


    /**
     * Launches the in-app planner with the current travelMode as plan type, always starting from
     * the rider's current position.
     */
    private void openRideNavigation() {
        if (currentPoi == null) {
            return;
        }
        RoutePlanLauncher launcher = RoutePlanLauncher.create(this);
        if (startPoi == null || endPoi == null) {
            // With a single point, that point becomes the end and is labelled "取货地" whichever of
            // the two it was.
            if (startPoi != null || endPoi != null) {
                launcher.setPlanType(travelMode)
                        .setStartPoint(new NaviParamsBuilder().name("当前位置").latitude(currentPoi.getLatitude()).longitude(currentPoi.getLongitude()))
                        .setEndPoint(new NaviParamsBuilder().name("取货地").latitude((startPoi == null ? endPoi.getLatitude() : startPoi.getLatitude()))
                                .longitude(startPoi == null ? endPoi.getLongitude() : startPoi.getLongitude()));
            }
        } else {
            launcher.setPlanType(travelMode)
                    .setStartPoint(new NaviParamsBuilder().name("当前位置")
                            .latitude(currentPoi.getLatitude()).longitude(currentPoi.getLongitude()));

            // With both points, steps 1 and 2 target the pickup (start point), and other steps
            // target the delivery (end point) labelled "收货地".
            if (orderStep == 1 || orderStep == 2) {
                launcher.setEndPoint(new NaviParamsBuilder().name("取货地")
                        .latitude(startPoi.getLatitude()).longitude(startPoi.getLongitude()));
            } else {
                launcher.setEndPoint(new NaviParamsBuilder().name("收货地")
                        .latitude(endPoi.getLatitude()).longitude(endPoi.getLongitude()));
            }
        }
        launcher.launch();
    }

    /**
     * popDesc wins over the order step. Text containing "取" gives "到达取货地", and text containing "收"
     * but not "取" gives "到达收货地". A null popDesc, or one with neither character, falls back to the
     * step: 1 or 2 give 取货地, and anything else gives 收货地.
     */
    private String buildArrivalText() {
        final String findDestText;

        if (orderStep == 1 || orderStep == 2) {
            findDestText = "取货地";
        } else if (orderStep == 3) {
            findDestText = "收货地";
        } else {
            findDestText = "收货地";
        }
        String destination = "取货地";
        if (popDesc != null) {
            if (!popDesc.contains("取")) {
                if (popDesc.contains("收")) {
                    destination = "收货地";
                } else {
                    destination = findDestText;
                }
            }
        } else {
            destination = findDestText;
        }
        return String.format("到达%s", destination);
    }

    /**
     * Yields popDesc when it has text and "" otherwise, so the marker never shows "null"; the
     * argument does not affect the result.
     */
    private String getPopDescOrEmpty(String desc) {
        return TextUtils.isEmpty(popDesc) ? "" : popDesc;
    }


    /**
     * Starts null, so even a first tap on the bike tab, the default mode, restyles the tabs and
     * redraws.
     */
    View selectedTab = null;

    private void selectTravelTab(TextView textView) {
        // Tapping the already selected tab is ignored, which avoids clearing and re-planning the
        // same route.
        if (textView == selectedTab) {
            return;
        }
        selectedTab = textView;
        // All three tabs are reset to 14sp grey regular first, so only the tapped one ends up 16sp
        // green bold.
        carTab.setTextColor(ResourcesCompat.getColor(getResources(), R.color.qf_49, null));
        carTab.setTypeface(Typeface.DEFAULT);
        carTab.setTextSize(14);

        walkTab.setTextColor(ResourcesCompat.getColor(getResources(), R.color.qf_49, null));
        walkTab.setTypeface(Typeface.DEFAULT);
        walkTab.setTextSize(14);

        bikeTab.setTextColor(ResourcesCompat.getColor(getResources(), R.color.qf_49, null));
        bikeTab.setTypeface(Typeface.DEFAULT);
        bikeTab.setTextSize(14);

        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.qf_green, null));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(16);

        // The travelMode saved here is what the navigation launchers read later; the same code is
        // passed as the route type.
        if (textView == carTab) {
            travelMode = 0;
            drawRoute(0);
        } else if (textView == walkTab) {
            travelMode = 2;
            drawRoute(2);
        } else {
            travelMode = 1;
            drawRoute(1);
        }
    }

    private void showNavigationChooser() {
        // Builds a bottom sheet with Baidu, Amap and cancel options.
        View view = View.inflate(this, R.layout.dialog_map_navigation, null);
        TextView baiduNavigation = (TextView) view.findViewById(R.id.tv_navigation_baidu);
        TextView gaoDeNavigation = (TextView) view.findViewById(R.id.tv_navigation_gao_de);
        Dialog dialog = DialogUtils.createBottomSheet(this, view);
        baiduNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the sheet before launching, so the sheet does not stay
                // over this screen while navigation starts.
                DialogUtils.dismissDialog(dialog);
                openBaiduNavigation();
            }
        });
        gaoDeNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
                openAmapNavigation();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }
}
