/*
 * Runs ApiService calls through okvolley against the courier server the rule starts, then polls
 * the main looper until the callback writes into a small Object array. The outer rule of the chain
 * sets up ApiConfig and SharedPrefs before the server rule resets the server and points the app's
 * hosts at it. The error tests then repoint ApiRequests at a throwaway local HttpServer or a
 * closed port, and compare the statusCode of the OkVolleyError that reaches onError. Only the
 * field local is shared between a test and tearDown.
 */
package net.belmelor.kfwknight.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import api.ApiRequests;
import config.ApiConfig;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * ApiService over okvolley: a request reaches the server and its parsed answer the callback; an
 * HTTP error, an unreadable answer and an unreachable host reach the callback's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {

    /**
     * Not annotated as a rule itself: it runs only as the inner rule of chain, so its before()
     * (server reset, host pointing) comes after the set-up in the outer rule.
     */
    public CourierServerRule server = new CourierServerRule();

    /** The application's network and settings set-up (ApiConfig.init, BaseLib's SharedPrefs) before the host is set. */
    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            ApiConfig.init(RuntimeEnvironment.getApplication(), true);
            net.belmelor.baselib.sp.SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
        }
    }).around(server);

    /**
     * Set by localServer; it stays null in tests that never call it.
     */
    private HttpServer local;

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so its port and thread do not outlive the test.
        if (local != null) local.stop(0);
    }

    /** Runs the main looper until the callback has run (5 s at most). */
    private static void waitFor(Object[] box) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit; the loop ends as soon as box[0] is set, and
        // idle() runs whatever the request has posted to the main looper by then.
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("callback not reached", box[0]);
    }

    @Test
    public void loginReachesCallbackWithParsedAnswerAndCookie() throws Exception {
        // Slot 0 is the one waitFor watches, so the headers go into slot 1 first; once slot 0 is
        // non-null, slot 1 is already filled.
        final Object[] box = new Object[2];
        ApiService.login("13800000001", "knight123", new RawCallback() {
            @Override
            public void onSuccess(ResponseResult<DataResponse<Map<String, Object>>> result) {
                box[1] = result.headers;
                box[0] = result.body;
            }
        });
        waitFor(box);
        DataResponse<Map<String, Object>> answer = (DataResponse<Map<String, Object>>) box[0];
        assertEquals("0000", answer.getRespcd());
        assertEquals("13800000001", answer.getData().get("mobile"));
        String cookie = ((Map<String, String>) box[1]).get("Set-Cookie");
        // The cookie is the assertion message, so a failure shows the header that actually came
        // back.
        assertTrue(cookie, cookie.startsWith("QFUSERSESSION="));
    }

    @Test
    public void refusedLoginReachesFailure() throws Exception {
        final Object[] box = new Object[1];
        // A wrong password must end in onFailure, not onSuccess; either one fills the box, so the
        // wait ends in both cases.
        ApiService.login("13800000001", "wrong", new ResponseCallback<Map<String, Object>>(null) {
            @Override
            protected void onSuccess(Map<String, Object> data, String message) {
                box[0] = "success";
            }

            @Override
            protected void onFailure() {
                box[0] = "failure";
            }
        });
        waitFor(box);
        assertEquals("failure", box[0]);
    }

    private OkVolleyError errorFor(String host) throws InterruptedException {
        // The host set here overrides the one the server rule set, for the rest of this test.
        ApiRequests.setHost(host);
        final Object[] box = new Object[1];
        ApiService.getCountInfo(new RawCallback() {
            @Override
            public void onError(OkVolleyError error) {
                box[0] = error;
            }
        });
        waitFor(box);
        return (OkVolleyError) box[0];
    }

    private String localServer(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free loopback port; the actual port is read back in the
        // URL below.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, not the character count of body, and
            // every path under / gets the same answer.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        local.start();
        return "http://127.0.0.1:" + local.getAddress().getPort();
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        assertEquals(500, errorFor(localServer(500, "oops")).statusCode);
    }

    @Test
    public void unreadableAnswerReachesOnError() throws Exception {
        // HTTP 200 with a body that RawCallback's Gson parse cannot read still reaches onError,
        // with status code 0 rather than 200.
        assertEquals(0, errorFor(localServer(200, "<html>not json")).statusCode);
    }

    @Test
    public void noNetworkReachesOnError() throws Exception {
        int port;
        // The socket only reserves a free port and is closed at once, so nothing is listening
        // there when the request connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(0, errorFor("http://127.0.0.1:" + port).statusCode);
    }

    /** A caller-side callback parsing the whole answer as ApiService's callers' beans do. */
    private static class RawCallback implements net.belmelor.okvolley.json.ResponseCallback<DataResponse<Map<String, Object>>> {
        @Override
        public void onRequestStart() {
        }

        @Override
        public DataResponse<Map<String, Object>> parseResponse(String json) {
            return new com.google.gson.Gson().fromJson(json,
                    new com.google.gson.reflect.TypeToken<DataResponse<Map<String, Object>>>() {
                    }.getType());
        }

        @Override
        public void onSuccess(ResponseResult<DataResponse<Map<String, Object>>> result) {
        }

        @Override
        public void onError(OkVolleyError error) {
        }
    }
}
