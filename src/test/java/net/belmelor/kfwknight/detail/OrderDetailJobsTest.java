/*
 * Walks orders through NewOrderDetatlActivity against the CourierServerRule server. Tests change
 * fields on the server's order objects, open the screen, press its buttons and dialogs, then read
 * the server state or the screen back. The rule chain starts the server before the session setup.
 * open(), act() and waitFor() drive the main looper while background calls finish. Photo steps
 * write a real JPEG where the camera intent points and feed back the result. Follow-up screens
 * (the supplement page, the address picker and the appeal form) are built by hand from the intents
 * the shadow records.
 */
package net.belmelor.kfwknight.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import api.ApiRequests;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.testing.ServerCalls;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.mytasks.OrderCountdownManager;
import net.belmelor.kfwknight.ui.appeal.AppealActivity;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressV20Activity;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order's course through the order detail screen (NewOrderDetatlActivity) against the courier server
 * stand-in: the detail shows the points, the time line and the next action; its action button
 * reports the arrival and the pickup (a photo first where the order asks one, uploaded to the
 * upload stand-in, as for the delivery); delivery asks for the agency money to collect and the
 * customer's finish code, a wrong one is refused and the right one closes the screen; the receiver's
 * details are supplemented, the order released with a reason, offered for transfer, an exception
 * reported, and a late order is appealed from the more-menu with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest {

    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = ServerCalls.around(server).around(new ExternalResource() {
        @Override
        protected void before() {
            // Requests carry the cookie the server issued for this courier; without it the order
            // calls would not belong to a signed-in account.
            ApiRequests.setCookie(server.cookieFor("13800000001"));
            SharedPrefsUtils.putInt("user_id", 2001);
            // as after the login: the session holds the courier
            KfwApplication.loadSessionUser();
            // started with the main screen
            OrderCountdownManager.getInstance().setContext(RuntimeEnvironment.getApplication());
            LocationManager2.getInstance().startIfStopped();
            // Runs whatever the managers above posted to the main looper before the test body
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    });

    /**
     * Polls up to 500 times, sleeping 20 ms of real time and idling 100 ms of looper time each
     * round, so at most about 10 s of real time and 50 s of looper time. "what" names the failed
     * wait in the assertion message.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * True only for a dialog that is showing and has a tv_dialog_msg whose text matches exactly; a
     * closed or missing dialog gives false rather than an exception.
     */
    private static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_dialog_msg);
        return msg != null && message.equals(msg.getText().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A null action means the wait is for the order id to appear, for orders whose button has no
     * label to match.
     */
    private static NewOrderDetatlActivity open(int shipId, String orderId, String action) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderDetatlActivity.class)
                .putExtra(NewOrderDetatlActivity.shipIdExtra, shipId)
                .putExtra(NewOrderDetatlActivity.orderIdExtra, orderId);
        NewOrderDetatlActivity a = Robolectric.buildActivity(NewOrderDetatlActivity.class, intent).setup().get();
        // The screen loads its detail in the background, so the label is polled rather than read
        // right after setup.
        waitFor("detail shown", () -> action == null ? orderId.equals(text(a, R.id.tv_order_id))
                : action.equals(text(a, R.id.btn_operation)));
        return a;
    }

    /** Clicks the action button (one action a second, as the screen allows) and waits for the next label. */
    private static void act(NewOrderDetatlActivity a, String next) throws InterruptedException {
        // The 1100 ms sleep is real time, not looper time.
        Thread.sleep(1100);
        a.findViewById(R.id.btn_operation).performClick();
        // A null next means the caller waits for a dialog or a new screen itself.
        if (next != null) {
            waitFor("next action " + next, () -> next.equals(text(a, R.id.btn_operation)));
        }
    }

    /**
     * Reads the server's current delivery_status, which the app's calls have changed.
     */
    private int status(int shipId) {
        return server.state().find("orders", "ship_id", String.valueOf(shipId)).get("delivery_status").getAsInt();
    }

    @Test
    public void detailShowsPointsTimeLineAndNextAction() throws Exception {
        // The button label "已上门" is the signal that the detail has loaded.
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        assertEquals("KF202612160004", text(a, R.id.tv_order_id));
        // Two points and four timeline entries come from the server's data for order 30004.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.time_shaft_recy)).getAdapter().getItemCount());
        assertEquals("接单", text(a, R.id.tv_order_state));
        // the courier's income of 7 yuan, and the customer of an order underway can be chatted with
        assertEquals("7.0", text(a, R.id.tv_service_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_chat).getVisibility());
    }

    /**
     * Each press moves the server status on, 15 and then 3, and each time the state label names
     * the step just done.
     */
    @Test
    public void arriveThenPickUpFromTheActionButton() throws Exception {
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        act(a, "取货");
        assertEquals(15, status(30004));
        assertEquals("上门", text(a, R.id.tv_order_state));
        act(a, "完成");
        assertEquals(3, status(30004));
        assertEquals("取货", text(a, R.id.tv_order_state));
    }

    /**
     * Waits until the latest dialog is showing and has a password field, so the agency-money
     * dialog before it is not taken for it.
     */
    private static void typeFinishCode(String code) throws InterruptedException {
        waitFor("finish code asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(code);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * The agency-money question comes first on every delivery attempt for this order, even after a
     * refusal.
     */
    private static void agencyMoneyAsked() throws InterruptedException {
        waitFor("agency money asked", () -> dialogSays("该订单有代收货款,请确认代收货款是否已完成"));
    }

    /**
     * Three attempts on one order. Cancel shows the ￥30.00 still to collect and closes. Code
     * "0000" is refused, so the status stays at 3 and the screen stays open. Code "3388" moves the
     * status to 4 and closes the screen with RESULT_OK.
     */
    @Test
    public void deliverAsksTheAgencyMoneyAndTheFinishCodeAndRefusesAWrongOne() throws Exception {
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        act(a, null);
        agencyMoneyAsked();
        // not collected yet: the amount to collect is shown and the order stays
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        // The money dialog opens on the main looper after the cancel, so the looper is idled
        // before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog money = ShadowDialog.getLatestDialog();
        assertEquals("￥30.00", ((TextView) money.findViewById(R.id.tv_money)).getText().toString());
        // Closes the money dialog so the next act() starts with no dialog open.
        money.findViewById(R.id.iv_close).performClick();

        act(a, null);
        agencyMoneyAsked();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        typeFinishCode("0000");
        // The refusal is a toast. The status check afterwards shows the server kept the order
        // undelivered.
        waitFor("code refused", () -> "完成码错误".equals(toast()));
        assertEquals(3, status(30006));
        assertTrue(!a.isFinishing());

        act(a, null);
        agencyMoneyAsked();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        typeFinishCode("3388");
        waitFor("screen closed", a::isFinishing);
        assertEquals(4, status(30006));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void anOrderBeingDeliveredWithAShortPaymentNoteStillOpens() throws Exception {
        // pay_info is replaced with a short value before the screen opens; it has to be shown
        // unchanged.
        server.state().find("orders", "ship_id", "30006").addProperty("pay_info", "现金");
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        assertEquals("现金", text(a, R.id.tv_pay_info));
    }

    @Test
    public void anOrderWithATipOpensWithTheMoneyMarked() throws Exception {
        // A non-zero tip changes the income text's color; the assert compares the exact color
        // value.
        server.state().find("orders", "ship_id", "30006").addProperty("order_tips", 2.0);
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        assertEquals(Color.parseColor("#FF581E"), ((TextView) a.findViewById(R.id.tv_service_money)).getCurrentTextColor());
    }

    @Test
    public void anOrderWithAnEmptyPickTimeNoteOpens() throws Exception {
        // An empty text_point must give an empty pick-time field, not a crash.
        server.state().find("orders", "ship_id", "30006").addProperty("text_point", "");
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        assertEquals("", text(a, R.id.tv_pick_time));
    }

    @Test
    public void releaseWithAReasonReturnsTheOrderToTheHall() throws Exception {
        // The order object is the live server entry, so later reads see what the release call
        // wrote.
        JsonObject order = server.state().find("orders", "ship_id", "30004");
        // release_control 1 and a re_time far in the future are what make the release button
        // visible here.
        order.addProperty("release_control", 1);
        order.addProperty("re_time", "2099-01-01 00:00:00");
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        View release = a.findViewById(R.id.tv_release_order);
        assertEquals(View.VISIBLE, release.getVisibility());

        release.performClick();
        waitFor("reasons shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) reasons.findViewById(R.id.check_group)).getChildAt(1).performClick();
        reasons.findViewById(R.id.tv_dialog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation shows the chosen reason, then the fee of 0.00 that is charged to the
        // wallet.
        assertTrue(dialogSays("车辆故障\n\n本次释放需要付费0.00元，直接从您的钱包扣除"));
        // the confirmation's left button releases
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        waitFor("screen closed", a::isFinishing);
        // Back to 1, the status that pushedNewOrder uses for an order waiting to be grabbed.
        assertEquals(1, status(30004));
        assertEquals("车辆故障", order.get("release_reason").getAsString());
    }

    @Test
    public void aReasonTickedBelowTheEmptyOtherItemIsTheOneReleasedWith() throws Exception {
        // the server's reason without a label is the "other" item, listed first here
        JsonObject other = new JsonObject();
        // A reason with id 0 and an empty label is appended to the server's reason list.
        other.addProperty("id", 0);
        other.addProperty("reason", "");
        server.state().list("release_reasons").add(other);
        JsonObject order = server.state().find("orders", "ship_id", "30004");
        order.addProperty("release_control", 1);
        order.addProperty("re_time", "2099-01-01 00:00:00");
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        a.findViewById(R.id.tv_release_order).performClick();
        waitFor("reasons shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) reasons.findViewById(R.id.check_group)).getChildAt(2).performClick();
        reasons.findViewById(R.id.tv_dialog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogSays("车辆故障\n\n本次释放需要付费0.00元，直接从您的钱包扣除"));
    }

    @Test
    public void supplementTheReceiversAddressAndPhoneFromTheDetail() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30006");
        // service_type 3 and complete_status 1 make the supplement button visible.
        order.addProperty("service_type", 3);
        order.addProperty("complete_status", 1);
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        View complete = a.findViewById(R.id.btn_completion);
        assertEquals(View.VISIBLE, complete.getVisibility());
        // Waits out the same one-action-a-second limit that act() respects before clicking.
        Thread.sleep(1100);
        complete.performClick();

        // The supplement page is built from the intent the detail screen started.
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // the place nearest to where the courier stands (the location stand-in's fixed point)
        waitFor("address found", () -> text(page, R.id.tv_addr).length() > 0);
        assertEquals("人民广场", text(page, R.id.tv_addr_title));
        assertEquals("上海市黄浦区人民大道120号", text(page, R.id.tv_addr));
        // another place near it is picked from the address picker's list
        page.findViewById(R.id.ll_chosen_addr).performClick();
        // The picker is started for result, so its intent is kept to deliver the result back.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectAddressV20Activity picker = Robolectric.buildActivity(SelectAddressV20Activity.class, pick).setup().get();
        ListView nearby = picker.findViewById(R.id.lv_nearby);
        waitFor("places nearby", () -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 1);
        int row = 0;
        // Walks rows until the wanted place name; the list holds PoiInfo items.
        while (!"西藏中路10号".equals(((PoiInfo) nearby.getAdapter().getItem(row)).name)) {
            row++;
        }
        // Both the position and the id are the row index.
        nearby.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        // Passes the picker's own result code and data back to the page, as the framework would.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海市黄浦区西藏中路10号", text(page, R.id.tv_addr));
        ((TextView) page.findViewById(R.id.et_phone_send)).setText("13911112222");
        // Sends the 11-digit phone with the picked place.
        page.findViewById(R.id.tv_submit).performClick();
        waitFor("page closed", page::isFinishing);
        assertEquals("13911112222", order.get("mobile").getAsString());
        // the place's name and point
        assertEquals("西藏中路10号", order.get("delivery_addr").getAsString());
        // The picked place's point, compared within 1e-6.
        assertEquals(31.233, order.get("receiver_lat").getAsDouble(), 1e-6);
        assertEquals(121.477, order.get("receiver_lng").getAsDouble(), 1e-6);
        // A successful supplement resets complete_status to 0.
        assertEquals(0, order.get("complete_status").getAsInt());
    }

    @Test
    public void theSupplementIsRefusedWithoutAValidPhone() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30006");
        order.addProperty("service_type", 3);
        order.addProperty("complete_status", 1);
        NewOrderDetatlActivity a = open(30006, "KF202612160006", "完成");
        Thread.sleep(1100);
        a.findViewById(R.id.btn_completion).performClick();
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor("address found", () -> text(page, R.id.tv_addr).length() > 0);
        // Submitting with the phone empty gives the first toast.
        page.findViewById(R.id.tv_submit).performClick();
        waitFor("phone asked", () -> "请输入收货人电话".equals(toast()));
        ((TextView) page.findViewById(R.id.et_phone_send)).setText("1391111222");
        page.findViewById(R.id.tv_submit).performClick();
        waitFor("phone refused", () -> "收货人电话不合法".equals(toast()));
        assertTrue(!page.isFinishing());
        // The server keeps complete_status at 1, so neither refused submit reached it.
        assertEquals(1, order.get("complete_status").getAsInt());
    }

    @Test
    public void aPickupPhotoIsTakenBeforeThePickup() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30004");
        // Status 15 on the server gives the pickup step with the photo first.
        order.addProperty("delivery_status", 15);
        actWithPhoto(order, 15, "拍照取货");
        // After the photo upload the pickup goes through and the status moves to 3.
        waitFor("picked up", () -> status(30004) == 3);
        // The server recorded a fetch_pic name, and that file must have reached its upload
        // endpoint.
        server.assertUploaded(order.get("fetch_pic").getAsString());
    }

    @Test
    public void aDeliveryPhotoIsTakenBeforeTheFinishCode() throws Exception {
        // Order 30006 is already at status 3; only the photo and the finish code remain.
        JsonObject order = server.state().find("orders", "ship_id", "30006");
        // no agency money to confirm first (the delivery test asks it)
        order.remove("agency_money");
        actWithPhoto(order, 3, "拍照完成");
        // The finish code is asked after the photo, once the WLAN dialog is confirmed.
        typeFinishCode("3388");
        waitFor("delivered", () -> status(30006) == 4);
        server.assertUploaded(order.get("finish_pic").getAsString());
    }

    /**
     * The order asks a photo: the action button opens the camera, and off WLAN the courier is asked
     * and uploads the photo now.
     */
    private static void actWithPhoto(JsonObject order, int status, String action) throws Exception {
        // Set on the server order, so the screen the helper opens asks for a photo.
        order.addProperty("need_pic", 1);
        String orderId = order.get("order_id").getAsString();
        // the task list keeps the courier's orders on the phone
        new OrderTaskDao().insert(orderId, order.get("ship_id").getAsInt(), status);
        // Granting the camera permission ahead lets the button start the camera intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewOrderDetatlActivity a = open(order.get("ship_id").getAsInt(), orderId, action);
        act(a, null);
        // The photo is requested for result, so the shadow keeps the intent to answer.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output Uri; the test writes the photo there itself.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the picker's file provider serves files/pictures as /photos
        jpeg(new java.io.File(a.getFilesDir(), "pictures" + out.getPath().substring("/photos".length())));
        // RESULT_OK with no data: the app reads the photo from the output file it chose.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // This dialog only appears off WLAN; confirming uploads now.
        waitFor("upload asked", () -> dialogSays("您当前未连接WLAN，确认现在上传吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
    }

    /** A small photo written to file. */
    private static java.io.File jpeg(java.io.File file) throws java.io.IOException {
        // Creates missing folders, since the picture folder may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream os = new java.io.FileOutputStream(file)) {
            // An 8x8 bitmap compressed at quality 90 gives a small valid JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }

    @Test
    public void transferHelpFromTheMoreMenuOffersTheOrderAndCopiesTheNote() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30004");
        // sc is set to 2 before opening, which the transfer entry relies on.
        order.addProperty("sc", 2);
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        Thread.sleep(1100);
        a.findViewById(R.id.iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more_menu);
        // The transfer entry is the second item (position 1) in the more-menu.
        menu.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // Blocks until the transfer request has reached the server.
        server.await("/flow/v1_0/order/toSwitchOrder");

        assertEquals(1, order.get("transfer_status").getAsInt());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the note text after the transfer is started.
        assertEquals("已发起转单", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anExceptionReportFromTheMoreMenuKeepsItsText() throws Exception {
        NewOrderDetatlActivity a = open(30004, "KF202612160004", "已上门");
        Thread.sleep(1100);
        a.findViewById(R.id.iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more_menu);
        // Position 0 in the menu is the exception report for this order.
        menu.performItemClick(null, 0, 0);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.tv_dialog_msg)).setText("商家未营业");
        report.findViewById(R.id.tv_dialog_sure).performClick();
        JsonObject order = server.state().find("orders", "ship_id", "30004");
        // The report is sent in the background, so the poll waits for the server's "abnormal"
        // field.
        waitFor("report kept", () -> order.has("abnormal"));
        assertEquals("商家未营业", order.get("abnormal").getAsString());
    }

    @Test
    public void aLateDeliveredOrderIsAppealedFromTheMoreMenu() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30007");
        // delay_status 1 and delay_type 2 are set before opening for this delivered order.
        order.addProperty("delay_status", 1);
        order.addProperty("delay_type", 2);
        // A null action because the delivered order's button has no label to wait for.
        NewOrderDetatlActivity a = open(30007, "KF202612150007", null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_more).getVisibility());
        Thread.sleep(1100);
        a.findViewById(R.id.iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more_menu);
        // Here position 0 is the appeal entry, not the exception report.
        menu.performItemClick(null, 0, 0);

        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AppealActivity.class.getName(), intent.getComponent().getClassName());
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        // Only the arrive reason is offered; the visit reason is hidden.
        assertEquals(View.GONE, appeal.findViewById(R.id.cb_ordertime_visit_reason).getVisibility());
        // delivered at 06:30, expected at 06:25
        assertEquals("送达超时5分钟", text(appeal, R.id.cb_ordertime_arrive_reason));
        // a reason has to be ticked first
        appeal.findViewById(R.id.btn_submit).performClick();
        // The toast is posted, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择申述类型", ShadowToast.getTextOfLatestToast());
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_arrive_reason)).setChecked(true);
        // the photo the album picker (PictureSelector's own screens) hands back for the arrive slot
        LocalMedia photo = new LocalMedia();
        photo.setPath(jpeg(new java.io.File(appeal.getCacheDir(), "arrive.jpg")).getPath());
        // Puts the photo in slot 0, the arrive slot, as the album picker would.
        appeal.showSelectedPhoto(photo, 0);
        ((EditText) appeal.findViewById(R.id.id_editor_detail)).setText("路上堵车");
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_rule)).setChecked(true);
        appeal.findViewById(R.id.btn_submit).performClick();

        // Waits for both the server's appeal status and the success dialog.
        waitFor("appeal filed", () -> order.get("appeal_status") != null && order.get("appeal_status").getAsInt() == 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("路上堵车", order.getAsJsonObject("appeal").get("reason").getAsString());
        // finish is 1 because the arrive reason was ticked.
        assertEquals(1, order.getAsJsonObject("appeal").get("finish").getAsInt());
        server.assertUploaded(order.getAsJsonObject("appeal").get("finish_pic").getAsString());
        // Confirming the dialog closes the form with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(appeal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appeal).getResultCode());
    }

    @Test
    public void aSecondAppealIsRefusedAndTheFormStaysOpen() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30007");
        // The server already marks an appeal as in progress.
        order.addProperty("appeal_status", 1);
        // With type 1, a null and "12" as the last two arguments, the visit reason reads 12
        // minutes late.
        Intent intent = AppealActivity.createIntent(RuntimeEnvironment.getApplication(), 30007, 1, "KF202612150007", null, "12");
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        assertEquals("上门超时12分钟", text(appeal, R.id.cb_ordertime_visit_reason));
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_visit_reason)).setChecked(true);
        ((EditText) appeal.findViewById(R.id.id_editor_detail)).setText("商家出餐慢");
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_rule)).setChecked(true);
        appeal.findViewById(R.id.btn_submit).performClick();

        waitFor("appeal refused", () -> "该订单已在申诉中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!appeal.isFinishing());
        // No appeal object was stored, so the refused submit changed nothing on the server.
        assertTrue(!order.has("appeal"));
    }

    @Test
    public void aDeletedAppealPhotoIsNotSent() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30007");
        // Type 2 with "8" and null makes the arrive reason available.
        Intent intent = AppealActivity.createIntent(RuntimeEnvironment.getApplication(), 30007, 2, "KF202612150007", "8", null);
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_arrive_reason)).setChecked(true);
        LocalMedia photo = new LocalMedia();
        photo.setPath(jpeg(new java.io.File(appeal.getCacheDir(), "arrive.jpg")).getPath());
        appeal.showSelectedPhoto(photo, 0);
        // Deleting the photo after picking it must clear what is sent.
        appeal.findViewById(R.id.iv_delete_arrive_photo).performClick();
        ((EditText) appeal.findViewById(R.id.id_editor_detail)).setText("路上堵车");
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_rule)).setChecked(true);
        appeal.findViewById(R.id.btn_submit).performClick();

        waitFor("appeal filed", () -> order.has("appeal"));
        // An empty finish_pic shows the deleted photo was not uploaded.
        assertEquals("", order.getAsJsonObject("appeal").get("finish_pic").getAsString());
    }

    @Test
    public void aPhotoDeletedAfterARefusedAppealIsNotSentAgain() throws Exception {
        JsonObject order = server.state().find("orders", "ship_id", "30007");
        // The first submit is refused with the photo still in place.
        order.addProperty("appeal_status", 1);
        Intent intent = AppealActivity.createIntent(RuntimeEnvironment.getApplication(), 30007, 2, "KF202612150007", "8", null);
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_arrive_reason)).setChecked(true);
        LocalMedia photo = new LocalMedia();
        photo.setPath(jpeg(new java.io.File(appeal.getCacheDir(), "arrive.jpg")).getPath());
        appeal.showSelectedPhoto(photo, 0);
        ((EditText) appeal.findViewById(R.id.id_editor_detail)).setText("路上堵车");
        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_rule)).setChecked(true);
        appeal.findViewById(R.id.btn_submit).performClick();
        waitFor("appeal refused", () -> "该订单已在申诉中".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the in-progress mark so the second submit is accepted.
        order.addProperty("appeal_status", 0);
        // The photo is deleted only after the refused attempt.
        appeal.findViewById(R.id.iv_delete_arrive_photo).performClick();
        appeal.findViewById(R.id.btn_submit).performClick();
        waitFor("appeal filed", () -> order.has("appeal"));
        // The submit after the refusal must not reuse the photo from the first attempt.
        assertEquals("", order.getAsJsonObject("appeal").get("finish_pic").getAsString());
    }

    @Test
    public void anAppealPhotoSlotOpensOnlyOnceItsReasonIsTicked() throws Exception {
        Intent intent = AppealActivity.createIntent(RuntimeEnvironment.getApplication(), 30007, 2, "KF202612150007", "8", null);
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        // The arrive photo slot's container.
        View slot = appeal.findViewById(R.id.ll_appeal_arrive_photo);
        // a disabled slot takes no taps
        assertTrue(!slot.isEnabled());

        ((CheckBox) appeal.findViewById(R.id.cb_ordertime_arrive_reason)).setChecked(true);
        // Ticking the arrive reason enables its slot.
        assertTrue(slot.isEnabled());
        slot.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu lists camera first and album second.
        ViewGroup rows = menu.findViewById(R.id.ll_menu_items);
        assertEquals("相机", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("相册", ((TextView) rows.getChildAt(1)).getText().toString());
    }
}
