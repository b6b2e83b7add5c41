/*
 * Wraps an OkRequest built through a nested Builder. The builder forwards each call to an
 * OkRequest.RequestBuilder, and build creates the OkRequest once and stores it in a new
 * HttpRequest. The accessors then delegate to that wrapped request, which is what gets sent.
 */
package net.belmelor.okvolley;

import java.util.Map;

/**
 * A request built through NetHelper: the same url, method, headers, params and retry policy as an
 * OkRequest, which it carries and which OkVolley sends.
 */
public class HttpRequest {

    private final OkRequest request;

    /**
     * The constructor is private, so an instance only comes from Builder.build and always holds a
     * built OkRequest.
     */
    private HttpRequest(OkRequest request) {
        this.request = request;
    }

    public OkRequest getOkRequest() {
        return request;
    }

    /**
     * This returns whatever the wrapped request reports; no headers are stored here.
     */
    public Map<String, String> getHeaders() {
        return request.getHeaders();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static final class Builder {
        private final OkRequest.RequestBuilder builder;

        public Builder(String url) {
            builder = new OkRequest.RequestBuilder(url);
        }

        public Builder addHeader(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public Builder setMethod(HttpMethod method) {
            builder.setMethod(method);
            return this;
        }

        /**
         * The timeout, retry count and backoff are passed straight through to the underlying
         * builder.
         */
        public Builder setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
            builder.setRetryPolicyParams(timeoutMs, maxRetries, backoffMultiplier);
            return this;
        }

        /**
         * The three values are copied out of the policy, so later changes to that policy object do
         * not affect this request.
         */
        public Builder setRetryPolicy(HttpRetryPolicy policy) {
            builder.setRetryPolicyParams(policy.getInitialTimeoutMs(), policy.getMaxNumRetries(),
                    policy.getBackoffMultiplier());
            return this;
        }

        /**
         * Each put adds one parameter to the underlying builder. The map overload adds every entry
         * of the map.
         */
        public Builder put(String name, Object value) {
            builder.addParam(name, value);
            return this;
        }

        public Builder put(Map<String, Object> params) {
            builder.addParams(params);
            return this;
        }

        public Builder setJsonBody(org.json.JSONObject body) {
            builder.setJsonBody(body);
            return this;
        }

        /**
         * Each call builds a new OkRequest from the builder's current state.
         */
        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
