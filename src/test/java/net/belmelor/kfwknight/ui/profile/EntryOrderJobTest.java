/*
 * Drives the order-entry form end to end under Robolectric. Each test logs in through a session
 * cookie and stored ids, opens the entry page from the me tab's menu, and waits for the merchant
 * request before touching the form. The helpers supply the ticket photo by writing a JPEG where
 * the camera intent asked for it. They supply the receiver by walking the address picker and its
 * search page, handing each page's result back by hand to the page that opened it. The tests then
 * check either the server's state after submit or the toast that stops the form.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiRequests;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.map.activity.AddressSearchActivity;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The courier enters an order for a merchant, from the me tab's "录单" entry
 * (EntryOrderFragment in NewPageActivity): the merchant comes from the courier server stand-in,
 * the ticket photo from the camera (uploaded to the server's upload stand-in), the receiver from
 * the address picker (SelectAddressActivity), the price from the server, and the submitted order
 * lands on the server. Then the checks the form
 * rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryOrderJobTest {

    /**
     * Request paths the tests wait on with server.await or count with answered; they must match
     * the paths the page calls.
     */
    private static final String MERCHANTS = "/flow/v1_0/courier/getMerInfo";
    private static final String PRICE = "/flow/v1_0/price/getServicePrice";
    private static final String SUBMIT = "/flow/v1_0/courier/addMerOrder";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Sets the cookie sent with requests and the ids and status the pages read from shared
     * preferences, so each test starts logged in without the login screen.
     */
    @Before
    public void logIn() throws Exception {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001)
                .putInt("courier_status", 1).commit();
    }

    /** The me tab, and its menu's "录单" entry as the program opens it. */
    private NewPageActivity openEntryFromMeTab() {
        // Menu position 2 is the order-entry entry. The activity it starts is not built
        // automatically, so the test takes the started intent and builds a NewPageActivity from
        // it.
        NewPageActivity profile = AccountPages.tapMeMenu(2);
        Intent entry = shadowOf(profile).getNextStartedActivity();
        assertEquals("录单", entry.getStringExtra("intent_back"));
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, entry).setup().get();
        // Returning only after the merchant request is answered lets callers read tv_merchant at
        // once.
        server.await(MERCHANTS);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and running queued main-looper tasks between checks,
     * so callbacks posted by background work get run. After about 250 × 20 ms = 5 s, the final
     * assertEquals fails with the given message.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(what, true, done.getAsBoolean());
    }

    /** Takes the ticket photo through the camera the picker opens. */
    private static void takeTicketPhoto(NewPageActivity page) throws Exception {
        // Granted first so that the click below is expected to start the capture intent, which the
        // next line reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.iv_pick).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Maps the EXTRA_OUTPUT uri to a file by replacing its leading /photos segment with the
        // files directory's pictures folder; for example, uri path /photos/a.jpg becomes
        // <filesDir>/pictures/a.jpg.
        File shot = new File(page.getFilesDir(), "pictures" + out.getPath().substring("/photos".length()));
        shot.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(shot)) {
            // An 8×8 bitmap compressed to JPEG gives the page a real image file to show and
            // upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The result carries no data intent, so the page has only the file just written to go on.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("photo shown", () -> page.findViewById(R.id.iv_pic).getVisibility() == android.view.View.VISIBLE);
    }

    /** Picks the receiver in SelectAddressActivity: a place typed in its search, house number and phone. */
    private static void pickReceiver(NewPageActivity page, String phone) throws Exception {
        // The receiver comes through two pickers: the entry page starts SelectAddressActivity,
        // which starts AddressSearchActivity, and each is built here from its started intent.
        page.findViewById(R.id.ll_send_addr).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        select.findViewById(R.id.tv_addr).performClick();
        Intent search = shadowOf(select).getNextStartedActivityForResult().intent;
        // the search is in the city the courier was last located in, as the order hall does
        LocationManager2.getInstance().requestLocation();
        // Runs the location request's callbacks before the search page is built.
        shadowOf(Looper.getMainLooper()).idle();
        Activity searchPage = Robolectric.buildActivity(AddressSearchActivity.class, search).setup().get();
        ((TextView) searchPage.findViewById(R.id.et_search)).setText("人民广场");
        ListView places = searchPage.findViewById(R.id.lv_search_result);
        // the place and the tips footer, once typing has paused and the search answered
        waitFor("place listed", () -> {
            // Advancing the looper clock by 20 ms on each poll lets the delayed search after
            // typing fire.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            return places.getAdapter().getCount() == 2;
        });
        // Tapping row 0 sets the search page's result. That result is forwarded to select under
        // the same request intent, and select's confirm result is later forwarded to the entry
        // page the same way.
        places.performItemClick(null, 0, 0);
        shadowOf(select).receiveResult(search, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
        ((TextView) select.findViewById(R.id.et_addr_detail)).setText("2楼");
        ((TextView) select.findViewById(R.id.et_phone)).setText(phone);
        select.findViewById(R.id.btn_confirm).performClick();
        shadowOf(page).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void theCourierEntersAnOrderForTheMerchant() throws Exception {
        NewPageActivity page = openEntryFromMeTab();
        assertEquals("老街生煎", text(page, R.id.tv_merchant));
        takeTicketPhoto(page);
        pickReceiver(page, "13912345678");
        // Choosing the receiver triggers the price request; awaiting it ensures tv_price is filled
        // before the asserts.
        server.await(PRICE);
        assertEquals("人民广场-2楼", text(page, R.id.tv_addr_detail_send));
        assertEquals("8.0", text(page, R.id.tv_price));

        page.findViewById(R.id.btn_send).performClick();
        // off WLAN the courier is asked, and uploads the ticket photo now
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // Counts the server's answers to the submit path inside waitFor, which keeps idling the
        // main looper while the photo upload and submit run.
        waitFor("order sent", () -> CourierServerRule.server().answered(SUBMIT) > 0);

        // The new order is found by the receiver phone typed in pickReceiver. Its order_pics value
        // must name a file the upload received.
        JsonObject order = server.state().find("orders", "mobile", "13912345678");
        server.assertUploaded(order.get("order_pics").getAsString());
        assertEquals("人民广场-2楼", order.get("delivery_addr").getAsString());
        // Coordinates are compared within 1e-6, so they must agree with the picked place to six
        // decimals.
        assertEquals(31.231, order.get("receiver_lat").getAsDouble(), 1e-6);
        assertEquals(121.4745, order.get("receiver_lng").getAsDouble(), 1e-6);
        assertEquals(501, order.get("mid").getAsInt());
        assertEquals(8.0, order.get("order_price").getAsDouble(), 0.001);
        // After a successful submit, the receiver field is cleared and the latest dialog offers to
        // enter another order.
        assertEquals("", text(page, R.id.tv_addr_detail_send));
        assertEquals("亲，录单成功啦，是否需要再录一单呢？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void aFormWithoutTicketPhotoOrWithAReceiverBusyIsHeldBack() throws Exception {
        // With no photo taken, submit is stopped on the client with a toast.
        NewPageActivity page = openEntryFromMeTab();
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("请拍摄订单照片", toast());

        // the receiver already waits for an order: the server asks, and confirming sends it anyway
        String busy = server.state().where("orders", o -> o.has("mobile") && "fetch".equals(o.get("state").getAsString())).get(0)
                .get("mobile").getAsString();
        // The order count before submitting lets the test tell whether the cancelled dialog added
        // anything.
        int before = server.state().list("orders").size();
        takeTicketPhoto(page);
        pickReceiver(page, busy);
        server.await(PRICE);
        page.findViewById(R.id.btn_send).performClick();
        // Cancelling the busy-receiver question follows one answered submit, the one that raised
        // the question, yet the order count must stay unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        server.await(SUBMIT);
        assertEquals(before, server.state().list("orders").size());
        // Confirming sends a second submit, so await waits for two answers to SUBMIT, and exactly
        // one order is added.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        server.await(SUBMIT, 2);
        assertEquals(before + 1, server.state().list("orders").size());
    }

    @Test
    public void withoutMerchantsToEnterForNothingCanBeEntered() throws Exception {
        // Removing from the front until empty clears the server's merchant list before the page
        // opens, so the merchant request returns nothing.
        JsonArray merchants = server.state().list("merchants");
        while (merchants.size() > 0) {
            merchants.remove(0);
        }
        NewPageActivity page = openEntryFromMeTab();
        page.findViewById(R.id.tv_merchant).performClick();
        assertEquals("没有可以录单的商户", toast());
        // With no merchant, submitting is refused with a toast, not a request.
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("录单未开启", toast());
    }
}
