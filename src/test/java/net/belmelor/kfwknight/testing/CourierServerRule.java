package net.belmelor.kfwknight.testing;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import net.belmelor.kfwknight.ui.home.MainHomeFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.OrderTabsFragment;
import net.belmelor.kfwknight.ui.profile.ProfileFragment;
import net.belmelor.kfwknight.ui.rushorder.RushOrderFragment;

import courier.server.CourierServer;
import courier.server.State;

/**
 * Test support: the courier server stand-in (stubs/server) for the app under test.
 * <pre>
 * &#64;Rule public CourierServerRule server = new CourierServerRule();
 * </pre>
 * One server per test JVM (class loader) on a free loopback port, started on first use; before each
 * test its state goes back to the seed (stubs/server/seed.json) and the app's host setting is
 * pointed at it. Seed couriers: 13800000001 / knight123, 13800000002 / rider456 (captain),
 * 13800000003 / newbie789 (not yet certified).
 */
public class CourierServerRule extends ExternalResource {

    private static CourierServer server;

    @Override
    protected void before() throws Throwable {
        server().reset();
        pointAppAt(baseUrl());
        newProcess();
    }

    /**
     * Each test runs as a new process of the app, but Robolectric keeps static fields from test to
     * test: the main screen's tabs are kept once per process (MainActivity.onDestroy ends the
     * process), so the ones an earlier test's main screen holds are let go; so is the default
     * EventBus, with the subscribers (tabs, screens) earlier tests left registered on it.
     */
    private static void newProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // no guarded button has been tapped yet (SafeClickListener, ActionThrottle), and file providers
        // have not read their paths
        java.lang.reflect.Field tapped = net.belmelor.kfwknight.utils.SafeClickListener.class.getDeclaredField("lastClickTime");
        tapped.setAccessible(true);
        tapped.set(null, 0L);
        java.lang.reflect.Field acted = net.belmelor.kfwknight.utils.ActionThrottle.class.getDeclaredField("lastActionTime");
        acted.setAccessible(true);
        acted.set(null, 0L);
        for (Class<?> provider : new Class<?>[] {android.support.v4.content.FileProvider.class, androidx.core.content.FileProvider.class}) {
            java.lang.reflect.Field paths = provider.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        }
        // no request of an earlier test is still under way on the EasyHttp client
        try {
            com.hjq.http.EasyConfig.getInstance().getClient().dispatcher().cancelAll();
        } catch (IllegalStateException notSetUp) {
            // the app has not set EasyHttp up yet
        }
        // the location track an earlier test's courier started ends with that process: its upload and
        // sample jobs run on their own threads and would send that courier's samples in this test
        java.lang.reflect.Field tracking = net.belmelor.kfwknight.location.TrackingManager.class.getDeclaredField("instance");
        tracking.setAccessible(true);
        Object track = tracking.get(null);
        if (track != null) {
            for (String name : new String[] {"uploadJob", "trackJob"}) {
                java.lang.reflect.Field job = track.getClass().getDeclaredField(name);
                job.setAccessible(true);
                if (job.get(track) != null) {
                    ((com.lrz.coroutine.handler.Job) job.get(track)).cancel();
                }
            }
            tracking.set(null, null);
        }
        // BaseLib.init runs once per JVM: the default preferences it opened are an earlier test's
        net.belmelor.baselib.sp.SharedPrefs.initDefault(org.robolectric.RuntimeEnvironment.getApplication());
        for (Class<?> tab : new Class<?>[] {RushOrderFragment.class, OrderTabsFragment.class, MainHomeFragment.class,
                ProfileFragment.class}) {
            for (java.lang.reflect.Field field : tab.getDeclaredFields()) {
                if (field.getType() == tab && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** What the system hands a screen that binds KnightService: the service's binder. */
    public static void handKnightService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, net.belmelor.kfwknight.services.KnightService.class),
                org.robolectric.Robolectric.setupService(net.belmelor.kfwknight.services.KnightService.class).onBind(null));
    }

    public static synchronized CourierServer server() {
        if (server == null) {
            try {
                server = new CourierServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("courier server stand-in did not start", e);
            }
        }
        return server;
    }

    public State state() {
        return server().state();
    }

    /**
     * A session for the seed courier with this mobile, as the cookie text the login answer sets
     * ("QFUSERSESSION=...; path=/"), for tests of screens behind the login: store it where the app
     * keeps its cookie (e.g. ApiRequests.setCookie) together with the user fields the app stores.
     */
    public String cookieFor(String mobile) {
        com.google.gson.JsonObject courier = state().find("couriers", "mobile", mobile);
        if (courier == null) {
            throw new IllegalArgumentException("no seed courier " + mobile);
        }
        return "QFUSERSESSION=" + state().newSession(courier) + "; path=/";
    }

    /**
     * Signs the seed courier with this mobile in: one session cookie in both of the app's cookie
     * stores (ApiRequests, which ApiService sends with; NetHelper, which the older NetApi layer sends
     * with and which may still hold an earlier test's).
     */
    public void signIn(String mobile) {
        String cookie = cookieFor(mobile);
        api.ApiRequests.setCookie(cookie);
        net.belmelor.baselib.network.NetHelper.setCookie(cookie);
    }

    /** The SMS code last sent to mobile (what the courier reads on the phone). */
    public String smsCode(String mobile) {
        return state().smsCode(mobile);
    }

    /**
     * Fetches url, where the app says an uploaded photo is, and asserts that the upload stand-in
     * serves there the file it kept: under its files prefix, with the MD5 the app keys it by.
     */
    public void assertUploaded(String url) throws java.io.IOException, java.security.NoSuchAlgorithmException {
        org.junit.Assert.assertTrue(url, String.valueOf(url).startsWith(baseUrl() + courier.server.UploadHandler.FILES));
        byte[] served;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            served = in.readAllBytes();
        }
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(served)));
        org.junit.Assert.assertEquals(url.substring(url.lastIndexOf('/') + 1), md5);
    }

    /** http://127.0.0.1:PORT (no trailing slash: the app's paths start with one). */
    public String baseUrl() {
        String url = server().url();
        return url.substring(0, url.length() - 1);
    }

    /**
     * Points the app's host setting at the server (and its upload host, where the Qiniu SDK posts
     * photos: api.ApiRequests.setUploadHost): Net.resetHost, the network part's one call for
     * both network stacks (ApiService / okvolley and EasyHttp). Until that class compiles, or when it
     * fails (NetHelper.setHostUrl needs SharedPrefs.initDefault, which BaseLib.init does), the host
     * setters the network code reads: api.ApiRequests.setHost, then NetHelper.setHostUrl (baselib
     * Apis / NetApi / SddApis). Called by name, so this file compiles at any stage of the build.
     * The helmet module's host setting too (pointHelmetAt).
     */
    public static void pointAppAt(String url) {
        pointHelmetAt(url);
        call("api.ApiRequests", "setUploadHost", url);
        try {
            if (call("net.belmelor.net.Net", "resetHost", url)) {
                return;
            }
        } catch (IllegalStateException e) {
            System.err.println("CourierServerRule: Net.resetHost failed (" + e.getCause().getCause()
                    + "); setting the hosts one by one");
        }
        call("api.ApiRequests", "setHost", url);
        try {
            call("net.belmelor.baselib.network.NetHelper", "setHostUrl", url);
        } catch (IllegalStateException e) {
            System.err.println("CourierServerRule: NetHelper.setHostUrl failed (" + e.getCause().getCause() + ")");
        }
    }

    /** Points the helmet module's host setting ("base_url" in its store, helmet_sp) at the server. */
    public static void pointHelmetAt(String url) {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("helmet_sp", 0).edit()
                .putString("base_url", url + "/api/").commit();
    }

    private static boolean call(String className, String method, String arg) {
        Method m;
        try {
            m = Class.forName(className).getMethod(method, String.class);
        } catch (ReflectiveOperationException | LinkageError notCompiledYet) {
            return false;
        }
        try {
            m.invoke(null, arg);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + method, e);
        }
    }

    /** The text of the latest toast of the app's toast helper (baselib ToastCompat: a custom view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()
                .findViewById(net.belmelor.baselib.R.id.module_view_toast_message)).getText().toString();
    }

    /**
     * Waits until the server has answered path (count answers since the test began), running the
     * main looper meanwhile (the call awaited may come only after the app has handled the answer
     * to an earlier one), then runs it until the app has handled the answer. Fails the test on a
     * 5 s timeout.
     */
    public void await(String path, int count) {
        try {
            for (long waited = 0; !server().awaitAnswered(path, count, 20); waited += 20) {
                if (waited >= 5000) {
                    throw new AssertionError("the app did not call " + path + " (unserved: " + server().unserved() + ")");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public void await(String path) {
        await(path, 1);
    }
}
