package net.belmelor.kfwknight.ui.rushorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.rushorder.activity.RushOrderDialogActivity;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderListV2Adapter;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The order hall, the tasks tab and going to work from the main screen's tabs, against the courier server stand-in: the hall
 * (RushOrderFragment) lists the open orders near the courier, of a kind or a merchant once filtered,
 * a grab takes one out of the hall into the courier's tasks, a grab the server refuses shows its
 * message; the tasks tab (OrderTabsFragment) lists the orders to pick up with each state's count and
 * plans their route; the home tab's status buttons start and stop
 * work on the server and in KnightService's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHallJobsTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /** The main screen of a logged-in courier who grabs by a tap (the "click to grab" setting). */
    static MainActivity start(CourierServerRule server, String mobile, int userId, int status) {
        return open(server, mobile, userId, status).get();
    }

    /** The same main screen, as its controller (to close it). */
    static org.robolectric.android.controller.ActivityController<MainActivity> open(CourierServerRule server,
            String mobile, int userId, int status) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.signIn(mobile);
        SharedPrefsUtils.putInt("user_id", userId);
        SharedPrefsUtils.putString("mobile", mobile);
        SharedPrefsUtils.putInt("courier_status", status);
        // the courier's last known place, in town near the open orders
        prefs.PreferenceStore.putFloat("lat", 31.2304f);
        prefs.PreferenceStore.putFloat("lng", 121.4737f);
        SharedPrefsUtils.putBoolean(mobile + app.getString(R.string.rush_order_button_mode), true);
        CourierServerRule.handKnightService();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Whether the app's toast helper showed the message (other toasts may come after it). */
    static boolean toasted(String message) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.module_view_toast_message);
            if (view != null && message.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private RecyclerView hall(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.lv_order);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertNotNull("the hall was not loaded", list.getAdapter());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static FreeOrderListBean.DataBean.OrdersBean first(RecyclerView list) {
        return ((OrderListV2Adapter) list.getAdapter()).getItem(0);
    }

    /** Taps "grab" on the first order and agrees to what the grab asks (the warning, the day's insurance). */
    private static void grabFirst(RecyclerView list) throws InterruptedException {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_submit).performClick();
        for (int asked = 0; asked < 2; asked++) {
            Dialog[] open = new Dialog[1];
            until(() -> (open[0] = showing()) != null);
            if (open[0] == null) {
                return;
            }
            open[0].findViewById(R.id.tv_dialog_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The newest dialog on screen that asks for a yes. */
    private static Dialog showing() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_sure) != null) {
                last = d;
            }
        }
        return last;
    }

    @Test
    public void grabTakesAnOrderFromTheHallIntoTheTasks() throws Exception {
        RecyclerView list = hall(start(server, "13800000001", 1001, 2));
        int shown = list.getAdapter().getItemCount();
        FreeOrderListBean.DataBean.OrdersBean order = first(list);
        JsonObject onServer = server.state().find("orders", "order_id", order.getOrder_id());
        assertEquals("open", onServer.get("state").getAsString());
        // the row shows the courier's income in yuan
        assertEquals(String.format("%.2f", onServer.get("courier_income").getAsDouble()),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_amount));

        grabFirst(list);
        until(() -> list.getAdapter().getItemCount() < shown);

        assertEquals(shown - 1, list.getAdapter().getItemCount());
        assertEquals("fetch", onServer.get("state").getAsString());
        assertEquals(2001, onServer.get("courier_id").getAsInt());
        assertTrue(toasted("抢单成功"));
    }

    @Test
    public void refusedGrabShowsTheServersMessage() throws Exception {
        RecyclerView list = hall(start(server, "13800000003", 1003, 2));
        FreeOrderListBean.DataBean.OrdersBean order = first(list);

        grabFirst(list);
        until(() -> toasted("请先完成实名认证"));

        assertTrue(toasted("请先完成实名认证"));
        assertEquals("open", server.state().find("orders", "order_id", order.getOrder_id()).get("state").getAsString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static java.util.Set<String> shipIds(RecyclerView list) {
        java.util.Set<String> ids = new java.util.TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(String.valueOf(((OrderListV2Adapter) list.getAdapter()).getItem(i).getShip_id()));
        }
        return ids;
    }

    /** Picks an entry of the hall's filter (its title opens it) and waits until the hall lists the orders expected. */
    private static void filter(MainActivity main, RecyclerView list, int entry, int merchant, String... expected)
            throws InterruptedException {
        main.findViewById(R.id.tv_title).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (entry != 0) {
            popup.findViewById(entry).performClick();
        } else {
            RecyclerView merchants = popup.findViewById(R.id.recy_order_list);
            merchants.measure(0, 0);
            merchants.layout(0, 0, 1080, 1000);
            merchants.findViewHolderForAdapterPosition(merchant).itemView.performClick();
        }
        java.util.Set<String> want = new java.util.TreeSet<>(java.util.Arrays.asList(expected));
        until(() -> shipIds(list).equals(want));
        assertEquals(want, shipIds(list));
    }

    /** The hall's filter lists one kind of order or one merchant's; the rows of other ones go. */
    @Test
    public void hallFilterListsTheChosenKindOrMerchant() throws Exception {
        MainActivity main = start(server, "13800000001", 1001, 2);
        RecyclerView list = hall(main);
        filter(main, list, R.id.ll_errand, 0, "30001");
        filter(main, list, R.id.ll_all_special_order, 0, "30002");
        filter(main, list, R.id.ll_all_order, 0, "30001", "30002");
        // the merchants in the filter, nearest first: 老街生煎 (30001), 外滩咖啡 (30002)
        filter(main, list, 0, 1, "30002");
        filter(main, list, R.id.ll_all_order, 0, "30001", "30002");
    }

    /** A refresh of the hall filtered to one merchant (resume, pull, auto-fetch) lists that merchant's orders still. */
    @Test
    public void hallRefreshKeepsTheChosenMerchant() throws Exception {
        MainActivity main = start(server, "13800000001", 1001, 2);
        RecyclerView list = hall(main);
        filter(main, list, 0, 0, "30001");
        String hall = "/flow/v1_3/order/getFreeOrderList";
        int asked = server.server().answered(hall);
        RushOrderFragment.getInstance().refresh();
        until(() -> server.server().answered(hall) > asked && main.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        assertEquals(java.util.Set.of("30001"), shipIds(list));
    }

    /** The hall's filter opens, with the chosen merchant checked, after a refresh lists fewer merchants. */
    @Test
    public void theFilterOpensAfterARefreshListsFewerMerchants() throws Exception {
        MainActivity main = start(server, "13800000001", 1001, 2);
        RecyclerView list = hall(main);
        filter(main, list, 0, 1, "30002");
        // the first merchant's only order is taken: the hall lists 外滩咖啡 alone
        server.state().find("orders", "order_id", "KF202612160001").addProperty("state", "fetch");
        String hall = "/flow/v1_3/order/getFreeOrderList";
        int asked = server.server().answered(hall);
        RushOrderFragment.getInstance().refresh();
        until(() -> server.server().answered(hall) > asked && main.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        main.findViewById(R.id.tv_title).performClick();
        RecyclerView merchants = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_order_list);
        merchants.measure(0, 0);
        merchants.layout(0, 0, 1080, 1000);
        assertEquals(1, merchants.getAdapter().getItemCount());
        assertTrue(((android.widget.RadioButton) merchants.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rd_special_order)).isChecked());
    }

    /** The showing dialog that asks an off-duty courier to start work, if any. */
    private static Dialog offDutyPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.tv_dialog_msg);
            if (d.isShowing() && msg != null && "开工后即可开始抢单".contentEquals(msg.getText())) {
                return d;
            }
        }
        return null;
    }

    /** The hall asks the courier to start work each time they go off duty, not only the first time. */
    @Test
    public void theHallAsksToStartWorkEachTimeTheCourierGoesOffDuty() throws Exception {
        JsonObject me = server.state().find("couriers", "mobile", "13800000001");
        me.addProperty("courier_status", 3);
        start(server, "13800000001", 1001, 3);
        RushOrderFragment hall = RushOrderFragment.getInstance();
        hall.refresh();
        until(() -> offDutyPrompt() != null);
        assertNotNull(offDutyPrompt());

        me.addProperty("courier_status", 2);
        SharedPrefsUtils.putInt("courier_status", 2);
        hall.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, offDutyPrompt());

        me.addProperty("courier_status", 3);
        SharedPrefsUtils.putInt("courier_status", 3);
        hall.refresh();
        until(() -> offDutyPrompt() != null);
        assertNotNull(offDutyPrompt());
    }

    private static void badges(View v, java.util.List<String> out) {
        if (v instanceof com.hjq.shape.view.ShapeTextView) {
            out.add(v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "");
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                badges(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The tasks tab lists the orders to pick up, with each state's count on its tab. */
    @Test
    public void tasksTabListsTheOrdersToPickUpWithTheCounts() throws Exception {
        MainActivity main = start(server, "13800000001", 1001, 2);
        main.<android.widget.RadioGroup>findViewById(R.id.rg_bottom).check(R.id.rb_task);
        java.util.List<String> counts = new java.util.ArrayList<>();
        until(() -> {
            counts.clear();
            badges(main.findViewById(R.id.magic_indicator), counts);
            return counts.size() == 5 && !counts.get(0).isEmpty();
        });
        assertEquals("2", counts.get(0));
        assertEquals("1", counts.get(1));
        assertEquals("1", counts.get(4));
        RecyclerView toFetch = main.findViewById(R.id.order_recycler);
        until(() -> toFetch.getAdapter() != null && toFetch.getAdapter().getItemCount() == 2);
        assertEquals(2, toFetch.getAdapter().getItemCount());
        toFetch.measure(0, 0);
        toFetch.layout(0, 0, 1080, 5000);
        java.util.Set<String> incomes = new java.util.TreeSet<>();
        for (int i = 0; i < 2; i++) {
            incomes.add(text(toFetch.findViewHolderForAdapterPosition(i).itemView, R.id.tv_ship_expense));
        }
        assertEquals(new java.util.TreeSet<>(java.util.List.of("7.00元", "7.50元")), incomes);

        // arriving from a row's button reloads that row from its page: it offers the pickup next
        int row = "KF202612160004".equals(((net.belmelor.kfwknight.ui.mytasks.kfw.MyTaskOrderAdapter) toFetch.getAdapter()).getItem(0).getOrder_id()) ? 0 : 1;
        assertEquals("已上门", text(toFetch.findViewHolderForAdapterPosition(row).itemView, R.id.tv_submit));
        toFetch.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_submit).performClick();
        String[] action = new String[1];
        until(() -> {
            toFetch.layout(0, 0, 1080, 5000);
            return "取货".equals(action[0] = text(toFetch.findViewHolderForAdapterPosition(row).itemView, R.id.tv_submit));
        });
        assertEquals("取货", action[0]);

        // route planning asks for every order to pick up and opens the planning page
        View tab = toFetch;
        while (tab.findViewById(R.id.route_plan) == null) {
            tab = (View) tab.getParent();
        }
        tab.findViewById(R.id.route_plan).performClick();
        String[] opened = new String[1];
        until(() -> {
            android.content.Intent next = shadowOf(main).getNextStartedActivity();
            opened[0] = next == null ? opened[0] : next.getComponent().getClassName();
            return net.belmelor.kfwknight.ui.NewPageActivity.class.getName().equals(opened[0]);
        });
        assertEquals(net.belmelor.kfwknight.ui.NewPageActivity.class.getName(), opened[0]);
    }

    /** A main screen opened after an earlier one closed shows each task state's tab once. */
    @Test
    public void aNewMainScreenShowsEachTaskStateOnce() throws Exception {
        open(server, "13800000001", 1001, 2).pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<android.widget.RadioGroup>findViewById(R.id.rg_bottom).check(R.id.rb_task);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> counts = new java.util.ArrayList<>();
        badges(main.findViewById(R.id.magic_indicator), counts);
        assertEquals(5, counts.size());
    }

    /** The new-order popup closed before its map tab was opened still releases its map view. */
    @Test
    public void theNewOrderPopupReleasesItsMapWhenClosed() throws Exception {
        server.signIn("13800000001");
        SharedPrefsUtils.putInt("user_id", 1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RushOrderDialogActivity.class)
                .putExtra(RushOrderDialogActivity.KEY_ORDER_ID, "KF202612160001")
                .putExtra(RushOrderDialogActivity.KEY_SHIP_ID, 30001)
                .putExtra(RushOrderDialogActivity.KEY_TYPE, 1);
        ActivityController<RushOrderDialogActivity> popup =
                Robolectric.buildActivity(RushOrderDialogActivity.class, intent).setup();
        View close = popup.get().findViewById(R.id.tv_close);
        until(close::hasOnClickListeners);
        com.baidu.mapapi.map.MapView map = popup.get().findViewById(R.id.map_view);
        popup.pause().stop().destroy();
        assertTrue(map.isDestroyed());
    }

    private static int grabColour(Application app) {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        View shown = n.contentView.apply(app, new android.widget.FrameLayout(app));
        return ((TextView) shown.findViewById(R.id.tv_grab)).getCurrentTextColor();
    }

    /** Today's income the home tab hands KnightService stays in its notification when the service starts again. */
    @Test
    public void theNotificationKeepsTodaysIncomeWhenTheServiceStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<KnightService> service =
                Robolectric.buildService(KnightService.class).create().startCommand(0, 1);
        ((net.belmelor.kfwknight.services.KnightBinder) service.get().onBind(null)).setIncome(12.5f);
        service.startCommand(0, 2);
        android.app.Notification n = shadowOf(service.get()).getLastForegroundNotification();
        View shown = n.contentView.apply(app, new android.widget.FrameLayout(app));
        assertEquals("12.50元", ((TextView) shown.findViewById(R.id.tv_income_day)).getText().toString());
    }

    /** The hall's tip asks for today's temperature and shows today's date. */
    @Test
    public void theTemperatureTipShowsTodaysDate() throws Exception {
        MainActivity main = start(server, "13800000001", 1001, 2);
        hall(main);
        main.findViewById(R.id.tv_tips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView date = ShadowDialog.getLatestDialog().findViewById(R.id.text_cur_date);
        assertEquals("当前日期：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                date.getText().toString());
    }

    /** The home tab's status buttons start and stop work on the server and in KnightService's notification. */
    @Test
    public void statusButtonsStartAndStopWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = server.state().find("couriers", "mobile", "13800000002");
        me.addProperty("courier_status", 3);
        MainActivity main = start(server, "13800000002", 1002, 3);
        main.<android.widget.RadioGroup>findViewById(R.id.rg_bottom).check(R.id.rb_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(app, KnightService.class), shadowOf(app).getNextStartedService().getComponent());

        main.findViewById(R.id.btn_mid).performClick();
        until(() -> me.get("courier_status").getAsInt() == 2 && SharedPrefsUtils.getInt("courier_status") == 2);
        assertEquals(2, me.get("courier_status").getAsInt());
        assertEquals(app.getColor(R.color.qf_white), grabColour(app));

        Dialog before = showing();
        main.findViewById(R.id.btn_right).performClick();
        until(() -> showing() != before);
        showing().findViewById(R.id.tv_dialog_sure).performClick();
        until(() -> me.get("courier_status").getAsInt() == 3);
        assertEquals(3, me.get("courier_status").getAsInt());
        until(() -> grabColour(app) != app.getColor(R.color.qf_white));
        assertEquals(app.getColor(R.color.qf_green), grabColour(app));
    }
}
