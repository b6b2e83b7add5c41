/*
 * Stand-in for EasyHttp's IRequestApi: a request object; getApi gives the path after the host,
 * and its fields are the request's parameters.
 */
package com.hjq.http.config;

import androidx.annotation.NonNull;

public interface IRequestApi {
    @NonNull
    String getApi();
}
