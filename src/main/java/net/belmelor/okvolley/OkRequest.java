/*
 * Holds the settings for one HTTP request: URL, method, headers, parameters, an optional JSON
 * body, content type, encoding and retry policy. RequestBuilder starts from defaults and collects
 * these through chained setters. build() wraps the builder itself, so every getter reads the
 * builder's current fields. Parameters are kept twice, as objects and as strings, and any File
 * value marks the request as carrying a file.
 */
package net.belmelor.okvolley;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/***
 * 网络请求参数类;
 */
public class OkRequest {

    /**
     * Every getter reads through the builder, so builder calls made after build() also change this
     * request.
     */
    public String getContentType(){ return this.builder.contentType;}

    public Map<String, String> getHeaders(){ return this.builder.headers;}

    public JSONObject getJsonBody(){ return this.builder.jsonBody;}

    public HttpMethod getMethod(){ return this.builder.method;}

    public Map<String, Object> getParams(){ return this.builder.params;}

    public String getEncoding(){ return this.builder.encoding;}

    public RetryPolicy getRetryPolicy(){ return this.builder.retryPolicy;}

    public Map<String, String> getStringParams(){ return this.builder.stringParams;}

    public String getUrl(){ return this.builder.url;}

    /**
     * True only when setJsonBody last received a non-null object.
     */
    public boolean hasJsonBody(){ return this.builder.jsonBody != null;}

    public boolean hasFile(){ return this.builder.hasFile;}

    @Override
    public String toString() {
        // Formats the method and URL, then the params as a query string. For example, GET with a=1
        // and f=File x gives "GET: url?a=1&f=[FILE:x]", in the map's iteration order.
        StringBuilder sb = new StringBuilder();
        sb.append(getMethod());
        sb.append(": ");
        sb.append(getUrl());
        Map<String, Object> params = getParams();
        if (params != null && params.size() > 0) {
            sb.append("?");
            for (Iterator<Map.Entry<String, Object>> entryIterator = params.entrySet().iterator(); entryIterator.hasNext(); ) {
                Map.Entry<String, Object> entry = entryIterator.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue() instanceof File? "[FILE:"+entry.getValue()+"]":entry.getValue());
                sb.append("&");
            }
            // Drops the trailing &; when there are no params, no ? is written.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static final class RequestBuilder {
        private String url;
        private RetryPolicy retryPolicy;
        private String encoding = "UTF-8";
        private Map<String, String> headers;
        private Map<String, Object> params;
        private Map<String, String> stringParams;
        private String contentType;
        private HttpMethod method;
        private boolean hasFile;
        /**Http request body.*/
        private JSONObject jsonBody;

        /**
         * 使用默认值进行设置.
         */
        public RequestBuilder(String url) {
            // Defaults are GET, UTF-8, a form-urlencoded content type, a default RetryPolicy and
            // empty maps, so the add methods never meet a null map.
            this.method = HttpMethod.GET;
            this.encoding = "UTF-8";
            this.contentType = "application/x-www-form-urlencoded; charset=utf-8";
            this.retryPolicy = new RetryPolicy();
            this.headers = new HashMap<>();
            this.stringParams = new HashMap<>();
            this.params = new HashMap<>();
            this.hasFile = false;
            this.url = url;
        }


        public OkRequest.RequestBuilder addHeader(String key, String value) {
            // A repeated key replaces the earlier header value.
            this.headers.put(key, value);
            return this;
        }

        public OkRequest.RequestBuilder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                for (Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> entry = iterator.next();
                    this.headers.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public OkRequest build() {
            return new OkRequest(this);
        }

        public OkRequest.RequestBuilder addParam(String name, Object value) {
            // Null values are dropped silently, and a repeated name overwrites both maps. Any File
            // value sets hasFile, and nothing here clears it.
            if (value != null) {
                this.params.put(name, value);
                // The String.valueOf form goes to stringParams, next to the raw object in params.
                this.stringParams.put(name, String.valueOf(value));
                if(value instanceof  File){
                    this.hasFile = true;
                }
            }
            return this;
        }

        public OkRequest.RequestBuilder addParams(Map<String, Object> params) {
            if (params != null) {
                for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // Delegates each entry to addParam, so the same null and File rules apply.
                    addParam(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public OkRequest.RequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public OkRequest.RequestBuilder setEncoding(String encoding) {
            this.encoding = encoding;
            return this;
        }

        public OkRequest.RequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public OkRequest.RequestBuilder setRetryPolicyParams(int timeout, int retryCount, float backoffMultiplier) {
            // Replaces the whole policy; the values go straight to RetryPolicy without checks.
            this.retryPolicy = new RetryPolicy(timeout, retryCount, backoffMultiplier);
            return this;
        }

        public OkRequest.RequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public OkRequest.RequestBuilder setJsonBody(JSONObject body) {
            this.jsonBody = body;
            return this;
        }
    }

    /**
     * Set once by the private constructor and shared with the builder that created this request.
     */
    private RequestBuilder builder;

    private OkRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
