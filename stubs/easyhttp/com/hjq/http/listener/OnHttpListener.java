/*
 * Stand-in for EasyHttp's OnHttpListener: given the parsed result (of the type the listener is
 * declared with) or the failure, on the main thread.
 */
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
