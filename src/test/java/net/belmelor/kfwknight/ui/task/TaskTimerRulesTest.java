/*
 * Binds the two countdown views to hand-built orders and moves the main looper's clock with
 * idleFor. It then checks the views' text and visibility, and the MessageEvent types posted on
 * EventBus. The events list records every type in the order it arrives. The teardown unregisters
 * the test, clears the OrderRefreshManager instance and cancels both views' timers so nothing
 * carries into later tests.
 */
package net.belmelor.kfwknight.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import net.belmelor.kfwknight.event.MessageEvent;
import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.TransferTimerView;
import net.belmelor.net.api.bean.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The task cards' timers: a transfer order counts down and, when its transfer lapses, the lists
 * and the detail are told to reload (events 7 and 29), unless the order left the transfer first;
 * a delivering order counts down to its delivery time and a finished one shows no timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskTimerRulesTest {

    /**
     * Event types in the order they were posted; the transfer test expects exactly [7, 29].
     */
    private final List<Integer> events = new ArrayList<>();
    private TransferTimerView transferTimer;
    private CountdownTimerView countdownTimer;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getType());
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        OrderRefreshManager.Companion.instance().clear();
        // the views' repeating redraws would go on into the next tests
        if (transferTimer != null && transferTimer.getTimer() != null) {
            transferTimer.getTimer().cancel();
        }
        if (countdownTimer != null && countdownTimer.getTimer() != null) {
            countdownTimer.getTimer().cancel();
        }
    }

    /**
     * Runs every main-looper task that falls due within the given span of the looper's clock.
     */
    private static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static Order transferring(String id, long secondsLeft) {
        Order order = new Order();
        order.order_id = id;
        order.delivery_status = 3;
        order.transfer_status = 1;
        // An absolute deadline in epoch milliseconds, not a duration: secondsLeft 3 gives now +
        // 3000.
        order.transfer_remain_time = System.currentTimeMillis() + secondsLeft * 1000;
        return order;
    }

    @Test
    public void lapsedTransferReloadsTheListsUnlessTheOrderLeftTheTransfer() {
        TransferTimerView timer = transferTimer = new TransferTimerView(RuntimeEnvironment.getApplication());
        Order order = transferring("T1", 3);
        timer.bind(order);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // With 3 s left, the text begins with the prefix followed by 00:0, showing zero minutes
        // and a single-digit seconds count.
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("转单剩余 00:0"));

        // Six seconds is twice the 3 s window, so the lapse has surely passed by now. It must post
        // 7 and then 29, and nothing else.
        advance(6_000);
        assertEquals(List.of(7, 29), events);

        events.clear();
        Order other = transferring("T2", 3);
        // Bound while still transferring, then bound again after transfer_status drops to 0. The
        // second bind must drop the pending lapse, so no event follows.
        timer.bind(other);
        other.transfer_status = 0;   // taken back before it lapsed
        timer.bind(other);
        advance(6_000);
        assertEquals(List.of(), events);
    }

    @Test
    public void deliveringOrderCountsDownAndAFinishedOneHidesTheTimer() {
        CountdownTimerView timer = countdownTimer = new CountdownTimerView(RuntimeEnvironment.getApplication());
        Order order = new Order();
        order.order_id = "D1";
        order.delivery_status = 3;
        // The deadline is 10 minutes plus 1.5 s ahead, so the time spent before bind still leaves
        // the display at 10:00 or 10:01. The regex accepts both.
        order.d_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 10 * 60_000 + 1_500));
        timer.bind(order, true);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("距送达 10:0[01]"));

        // Rebinding with status 4 must hide the view entirely, not just stop the count.
        order.delivery_status = 4;   // delivered and finished: no timer
        timer.bind(order, true);
        assertEquals(View.GONE, timer.getVisibility());
    }
}
