package net.belmelor.kfwknight.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.hjq.http.lifecycle.ApplicationLifecycle;

import config.ApiConfig;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.login.request.LoginViewModel;
import net.belmelor.kfwknight.ui.main.request.MainViewModel;
import net.belmelor.net.Net;
import net.belmelor.net.api.LoginApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import result.ApiResult;

/**
 * The main screen's work state (MainViewModel.changeOnlineState, what the state menu calls) against
 * the courier server stand-in: starting to grab orders reaches the server and shows the courier
 * online; stopping work while an order is still being delivered is refused and the state stays.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStateTest {

    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            net.belmelor.baselib.sp.SharedPrefs.initDefault(app);
            Net.init(app, null, () -> { });
        }
    }).around(server);

    private static Object await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer posted", box[0]);
        Object value = box[0];
        box[0] = null;
        return value;
    }

    private int courierStatus() {
        return server.state().find("couriers", "mobile", "13800000001").get("courier_status").getAsInt();
    }

    @Test
    public void grabbingReachesTheServerAndARefusedStopKeepsTheState() throws Exception {
        LoginViewModel login = new LoginViewModel();
        login.onCreate(ApplicationLifecycle.getInstance());
        Object[] box = new Object[1];
        login.getLoginResult().observeForever(r -> box[0] = r);
        login.login(true, "13800000001", "knight123");
        ApiResult<?> loggedIn = (ApiResult<?>) await(box);
        assertTrue(loggedIn.getMessage(), loggedIn.isSuccess());
        UserInfo me = new UserInfo();
        me.setUserId(((LoginApi.Response) loggedIn.getData()).getUserId());
        UserSession.getInstance().getUserInfo().setValue(me);
        UserSession.getInstance().onlineState().setValue(OnlineState.OFFLINE);

        MainViewModel main = new MainViewModel();
        main.onCreate(ApplicationLifecycle.getInstance());
        main.getCourierState().observeForever(r -> box[0] = r);

        main.changeOnlineState(2);
        assertTrue(((ApiResult<?>) await(box)).isSuccess());
        assertEquals(2, courierStatus());
        assertEquals(OnlineState.ONLINE, UserSession.getInstance().onlineState().getValue());

        main.changeOnlineState(3);
        ApiResult<?> refused = (ApiResult<?>) await(box);
        assertFalse(refused.isSuccess());
        assertEquals(2, courierStatus());
        assertEquals(OnlineState.ONLINE, UserSession.getInstance().onlineState().getValue());
    }
}
