package net.belmelor.net;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hjq.http.EasyConfig;

import api.ApiRequests;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.net.model.HttpCacheManager;
import net.belmelor.net.model.RequestHandler;
import net.belmelor.net.server.CustomerServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Set-up of the EasyHttp stack of the *Api request classes, and the app's host switch.
 * The host is the one ApiRequests keeps; resetHost points all three stacks (EasyHttp,
 * ApiService/okvolley, baselib Apis) at a host: a test calls
 * Net.resetHost("http://127.0.0.1:" + port) to send every request to a local test server.
 * Requests carry the stored login cookie, and a Set-Cookie answer replaces it.
 */
public final class Net {

    private static Application context;

    private Net() {
    }

    public static void init(Application application, String debugHost, RequestHandler.TokenFailListener listener) {
        context = application;
        if (!TextUtils.isEmpty(debugHost)) {
            ApiRequests.setHost(debugHost);
            NetHelper.setHostUrl(debugHost);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("Cookie", ApiRequests.getCookie())
                            .build();
                    Response response = chain.proceed(request);
                    String cookie = response.header("Set-Cookie");
                    if (!TextUtils.isEmpty(cookie)) {
                        ApiRequests.setCookie(cookie);
                        HttpCacheManager.saveCookie(cookie);
                    }
                    return response;
                })
                .build();
        EasyConfig.with(client)
                .setServer(new CustomerServer(getNowHost()))
                .setHandler(new RequestHandler(application, listener))
                .into();
    }

    public static void resetHost(String host) {
        ApiRequests.setHost(host);
        NetHelper.setHostUrl(host);
        if (context != null) {
            EasyConfig.getInstance().setServer(new CustomerServer(host));
        }
    }

    public static String getNowHost() {
        return ApiRequests.getHost();
    }

    public static Context getContext() {
        return context;
    }
}
