package net.belmelor.okvolley.json;

import net.belmelor.okvolley.OkVolleyError;

/**
 * Listener of OkVolley.sendJsonRequest: onRequestStart on the calling thread, parseResponse on the
 * network thread, then onSuccess or onError on the main thread.
 */
public interface ResponseCallback<T> {

    void onRequestStart();

    T parseResponse(String json) throws Throwable;

    void onSuccess(ResponseResult<T> result);

    void onError(OkVolleyError error);
}
