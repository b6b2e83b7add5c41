/*
 * Opens the order route screens with the order's points in intent extras and inspects what they
 * draw: the polyline count, the pickup duration text and the intent started once a navigation
 * option is chosen. Before each test, ApiConfig and LocationManager2 are initialised and locating
 * starts, so the screens route from the courier's fixed location. The navigation tests tap options
 * in the latest dialog ShadowDialog reports and read the next started activity. The task-route
 * test builds order JSON with a due time ten and a half minutes ahead and reads the info-window
 * texts.
 */
package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.selveno.map.BDNavigationActivity;
import com.selveno.map.v2.bean.LocationPoint;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.ui.OrderDetail.NewMapActivity;
import net.belmelor.kfwknight.ui.map.activity.RoadPlanActivity;
import net.belmelor.kfwknight.util.MapCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import config.ApiConfig;
import navi.NaviParamsBuilder;

/**
 * The route to an order's points (NewMapActivity from the order detail, RoadPlanActivity
 * from the task list), the address sheet of the task list and detail, and the hand-off to
 * navigation. The courier stands at the location stand-in's fixed point (31.2304, 121.4737); the
 * merchant and receiver are the seed's (stubs/server/seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    @Before
    public void locate() {
        Application app = RuntimeEnvironment.getApplication();
        ApiConfig.init(app, true);
        LocationManager2.init(app);
        LocationManager2.getInstance().startIfStopped();
        // The idle lets the manager take its location before any screen opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The MapView is taken as the container's child 0, not looked up by id.
     */
    private static BaiduMap mapOf(FrameLayout container) {
        return ((MapView) container.getChildAt(0)).getMap();
    }

    private static int lines(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) n++;
        }
        return n;
    }

    @Test
    public void orderRouteShowsPickupTimeAndHandsOffToNavigation() {
        // poi_start is the merchant and poi_end the receiver; with order_step 1 the duration text
        // below names the pickup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMapActivity.class)
                .putExtra("poi_start", new NaviParamsBuilder().name("老街生煎").latitude(31.235).longitude(121.479))
                .putExtra("poi_end", new NaviParamsBuilder().name("福州路300号").latitude(31.234).longitude(121.482))
                .putExtra("order_step", 1)
                .putExtra("distance", "0.3公里")
                .putExtra("popDesc", "距取货点");
        ActivityController<NewMapActivity> controller = Robolectric.buildActivity(NewMapActivity.class, intent).setup();
        NewMapActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Bike (the default): the order's own route and the courier's route to the pickup.
        BaiduMap map = mapOf(activity.findViewById(R.id.map_container));
        assertEquals(2, lines(map));
        assertEquals("老街生煎", ((TextView) activity.findViewById(R.id.tv_address_end)).getText().toString());
        // About 730 m to the pickup at riding speed.
        assertEquals("预计2分钟到达取货地", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());

        // Car: the routes are planned again, driving.
        activity.findViewById(R.id.tv_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // There are still two lines after replanning, so the riding lines were replaced; over the
        // same distance, driving cuts the estimate from two minutes to one.
        assertEquals(2, lines(map));
        assertEquals("预计1分钟到达取货地", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());

        // Start: the driving route to the pickup is planned and the navigation page opens.
        activity.findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the recorded intent from the queue and returns null if
        // nothing was started, which the next assert catches.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BDNavigationActivity.class.getName(), next.getComponent().getClassName());
        // Using -1 as the default makes a missing navigation_type extra fail the assert.
        assertEquals(0, next.getIntExtra("navigation_type", -1));
    }

    @Test
    public void otherNavigationOpensAmapAtTheShiftedPoints() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMapActivity.class)
                .putExtra("poi_start", new NaviParamsBuilder().name("老街生煎").latitude(31.235).longitude(121.479))
                .putExtra("poi_end", new NaviParamsBuilder().name("福州路300号").latitude(31.234).longitude(121.482))
                .putExtra("order_step", 3)
                .putExtra("distance", "0.3公里")
                .putExtra("popDesc", "距收货点");
        Activity activity = Robolectric.buildActivity(NewMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_other_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView amap = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_navigation_gao_de);
        amap.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent targets the Amap package.
        assertEquals("com.autonavi.minimap", next.getPackage());
        String uri = next.getData().toString();
        // Delivery step: from the courier to the receiver, bd09 shifted to Amap's coordinates.
        assertTrue(uri, uri.contains("&dlat=" + (31.234 - 0.006) + "&dlon=" + (121.482 - 0.0065) + "&"));
        assertTrue(uri, uri.contains("&t=3"));
    }

    // An order's address in the task list or the detail offers the map apps in a sheet; Amap
    // gets the order's point.
    @Test
    public void theAddressSheetHandsThePointToAmap() {
        // A plain AppCompatActivity hosts the sheet, and an empty anonymous MapCallback subclass
        // runs openMapNavigation as MapCallback defines it.
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        LocationPoint receiver = new LocationPoint();
        receiver.setLatitude(31.234);
        receiver.setLongitude(121.482);
        new MapCallback() { }.openMapNavigation(activity, "福州路300号", receiver);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_navigation_gao_de).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.autonavi.minimap", next.getPackage());
        // The expected text is built with the same double subtraction, so its exact digits match
        // however the app prints the shifted values.
        assertTrue(next.getData().toString(), next.getData().toString().contains("&dlat=" + (31.234 - 0.006) + "&dlon=" + (121.482 - 0.0065) + "&"));
    }

    @Test
    public void taskRoutesDrawOneLinePerOrderWithItsStatusText() {
        // 10 min 30 s ahead, so when the screen renders, the countdown reads 00:10:xx even if a
        // few seconds have passed.
        long inTenMinutes = System.currentTimeMillis() + 10 * 60 * 1000 + 30 * 1000;
        // Formatted with the CHINA locale in the pattern the order JSON's d_time field carries.
        String dTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(inTenMinutes));
        // KF1 has delivery_status 2 and KF2 status 3, each with a two-point l_dist list; the
        // info-window prefixes below differ by status.
        String json = "[{\"order_id\":\"KF1\",\"delivery_status\":2,\"d_time\":\"" + dTime + "\","
                + "\"l_dist\":[{\"lat\":31.235,\"lng\":121.479},{\"lat\":31.234,\"lng\":121.482}]},"
                + "{\"order_id\":\"KF2\",\"delivery_status\":3,\"d_time\":\"" + dTime + "\","
                + "\"l_dist\":[{\"lat\":31.23,\"lng\":121.485},{\"lat\":31.24,\"lng\":121.47}]}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadPlanActivity.class)
                .putExtra("order_json", json);
        Activity activity = Robolectric.buildActivity(RoadPlanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BaiduMap map = mapOf(activity.findViewById(R.id.map_layout));
        assertEquals(2, lines(map));
        List<String> texts = new ArrayList<>();
        // The texts are gathered in the order getAllInfoWindows returns them, and the assert
        // expects the first order's text first.
        for (com.baidu.mapapi.map.InfoWindow w : map.getAllInfoWindows()) {
            texts.add(((TextView) w.getView().findViewById(R.id.tv_info)).getText().toString());
        }
        // Pickup of the first order due in about ten and a half minutes; delivery of the second too.
        assertTrue(texts.toString(), texts.size() == 2 && texts.get(0).startsWith("上门剩余00:10:")
                && texts.get(1).startsWith("剩余00:10:"));
        // The title must read as the overview of all the task routes.
        assertEquals("路径总览", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
