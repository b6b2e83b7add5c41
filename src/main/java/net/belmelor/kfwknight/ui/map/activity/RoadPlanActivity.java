/*
 * Shows a map screen that draws one route per order. start() packs a JSON string of orders into
 * the intent, and onCreate runs four steps in order: initViews fills the route color table,
 * parseOrders decodes the orders with Gson, buildRoutes turns each order into a RouteQuery with
 * start and end markers, and MapRouteManager draws the result into the map_layout container.
 * Marker labels come from buildStatusText, which uses the order's delivery status and its
 * timestamps. The routes are redrawn once 600 ms after creation and again whenever the reset
 * button is tapped. The manager is released in onDestroy.
 */
package net.belmelor.kfwknight.ui.map.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.model.LatLng;
import com.selveno.map.MapRouteManager;
import com.selveno.map.RouteMarker;
import com.selveno.map.RouteQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.utils.AppUtils;

public class RoadPlanActivity extends AppCompatActivity {
    /**
     * Created in onCreate after the layout is set. The locate and reset listeners are registered
     * only after this assignment.
     */
    MapRouteManager mapManager;
    /**
     * Set by parseOrders from the "order_json" extra. It stays null when the extra is missing or
     * does not parse as a list of Order.
     */
    List<Order> orders;
    /**
     * Filled with six colors in initViews, which must run before buildRoutes reads this array.
     */
    int[] routeColors;

    /**
     * Returns null when there are no orders. An order is drawn only when its L_dist holds at least
     * two points: element 0 becomes the start marker and element 1 the end marker, and any later
     * points are ignored. The color index advances only for drawn orders. For example, with orders
     * A, B and C where B has one point, A gets color 0 and C gets color 1.
     */
    private List<RouteQuery> buildRoutes() {
        if (orders == null || orders.isEmpty()) {
            return null;
        }
        List<RouteQuery> routeList = new ArrayList<>();
        int index = 0;
        for (Order order : orders) {
            if (order.getL_dist() != null && order.getL_dist().size() > 1) {
                RouteQuery routeQuery = new RouteQuery();
                RouteMarker markerStart = new RouteMarker().setPosition(new LatLng(order.getL_dist().get(0).getLat(),
                        order.getL_dist().get(0).getLng()));
                markerStart.setText(buildStatusText(order, markerStart, true));
                routeQuery.setStartMarker(markerStart);
                RouteMarker markerEnd = new RouteMarker().setPosition(new LatLng(order.getL_dist().get(1).getLat(),
                        order.getL_dist().get(1).getLng()));
                markerEnd.setText(buildStatusText(order, markerEnd, false));
                routeQuery.setEndMarker(markerEnd);
                // The modulus is the array length. With six colors the index runs 0..5, so the
                // colors repeat every six routes.
                routeQuery.setColor(routeColors[index % routeColors.length]);
                index++;
                routeList.add(routeQuery);
            }
        }
        return routeList;
    }

    /**
     * Returns the marker label and may also set the marker's text color as a side effect. Only
     * three cases produce text: status 2 on a start marker, status 15 on a start marker and status
     * 3 on an end marker. Every other combination, and any parsed time that is not positive,
     * returns an empty string.
     */
    private String buildStatusText(Order order, RouteMarker marker, boolean isStart) {
        long curTime = System.currentTimeMillis();
        if (order.getDelivery_status() == 2 && isStart) {
            long time = AppUtils.parseTimeMillis(order.getD_time());
            if (time > 0) {
                // Math.abs keeps the duration positive both before and after d_time. For example,
                // a d_time ten minutes ahead gives a duration of 600000 ms, qf_49 as the color and
                // the first format string.
                String duration = AppUtils.formatDuration(Math.abs(curTime - time));
                boolean timeout = time < curTime;
                int color = timeout ? R.color.qf_red : R.color.qf_49;
                marker.setTextColor(ResourceUtils.getColor(color));
                return String.format(time > curTime ? "上门剩余%s" : "上门超时%s", duration);
            }
        } else if (order.getDelivery_status() == 15 && isStart) {
            // For status 15 the label shows the time elapsed since fetch_time. No color is set
            // here, so the marker keeps its default text color.
            long time = AppUtils.parseTimeMillis(order.getFetch_time());
            if (time > 0) {
                return String.format("取货等待%s", AppUtils.formatDuration(Math.abs(curTime - time)));
            }
        } else if (order.getDelivery_status() == 3 && !isStart) {
            // For status 3 the label is placed on the end marker. It shows the time left before
            // d_time, or the time past it, and turns qf_red once curTime is later than d_time.
            long time = AppUtils.parseTimeMillis(order.getD_time());
            if (time > 0) {
                boolean timeout = curTime > time;
                String duration = AppUtils.formatDuration(Math.abs(curTime - time));
                marker.setTextColor(ResourceUtils.getColor(timeout ? R.color.qf_red : R.color.qf_49));
                return String.format(timeout ? "超时%s" : "剩余%s", duration);
            }
        }
        return "";
    }

    /**
     * Builds three fixed routes from literal coordinates, labels and hex colors. It does not use
     * orders or routeColors.
     */
    private List<RouteQuery> buildDemoRoutes() {
        List<RouteQuery> routeList = new ArrayList<>();
        RouteQuery routeQuery = new RouteQuery();
        routeQuery.setStartMarker(new RouteMarker().setPosition(new LatLng(39.906246, 116.515440)).setText("百子湾家园A区"));
        routeQuery.setEndMarker(new RouteMarker().setPosition(new LatLng(39.910135, 116.515548)).setText("麦家小馆"));
        routeQuery.setColor(Color.parseColor("#bc263859"));
        routeList.add(routeQuery);

        routeQuery = new RouteQuery();
        routeQuery.setStartMarker(new RouteMarker().setPosition(new LatLng(39.906163, 116.519321)).setText("百子湾家园B区"));
        routeQuery.setEndMarker(new RouteMarker().setPosition(new LatLng(39.909941, 116.521369)).setText("通惠大厦"));
        routeQuery.setColor(Color.parseColor("#bc1f640a"));
        routeList.add(routeQuery);

        routeQuery = new RouteQuery();
        routeQuery.setStartMarker(new RouteMarker().setPosition(new LatLng(39.907602, 116.498552)).setText("百子湾路小区"));
        routeQuery.setEndMarker(new RouteMarker().setPosition(new LatLng(39.902898, 116.511559)).setText("沿海赛洛城"));
        routeQuery.setColor(Color.parseColor("#bcff585d"));
        routeList.add(routeQuery);

        return routeList;
    }

    /**
     * A null intent leaves orders untouched. The TypeToken supplies the generic List<Order> type
     * that Gson needs. A parse exception is printed and swallowed. When orders ends up null,
     * finish() is called, but it does not return from onCreate, so the remaining setup still runs
     * and buildRoutes returns null.
     */
    private void parseOrders(Intent intent) {
        if (intent == null) {
            return;
        }
        String orderStr = intent.getStringExtra("order_json");
        try {
            orders = new Gson().fromJson(orderStr, new TypeToken<List<Order>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orders == null) {
            finish();
        }
    }

    /**
     * Sets the shared title bar to this screen's heading, wires the back arrow and hides the
     * invite-record view.
     */
    private void initViews() {
        routeColors = new int[]{
                getResources().getColor(R.color.route_plan_clolor1),
                getResources().getColor(R.color.route_plan_clolor2),
                getResources().getColor(R.color.route_plan_clolor3),
                getResources().getColor(R.color.route_plan_clolor4),
                getResources().getColor(R.color.route_plan_clolor5),
                getResources().getColor(R.color.route_plan_clolor6)
        };
        ((TextView) findViewById(R.id.tv_title)).setText("路径总览");
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_invite_record).setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Starts locating through the map manager.
     */
    private void onLocateClick(View view) {
        mapManager.startLocating();
    }

    /**
     * Redraws the current routes. This is the same action fitMapToRoutes performs after the start
     * delay.
     */
    private void onResetClick(View view) {
        mapManager.redrawRoutes();
    }

    /**
     * Null-guarded because it runs from a delayed post rather than directly from onCreate.
     */
    private void fitMapToRoutes() {
        if (mapManager != null) {
            mapManager.redrawRoutes();
        }
    }

    /**
     * The orders argument must be a JSON array of Order objects. The "order_json" key must match
     * the one parseOrders reads.
     */
    public static void start(Context context, String orders) {
        Intent intent = new Intent(context, RoadPlanActivity.class);
        intent.putExtra("order_json", orders);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the following steps matters: views and colors first, then orders, then the
        // map manager, then routes built from both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_plan);
        initViews();
        parseOrders(getIntent());
        mapManager = MapRouteManager.create(this)
                .setContainer(findViewById(R.id.map_layout));
        List<RouteQuery> routes = buildRoutes();
        mapManager.drawRoutes(routes);

        findViewById(R.id.iv_location).setOnClickListener(this::onLocateClick);
        findViewById(R.id.iv_reset).setOnClickListener(this::onResetClick);
        // Posting through a view runs fitMapToRoutes on the main thread 600 ms later, which
        // redraws the routes once.
        findViewById(R.id.iv_back).postDelayed(this::fitMapToRoutes, 600);
    }


    @Override
    protected void onDestroy() {
        // The manager is released only if onCreate got far enough to create it.
        super.onDestroy();
        if (mapManager != null) {
            mapManager.release();
        }
    }

}
