package net.belmelor.okvolley.json;

import net.belmelor.okvolley.HttpRequestListener;

/**
 * JSON请求
 */

public interface JsonRequestListener<T> extends HttpRequestListener<JsonResponse<T>> {

    /**
     * 解析响应字符串
     */
    T parseResponse(String respondJsonString) throws Throwable;

    /**
     * 请求开始时回调
     */
    void onRequestStart();

}
