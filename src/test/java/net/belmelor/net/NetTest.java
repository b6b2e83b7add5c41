/*
 * Sends real requests through EasyHttp, set up by Net, to the CourierServerRule server. The rule
 * chain first initialises ApiConfig, SharedPrefs and Net, whose token-failure callback counts into
 * tokenFails, and only then starts the server. Each request's listener writes the answer or the
 * exception into a one-slot box. await polls that slot while idling the main looper, where the
 * listener is called. One test chains a profile request after a login; the other requests a
 * profile with no login and expects a TokenException and one token failure.
 */
package net.belmelor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

import config.ApiConfig;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.net.api.LoginApi;
import net.belmelor.net.api.ProfileApi;
import net.belmelor.net.exception.TokenException;
import net.belmelor.net.model.HttpData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The *Api request classes over EasyHttp, set up by Net: a login reaches the listener with the
 * parsed answer and its cookie goes with the next request; an expired login reaches the token
 * listener and the request's failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NetTest {

    /**
     * An array so the lambda given to Net.init can increment it; JUnit builds a new test instance
     * for each test, so it starts at 0 every time.
     */
    private final int[] tokenFails = new int[1];

    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            net.belmelor.baselib.sp.SharedPrefs.initDefault(app);
            Net.init(app, null, () -> tokenFails[0]++);
        }
    }).around(server);

    /**
     * Up to 250 tries of 20 ms each, about 5 seconds, idling the main looper every time; fails
     * with "listener not reached" if the slot is still null.
     */
    private static Object[] await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("listener not reached", box[0]);
        return box;
    }

    private static Object send(com.hjq.http.config.IRequestApi api, OnHttpListener<?> listener, Object[] box)
            throws InterruptedException {
        // Bound to the application lifecycle, since these tests run with no activity.
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(api).request(listener);
        return await(box)[0];
    }

    private static Object login(Object[] box) throws InterruptedException {
        LoginApi.Request login = new LoginApi.Request();
        login.setMobile("13800000001");
        login.setPassword("knight123");
        return send(login, new OnHttpListener<HttpData<LoginApi.Response>>() {
            @Override
            public void onSucceed(HttpData<LoginApi.Response> result) {
                box[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                box[0] = e;
            }
        }, box);
    }

    private static Object profile(int userId, Object[] box) throws InterruptedException {
        return send(new ProfileApi.Request(userId, ""), new OnHttpListener<HttpData<ProfileApi.Response>>() {
            @Override
            public void onSucceed(HttpData<ProfileApi.Response> result) {
                box[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                box[0] = e;
            }
        }, box);
    }

    @Test
    public void loginAnswersListenerAndItsCookieGoesWithTheNextRequest() throws Exception {
        // If the login failed, the slot holds an Exception and this cast throws
        // ClassCastException.
        HttpData<LoginApi.Response> answer = (HttpData<LoginApi.Response>) login(new Object[1]);
        assertEquals("13800000001", answer.getData().getMobile());

        Object profile = profile(answer.getData().getUserId(), new Object[1]);
        // The message prints the exception when the profile request failed.
        assertTrue(String.valueOf(profile), profile instanceof HttpData);
        assertEquals(0, tokenFails[0]);
    }

    @Test
    public void expiredLoginReachesTokenListenerAndFailure() throws Exception {
        // User 1 is requested with no login first, so the server refuses; Net calls the token
        // counter once and onFail receives a TokenException.
        Object result = profile(1, new Object[1]);
        assertTrue(String.valueOf(result), result instanceof TokenException);
        assertEquals(1, tokenFails[0]);
    }
}
