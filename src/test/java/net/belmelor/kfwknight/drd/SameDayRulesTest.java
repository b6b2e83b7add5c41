/*
 * Checks the same-day delivery rules in Robolectric against a CourierServerRule server, whose
 * stored records and request counts the assertions read. Before each test the courier with user_id
 * 1001 is logged in. Most tests then drive the multi-scan screen, by typing codes into its scan
 * field and draining the main looper, or open the waybill confirmation screen directly. They wait
 * for each server call by path before checking on-screen text, started intents or server-side
 * waybill state. One test needs no screen: it round-trips an Aztec code through the writer and the
 * reader.
 */
package net.belmelor.kfwknight.drd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import barcode.AztecReader;
import barcode.AztecWriter;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.pay.WayBillInfoActivity;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.testing.CourierServerRule;

/**
 * The barcode, scan and price rules the same-day jobs rest on: Aztec codes, repeated and rejected
 * scans, the confirmation an unpaid waybill needs, repricing on a new weight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SameDayJobsTest.App.class)
public class SameDayRulesTest {

    /**
     * JUnit builds a new test object for every test method, so every test gets its own instance of
     * this rule.
     */
    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void logIn() {
        // Finds the courier record with user_id 1001 in the server's state and opens a session for
        // it. That session becomes NetHelper's cookie, so the screens' requests are made as this
        // courier.
        JsonObject courier = server.state().find("couriers", "user_id", 1001);
        NetHelper.setCookie(server.state().newSession(courier));
        // Robolectric's shadow player needs media info for each data source it is given; this
        // supplies a default for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void aztecCodeReadsBackWhatWasWrittenAndOnlyAztecIsWritten() throws Exception {
        BitMatrix code = new AztecWriter().encode("SD202612160001", BarcodeFormat.AZTEC, 200, 200);
        // The loops use the matrix's own width and height rather than the 200 passed to encode.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Set bits become opaque black and clear bits opaque white, stored row by row at
                // y*width+x as RGBLuminanceSource reads them; in a 200-wide matrix, point (3,2)
                // lands at index 403.
                pixels[y * code.getWidth() + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into black and white bits, so the reader works
        // from an image rather than from the writer's matrix.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("SD202612160001", new AztecReader().decode(image).getText());

        // The writer must refuse QR_CODE with IllegalArgumentException, as it writes Aztec only.
        assertThrows(IllegalArgumentException.class,
                () -> new AztecWriter().encode("SD202612160001", BarcodeFormat.QR_CODE, 200, 200));
    }

    @Test
    public void aRepeatedScanIsNotSentAgainAndARejectedOneShowsWhy() {
        Activity scan = multiScan("delivered");
        // The first scan of this code makes a payment check and then a finish call; waiting for
        // both lets it be counted before the repeat arrives.
        gunScan(scan, "SD202612160004");
        server.await("/drd/v1/waybill/payment");
        server.await("/drd/v1/task/finish");
        gunScan(scan, "SD202612160004");
        gunScan(scan, "S");
        gunScan(scan, "SD202612160006");
        // The count of 2 waits for the second call on each path, the one made for the last code.
        server.await("/drd/v1/waybill/payment", 2);
        server.await("/drd/v1/task/finish", 2);

        // Only two finish calls reached the server, so neither the repeated code nor the
        // one-letter code sent a request.
        assertEquals(2, CourierServerRule.server().answered("/drd/v1/task/finish"));
        // One scan succeeded and one, the last code, was rejected by the server.
        assertEquals("成功 1", text(scan, R.id.tv_scanned_success));
        assertEquals("失败 1", text(scan, R.id.tv_scanned_failed));
        // The row at position 0 shows the rejected scan, with the server's reason in its state
        // text.
        View row = row(scan.findViewById(R.id.rv_scanned_list), 0);
        assertEquals("失败：当前状态不能进行此操作", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // The rejection leaves the waybill's server state unchanged at receiving.
        assertEquals("receiving", server.state().find("waybills", "ship_no", "SD202612160006").get("state").getAsString());
    }

    @Test
    public void scanningAnUnpaidWaybillOpensItsConfirmationFirst() {
        Activity scan = multiScan("received");
        gunScan(scan, "SD202612160001");
        server.await("/drd/v1/waybill/payment");

        // The scan screen must have started WayBillInfoActivity for a result, marked with the
        // "mul" extra.
        Intent confirm = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(WayBillInfoActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("mul", confirm.getStringExtra("intent"));
        // No received call was made, so the confirmation comes before any status change.
        assertEquals(0, CourierServerRule.server().answered("/drd/v1/task/received"));
    }

    @Test
    public void changingTheWeightRepricesTheWaybill() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayBillInfoActivity.class)
                .putExtra("ship_id", "SD202612160001").putExtra("intent", "receive_list");
        Activity confirm = Robolectric.buildActivity(WayBillInfoActivity.class, intent).setup().get();
        server.await("/drd/v1/waybill/affirm");
        ((EditText) confirm.findViewById(R.id.et_good_weight)).setText("3.5");
        server.await("/drd/v1/waybill/affirm", 2);

        // The price shown is the one the second affirm returned for a weight of 3.5.
        assertEquals("￥16.0", text(confirm, R.id.tv_price));
        assertTrue(confirm.findViewById(R.id.tv_submit).isEnabled());
    }

    private Activity multiScan(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameDayDoneScanActivity.class)
                .putExtra("sdd.scan.mode.multi", true).putExtra("sdd.scan.multi.action", action)
                .putExtra("sdd.scan.title", "扫描");
        // setup() takes the screen through create, start and resume, so its views and listeners
        // exist before the first scan.
        return Robolectric.buildActivity(SameDayDoneScanActivity.class, intent).setup().get();
    }

    private static void gunScan(Activity scan, String code) {
        ((EditText) scan.findViewById(R.id.et_scann)).setText(code);
        // Idling the main looper runs the work posted after the text change, so each scan is
        // handled before the next one is typed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Robolectric does not lay out a RecyclerView's rows until it is measured and laid out.
        // Forcing an exact 1080 by 4000 size makes the rows bind, so the view holder lookup finds
        // the row instead of returning null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
