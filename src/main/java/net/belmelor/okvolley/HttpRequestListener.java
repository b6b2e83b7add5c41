package net.belmelor.okvolley;

/**
 * 请求监听
 */
public interface HttpRequestListener<T> {

    /**
     * 成功时回调
     */
    void onSuccess(T response);

    /**
     * 失败时回调
     */
    void onError(HttpError error);
}
