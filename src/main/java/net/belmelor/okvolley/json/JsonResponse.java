package net.belmelor.okvolley.json;

import java.util.Map;

/**
 * 直接返回业务类型T数据
 */

public class JsonResponse<JSON_TYPE> {

    /**
     * HTTP RESPONSE_CODE
     */
    public final int statusCode;

    /** The model type of the application. */
    public final JSON_TYPE model;

    /**
     * Headers returned from the server.
     */
    public final Map<String, String> headers;

    /**
     * Network roundtrip time in milliseconds.
     */
    public final long networkTimeMs;

    /**
     * Creates a response for delivering data to the requester. May be either a success or failure.
     *
     * @param statusCode HTTP RESPONSE_CODE
     */
    public JsonResponse(JSON_TYPE model, Map<String, String> headers, int statusCode, long networkTimeMs) {
        // The headers map is kept by reference, not copied, so later changes to the caller's map
        // show here. Model and headers may be null.
        this.headers = headers;
        this.model = model;
        this.statusCode = statusCode;
        this.networkTimeMs = networkTimeMs;
    }
}
