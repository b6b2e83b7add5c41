/*
 * Robolectric tests that feed an ASSIGN_001 KMessage through ProcessorManager, build the
 * RushOrderDialogActivity that the push starts, and answer it by sliding or by tapping close.
 * Setup signs in user 1001 at courier status 2, empties KMessageQueue, and marks the server's
 * order for ship 30004 as assigned but unconfirmed. The tests keep that same JsonObject and read
 * the server's changes back from it. Each wait alternates a real sleep with idling the main
 * looper, so that work outside the looper can post its results.
 */
package net.belmelor.kfwknight.ui.rushorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import api.ApiRequests;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.rushorder.activity.RushOrderDialogActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The dispatcher's ASSIGN_001 push opens the rush popup as an assignment; accepting it
 * confirms the order on the courier server stand-in, refusing it hands the order back to the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignedOrderPopupTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject order;

    @Before
    public void assignedToACourierAtWork() {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putString("mobile", "13800000001");
        SharedPrefsUtils.putInt("courier_status", 2);
        // The queue is emptied here and again after each test, so no message left by another test
        // is queued with this push.
        KMessageQueue.getInstance().clear();
        // the dispatcher gave the courier this order; it waits for the courier's answer
        order = server.state().find("orders", "ship_id", 30004);
        order.addProperty("assign_unconfirmed", 1);
    }

    @After
    public void empty() {
        KMessageQueue.getInstance().clear();
    }

    private static void idle() {
        // Each idle runs the main looper for 200 ms of its clock, letting tasks posted within that
        // delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Pushes the assignment and opens the popup the push starts, with the order loaded. */
    private RushOrderDialogActivity popup(int refuseSeconds) throws Exception {
        KMessage push = new KMessage();
        push.code = "ASSIGN_001";
        push.msg_id = 21;
        // The push time is the current time in seconds since the epoch.
        push.time_sec = System.currentTimeMillis() / 1000;
        push.messageDetail = new MessageDetail();
        push.messageDetail.order_id = "KF202612160004";
        push.messageDetail.ship_id = 30004;
        push.messageDetail.type = 1;
        // refuse_time sets how many seconds the popup allows refusal: the tests pass 30, or 2 so
        // that the window lapses.
        push.messageDetail.refuse_time = refuseSeconds;
        ProcessorManager.getInstance().process(push);
        Intent started = null;
        // Polls up to 40 rounds of 50 ms sleep plus a 200 ms idle, watching for the activity the
        // push starts from the application context.
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(50);
            idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the assignment opened no popup", started);
        // The intent must flag the popup as an assignment rather than a plain new order.
        assertTrue(started.getBooleanExtra(RushOrderDialogActivity.KEY_IS_ASSIGN, false));
        RushOrderDialogActivity activity = Robolectric.buildActivity(RushOrderDialogActivity.class, started).setup().get();
        View close = activity.findViewById(R.id.tv_close);
        // The close button gets its listener only once the order has loaded, so its listener marks
        // the load as done.
        for (int i = 0; i < 40 && !close.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("the order was not loaded", close.hasOnClickListeners());
        return activity;
    }

    /**
     * Up to 60 rounds, about 3 s of sleep; it returns without failing if done never holds, leaving
     * the verdict to the asserts.
     */
    private static void until(RushOrderDialogActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Drags the slider's knob from the left end to the right end, as the courier accepts. */
    private static void slide(View slider) {
        View root = slider.getRootView();
        // The window must be laid out at 1080x1920 before the drag, because an unlaid slider has
        // width 0 and the drag would not move.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View knob = slider.findViewById(R.id.lock_btn);
        long now = SystemClock.uptimeMillis();
        // Down at the knob's origin, a move to x equal to the slider's width, then up there: one
        // full drag, with every event stamped at the same time.
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, slider.getWidth(), 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth(), 0, 0));
        idle();
    }

    @Test
    public void acceptingTheAssignmentConfirmsTheOrder() throws Exception {
        RushOrderDialogActivity activity = popup(30);
        slide(activity.findViewById(R.id.slide_view));
        until(activity, () -> order.get("assign_unconfirmed").getAsInt() == 0);

        assertEquals(0, order.get("assign_unconfirmed").getAsInt());
        assertEquals("fetch", order.get("state").getAsString());
    }

    @Test
    public void refusingTheAssignmentHandsTheOrderBackToTheHall() throws Exception {
        RushOrderDialogActivity activity = popup(30);
        activity.findViewById(R.id.tv_close).performClick();
        until(activity, () -> "open".equals(order.get("state").getAsString()));

        assertEquals("open", order.get("state").getAsString());
        assertEquals(0, order.get("courier_id").getAsInt());
    }

    @Test
    public void onceTheRefuseTimeIsOverTheAssignmentCanNoLongerBeRefused() throws Exception {
        RushOrderDialogActivity activity = popup(2);
        // Three seconds of looper time pass the 2 s refuse time before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.tv_close).performClick();
        // The condition never holds, so the full wait runs and any refusal request has time to
        // reach the server.
        until(activity, () -> false);

        assertEquals("fetch", order.get("state").getAsString());
        assertEquals(2001, order.get("courier_id").getAsInt());
    }
}
