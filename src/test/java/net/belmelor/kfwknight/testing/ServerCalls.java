package net.belmelor.kfwknight.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import config.ApiConfig;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test support for tests that send the app's own requests (ApiService) to the courier server
 * stand-in: the network setup around the server rule, and one request waited for.
 */
public final class ServerCalls {

    private ServerCalls() {
    }

    /** The app's network configuration and preferences, then the server (reset to the seed). */
    public static RuleChain around(CourierServerRule server) {
        return RuleChain.outerRule(new ExternalResource() {
            @Override
            protected void before() {
                ApiConfig.init(RuntimeEnvironment.getApplication(), true);
                net.belmelor.baselib.sp.SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
            }
        }).around(server);
    }

    /** Sends a request and waits (5 s at most) for its answer, read as type; a failed request fails the test. */
    public static <T> T call(Type type, Consumer<ResponseCallback<T>> request) throws InterruptedException {
        final Object[] box = new Object[1];
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public T parseResponse(String json) {
                return new Gson().fromJson(json, type);
            }

            @Override
            public void onSuccess(ResponseResult<T> result) {
                box[0] = result.body;
            }

            @Override
            public void onError(OkVolleyError error) {
                box[0] = error;
            }
        });
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", box[0]);
        assertFalse("request failed: " + box[0], box[0] instanceof OkVolleyError);
        @SuppressWarnings("unchecked") T body = (T) box[0];
        return body;
    }
}
