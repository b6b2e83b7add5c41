/*
 * Drives the address search screen under Robolectric against a local courier server, which the
 * RuleChain starts only after the app's API config and location manager are set up. The first test
 * types a keyword and pumps the main looper until the result list fills. It then clicks the first
 * row and reads the result the screen finishes with. The second writes a saved position into
 * default preferences and checks that the address picker centres its map on it. The third points
 * the app at a local HTTP server that answers every path with non-JSON, then waits until a request
 * to /app/exp arrives.
 */
package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.map.activity.AddressSearchActivity;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressV20Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import config.ApiConfig;

/**
 * The address picker's search (AddressSearchActivity, opened by the order screens to pick an
 * address): the typed keyword finds the server stand-in's places and the picked one goes back; an
 * answer it cannot read goes to the server's exception log once the courier has agreed to the
 * privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    public CourierServerRule server = new CourierServerRule();

    /**
     * The outer resource's before() runs first and the server rule wraps each test inside it.
     */
    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            LocationManager2.init(app);
            LocationManager2.getInstance().requestLocation();
            // Draining the main looper delivers any callback posted by the location request before
            // the test body starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }).around(server);

    @Test
    public void typedKeywordListsThePlacesAndThePickedOneGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSearchActivity.class);
        Activity activity = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("生煎");
        ListView list = activity.findViewById(R.id.lv_search_result);
        // The places and the tips footer.
        for (int i = 0; i < 250 && list.getAdapter().getCount() < 2; i++) {
            // The real sleep gives work off the main thread time to finish, and idleFor then runs
            // the main-looper tasks due in the next 20 ms; 250 rounds cap the wait at about 5 s of
            // wall time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        // The loop ends silently after 250 rounds, so a slow or failed search shows up here as a
        // count below 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("老街生煎", ((PoiInfo) list.getAdapter().getItem(0)).name);

        // A click on row 0 (null view, id 0) must set RESULT_OK, put the chosen PoiInfo under
        // KEY_ADDR_RESULT and finish the screen.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra(AddressSearchActivity.KEY_ADDR_RESULT);
        assertEquals("老街生煎", picked.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddressPickerCentresOnWhereTheCourierIsNowNotOnTheLastFix() {
        // The courier has moved on since the last fix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("lats", 31.24f).putFloat("lngs", 121.49f).commit();
        // The picker is built after the preference commit so its setup reads 31.24 and 121.49, and
        // the idle lets the map apply its first status before the target is read.
        Activity picker = Robolectric.buildActivity(SelectAddressV20Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LatLng centre = ((MapView) picker.findViewById(R.id.map_view)).getMap().getMapStatus().target;
        assertEquals(31.24, centre.latitude, 1e-4);
        assertEquals(121.49, centre.longitude, 1e-4);
    }

    @Test
    public void anAnswerTheSearchCannotReadIsReportedOnceThePrivacyTermsAreAgreed() throws Exception {
        // Set before the screen is created, so the screen sees the agreement from the start.
        AppEnvUtils.setPrivacyAgreed(true);
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress() to build
        // the base URL; a backlog of 0 means the system default.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            // The handler runs on the server's own thread while the test thread polls contains(),
            // hence the CopyOnWriteArrayList.
            asked.add(exchange.getRequestURI().getPath());
            // Every path gets status 200 with a body that is not JSON, so both the search request
            // and any later request land on this handler.
            byte[] body = "<html>not json".getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count, so the declared
            // length matches the bytes written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        local.start();
        try {
            // From here the app's requests go to this server instead of the rule's.
            CourierServerRule.pointAppAt("http://127.0.0.1:" + local.getAddress().getPort());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSearchActivity.class);
            Activity activity = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.et_search)).setText("生煎");
            for (int i = 0; i < 250 && !asked.contains("/app/exp"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            }
            // The recorded paths are the failure message, so a timeout shows which requests did
            // arrive.
            assertTrue(asked.toString(), asked.contains("/app/exp"));
        } finally {
            // Stopping with zero delay in finally frees the port even when the wait or an assert
            // fails.
            local.stop(0);
        }
    }
}
