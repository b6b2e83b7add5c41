/*
 * Sends JSON requests for GET, PATCH, POST, PUT and DELETE through the shared OkVolley instance.
 * Each verb method builds a RequestCallback from the handler's context and a SimpleApiProvider,
 * and takes a builder from ApiRequests. It uses the handler's retry policy when the handler
 * supplies one, then passes the built request to execute. Only getPlain takes a full URL; the
 * others take a path that ApiRequests prefixes with the stored host.
 */
package api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import config.DebugConfig;

import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.okvolley.OkRequest;
import net.belmelor.okvolley.OkVolley;
import net.belmelor.okvolley.RetryPolicy;

import app.request.BaseApiHandler;
import app.request.RequestCallback;
import app.request.SimpleApiProvider;

public final class RequestHelper {

    private RequestHelper() {
    }

    /**
     * Debug builds log the request's text form before it is queued; the result arrives through
     * callback.
     */
    public static <T> void execute(OkRequest request, RequestCallback<T> callback) {
        if (DebugConfig.isDebug()) {
            Logger.i(request.toString());
        }
        OkVolley.getInstance().sendJsonRequest(request, callback);
    }

    @NonNull
    private static <T> RequestCallback<T> buildCallback(String url, BaseApiHandler<T> handler) {
        return new RequestCallback<>(
                handler.getContext(), url, new SimpleApiProvider<>(handler));
    }

    public static <T> void get(String url, Map<String, Object> params, BaseApiHandler<T> handler) {
        final RequestCallback<T> callback = buildCallback(url, handler);
        final OkRequest.RequestBuilder builder = ApiRequests.fetch(url).addParams(params);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        // A null policy leaves the builder with the default set in ApiRequests.createBuilder.
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }

    public static <T> void getPlain(String url, BaseApiHandler<T> handler) {
        // The url is complete, so getRequest sends it without the host prefix, and the callback
        // receives only its path part.
        final RequestCallback<T> callback = buildCallback(extractPath(url), handler);
        final OkRequest.RequestBuilder builder = ApiRequests.getRequest(url);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }

    /**
     * 从url中提取出api路径
     */
    public static String extractPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int pathStartIndex = url.indexOf("/", url.indexOf("://") + 3);
        if (pathStartIndex == -1) {
            return "";
        }
        int queryStartIndex = url.indexOf("?");
        // The path ends before "?" or at the end of the string; in the example "?" is at 37, which
        // gives "/v1/orders".
        String path = url.substring(pathStartIndex, queryStartIndex == -1 ? url.length() : queryStartIndex);
        Logger.i("api : %s", path);
        return path;
    }

    /**
     * patch, post, put and delete repeat get's sequence with their own HTTP method, and each
     * creates its callback with the same relative url it sends.
     */
    public static <T> void patch(String url, Map<String, Object> params, BaseApiHandler<T> handler) {
        final RequestCallback<T> callback = buildCallback(url, handler);
        final OkRequest.RequestBuilder builder = ApiRequests.patchRequest(url)
                .addParams(params);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }

    public static <T> void post(String url, Map<String, Object> params, BaseApiHandler<T> handler) {
        final RequestCallback<T> callback = buildCallback(url, handler);
        final OkRequest.RequestBuilder builder = ApiRequests.postRequest(url)
                .addParams(params);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }

    public static <T> void put(String url, Map<String, Object> params, BaseApiHandler<T> handler) {
        final RequestCallback<T> callback = buildCallback(url, handler);
        final OkRequest.RequestBuilder builder = ApiRequests.putRequest(url)
                .addParams(params);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }

    public static <T> void delete(String url, Map<String, Object> params, BaseApiHandler<T> handler) {
        final RequestCallback<T> callback = buildCallback(url, handler);
        final OkRequest.RequestBuilder builder = ApiRequests.deleteRequest(url).addParams(params);
        final RetryPolicy requestPolicy = handler.getRetryPolicy();
        if (requestPolicy != null) {
            builder.setRetryPolicy(requestPolicy);
        }
        execute(builder.build(), callback);
    }
}
