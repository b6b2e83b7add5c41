/*
 * Drives the same-day delivery screens under Robolectric against a courier server rule, logged in
 * through a session made from the server's own courier record. Each test builds a screen with the
 * extras its caller would send and uses server.await to wait for each endpoint's answer. It then
 * checks both the views and the server's JSON state: waybill state, station and courier. Screens
 * chain through next(), which takes started intents in order, and each following screen is built
 * from that intent. App prepares the libraries and the same-day routes before the screens run.
 */
package net.belmelor.kfwknight.drd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import courier.server.J;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.guide.SameDayDoneGuideActivity;
import net.belmelor.kfwknight.drd.list.OrderListFragment;
import net.belmelor.kfwknight.drd.list.ReceivingOrderListActivity;
import net.belmelor.kfwknight.drd.pay.PayActivity;
import net.belmelor.kfwknight.drd.pay.PayConmmonDialog;
import net.belmelor.kfwknight.drd.pay.PaymentActivity;
import net.belmelor.kfwknight.drd.pay.WayBillInfoActivity;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.tranferlist.SelectTransferActivity;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;

/**
 * The same-day delivery jobs (54-63), each from where the program starts it, against the courier
 * server stand-in, logged in as the seed courier 13800000001 (courier 2001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SameDayJobsTest.App.class)
public class SameDayJobsTest {

    /**
     * Tests read and change the server's JSON state directly through state(). They wait on its
     * answers with await(path), or with await(path, n) for the nth answer to that path.
     */
    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void logIn() {
        // Looks up the courier record with user_id 1001 and puts a new session's cookie on
        // NetHelper before any screen is built.
        JsonObject courier = server.state().find("couriers", "user_id", 1001);
        NetHelper.setCookie(server.state().newSession(courier));
        // the scan screens play a short tone for each scan
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    // The me tab opens /samedaydone/guideActivity with the user's role from /drd/v1/user/myinfo
    @Test
    public void homeShowsTheCourierCountsAndCaptainEntries() {
        // Extras as the me tab passes them. The captain flag is checked below to be handed on to
        // the waiting list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameDayDoneGuideActivity.class)
                .putExtra("user_role", "c").putExtra("station_id", 1).putExtra("user_id", 1001).putExtra("is_captain", true);
        Activity home = Robolectric.buildActivity(SameDayDoneGuideActivity.class, intent).setup().get();
        // Waits for the stats request the screen sends on start; the counts and entry visibility
        // are asserted only after it is answered.
        server.await("/drd/v1/task/user_stat");

        assertEquals("2", count(home, R.id.qGuidItemReceiving));
        assertEquals("1", count(home, R.id.qGuidItemReceivedNoStation));
        assertEquals("1", count(home, R.id.qGuidItemDelivered));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sdd_inStation_scan).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_guide_new_deliver).getVisibility());

        // Tapping the receiving count must start the waiting list with the captain flag carried
        // along.
        home.findViewById(R.id.qGuidItemReceiving).performClick();
        Intent list = next();
        assertEquals(ReceivingOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("is_captain", false));
    }

    // A Bluetooth scanner gun types the whole code into the scan field at once
    @Test
    public void deliveryScanMovesTheWaybillAndCountsIt() {
        // Multi-scan in delivered mode: a scan is answered by a payment check and then by
        // task/finish, awaited in that order.
        Activity scan = scanScreen(true, "delivered", null);
        gunScan(scan, "SD202612160004");
        server.await("/drd/v1/waybill/payment");
        server.await("/drd/v1/task/finish");

        // After both answers the waybill has moved to delivering, the screen counts one success,
        // and the first row shows it.
        assertEquals("delivering", waybill("SD202612160004").get("state").getAsString());
        assertEquals("成功 1", text(scan, R.id.tv_scanned_success));
        assertEquals("成功", text(row(scan.findViewById(R.id.rv_scanned_list), 0), R.id.tv_state));
    }

    // 55 (retry): a scan whose confirm check failed can be retried; the confirm screen's answer goes to that waybill
    @Test
    public void aRetriedScanGetsItsOwnConfirmResult() {
        // Renaming the waybill's ship_no in server state makes the payment check for
        // SD202612160001 fail, giving one failed row. The name is restored before the retry so the
        // retry can find the waybill.
        JsonObject cash = waybill("SD202612160001");
        cash.addProperty("ship_no", "SD-gone");
        Activity scan = scanScreen(true, "delivered", null);
        gunScan(scan, "SD202612160001");
        server.await("/drd/v1/waybill/payment");
        assertEquals("失败 1", text(scan, R.id.tv_scanned_failed));
        cash.addProperty("ship_no", "SD202612160001");
        // A second, good scan adds a second row, so the list holds the failed and the good
        // waybill.
        gunScan(scan, "SD202612160004");
        server.await("/drd/v1/task/finish");

        RecyclerView rows = scan.findViewById(R.id.rv_scanned_list);
        rowWithShipId(rows, "SD202612160001").findViewById(R.id.iv_retry).performClick();
        // Third payment answer: the first scan, the second scan, then the retry.
        server.await("/drd/v1/waybill/payment", 3);
        Intent confirm = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("SD202612160001", confirm.getStringExtra("ship_id"));
        // backing out of the confirm screen takes the retried waybill off the list
        shadowOf(scan).receiveResult(confirm, 3, new Intent().putExtra("pay_result", "fail"));
        // Two rows before the result, one after: only SD202612160004 is left.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("SD202612160004", text(row(rows, 0), R.id.tv_ship_id));
    }

    // The waiting list, then 揽收 on a monthly-settled waybill collects it without payment
    @Test
    public void collectingAMonthlyWaybillTakesItOffTheWaitingList() {
        // The waiting list loads from wait_take, and two waybills are waiting.
        Activity list = Robolectric.buildActivity(ReceivingOrderListActivity.class).setup().get();
        server.await("/drd/v2/task/wait_take");
        RecyclerView rows = list.findViewById(R.id.rv_receiving);
        assertEquals(2, rows.getAdapter().getItemCount());
        View monthly = rowWithShipId(rows, "SD202612160006");
        // The collect button on the monthly-settled row starts the confirm screen, built next from
        // that intent.
        monthly.findViewById(R.id.rl_lanshou).performClick();

        Activity confirm = Robolectric.buildActivity(WayBillInfoActivity.class, next()).setup().get();
        server.await("/drd/v1/waybill/affirm");
        assertEquals("月结", text(confirm, R.id.tv_pay_way));
        // Submitting is answered by a second affirm and then task/received, with no payment
        // request awaited for a monthly waybill.
        confirm.findViewById(R.id.tv_submit).performClick();
        server.await("/drd/v1/waybill/affirm", 2);
        server.await("/drd/v1/task/received");

        assertEquals("received", waybill("SD202612160006").get("state").getAsString());
        assertEquals("揽收成功", dialogText(R.id.tv_content));
    }

    // A home count opens its task list; a row opens the waybill detail with its records
    @Test
    public void taskListOpensTheWaybillDetail() {
        // NewPageActivity hosts the task list fragment. Type selects the received tasks, and info
        // is the label the count follows, as in 揽收未入站 1单.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", OrderListFragment.class.getName()).putExtra("type", "received")
                .putExtra("info", "揽收未入站").putExtra("intent_back", "揽收未入站");
        Activity page = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        server.await("/drd/v1/task/list");
        assertEquals("揽收未入站 1单", text(page, R.id.tv_info));
        // The first row starts the detail screen, which loads ship/info for that waybill.
        row(page.findViewById(R.id.rv_order_list), 0).performClick();

        Activity detail = Robolectric.buildActivity(NewPageActivity.class, next()).setup().get();
        server.await("/drd/v1/ship/info");
        assertEquals("SD202612160004", text(detail, R.id.tv_ship_id));
        assertEquals("上海市静安区江宁路8号", text(detail, R.id.tv_receiver_addr));
        assertEquals("衣物", text(detail, R.id.tv_goods_name));
    }

    // The printer status in the waybill detail's title bar shows, and a tap opens the printer connection page
    @Test
    public void theWaybillDetailsPrinterStatusOpensThePrinterConnection() {
        // The route path, title and right-side printer label are passed the way the detail's
        // caller passes them, with 未连接 as the printer label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragment.route.path", "/samedaydone/orderDetail")
                .putExtra("intent_show_title", true).putExtra("intent_title", "运单详情")
                .putExtra("intent_show_right_print", true).putExtra("intent_right_print", "未连接")
                .putExtra("ship_id", "SD202612160004");
        Activity detail = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        server.await("/drd/v1/ship/info");
        View printer = detail.findViewById(R.id.ll_print_right);
        assertTrue(printer.isShown());
        // The tap starts the Bluetooth connection page through the same route extra.
        printer.performClick();
        assertEquals("/samedaydone/bluetoothConnection", next().getStringExtra("fragment.route.path"));
    }

    // 问题件扫描 opens the problem form for the scanned waybill
    @Test
    public void reportingAProblemMarksTheWaybill() {
        // Single-scan mode with a router path: one scan starts the routed problem form for the
        // scanned waybill.
        Activity scan = scanScreen(false, null, "/samedaydone/orderProblem");
        gunScan(scan, "SD202612160004");
        FragmentActivity form = Robolectric.buildActivity(NewPageActivity.class, next()).setup().get();
        server.await("/drd/v1/problem/problem_items");

        // Status and reason are each picked from a choice dialog, taking the second item. The
        // other-info text is free input.
        form.findViewById(R.id.tv_order_status).performClick();
        chooseInDialog(form, 1);
        form.findViewById(R.id.tv_reason).performClick();
        chooseInDialog(form, 1);
        ((EditText) form.findViewById(R.id.et_other_info)).setText("门牌号不对");
        form.findViewById(R.id.tv_submit).performClick();
        server.await("/drd/v1/problem/add");

        // Once the add request is answered, the server has marked the waybill problem and the form
        // is finishing.
        assertEquals("problem", waybill("SD202612160004").get("state").getAsString());
        assertTrue(form.isFinishing());
    }

    // 指定派件站点 shows the current station and sets the chosen one
    @Test
    public void changingTheStationUpdatesTheWaybill() {
        Activity scan = scanScreen(false, null, "/samedaydone/changeStation");
        gunScan(scan, "SD202612160004");
        FragmentActivity form = Robolectric.buildActivity(NewPageActivity.class, next()).setup().get();
        // The form waits on both the station list and the waybill info before the current station
        // name is checked.
        server.await("/drd/v1/group/stations");
        server.await("/drd/v1/ship/info");
        assertEquals("静安派送站", text(form, R.id.tv_old_station));

        form.findViewById(R.id.tv_changed_station).performClick();
        // Choosing the first station is answered by set_receiver_station_id, leaving station_id 1
        // on the waybill.
        chooseInDialog(form, 0);
        form.findViewById(R.id.tv_submit).performClick();
        server.await("/drd/v1/task/set_receiver_station_id");

        assertEquals(1, J.i(waybill("SD202612160004"), "station_id"));
    }

    // The captain picks a transfer courier, then scans parcels onto the car
    @Test
    public void handingOverToATransferCourier() {
        // The transfer courier list comes from group/t_list, and its first row carries user_id
        // "1002".
        Activity pick = Robolectric.buildActivity(SelectTransferActivity.class).setup().get();
        server.await("/drd/v1/group/t_list");
        row(pick.findViewById(R.id.recy_select_teansfer), 0).performClick();
        Intent outbound = next();
        assertEquals("1002", outbound.getStringExtra("user_id"));

        // The scan screen is built from the intent the pick started, so it carries the chosen
        // courier's extras.
        Activity scan = Robolectric.buildActivity(SameDayDoneScanActivity.class, outbound).setup().get();
        gunScan(scan, "SD202612160002");
        server.await("/drd/v1/waybill/payment");
        server.await("/drd/v2/task/outstation");

        // After payment and outstation answers the waybill is transfering and names courier 2002
        // as its transfer courier.
        JsonObject w = waybill("SD202612160002");
        assertEquals("transfering", w.get("state").getAsString());
        assertEquals(2002, J.i(w, "transfer_courier_id"));
    }

    // 代下单 for a customer gives the new waybill number to the payment page
    @Test
    public void placingAnOrderGivesItsNumber() {
        // Opens the order type page, whose user entry starts the help-take-order form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", net.belmelor.kfwknight.drd.inputorder.SelectOrderTypeFragment.class.getName());
        Activity types = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        types.findViewById(R.id.ll_user).performClick();
        Activity form = Robolectric.buildActivity(net.belmelor.kfwknight.drd.pay.HelpTakeOrderActivity.class, next()).setup().get();
        type(form, R.id.et_inputorder_deliver, "钱先生");
        type(form, R.id.et_inputorder_deliver_phone, "13700000021");
        type(form, R.id.et_inputorder_deliver_address, "上海市黄浦区南京东路100号");
        type(form, R.id.et_inputorder_receiver, "孙女士");
        type(form, R.id.et_inputorder_receiver_phone, "13700000022");
        type(form, R.id.et_inputorder_receiver_address, "上海市嘉定区博乐路8号");
        type(form, R.id.et_inputorder_goodsname, "鲜花");
        type(form, R.id.et_inputorder_receiver_goodsweight, "3");
        // both addresses are found, and the price for 3 kg over their 27 km is quoted
        shadowOf(Looper.getMainLooper()).idle();
        server.await("/drd/v2/waybill/prepare");
        assertEquals("￥37.0", text(form, R.id.tv_price));
        assertTrue(form.findViewById(R.id.tv_submit).isEnabled());
        // no item count: only the hint, no order
        form.findViewById(R.id.tv_submit).performClick();
        // With the count filled in, the second tap sends the order. Exactly one hander_ship answer
        // shows the first tap sent none.
        type(form, R.id.et_inputorder_receiver_goodsnumbers, "2");
        form.findViewById(R.id.tv_submit).performClick();
        server.await("/drd/v1/waybill/hander_ship");
        assertEquals(1, server.server().answered("/drd/v1/waybill/hander_ship"));

        // The payment page receives the new ship number, which is looked up in server state to
        // check the saved fields and the receiving state.
        Intent pay = next();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String shipId = pay.getStringExtra("ship_id");
        JsonObject w = waybill(shipId);
        assertEquals("孙女士", w.get("receiver_name").getAsString());
        assertEquals("上海市嘉定区博乐路8号", w.get("receiver_addr").getAsString());
        assertEquals(2, J.i(w, "goods_numbers"));
        assertEquals("receiving", w.get("state").getAsString());
    }

    // The waybill page is printed on the connected (stand-in) Bluetooth printer
    @Test
    public void printingAWaybillReachesThePrinter() {
        // Opens the printer port before the result screen starts, so that screen shows the printer
        // as connected.
        HPRTAndroidSDK.HPRTPrinterHelper.PortOpen("Bluetooth,00:11:22:33:44:55");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), net.belmelor.kfwknight.drd.inputorder.InputOrderResultActivity.class)
                .putExtra("orderNum", "SD202612160001");
        Activity result = Robolectric.buildActivity(net.belmelor.kfwknight.drd.inputorder.InputOrderResultActivity.class, intent).setup().get();
        assertEquals("已连接", text(result, R.id.tv_bluetooth_connect));
        // Counts pages already in the helper's list, so only the page this test prints is compared
        // below.
        int before = HPRTAndroidSDK.HPRTPrinterHelper.printedPages().size();
        result.findViewById(R.id.btn_print).performClick();

        Intent printIntent = next();
        assertEquals("SD202612160001", printIntent.getStringExtra("waybail_number"));
        Activity print = Robolectric.buildActivity(net.belmelor.kfwknight.drd.inputorder.PrintActivity.class, printIntent).setup().get();
        android.webkit.WebView page = print.findViewById(R.id.webview_print);
        // The print page loads the server's print view for this ship id.
        assertEquals(server.baseUrl() + "/drd/view/print?ship_ids=SD202612160001", shadowOf(page).getLastLoadedUrl());
        // The Robolectric WebView loads nothing, so page-finished is sent by hand to both the
        // shown and the hidden WebView.
        finishLoading(page);
        finishLoading(print.findViewById(R.id.webview_print_gone));
        // Waits for a printed page. Each round advances main looper time by 200 ms and sleeps 20
        // ms of real time, so work on other threads can also progress. After 100 rounds without a
        // new page, the assertion below fails.
        for (int i = 0; i < 100 && HPRTAndroidSDK.HPRTPrinterHelper.printedPages().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            sleep(20);
        }
        assertEquals(before + 1, HPRTAndroidSDK.HPRTPrinterHelper.printedPages().size());
    }

    // The printer is connected on the printer connection page; a headset dropping off leaves it connected
    @Test
    public void anotherDeviceDisconnectingLeavesThePrinterConnected() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragment.route.path", "/samedaydone/bluetoothConnection");
        Activity connection = Robolectric.buildActivity(NewPageActivity.class, page).setup().get();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        // A found broadcast puts the device with the printer's address into the list. Idling lets
        // the receiver run before the row is read.
        connection.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        row(connection.findViewById(R.id.rv_bluetooth_devices), 0).performClick();
        // Selecting the row connects the printer. The loop waits up to 100 rounds for the
        // connection page to finish.
        for (int i = 0; i < 100 && !connection.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            sleep(20);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), net.belmelor.kfwknight.drd.inputorder.InputOrderResultActivity.class)
                .putExtra("orderNum", "SD202612160001");
        Activity result = Robolectric.buildActivity(net.belmelor.kfwknight.drd.inputorder.InputOrderResultActivity.class, intent).setup().get();
        assertEquals("已连接", text(result, R.id.tv_bluetooth_connect));

        // A disconnect from another device's address must leave the shown state, the print button
        // and the open port unchanged.
        result.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:FF")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", text(result, R.id.tv_bluetooth_connect));
        assertTrue(result.findViewById(R.id.btn_print).isEnabled());
        assertTrue(HPRTAndroidSDK.HPRTPrinterHelper.IsOpened());

        // Only the printer's own disconnect shows 未连接 and closes the port.
        result.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", text(result, R.id.tv_bluetooth_connect));
        assertFalse(HPRTAndroidSDK.HPRTPrinterHelper.IsOpened());
    }

    // Confirm the waybill, choose WeChat scan-to-pay: a QR is shown and the status polled (unpaid);
    // once the customer has paid, the waybill is collected
    @Test
    public void payingShowsAQrAndCollectsTheWaybillOncePaid() {
        // The confirm screen is opened from the receiving list for a waybill paid in cash by the
        // sender.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayBillInfoActivity.class)
                .putExtra("ship_id", "SD202612160001").putExtra("intent", "receive_list");
        Activity confirm = Robolectric.buildActivity(WayBillInfoActivity.class, intent).setup().get();
        server.await("/drd/v1/waybill/affirm");
        assertEquals("寄付现结", text(confirm, R.id.tv_pay_way));
        assertEquals("￥15.0", text(confirm, R.id.tv_price));
        confirm.findViewById(R.id.tv_submit).performClick();
        server.await("/drd/v1/waybill/affirm", 2);

        Intent payIntent = next();
        // The pay intent carries the freight as 1500.0, which is 100 times the ￥15.0 shown.
        assertEquals(1500.0, payIntent.getDoubleExtra("freight", 0), 0.001);
        FragmentActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = pay.findViewById(R.id.viewpager);
        // The pay page starts on its first tab, and tapping WeChat starts the payment screen.
        assertEquals(0, pager.getCurrentItem());
        pay.findViewById(R.id.ll_weixin).performClick();

        Activity payment = Robolectric.buildActivity(PaymentActivity.class, next()).setup().get();
        // The payment answer is shown as a QR bitmap. The first status poll finds the trade
        // unpaid, so no paid dialog appears and the waybill is still receiving.
        server.await("/drd/v1/waybill/payment");
        assertEquals("请用户使用微信扫码支付", text(payment, R.id.tv_scan_way));
        assertTrue(((ImageView) payment.findViewById(R.id.iv_qcode)).getDrawable() instanceof BitmapDrawable);
        server.await("/drd/v1/waybill/payment_status");
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayConmmonDialog);
        assertEquals("receiving", waybill("SD202612160001").get("state").getAsString());

        // Marking the first trade paid in server state makes the next poll answer paid: the dialog
        // shows and the waybill is received.
        server.state().list("sdd_trades").get(0).getAsJsonObject().addProperty("status", 1);
        server.await("/drd/v1/waybill/payment_status", 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayConmmonDialog);
        assertEquals("received", waybill("SD202612160001").get("state").getAsString());
        payment.finish();
    }

    // A status answer that comes after the payment screen is destroyed without finishing (a
    // rotation) is dropped instead of crashing the app
    @Test
    public void aPaidAnswerAfterThePaymentScreenIsGoneIsDropped() throws InterruptedException {
        // Started directly as the QR payment of 1500.0 for the cash waybill, with the extras the
        // pay page sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", Constant.wxPay_qr)
                .putExtra("ship_id", "SD202612160001").putExtra("price", 1500.0).putExtra("intent", "receive_list");
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        server.await("/drd/v1/waybill/payment_status");
        server.state().list("sdd_trades").get(0).getAsJsonObject().addProperty("status", 1);
        // Waits up to 5000 ms for the server to answer the second poll before the screen is torn
        // down. That answer is therefore already sent when pause, stop and destroy run without
        // finish.
        assertTrue(CourierServerRule.server().awaitAnswered("/drd/v1/waybill/payment_status", 2, 5000));
        payment.pause().stop().destroy();
        // After that answer is let through, no paid dialog may appear.
        server.await("/drd/v1/waybill/payment_status", 2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayConmmonDialog);
    }

    /**
     * Stands in for the part of the manifest's KfwApplication start that the same-day screens need
     * (baselib: preferences, network, router, the same-day routes).
     */
    public static class App extends android.app.Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // ApiConfig, then BaseLib, then the same-day route group added to ARouter, all before
            // any screen is built.
            config.ApiConfig.init(this, true);
            net.belmelor.baselib.BaseLib.init(this, true);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().addRouteGroup(new SddRouteGroup());
        }
    }

    // ---- helpers ----

    private Activity scanScreen(boolean multi, String action, String routerPath) {
        // Extras the scan screen reads: single or multi mode, non-transfer role, captain and
        // title. The action is given by multi-mode callers and the router path by single-mode
        // ones, and each is put only when given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameDayDoneScanActivity.class)
                .putExtra("sdd.scan.mode.multi", multi).putExtra("sdd.scan.role.transfer", false)
                .putExtra("sdd.scan.role.transfer.captain", true).putExtra("sdd.scan.title", "扫描");
        if (action != null) {
            intent.putExtra("sdd.scan.multi.action", action);
        }
        if (routerPath != null) {
            intent.putExtra("sdd.scan.single.router.path", routerPath);
        }
        return Robolectric.buildActivity(SameDayDoneScanActivity.class, intent).setup().get();
    }

    /** The gun acts as a keyboard that enters the whole code in one go. */
    private static void gunScan(Activity scan, String code) {
        ((EditText) scan.findViewById(R.id.et_scann)).setText(code);
        // Idling runs whatever the text change posted, such as the scan request or the start of
        // the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text without idling; callers idle later, when the result matters.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private JsonObject waybill(String shipNo) {
        // Fails with the ship number as the message if no waybill in server state has it.
        JsonObject w = server.state().find("waybills", "ship_no", shipNo);
        assertNotNull(shipNo, w);
        return w;
    }

    /**
     * Idling first lets a posted start run. Each call takes one started intent off the queue, so
     * calls must follow the order the screens were started.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each guide item is a layout whose number sits in its tv_count child.
     */
    private static String count(Activity a, int guideItemId) {
        return text(a.findViewById(guideItemId), R.id.tv_count);
    }

    private static View row(RecyclerView rv, int position) {
        // Rows get holders only after measure and layout. A 1080 by 4000 px size is forced, and a
        // position with no bound holder fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Walks rows in adapter order and returns the first whose ship id text matches, otherwise
     * fails.
     */
    private static View rowWithShipId(RecyclerView rv, String shipId) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (shipId.equals(text(row, R.id.tv_ship_id))) {
                return row;
            }
        }
        throw new AssertionError("no row for " + shipId);
    }

    /** Picks an item of the single-choice dialog the screen shows. */
    private static void chooseInDialog(FragmentActivity a, int which) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        // Keeps the last DialogFragment in the list that has a dialog. It expects that dialog to
        // be an androidx AlertDialog with a list, and clicks the item's view with its position and
        // id as a tap would.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = ((DialogFragment) f).getDialog();
            }
        }
        assertNotNull("no choice dialog", dialog);
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, list.getItemIdAtPosition(which));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so a just-posted dialog exists, then reads from the most recent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void finishLoading(android.webkit.WebView view) {
        // Calls the screen's WebViewClient as if loading of the last loaded URL had ended, then
        // runs what that posted.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            // An interrupt becomes an AssertionError, so callers need not declare it.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
