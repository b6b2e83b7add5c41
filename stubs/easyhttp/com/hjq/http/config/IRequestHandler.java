/*
 * Stand-in for EasyHttp's IRequestHandler: turns a response into the result type the listener
 * asks for, and failures into the exceptions the listener is given.
 */
package com.hjq.http.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    @NonNull
    Object requestSuccess(@NonNull HttpRequest<?> request, @NonNull Response response, @NonNull Type type) throws Exception;

    @NonNull
    Exception requestFail(@NonNull HttpRequest<?> request, @NonNull Exception e);

    @NonNull
    default Exception downloadFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
        return requestFail(request, e);
    }

    @Nullable
    default Object readCache(@NonNull HttpRequest<?> request, @NonNull Type type, long cacheTime) {
        return null;
    }

    default boolean writeCache(@NonNull HttpRequest<?> request, @NonNull Response response, @NonNull Object result) {
        return false;
    }

    default void clearCache() {
    }
}
