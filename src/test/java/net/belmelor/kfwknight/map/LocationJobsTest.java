/*
 * Checks how the app reports the courier's location. For each test, the RuleChain resets the
 * LocationManager2 singleton and initialises it on that test's application before the courier
 * server rule starts. Tests put a login cookie and courier state into shared prefs or the
 * UserSession, start a service or MainActivity, then wait for the server to store a geoUpdate or
 * track point and compare it with 31.2304, 121.4737. Other tests drive LocationManager2's timed
 * request, TrackingManager's private sample writer and the place searcher directly, reading
 * private members by reflection. Some sleep real seconds so that five- and ten-second timers can
 * fire before the server is awaited.
 */
package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;

import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.location.LocationReceiver;
import net.belmelor.kfwknight.location.TrackingManager;
import net.belmelor.kfwknight.location.service.LocationService;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.poisearcher.PoiSearcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiRequests;
import config.ApiConfig;

/**
 * The courier's location reporting (the courier's location reaches the server while at work; with orders underway the main
 * screen uploads the track, at the intervals the server answers) and the location rules it rests on:
 * the one-second fallback to the last fix, and the place search's coordinate shift.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() throws ReflectiveOperationException {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            // LocationManager2 is built once per process: an earlier test's (its client on that
            // test's application, its one ten-second fix timer used up) is let go
            java.lang.reflect.Field instance = LocationManager2.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the static field makes the init call below build a new manager on the
            // current application.
            instance.set(null, null);
            LocationManager2.init(app);
        }
    }).around(server);

    /**
     * Signs in without any screen: ApiRequests gets the server's cookie for that mobile, and the
     * user id goes into shared prefs.
     */
    private void loginAtWork(String mobile, int userId) {
        ApiRequests.setCookie(server.cookieFor(mobile));
        SharedPrefsUtils.putInt("user_id", userId);
        // 2: grabbing orders (at work).
        SharedPrefsUtils.putInt("courier_status", 2);
    }

    @Test
    public void atWorkTheServiceReportsTheCourierLocation() throws Exception {
        loginAtWork("13800000002", 1002);
        // create() then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand;
        // the idle then delivers the location the next assert reads.
        Robolectric.buildService(KnightService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LocationManager2.getInstance().getLastLocation());

        // The first report goes out when the ten-second fix timer fires.
        Thread.sleep(10_500);
        server.await("/lbs/v1_0/location/geoUpdate");
        JsonObject courier = server.state().find("couriers", "mobile", "13800000002");
        // Values stored by the server are compared within 1e-4 degrees; location_city, by
        // contrast, is read from local prefs written from the same location result.
        assertEquals(31.2304, courier.get("lat").getAsDouble(), 1e-4);
        assertEquals(121.4737, courier.get("lng").getAsDouble(), 1e-4);
        assertEquals("上海市", SharedPrefsUtils.getString("location_city"));
    }

    @Test
    public void onlineTheForegroundLocationServiceReportsTheCourierLocation() throws Exception {
        ApiRequests.setCookie(server.cookieFor("13800000002"));
        UserInfo me = new UserInfo();
        me.setUserId(1002);
        me.setCourierStatus(2);
        // The session is filled directly, not through a login; the service reads the user and the
        // online state from UserSession.
        UserSession.getInstance().getUserInfo().setValue(me);
        UserSession.getInstance().getOnlineState().setValue(OnlineState.ONLINE);
        // Only create() is called, with no start command, so onCreate alone has to begin locating
        // and reporting.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The session holds the exact location result, so the tolerance here is 1e-6, tighter than
        // for values that went through the server.
        assertEquals(31.2304, UserSession.getInstance().getLocation().getValue().getLatitude(), 1e-6);

        // The first fix is reported five seconds later.
        Thread.sleep(5_500);
        server.await("/lbs/v1_0/location/geoUpdate");
        JsonObject courier = server.state().find("couriers", "mobile", "13800000002");
        assertEquals(31.2304, courier.get("lat").getAsDouble(), 1e-4);
        assertEquals("上海市", courier.get("city").getAsString());
        // The server's delay (the seed's 30 s) becomes the upload interval; going offline stops uploading.
        assertEquals(30_000L, service.getUploadInterval());
        // The idle delivers the OFFLINE change to the service, after which it must hold no upload
        // job.
        UserSession.getInstance().getOnlineState().setValue(OnlineState.OFFLINE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.getUploadJob());
    }

    @Test
    public void withOrdersUnderwayTheMainScreenUploadsTheTrackAtTheServersIntervals() throws Exception {
        loginAtWork("13800000001", 1001);
        // NetHelper keeps its own cookie, separate from ApiRequests, so the same cookie is copied
        // across.
        net.belmelor.baselib.network.NetHelper.setCookie(ApiRequests.getCookie());
        LocationManager2.getInstance().startIfStopped();
        LocationManager2.getInstance().requestLocation();
        // One location is taken before the screen opens, so tracking has a position from its first
        // sample.
        shadowOf(Looper.getMainLooper()).idle();
        // a new process: no track is being uploaded yet
        java.lang.reflect.Field fresh = TrackingManager.class.getDeclaredField("instance");
        fresh.setAccessible(true);
        fresh.set(null, null);
        CourierServerRule.handKnightService();
        // setup() runs create, start and resume; the controller is kept so the finally block can
        // destroy the screen.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            server.await("/flow/v1_0/order/add_order_position");
            // The first stored track point must carry the latitude of the location manager's
            // result.
            JsonObject point = server.state().list("track_points").get(0).getAsJsonObject();
            assertEquals(31.2304, point.get("lat").getAsDouble(), 1e-4);
            // interval() reads TrackingManager's static fields: 10 s between samples and 30 s
            // between uploads, the values taken from the server's answer.
            assertEquals(10_000, interval("trackIntervalMs"));
            assertEquals(30_000, interval("uploadIntervalMs"));
        } finally {
            // The screen and OrderPuller are stopped in finally so they do not outlive this test.
            main.destroy();
            net.belmelor.kfwknight.kmessage.pull.OrderPuller.stop();
        }
    }

    @Test
    public void underADecimalCommaLocaleTheTrackStillKeepsItsSamples() throws Exception {
        LocationManager2.getInstance().startIfStopped();
        LocationManager2.getInstance().requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // Locale.setDefault is process-wide, so the old default is saved and restored in finally.
        java.util.Locale before = java.util.Locale.getDefault();
        // German formats 31.2304 as "31,230400".
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            TrackingManager tracking = TrackingManager.getInstance();
            // Starting from an empty map means the first value read back below is the one
            // saveCurrentLocation writes.
            tracking.getTrackRecord().setTrackData(new java.util.HashMap<>());
            // The method is private, so it is looked up and invoked by reflection on the
            // singleton.
            java.lang.reflect.Method save = TrackingManager.class.getDeclaredMethod("saveCurrentLocation");
            save.setAccessible(true);
            save.invoke(tracking);
            String sample = tracking.getTrackRecord().getTrackData().values().iterator().next();
            // The check looks for a JSON number with a dot, so a sample formatted by the default
            // locale would fail here.
            assertTrue(sample, sample.contains("\"lat\":31.2304"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /**
     * getInt(null) works only because the named field is static; a missing name throws
     * NoSuchFieldException.
     */
    private static int interval(String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = TrackingManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    /** A map screen closed while it located gets no more fixes on its released map. */
    @Test
    public void aClosedMapScreenGetsNoMoreFixes() {
        // A bare AppCompatActivity supplies a lifecycle owner for the map layout without any app
        // screen.
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> screen =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // A one-element array serves as a counter the lambda can change, since lambdas capture
        // only effectively final locals.
        final int[] fixes = new int[1];
        new com.selveno.map.v2.MapLayout(screen.get()).setLocationEnabled(true)
                .setLocationListener(location -> fixes[0]++).bindLifecycle(screen.get()).attachMap();
        // The screen goes through pause, stop and destroy after the map has attached, and then a
        // location is forced on the shared engine's service.
        screen.pause().stop().destroy();
        com.selveno.map.v2.engine.ILocationService service = com.selveno.map.v2.MapEngineProvider.getInstance().getEngine().getLocationService();
        service.forceRequestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped before the assert so the shared service does not keep locating.
        service.stop();
        assertEquals(0, fixes[0]);
    }

    @Test
    public void aTimedRequestGetsTheLastFixAfterOneSecondOnce() {
        LocationManager2 manager = LocationManager2.getInstance();
        manager.startIfStopped();
        // One fix first: an interval a report set earlier is handled (and dispatched) on the next fix.
        manager.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        final BDLocation[] got = new BDLocation[1];
        final int[] calls = new int[1];
        // The arrays let the anonymous receiver record what it got and how many times it was
        // called.
        LocationReceiver receiver = new LocationReceiver() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                got[0] = location;
                calls[0]++;
            }
        };
        manager.requestLocationWithTimeout(receiver);
        // After 500 ms of main-looper time nothing has arrived; after 600 ms more (1.1 s in all),
        // the receiver must hold the last location, 31.2304.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(31.2304, got[0].getLatitude(), 1e-6);

        // A receiver hears once; later requests do not reach it.
        manager.requestLocationWithTimeout(new LocationReceiver() {
            @Override
            public void onReceiveLocation(BDLocation location) {
            }
        });
        // The second request runs its full second; the first receiver's count staying at 1 shows
        // it was dropped after its single call.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, calls[0]);
    }

    @Test
    public void placeSearchShiftsAmapCoordinatesBackToBaidu() throws Exception {
        // Holds the result list handed to the listener, which the polling loop waits on.
        final Object[] box = new Object[1];
        PoiSearcher.builder().setListener(new PoiSearcher.SearchListener() {
            @Override
            public void onResults(List<PoiInfo> results) {
                box[0] = results;
            }

            @Override
            public void onItemSelected(PoiInfo info) {
            }
        }).build("上海市").search("生煎");
        // At 20 ms of main-looper time per round, the searcher's 150 ms delay passes after 8
        // rounds; the rest of the rounds allow the server answer to arrive.
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            // The searcher waits 150 ms of the main clock for more typing.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        @SuppressWarnings("unchecked")
        List<PoiInfo> results = (List<PoiInfo>) box[0];
        assertNotNull(results);
        // The server's answer for this keyword has one place, and its name and address are checked
        // before its coordinates.
        assertEquals(1, results.size());
        PoiInfo shop = results.get(0);
        assertEquals("老街生煎", shop.name);
        assertTrue(shop.address.contains("南京东路100号"));
        // The server answers in Amap's coordinates; the app shifts them back to the seed's.
        assertEquals(31.235, shop.location.latitude, 1e-4);
        assertEquals(121.479, shop.location.longitude, 1e-4);
    }
}
