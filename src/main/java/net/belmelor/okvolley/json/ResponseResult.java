package net.belmelor.okvolley.json;

import java.util.Map;

/**
 * The parsed body of a finished request with its HTTP status, headers and round-trip time.
 */
public class ResponseResult<T> {

    public final T body;

    public final Map<String, String> headers;

    public final int statusCode;

    public final long costTime;

    public ResponseResult(T body, Map<String, String> headers, int statusCode, long costTime) {
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
        this.costTime = costTime;
    }
}
