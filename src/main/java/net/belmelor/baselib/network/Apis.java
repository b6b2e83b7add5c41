/*
 * Issues API calls through OkVolley. Each verb method gets a builder from NetHelper for a path
 * relative to the stored host and adds the parameter map. It applies the listener's special retry
 * policy when one is given, then passes the built request to addRequest together with an
 * ApiHandler that wraps the listener. getDirect does the same for an absolute URL and uses
 * parsePartUrl to derive the path the handler receives.
 */
package net.belmelor.baselib.network;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;

import net.belmelor.baselib.BaseConfig;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.listener.ApiHandler;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.network.listener.DefaultApiHandlerProvider;
import net.belmelor.okvolley.HttpRequest;
import net.belmelor.okvolley.HttpRetryPolicy;
import net.belmelor.okvolley.OkVolley;

public final class Apis {

    private Apis() {
    }

    /**
     * Every public call ends here; the debug logging runs before the request is queued.
     */
    public static <T> void addRequest(HttpRequest request, ApiHandler<T> listener) {
        if (BaseConfig.isDebug()) {
            Logger.i(request.toString());
            // the cookie value itself is a session secret and is not logged
            Logger.i("request Cookie = "
                    + (TextUtils.isEmpty(request.getHeaders().get("Cookie")) ? "<empty>" : "<hidden>"));
        }
        // The handler, not the caller, receives the result or error from OkVolley.
        OkVolley.getInstance().jsonRequest(request, listener);
    }


    public static <T> void post(String partUrl, Map<String, Object> params, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(partUrl, listener);
        // builderPOST resets NetHelper's shared timeout to 60 seconds; get, put, delete and patch
        // do not, and reuse whatever timeout was last set.
        HttpRequest.Builder builder = NetHelper.builderPOST(partUrl)
                .put(params);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            // Replaces the default policy that NetHelper.builder already set; a null policy keeps
            // that default.
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    public static <T> void get(String partUrl, Map<String, Object> params, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(partUrl, listener);
        HttpRequest.Builder builder = NetHelper.builderGET(partUrl)
                .put(params);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    public static <T> void put(String partUrl, Map<String, Object> params, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(partUrl, listener);
        HttpRequest.Builder builder = NetHelper.builderPUT(partUrl)
                .put(params);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    public static <T> void delete(String partUrl, Map<String, Object> params, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(partUrl, listener);
        HttpRequest.Builder builder = NetHelper.builderDELETE(partUrl)
                .put(params);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    public static <T> void patch(String partUrl, Map<String, Object> params, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(partUrl, listener);
        HttpRequest.Builder builder = NetHelper.builderPATCH(partUrl)
                .put(params);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    public static <T> void getDirect(String fullUrl, BaseApiListener<T> listener) {
        ApiHandler<T> apiHandler = createApiHandler(parsePartUrl(fullUrl), listener);
        // No parameter map is added, so any query must already be in fullUrl; builder still adds
        // the device, device_tokens and version parameters.
        HttpRequest.Builder builder = NetHelper.builderFullGET(fullUrl);

        //check special retry policy
        HttpRetryPolicy retryPolicy = listener.getSpecialRetryPolicy();
        if (retryPolicy != null) {
            builder.setRetryPolicy(retryPolicy);
        }

        addRequest(builder.build(), apiHandler);
    }

    @NonNull
    private static <T> ApiHandler<T> createApiHandler(String partUrl, BaseApiListener<T> listener) {
        // A new handler is made per request, bound to the listener's context and the path.
        return new ApiHandler<>(listener.getContext(), partUrl, new DefaultApiHandlerProvider<T>(listener));
    }

    public static String parsePartUrl(String fullUrl) {
        String partUrl;
        if (TextUtils.isEmpty(fullUrl)) {
            partUrl = "";
        } else {
            // If "://" is absent, indexOf gives -1, so the search starts at index 2.
            int start = fullUrl.indexOf("/", fullUrl.indexOf("://") + 3);
            if (start == -1) {
                partUrl = "";
            } else {
                int end = fullUrl.indexOf("?");
                if (end == -1) {
                    end = fullUrl.length();
                }
                partUrl = fullUrl.substring(start, end);
                Logger.i("api : %s", partUrl);
            }
        }
        return partUrl;
    }

}
