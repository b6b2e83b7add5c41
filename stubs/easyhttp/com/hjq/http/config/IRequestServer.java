/*
 * Stand-in for EasyHttp's IRequestServer: the host requests are sent to.
 */
package com.hjq.http.config;

import androidx.annotation.NonNull;

public interface IRequestServer {
    @NonNull
    String getHost();
}
