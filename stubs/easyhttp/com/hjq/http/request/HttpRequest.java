/*
 * Stand-in for EasyHttp's HttpRequest: sends the request object's fields to the configured host
 * plus its path through OkHttp, hands the response to the configured handler (or Gson) for the
 * type the listener is declared with, and gives the listener the result or failure on the main
 * thread, unless the lifecycle it is bound to has ended by then.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.annotations.SerializedName;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    /** Builds the OkHttp request for the URL and parameters (File values included). */
    protected abstract Request createRequest(String url, Map<String, Object> params, OnHttpListener<?> listener);

    public void request(OnHttpListener<?> listener) {
        final Type type = resultType(listener);
        final IRequestHandler handler = EasyConfig.getInstance().getHandler();
        String url = EasyConfig.getInstance().getServer().getHost() + mRequestApi.getApi();
        Request request = createRequest(url, params(mRequestApi), listener);
        EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(listener, handler != null ? handler.requestFail(HttpRequest.this, e) : e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Object result;
                try {
                    result = handler != null ? handler.requestSuccess(HttpRequest.this, response, type)
                            : GsonFactory.getSingletonGson().fromJson(response.body().string(), type);
                } catch (Exception e) {
                    response.close();
                    fail(listener, handler != null ? handler.requestFail(HttpRequest.this, e) : e);
                    return;
                }
                post(() -> succeed(listener, result));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <R> void succeed(OnHttpListener<R> listener, Object result) {
        listener.onSucceed((R) result);
    }

    private void fail(OnHttpListener<?> listener, Exception e) {
        post(() -> listener.onFail(e));
    }

    protected void post(Runnable task) {
        MAIN.post(() -> {
            if (mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                task.run();
            }
        });
    }

    /** The type argument the listener's class declares for OnHttpListener (or a subinterface). */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }

    /**
     * The request object's fields (its superclasses' too), named as Gson would name them; null
     * values are left out, Files kept as they are, other objects sent as JSON text.
     */
    private static Map<String, Object> params(IRequestApi api) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null) {
                    continue;
                }
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (!(value instanceof File || value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character || value instanceof Enum)) {
                    value = GsonFactory.getSingletonGson().toJson(value);
                }
                params.put(key, value);
            }
        }
        return params;
    }
}
