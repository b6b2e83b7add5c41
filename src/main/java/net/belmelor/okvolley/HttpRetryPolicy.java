/*
 * Holds a request's timeout in milliseconds, maximum retry count and backoff multiplier. These
 * values are set once through a constructor and only read back through getters; nothing here
 * computes a retry or a timeout. The no-argument constructor gives 2500 ms, one retry and a
 * multiplier of 1.
 */
package net.belmelor.okvolley;

/**
 * 超时和重试策略
 */
public class HttpRetryPolicy {
    /**
     * 超时和重试的默认时间
     */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** 默认最大重试 */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** 默认倍数 */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /** 当前超时时间 */
    private int initialTimeoutMs;

    /** 最大重试次数 */
    private int maxNumRetries;

    /**
     * 倍数
     */
    private float backoffMultiplier;

    public HttpRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Arguments are stored as given with no range checks, so zero or negative values pass through
     * unchanged.
     */
    public HttpRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public int getMaxNumRetries() {
        return maxNumRetries;
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }
}
