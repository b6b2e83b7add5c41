/*
 * Checks three network paths against the courier server: a NetApi call with an okvolley
 * JsonRequestListener, a BaseApiListener given an expired session, and OrderRepository handing
 * back an ApiResult. Before each test the outer rule repeats the network part of the app start for
 * the new application (ApiConfig, BaseLib with its once-only flag cleared, Net), then the server
 * rule resets the server and points the hosts at it. Each test stores a session cookie in the
 * store its layer reads, starts the call, and polls the main looper through await until a callback
 * fills the box.
 */
package net.belmelor.kfwknight.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.lifecycle.ApplicationLifecycle;

import java.util.List;

import api.ApiRequests;
import config.ApiConfig;
import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.repository.OrderRepository;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.net.Net;
import net.belmelor.net.ShadowMMKV;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.okvolley.HttpError;
import net.belmelor.okvolley.json.JsonRequestListener;
import net.belmelor.okvolley.json.JsonResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import result.ApiResult;

/**
 * The v1 screens' NetApi over okvolley, the token-expiry path of baselib's listeners and the Kotlin
 * screens' repositories, against the courier server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NetLayerTest {

    /** Where the "main" route group sends /main/login in this test. */
    public static class LoginTarget extends Activity {
    }

    public CourierServerRule server = new CourierServerRule();

    /** The part of KfwApplication's start that the network needs. */
    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            // BaseLib starts once per process; each test has a new application (KRouter starts
            // activities from BaseLib's)
            java.lang.reflect.Field started = BaseLib.class.getDeclaredField("isInitialized");
            // The flag is static, hence the null receiver in setBoolean.
            started.setAccessible(true);
            started.setBoolean(null, false);
            BaseLib.init(app, true);
            Net.init(app, null, () -> { });
        }
    }).around(server);

    /**
     * The same 5 s polling as in the other network tests (250 rounds of 20 ms, idling the main
     * looper), returning what the callback stored.
     */
    private static Object await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("callback not reached", box[0]);
        return box[0];
    }

    @Test
    public void netApiCallReachesTheCallersListenerWithTheAnswer() throws Exception {
        // The session goes into NetHelper, the cookie store the older NetApi layer sends with.
        NetHelper.setCookie(server.cookieFor("13800000001"));
        final Object[] box = new Object[1];
        NetApi.getMyWalletX(new JsonRequestListener<JsonObject>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public JsonObject parseResponse(String json) {
                return JsonParser.parseString(json).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonResponse<JsonObject> response) {
                // Success and error fill the same slot, so an error also ends the wait; the cast
                // to JsonObject below then fails the test.
                box[0] = response.model;
            }

            @Override
            public void onError(HttpError error) {
                box[0] = error;
            }
        });
        JsonObject answer = (JsonObject) await(box);

        assertEquals("0000", answer.get("respcd").getAsString());
        // The amount sits two data levels deep in the answer; 0.001 is the tolerance of the double
        // comparison.
        assertEquals(523.5, answer.getAsJsonObject("data").getAsJsonObject("data").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void expiredLoginClearsTheCookieAndOpensTheLoginRoute() throws Exception {
        // Registers the "main" route group at run time so that /main/login resolves to
        // LoginTarget, the activity the test then looks for.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/main/login",
                RouteMeta.build(RouteType.ACTIVITY, LoginTarget.class, "/main/login", "main", -1, Integer.MIN_VALUE)));
        // The server holds no session for this cookie, so it answers with the expired-login code.
        NetHelper.setCookie("QFUSERSESSION=expired");
        final Object[] box = new Object[1];
        NetApi.getSameDayDoneUserInfo(new BaseApiListener<List<Object>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(DataResponse<Data<List<Object>>> model, String json) {
                box[0] = "success";
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<List<Object>>> model) {
                // The expired answer arrives here rather than in onSuccess; its respcd ends the
                // wait.
                box[0] = model.getRespcd();
            }
        });
        assertEquals("2002", await(box));

        // After that answer, the listener has started the login route with login.error set to true
        // and emptied NetHelper's cookie.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginTarget.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login.error", false));
        assertEquals("", NetHelper.getCookie());
    }

    @Test
    public void orderRepositoryHandsBackTheDetailAsApiResult() throws Exception {
        // Only ApiRequests' store gets the session here, unlike the NetApi test above, which fills
        // NetHelper's.
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        final Object[] box = new Object[1];
        OrderDetailApi.Request request = new OrderDetailApi.Request().setShip_id(30001);
        // The application-wide lifecycle from EasyHttp is passed in; the result lambda stores the
        // ApiResult for await.
        new OrderRepository(ApplicationLifecycle.getInstance()).requestOrderDetail(request, result -> box[0] = result);
        @SuppressWarnings("unchecked")
        ApiResult<OrderDetailApi.Response> result = (ApiResult<OrderDetailApi.Response>) await(box);

        // On failure, the result's message is the assertion message.
        assertTrue(result.getMessage(), result.isSuccess());
        assertEquals("KF202612160001", result.getData().data.order_id);
    }
}
