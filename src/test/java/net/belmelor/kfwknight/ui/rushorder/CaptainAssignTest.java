package net.belmelor.kfwknight.ui.rushorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonObject;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AssignCourierData;
import net.belmelor.kfwknight.bean.KngihtAndMerBean;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.KnightDelopy.KnightDelopyActivity;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderListV2Adapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A team captain opens the hall, taps "assign" on an open order, picks a rider of the site
 * on the map (AssignOrderFragment) and confirms; the courier server stand-in gives the order to
 * that rider, waiting for the rider's answer; an order taken meanwhile is refused with the server's word.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptainAssignTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /** The rider's marker on the map, once the site's riders are loaded. */
    private static Marker riderMarker(BaiduMap map, int userId) {
        for (Overlay overlay : map.getOverlays()) {
            Bundle extra = overlay.getExtraInfo();
            AssignCourierData.AssignableCourier rider = extra == null ? null : extra.getParcelable("courier");
            if (rider != null && rider.getUser_id() == userId) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /** What the map does when the captain taps a marker (the map stand-in draws nothing to tap). */
    private static void tap(BaiduMap map, Marker marker) throws Exception {
        Field listener = BaiduMap.class.getDeclaredField("markerClickListener");
        listener.setAccessible(true);
        ((BaiduMap.OnMarkerClickListener) listener.get(map)).onMarkerClick(marker);
    }

    private MainActivity main;
    private NewPageActivity assignPage;
    private JsonObject order;

    /** The main screen goes, as on leaving the app: its home tab (a kept instance) lets KnightService go. */
    @After
    public void close() {
        if (main != null) {
            ReflectionHelpers.callInstanceMethod(main, "performDestroy");
        }
    }

    /** The captain's hall, "assign" on its first order, the site's riders on the map, rider 1001 tapped, "assign" and yes. */
    private void assignFirstOrderToRider1001(Runnable beforeConfirm) throws Exception {
        main = OrderHallJobsTest.start(server, "13800000002", 1002, 2);
        RecyclerView list = main.findViewById(R.id.lv_order);
        OrderHallJobsTest.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        order = server.state().find("orders", "order_id", ((OrderListV2Adapter) list.getAdapter()).getItem(0).getOrder_id());
        View assign = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_assign_order);
        assertEquals("a captain sees no assign button", View.VISIBLE, assign.getVisibility());
        assign.performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertNotNull(page);
        assignPage = Robolectric.buildActivity(NewPageActivity.class, page).setup().get();
        BaiduMap map = ((MapView) assignPage.findViewById(R.id.map_view)).getMap();
        Marker[] rider = new Marker[1];
        OrderHallJobsTest.until(() -> (rider[0] = riderMarker(map, 1001)) != null);
        assertNotNull("the site's riders were not shown", rider[0]);

        tap(map, rider[0]);
        assignPage.findViewById(R.id.rl_assign).performClick();
        beforeConfirm.run();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
    }

    @Test
    public void captainAssignsAnOpenOrderToARiderOfTheSite() throws Exception {
        assignFirstOrderToRider1001(() -> { });
        OrderHallJobsTest.until(assignPage::isFinishing);

        assertEquals(2001, order.get("courier_id").getAsInt());
        assertEquals(1, order.get("assign_unconfirmed").getAsInt());
        assertTrue(assignPage.isFinishing());
    }

    @Test
    public void anOrderTakenMeanwhileIsNotAssignedAndTheServerSaysWhy() throws Exception {
        assignFirstOrderToRider1001(() -> {
            order.addProperty("state", "delivery");
            order.addProperty("delivery_status", 3);
            order.addProperty("courier_id", 2002);
        });
        OrderHallJobsTest.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("订单状态已变化，请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(2002, order.get("courier_id").getAsInt());
        assertFalse(assignPage.isFinishing());
    }

    /**
     * The captain's deploy map (KnightDelopyActivity, built directly: the me menu's dispatch entry
     * would be a fifth item, and the menu holds four): the site's riders and shops are on the map;
     * a tapped rider's orders underway are drawn as bike routes and the call to the rider offered.
     */
    @Test
    public void theDeployMapDrawsTheTappedRidersOrdersUnderway() throws Exception {
        server.signIn("13800000002");
        KnightDelopyActivity deploy = Robolectric.buildActivity(KnightDelopyActivity.class).setup().get();
        BaiduMap map = ((MapView) deploy.findViewById(R.id.map_view)).getMap();
        Marker[] rider = new Marker[1];
        OrderHallJobsTest.until(() -> {
            for (Overlay overlay : map.getOverlays()) {
                Bundle extra = overlay.getExtraInfo();
                KngihtAndMerBean.DataBean.CouriersBean courier = extra == null ? null : extra.getParcelable("courier");
                if (courier != null && courier.getUid() == 1001) {
                    rider[0] = (Marker) overlay;
                }
            }
            return rider[0] != null;
        });
        assertNotNull("the site's riders were not shown", rider[0]);
        assertEquals(View.GONE, deploy.findViewById(R.id.rl_phone).getVisibility());

        int underway = server.state().where("orders", o -> o.get("courier_id").getAsInt() == 2001
                && ("fetch".equals(o.get("state").getAsString()) || "delivery".equals(o.get("state").getAsString()))).size();
        tap(map, rider[0]);
        OrderHallJobsTest.until(() -> routes(map) == underway);
        assertEquals(underway, routes(map));
        assertEquals(View.VISIBLE, deploy.findViewById(R.id.rl_phone).getVisibility());
    }

    private static int routes(BaiduMap map) {
        int lines = 0;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                lines++;
            }
        }
        return lines;
    }
}
