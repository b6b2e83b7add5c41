/*
 * Drives OrderRefreshManager's countdown refreshes by idling the main looper for set spans of
 * time. The manager is a single shared instance, so @After clears whatever a test left scheduled.
 * Each test counts runs in the field runs.
 */
package net.belmelor.kfwknight.orders;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import net.belmelor.kfwknight.ui.task.OrderRefreshManager;

/**
 * The countdown refreshes of the task lists (ui/task/OrderRefreshManager): an order's list refresh
 * runs when its deadline passes, once per deadline; a new deadline runs again; a cancelled or
 * replaced one never runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderRefreshRulesTest {

    /**
     * The same instance for every test, which is why clear() runs after each one.
     */
    private final OrderRefreshManager manager = OrderRefreshManager.Companion.instance();
    private int runs;

    @After
    public void clear() {
        manager.clear();
    }

    private void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void refreshRunsOncePerDeadline() {
        long deadline = System.currentTimeMillis() + 5_000;
        // The deadline is 5 s ahead: after 4 s the count is still 0, after 8 s it is 1.
        manager.scheduleRefresh("o1", deadline, () -> runs++, 2_000);
        advance(4_000);
        assertEquals(0, runs);
        advance(4_000);
        assertEquals(1, runs);

        // Scheduling again with the deadline that has already fired adds no run.
        manager.scheduleRefresh("o1", deadline, () -> runs++);
        advance(1_000);
        assertEquals(1, runs);

        // A deadline that has already passed, and differs from the last one, runs within 10 ms.
        manager.scheduleRefresh("o1", System.currentTimeMillis() - 1, () -> runs++);
        advance(10);
        assertEquals(2, runs);
    }

    @Test
    public void cancelledOrReplacedRefreshNeverRuns() {
        long deadline = System.currentTimeMillis() + 1_000;
        manager.scheduleRefresh("o2", deadline, () -> runs += 100);
        // This replaces o2's first refresh; o3 is cancelled, and the refresh with deadline 0 does
        // not run either, so after 3 s only this one has added to the count.
        manager.scheduleRefresh("o2", deadline + 500, () -> runs++);
        manager.scheduleRefresh("o3", deadline, () -> runs += 10);
        manager.cancelRefresh("o3");
        manager.scheduleRefresh("o4", 0, () -> runs += 1000);
        advance(3_000);
        assertEquals(1, runs);
    }
}
