package net.belmelor.kfwknight.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.kmessage.pull.OrderPuller;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.After;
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
 * Going to work and the location service joined: the home tab's status buttons switch the courier's work state on the server
 * stand-in and the session's online state with it (which the foreground LocationService follows),
 * a refused switch leaving it as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GoOnlineTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<MainActivity> main;

    @After
    public void leave() {
        main.destroy();
        // the main screen logs in to chat as this courier; at work the home tab pulls new orders
        EMChatManager.getInstance().logout();
        OrderPuller.stop();
    }

    @Test
    public void statusButtonsSetTheOnlineState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetHelper.setCookie(server.cookieFor("13800000001"));
        server.state().find("couriers", "mobile", "13800000001").addProperty("courier_status", 3);
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putString("mobile", "13800000001");
        AppEnvUtils.setPrivacyAgreed(true);
        CourierServerRule.handKnightService();
        MainActivity main = (this.main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_home);

        // The courier has stopped work: once the profile is in, the grab button is offered.
        waitFor(() -> main.findViewById(R.id.btn_mid).hasOnClickListeners());
        assertEquals(OnlineState.OFFLINE, UserSession.getInstance().getOnlineState().getValue());

        main.findViewById(R.id.btn_mid).performClick();
        server.await("/flow/v1_0/courier/setStatus");
        waitFor(() -> UserSession.getInstance().getOnlineState().getValue() == OnlineState.ONLINE);
        assertEquals(2, server.state().find("couriers", "mobile", "13800000001").get("courier_status").getAsInt());

        // Dispatched orders (6) are online too; a rest the server refuses (orders still out for
        // delivery) leaves the courier online.
        main.findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> UserSession.getInstance().getOnlineState().getValue() == OnlineState.ONLINE_DISPATCH);
        main.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        server.await("/flow/v1_0/courier/setStatus", 3);
        assertEquals(OnlineState.ONLINE_DISPATCH, UserSession.getInstance().getOnlineState().getValue());
        assertEquals(6, server.state().find("couriers", "mobile", "13800000001").get("courier_status").getAsInt());
    }
}
