package app.request;

/**
 * 请求的跟踪器
 */
public interface RequestTracker {

    /**
     * 在请求开始时调用此方法，记载此请求的执行对象(一般是RequestCallback的实例)以及标签
     * @param callback 请求的callback
     * @param tag     请求的标签
     */
    void onRequestBegin(Object callback, String tag);

    /***
     * 在请求失败时调用
     */
    void onRequestEnd();

    /**
     * 在解析请求返回的数据之前调用
     * @param callback 请求的Callback
     */
    void onRequestParsed(Object callback);

    /**
     * @return 返回是否使能的flag
     */
    boolean isEnabled();

}
