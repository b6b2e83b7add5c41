package app.request;

import androidx.annotation.Nullable;

/**
 * 对数据进行统计的handler
 */
public interface StatHandler {
    /**
     * 存放请求成功的相关数据
     *
     * @param tag  请求的标签，可以用来区分不同请求
     * @param url  请求的url
     * @param desc 描述信息
     */
    void logSuccess(String tag, String url, @Nullable String desc);

    /**
     * 存放请求失败的相关数据
     *
     * @param tag  请求的标签，可以用来区分不同请求
     * @param url  请求的url
     * @param desc 描述信息
     */
    void logFailure(String tag, String url, @Nullable String desc);

    /***
     * @return 是否应该记录日志{@link #logFailure(String, String, String)}
     */
    boolean isLogEnabled();

    /**
     * 是否慢请求
     * @param costTime 请求耗时
     */
    boolean isSlowRequest(long costTime);
}
