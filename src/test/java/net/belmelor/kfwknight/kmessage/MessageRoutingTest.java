package net.belmelor.kfwknight.kmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import api.ApiRequests;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import notify.NotificationHelper;

/**
 * The rules the push jobs rest on: which pushed messages the processors pass on (courier at work,
 * not expired, a known code), and the order in which the message queue takes them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRoutingTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final KMessageQueue queue = KMessageQueue.getInstance();

    @Before
    public void courierAtWork() {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putString("mobile", "13800000001");
        SharedPrefsUtils.putInt("courier_status", 2);
        queue.clear();
    }

    @After
    public void empty() {
        queue.clear();
    }

    private static KMessage message(String code, int id, String orderId, long ageSeconds) {
        KMessage m = new KMessage();
        m.code = code;
        m.msg_id = id;
        m.time_sec = System.currentTimeMillis() / 1000 - ageSeconds;
        m.messageDetail = new MessageDetail();
        m.messageDetail.order_id = orderId;
        m.messageDetail.ship_id = 30001;
        m.messageDetail.type = 1;
        return m;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Lets the order detail answer come back and be handled: the popup, if any, is started then. */
    private android.content.Intent startedAfterAnswer() throws InterruptedException {
        android.content.Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            Thread.sleep(50);
            idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void onlyKnownFreshMessagesForAWorkingCourierReachTheQueue() {
        KMessage before = queue.currentMessage;
        // a courier who stopped work gets nothing
        SharedPrefsUtils.putInt("courier_status", 1);
        ProcessorManager.getInstance().process(message("MO_012", 1, "A", 0));
        assertSame(before, queue.currentMessage);

        SharedPrefsUtils.putInt("courier_status", 2);
        // an order pushed longer ago than its push limit, and an unknown code, are dropped
        ProcessorManager.getInstance().process(message("MO_001", 2, "A", 3600));
        ProcessorManager.getInstance().process(message("XX_999", 3, "A", 0));
        // a booked order, when the courier chose not to see booked orders
        SharedPrefsUtils.putBoolean("13800000001" + app.getString(R.string.rush_order_list_appointment), true);
        KMessage booked = message("MO_012", 6, "A", 0);
        booked.messageDetail.order_type = 2;
        ProcessorManager.getInstance().process(booked);
        assertSame(before, queue.currentMessage);

        // a known code goes to the queue and is taken at once
        ProcessorManager.getInstance().process(message("MO_012", 4, "A", 0));
        assertEquals(4, queue.currentMessage.msg_id);
        idle();
    }

    @Test
    public void queueTakesMessagesInTurnSkippingDuplicatesAndCancelledOrders() throws Exception {
        queue.enqueue(message("TEST_001", 10, "A", 0));
        assertEquals(10, queue.currentMessage.msg_id);

        // while one is handled the others wait, first come first served
        queue.enqueue(message("TEST_001", 11, "B", 0));
        queue.enqueue(message("MO_001", 12, "C", 0));
        queue.enqueue(message("MO_001", 13, "D", 0));   // a second new order waiting is dropped
        queue.addCancelledOrderId("E");
        queue.enqueue(message("TEST_001", 14, "E", 0)); // its order was cancelled
        assertEquals(2, queue.size());

        queue.onOrderShown(10);
        for (int i = 0; i < 50 && queue.currentMessage.msg_id == 10; i++) {
            Thread.sleep(20);
        }
        assertEquals(11, queue.currentMessage.msg_id);
        assertEquals(1, queue.size());
        assertTrue(queue.currentMessage.messageDetail.order_id.equals("B"));
    }

    @Test
    public void assignmentOverTheChatChannelOpensAcceptOrRefuse() throws Exception {
        // the Easemob cmd push goes through KMessageManager's chain
        KMessage assign = message("ASSIGN_001", 5, "KF202612160004", 0);
        assign.messageDetail.ship_id = 30004;
        assign.messageDetail.refuse_time = 30;
        KMessageManager.getInstance().process(assign);
        server.await("/flow/v1_4/order/getOrderDetail");

        android.content.Intent popup = startedAfterAnswer();
        assertTrue(popup.getBooleanExtra("key_is_assign", false));
        assertEquals(30004, popup.getIntExtra("key_ship_id", 0));
    }

    @Test
    public void assignmentOfAnOrderAlreadyUnderwayOpensNothing() throws Exception {
        server.state().find("orders", "ship_id", 30004).addProperty("delivery_status", 3);
        KMessage assign = message("ASSIGN_001", 7, "KF202612160004", 0);
        assign.messageDetail.ship_id = 30004;
        ProcessorManager.getInstance().process(assign);
        server.await("/flow/v1_4/order/getOrderDetail");

        assertNull(startedAfterAnswer());
    }

    @Test
    public void eachOrderNotificationOpensItsOwnOrder() throws Exception {
        NotificationHelper.showOrderNotification(message("MO_012", 20, "A", 0));
        NotificationHelper.showOrderNotification(message("MO_012", 21, "B", 0));
        // tapping the older one opens its own order, not the newer one's
        Set<String> opened = new HashSet<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("order_id"));
        }
        assertEquals(Set.of("A", "B"), opened);
    }
}
