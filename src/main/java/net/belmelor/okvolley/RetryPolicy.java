package net.belmelor.okvolley;

/***
 * 重试策略</br>
 * A retry policy in the face of timeouts and/or errors.
 */
public class RetryPolicy {

    /***
     * 超时时间;
     */
    private int timeoutMs;

    /***
     * 尝试的次数;
     */
    private int maxRetries;

    /***
     * 超时时间的倍增系数;
     */
    private float backoffMultiplier;

    /** 默认的超时时间. */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** 默认最大尝试次数. */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** Default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /***
     * 创建默认的重试策略;
     */
    public RetryPolicy() {
        // The default policy is a 2500 ms timeout, 1 retry and a multiplier of 1f.
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /***
     * 创建由对象指定的重试策略;
     * @param initialTimeoutMs The timeout(超时) for the request;
     * @param maxNumRetries How much times to retry this request before give up;
     * @param backoffMultiplier Backoff multiplier;
     */
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        // Values are stored without checks, so zero or negative numbers are kept as given.
        this.timeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
