package net.belmelor.kfwknight.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.belmelor.kfwknight.testing.ServerCalls.call;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.ApiRequests;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.bean.FreeOrderListData;
import net.belmelor.kfwknight.bean.GrabOrderRes;
import net.belmelor.kfwknight.bean.NewOrder;
import net.belmelor.kfwknight.bean.OrderListBeanV2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.testing.ServerCalls;
import net.belmelor.kfwknight.bean.Order;
import prefs.PreferenceStore;

/**
 * The order hall and the task lists as the app reads them (ApiService and the hall / task beans)
 * against the courier server stand-in: a grab moves an order from the hall to the courier's tasks,
 * a refused grab carries the server's message, and the task tabs list each state with its count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderHallTest {

    private final CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = ServerCalls.around(server);

    @Before
    public void atShanghai() {
        PreferenceStore.putFloat("lat", 31.2304f);
        PreferenceStore.putFloat("lng", 121.4737f);
    }

    private void loginAs(String mobile) {
        ApiRequests.setCookie(server.cookieFor(mobile));
    }

    private List<FreeOrderListBean.DataBean.OrdersBean> hall() throws InterruptedException {
        DataResponse<FreeOrderListBean> answer = call(new TypeToken<DataResponse<FreeOrderListBean>>() {
        }.getType(), cb -> ApiService.getFreeOrderList(0, 0, "", cb));
        assertEquals("0000", answer.getRespcd());
        return answer.getData().getData().getOrders();
    }

    private OrderListBeanV2 tasks(int status) throws InterruptedException {
        DataResponse<OrderListBeanV2> answer = call(new TypeToken<DataResponse<OrderListBeanV2>>() {
        }.getType(), cb -> ApiService.getOrderList(status, 1, 0, cb));
        assertEquals("0000", answer.getRespcd());
        return answer.getData();
    }

    private static List<Integer> shipIds(List<?> orders) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : orders) {
            ids.add(o instanceof Order ? ((Order) o).getShip_id()
                    : ((FreeOrderListBean.DataBean.OrdersBean) o).getShip_id());
        }
        return ids;
    }

    /** Job 30: the hall lists open orders near the courier; a grab moves one into the tasks to fetch. */
    @Test
    public void grabMovesOrderFromHallToTasks() throws Exception {
        loginAs("13800000001");
        List<FreeOrderListBean.DataBean.OrdersBean> open = hall();
        assertFalse("no open orders near Shanghai", open.isEmpty());
        FreeOrderListBean.DataBean.OrdersBean order = open.get(0);
        assertTrue("pickup distance in km", order.getPickupDistance() < 20);
        int waitingBefore = tasks(1).getWcnt();

        GrabOrderRes grab = call(GrabOrderRes.class,
                cb -> ApiService.grabOrder(order.getOrder_id(), order.getShip_id(), 0, cb));
        assertEquals("0000", grab.getRespcd());
        assertEquals("ok", grab.getData().getStatus());

        assertFalse(shipIds(hall()).contains(order.getShip_id()));
        OrderListBeanV2 toFetch = tasks(1);
        assertTrue(shipIds(toFetch.getData()).contains(order.getShip_id()));
        assertEquals(waitingBefore + 1, toFetch.getWcnt());
    }

    /** A courier not yet certified is refused, with the server's message to show. */
    @Test
    public void refusedGrabCarriesMessage() throws Exception {
        loginAs("13800000003");
        FreeOrderListBean.DataBean.OrdersBean order = hall().get(0);
        GrabOrderRes grab = call(GrabOrderRes.class,
                cb -> ApiService.grabOrder(order.getOrder_id(), order.getShip_id(), 0, cb));
        assertFalse("0000".equals(grab.getRespcd()));
        assertEquals("请先完成实名认证", grab.getResperr());
        assertTrue(shipIds(hall()).contains(order.getShip_id()));
    }

    /** The pull of nearby open orders (what the grab popup shows) reads each one as a single waiting order. */
    @Test
    public void nearbyOrdersReadAsSingleWaitingOrders() throws Exception {
        loginAs("13800000001");
        int open = hall().size();
        DataResponse<FreeOrderListData> answer = call(new TypeToken<DataResponse<FreeOrderListData>>() {
        }.getType(), cb -> ApiService.getNearbyOrder(cb));
        assertEquals("0000", answer.getRespcd());
        List<NewOrder> nearby = answer.getData().getData();
        assertEquals(open, nearby.size());
        assertEquals(1, nearby.get(0).getOrder_data().getDelivery_status());
    }

    /** Job 34: each task tab lists only its state, and the counts match the lists. */
    @Test
    public void taskTabsListEachStateWithCounts() throws Exception {
        loginAs("13800000001");
        OrderListBeanV2 fetch = tasks(1), delivering = tasks(2), done = tasks(4), cancelled = tasks(7);
        assertFalse(fetch.getData().isEmpty());
        assertFalse(delivering.getData().isEmpty());
        assertFalse(done.getData().isEmpty());
        assertFalse(cancelled.getData().isEmpty());
        for (Order o : fetch.getData()) {
            assertTrue(o.getDelivery_status() == 2 || o.getDelivery_status() == 15);
        }
        for (Order o : delivering.getData()) {
            assertEquals(3, o.getDelivery_status());
        }
        assertEquals(fetch.getData().size(), fetch.getWcnt());
        assertEquals(delivering.getData().size(), fetch.getJcnt());
        assertEquals(done.getData().size(), fetch.getUcnt());
        assertEquals(cancelled.getData().size(), fetch.getCcnt());
    }

    /** The dispatcher gives an open order to the courier, still to be confirmed (what the assign push announces). */
    private int assignTo(String mobile, FreeOrderListBean.DataBean.OrdersBean order) {
        com.google.gson.JsonObject o = server.state().find("orders", "ship_id", String.valueOf(order.getShip_id()));
        com.google.gson.JsonObject courier = server.state().find("couriers", "mobile", mobile);
        o.addProperty("state", "fetch");
        o.addProperty("delivery_status", 2);
        o.addProperty("courier_id", courier.get("courier_id").getAsInt());
        o.addProperty("assign_unconfirmed", 1);
        return order.getShip_id();
    }

    /** Job 32: an assigned order waits for the courier; accepting keeps it, refusing sends it back to the hall. */
    @Test
    public void acceptOrRejectAssignedOrder() throws Exception {
        loginAs("13800000001");
        List<FreeOrderListBean.DataBean.OrdersBean> open = hall();
        int accepted = assignTo("13800000001", open.get(0));
        int refused = assignTo("13800000001", open.get(1));
        assertTrue(tasks(1).isUnconfirmedAssignOrder());

        Type type = new TypeToken<DataResponse<Object>>() {
        }.getType();
        DataResponse<Object> answer = call(type, cb -> ApiService.operateTask(1, accepted, cb));
        assertEquals("0000", answer.getRespcd());
        answer = call(type, cb -> ApiService.operateTask(2, refused, cb));
        assertEquals("0000", answer.getRespcd());

        OrderListBeanV2 toFetch = tasks(1);
        assertFalse(toFetch.isUnconfirmedAssignOrder());
        assertTrue(shipIds(toFetch.getData()).contains(accepted));
        assertFalse(shipIds(toFetch.getData()).contains(refused));
        assertTrue(shipIds(hall()).contains(refused));
    }
}
