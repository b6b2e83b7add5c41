/*
 * Robolectric tests drive the helmet SDK through its real activities and service. They cover the
 * SDK entry and privacy consent, pairing a helmet that a Bluetooth scan broadcast reports, the
 * voice assistant's call, crash and order-grab paths, and a firmware update. Each test starts from
 * HelmetTestSupport.setUp with the server rule, then clicks views or posts EventBus2 messages and
 * checks what the application, activity and dialog shadows recorded. The shared service controller
 * lets tearDown destroy whichever AIAssistantService a test built. The recorder classes at the end
 * collect SDK, event bus and audio player callbacks into lists and volatile fields that the polled
 * conditions read.
 */
package com.belrezo.helmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.base.aiui.result.nlp.pipeline.NlpPipeline;
import com.belrezo.base.event.EventBus2;
import com.belrezo.base.event.msg.aiui.TextMessage;
import com.belrezo.base.event.msg.helmet.RequestConnectMessage;
import com.belrezo.base.utils.SpDataKt;
import com.belrezo.base.codec.player.AudioPlayer;
import com.belrezo.base.codec.player.PlayListener;
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity;
import com.belrezo.helmet.activity.OtaUpdateActivity;
import com.belrezo.helmet.app.AIHelmetAgent;
import com.google.gson.JsonObject;
import com.belrezo.helmet.app.IHelmetCallback;
import com.belrezo.helmet.app.SdkAIHelmetAgent;
import com.belrezo.helmet.base.config.AppConfig;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.sdk.activity.SdkDummyActivity;
import com.belrezo.helmet.sdk.activity.SdkMainActivity;
import com.belrezo.helmet.sdk.activity.SdkPrivacyActivity;
import com.belrezo.helmet.sdk.event.HelmetEvents;
import com.belrezo.helmet.service.AIAssistantService;

import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The helmet SDK entry (64), pairing (66) and the voice assistant (68), from their starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetAssistantTest {

    @Rule
    public HelmetServerRule server = new HelmetServerRule();

    /**
     * Set only by the tests that build an AIAssistantService, so tearDown can destroy that
     * service; it stays null in the SDK entry test.
     */
    private org.robolectric.android.controller.ServiceController<AIAssistantService> service;

    @Before
    public void setUp() {
        // Every test starts from the state HelmetTestSupport.setUp builds around this test's
        // server rule.
        HelmetTestSupport.setUp(server);
    }

    @org.junit.After
    public void tearDown() {
        // The null check covers sdkEntryPrivacyConsentMainTabs, which never builds a service.
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Returns the class name of the next activity the application was asked to start, or null when
     * none is queued.
     */
    private static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // successive starts rather than the same one.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The SDK entry goes through the placeholder and the privacy consent to the main tabs. */
    @Test
    public void sdkEntryPrivacyConsentMainTabs() {
        // Before SpDataKt.loadSpData has run, startMain routes to the placeholder activity.
        SdkAIHelmetAgent.INSTANCE.startMain(true);
        assertEquals(SdkDummyActivity.class.getName(), nextStarted());

        SpDataKt.loadSpData();
        // Once stored data has been loaded, the same call goes to the privacy page instead.
        SdkAIHelmetAgent.INSTANCE.startMain(true);
        assertEquals(SdkPrivacyActivity.class.getName(), nextStarted());

        // The page is built directly rather than from the queued intent, which nextStarted has
        // already removed.
        SdkPrivacyActivity privacy = Robolectric.buildActivity(SdkPrivacyActivity.class).setup().get();
        privacy.getBinding().btnAgree.performClick();
        // Agreeing closes the privacy page and starts the main page.
        assertTrue(privacy.isFinishing());
        assertEquals(SdkMainActivity.class.getName(), nextStarted());
        // A later startMain skips the privacy page, which shows that the consent is kept.
        SdkAIHelmetAgent.INSTANCE.startMain(true);
        assertEquals(SdkMainActivity.class.getName(), nextStarted());

        SdkMainActivity main = Robolectric.buildActivity(SdkMainActivity.class).setup().get();
        // The bottom tab bar has three children; clicking index 2 must switch the pager to page 2.
        assertEquals(3, main.getBinding().bottomTab.getChildCount());
        main.getBinding().bottomTab.getChildAt(2).performClick();
        assertEquals(2, main.getBinding().contentViewPager.getCurrentItem());
        // Back on the main page shows a dialog and leaves the activity running.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    /**
     * A signed-in courier's first pairing, from the home tab's connect prompt: the scan lists
     * the helmet the system finds, and the first tap connects it; the page closes once it is connected.
     */
    @Test
    public void pairingFindsAndConnectsHelmet() {
        // The pairing flow runs for a signed-in user, so the test logs in against the server rule
        // first.
        HelmetTestSupport.login(server, "13700000002");
        Application app = RuntimeEnvironment.getApplication();
        // Grants location permission and enables the Bluetooth adapter and the GPS provider before
        // any page is built, so the prompt and pairing pages start with these already granted and
        // switched on.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SdkMainActivity main = Robolectric.buildActivity(SdkMainActivity.class).setup().get();
        // The view pager is laid out and idled first, so the home tab's connect button exists when
        // findViewById looks for it.
        HelmetTestSupport.laidOut(main.getBinding().contentViewPager);
        HelmetTestSupport.idle();
        main.findViewById(com.belrezo.helmet.app.R.id.btn_new_connect).performClick();
        // Each page is built from the intent that the previous page queued, so the extras pass
        // through just as they do on a device.
        BluetoothConnectPromptActivity prompt = Robolectric.buildActivity(BluetoothConnectPromptActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        prompt.findViewById(com.belrezo.helmet.app.R.id.btn_setting).performClick();
        ConnectActivity pair = Robolectric.buildActivity(ConnectActivity.class,
                Shadows.shadowOf(prompt).getNextStartedActivity()).setup().get();
        // Idling lets the pairing page's posted work run, so the service start it requests is
        // queued before it is read.
        HelmetTestSupport.idle();
        // the system starts the assistant service the pairing page asked for
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AIAssistantService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and a start id of 1 to the service built from the
        // queued intent.
        service = Robolectric.buildService(AIAssistantService.class, started).create().startCommand(0, 1);

        BluetoothDevice helmet = ShadowBluetoothDevice.newInstance("A4:C1:38:12:34:56");
        Shadows.shadowOf(helmet).setName("小安头盔");
        // An ACTION_FOUND broadcast carrying the shadow device is how the scan is fed its one
        // result.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, helmet));
        HelmetTestSupport.idle();
        RecyclerView list = pair.findViewById(com.belrezo.helmet.app.R.id.device_rv);
        HelmetTestSupport.laidOut(list);
        // The adapter must hold exactly the one helmet that was broadcast.
        assertEquals(1, list.getAdapter().getItemCount());

        // Taps the pair label in the first row, which starts the connection.
        list.getChildAt(0).findViewById(com.belrezo.helmet.app.R.id.device_pair_tv).performClick();
        HelmetTestSupport.until(pair::isFinishing);
        assertTrue(HelmetEvents.INSTANCE.getConnected());
        assertEquals("A4:C1:38:12:34:56", AppConfig.INSTANCE.getMac());
        // The saved device info joins a model name and the MAC with '&', as the expected string
        // shows.
        assertEquals("knight II-K1&A4:C1:38:12:34:56", AppConfig.INSTANCE.savedDeviceInfo());
    }

    /** The assistant wakes, speaks, places a call and takes a spoken order-grab answer. */
    @Test
    public void voiceAssistantWakeSpeakCallAndGrab() {
        HelmetTestSupport.login(server, "13700000003");
        // The agent is initialised and the test waits for at least three NLP handlers before the
        // service starts and the connect request is posted.
        AIHelmetAgent.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        HelmetTestSupport.until(() -> NlpPipeline.INSTANCE.getHandlers().size() >= 3);
        service = Robolectric.buildService(AIAssistantService.class).create().startCommand(0, 1);
        // Posting RequestConnectMessage on the bus connects to the given MAC; the test goes on
        // only once HelmetEvents reports the helmet as connected.
        EventBus2.post(new RequestConnectMessage("A4:C1:38:00:00:01", false, false));
        HelmetTestSupport.until(() -> HelmetEvents.INSTANCE.getConnected());

        AIHelmetAgent.INSTANCE.callPhone("13800000001");
        HelmetTestSupport.until(() -> {
            // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
            // after the loop can still read its data.
            Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return call != null && Intent.ACTION_CALL.equals(call.getAction());
        });
        // The call intent's data is "tel:" followed by the number passed to callPhone.
        assertEquals("tel:13800000001", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        List<IHelmetCallback.OrderGrabAction> answers = new ArrayList<>();
        GrabRecorder host = new GrabRecorder(answers);
        // The host callback must be set before the crash message is posted, or helmetCrashEvent
        // would have no recorder to count.
        AIHelmetAgent.INSTANCE.setHelmetCallback(host);
        EventBus2.post(new com.belrezo.base.event.msg.helmet.CrashMessage());
        HelmetTestSupport.until(() -> host.crashes == 1);
        AiuiStates states = new AiuiStates();
        // States is registered before orderRemind, so the state change to working is not missed.
        EventBus2.register(states);
        assertTrue(AIHelmetAgent.INSTANCE.orderRemind(15000L));
        HelmetTestSupport.until(() -> states.working);
        // The recognised text arrives as a TextMessage of UTF-8 bytes; it is sent only after the
        // engine reports working, and it must produce a YES grab answer.
        EventBus2.post(new TextMessage("抢单".getBytes(StandardCharsets.UTF_8), 0));
        HelmetTestSupport.until(() -> !answers.isEmpty());
        assertEquals(IHelmetCallback.OrderGrabAction.YES, answers.get(0));

        List<String> played = new ArrayList<>();
        // The listener is added before playText, so the first event recorded must be "start".
        AudioPlayer.INSTANCE.addListener(new PlayRecorder(played));
        AIHelmetAgent.INSTANCE.playText("订单已抢到");
        HelmetTestSupport.until(() -> played.contains("complete"));
        assertEquals("start", played.get(0));
    }

    /** Firmware: a newer firmware is offered, downloaded, sent to the helmet and reported. */
    @Test
    public void otaUpdateDownloadsAndSendsFirmware() {
        // Builds one firmware part named "bt" at version 1.3 whose content is 20000 zero bytes in
        // Base64, which is 26668 characters (6667 groups of 4).
        JsonObject part = new JsonObject();
        part.addProperty("version", "1.3");
        part.addProperty("content", java.util.Base64.getEncoder().encodeToString(new byte[20000]));
        JsonObject parts = new JsonObject();
        parts.add("bt", part);
        // The release is written into the server's helmet_ota section before login and before the
        // OTA page asks for it.
        JsonObject release = server.state().section("helmet_ota");
        release.addProperty("version", "1.3");
        release.addProperty("note", "语音识别更准确");
        release.addProperty("time", 1700000000000L);
        release.add("parts", parts);

        HelmetTestSupport.login(server, "13700000004");
        AIHelmetAgent.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        service = Robolectric.buildService(AIAssistantService.class).create().startCommand(0, 1);
        EventBus2.post(new RequestConnectMessage("A4:C1:38:00:00:02", false, false));
        // The connected helmet must report firmware 1.2, older than the 1.3 offered, before the
        // OTA page opens.
        HelmetTestSupport.until(() -> "1.2".equals(com.belrezo.helmet.base.config.HelmetRuntime.INSTANCE.getFirmwareVersion()));

        OtaUpdateActivity ota = Robolectric.buildActivity(OtaUpdateActivity.class).setup().get();
        // Waits for one /api/ota/info request before checking that the page shows 1.3 as the new
        // version.
        HelmetTestSupport.await(server, "/api/ota/info", 1);
        HelmetTestSupport.until(() -> "1.3".contentEquals(ota.mChildBinding.tvNewVersion.getText()));
        // The expected current-version text is the page's own format string filled with "1.2", so
        // the check does not depend on the wording.
        String current = ota.getString(com.belrezo.helmet.app.R.string.helmet_ota_gujian_version, "1.2");
        HelmetTestSupport.until(() -> current.contentEquals(ota.mChildBinding.tvCurrentVersion.getText()));

        ota.mChildBinding.btnOtaUpdate.performClick();
        // Update asks for confirmation; the commit button in the latest dialog starts the
        // download.
        ShadowDialog.getLatestDialog().findViewById(com.belrezo.helmet.app.R.id.btn_commit).performClick();
        HelmetTestSupport.await(server, "/api/firmware/bt", 1);
        HelmetTestSupport.until(() -> {
            // The result dialog may not exist yet, or may lack the result view, so both are
            // checked for null before the text is compared.
            android.app.Dialog result = ShadowDialog.getLatestDialog();
            android.widget.TextView text = result == null ? null : result.findViewById(com.belrezo.helmet.app.R.id.tvOtaResult);
            return text != null && ota.getString(com.belrezo.helmet.app.R.string.helmet_ota_success).contentEquals(text.getText());
        });
        // Two report requests are awaited, and the server must have stored at least two reports.
        HelmetTestSupport.await(server, "/api/ota/report", 2);
        assertTrue(server.state().list("helmet_ota_reports").size() >= 2);
    }

    /** Records what the SDK tells the host of an order grab. */
    static final class GrabRecorder implements IHelmetCallback {
        /**
         * Shared with the test, which reads it after each order-grab callback.
         */
        private final List<OrderGrabAction> answers;

        GrabRecorder(List<OrderGrabAction> answers) {
            this.answers = answers;
        }

        @Override
        public void handleOrder(OrderGrabAction orderAction) {
            // Each order-grab answer is appended in arrival order, so answers.get(0) is the first
            // one.
            answers.add(orderAction);
        }

        @Override
        public void handleNlp(OrderAction action, int orderId, int kind, TargetRoleType role) {
        }

        @Override
        public void helmetStateChangeWithConnect(boolean isConnect, String mac) {
        }

        @Override
        public void helmetWearingStateChange(boolean isWear, boolean isHasTakeOff) {
        }

        /**
         * Volatile so that the count written in the callback is seen by the condition the test
         * polls.
         */
        volatile int crashes;

        @Override
        public void helmetCrashEvent() {
            crashes++;
        }

        @Override
        public void onConnectStateChange(boolean isConnect) {
        }
    }

    /** Notes when the voice engine is working (listening). */
    public static final class AiuiStates {
        /**
         * Once set, the flag is never cleared, so it stays true for the rest of the test.
         */
        volatile boolean working;

        @com.belrezo.lib.eventbus.Subscribe2
        public void onState(com.belrezo.base.event.msg.aiui.AIUIStateChangeEvent event) {
            // Only state 3 sets the flag; every other state is ignored.
            if (event.getState() == 3) {
                working = true;
            }
        }
    }

    /** Records what the speech player does. */
    static final class PlayRecorder implements PlayListener {
        private final List<String> events;

        PlayRecorder(List<String> events) {
            // Adds go through a synchronized wrapper of the caller's list, so the test reads the
            // same entries through its own reference.
            this.events = java.util.Collections.synchronizedList(events);
        }

        @Override
        public void onPlayStart() {
            events.add("start");
        }

        @Override
        public void onPlayCancel() {
        }

        @Override
        public void onPlayComplete() {
            events.add("complete");
        }

        @Override
        public void onPlayInterrupt() {
        }
    }
}
