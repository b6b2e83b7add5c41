/*
 * Wraps an OkRequest in a Volley request whose method code, URL, retry policy and body are all
 * fixed in the constructor, so getBody and getBodyContentType only return stored fields. Volley
 * then calls parseNetworkResponse, which saves the status, headers and network time into fields
 * before parsing, and deliverResponse reads those same fields to build the ResponseResult. Errors
 * from either parsing or the network end up in deliverError.
 */
package net.belmelor.okvolley.json;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.belmelor.okvolley.HttpMethod;
import net.belmelor.okvolley.OkRequest;
import net.belmelor.okvolley.OkVolleyError;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Volley request for an OkRequest: the params go in the query for GET/DELETE/HEAD, else in a form
 * body (multipart when a File is among them) or the JSON body; the answer text goes through the
 * callback's parseResponse and the result or error to the callback.
 */
public class JsonRequest<T> extends Request<T> {

    private final OkRequest okRequest;
    private final ResponseCallback<T> callback;
    /**
     * Built once in the constructor; it stays null for GET, DELETE and HEAD, so those send no
     * body.
     */
    private byte[] body;
    private String bodyContentType;
    /**
     * Written by parseNetworkResponse and read by deliverResponse; they stay null or 0 until a
     * response has been parsed.
     */
    private Map<String, String> responseHeaders;
    private int statusCode;
    private long networkTimeMs;

    public JsonRequest(final OkRequest okRequest, final ResponseCallback<T> callback) {
        // HttpMethod is declared in the order of Volley's Request.Method, which starts at -1.
        super(okRequest.getMethod().ordinal() - 1, buildUrl(okRequest), null);
        this.okRequest = okRequest;
        this.callback = callback;
        // With caching off, every send goes to the network.
        setShouldCache(false);
        net.belmelor.okvolley.RetryPolicy policy = okRequest.getRetryPolicy();
        // Without a policy of its own, the request keeps Volley's default retry policy.
        if (policy != null) {
            setRetryPolicy(new DefaultRetryPolicy(policy.getTimeoutMs(), policy.getMaxRetries(),
                    policy.getBackoffMultiplier()));
        }
        // This must run after the fields are set, because buildBody reads okRequest.
        if (!paramsInUrl(okRequest.getMethod())) {
            buildBody();
        }
    }

    private static boolean paramsInUrl(HttpMethod method) {
        return method == HttpMethod.GET || method == HttpMethod.DELETE || method == HttpMethod.HEAD;
    }

    private static String buildUrl(OkRequest request) {
        if (!paramsInUrl(request.getMethod()) || request.getStringParams().isEmpty()) {
            return request.getUrl();
        }
        Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
        for (Map.Entry<String, String> entry : request.getStringParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private void buildBody() {
        try {
            // A JSON body takes precedence: when there is one, the params are not sent at all.
            if (okRequest.hasJsonBody()) {
                bodyContentType = "application/json; charset=utf-8";
                body = okRequest.getJsonBody().toString().getBytes(okRequest.getEncoding());
            } else if (okRequest.hasFile()) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> entry : okRequest.getParams().entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof File) {
                        File file = (File) value;
                        builder.addFormDataPart(entry.getKey(), file.getName(),
                                RequestBody.create(file, MediaType.parse("application/octet-stream")));
                    } else {
                        builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                    }
                }
                MultipartBody multipart = builder.build();
                // The whole multipart body, files included, is written into memory here. Its
                // content type carries the generated boundary.
                Buffer buffer = new Buffer();
                multipart.writeTo(buffer);
                bodyContentType = String.valueOf(multipart.contentType());
                body = buffer.readByteArray();
            } else {
                // Pairs are percent-encoded and joined with &. For example, {a=1, b=x y} gives
                // a=1&b=x%20y.
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : okRequest.getStringParams().entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
                }
                bodyContentType = okRequest.getContentType();
                body = form.toString().getBytes(okRequest.getEncoding());
            }
        } catch (IOException e) {
            // Encoding or file-read failures surface as an unchecked exception from the
            // constructor.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return okRequest.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Falls back to Volley's default form type when no body was built.
        return bodyContentType != null ? bodyContentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Saved before parsing so that deliverResponse can pass them on.
        statusCode = response.statusCode;
        responseHeaders = response.headers;
        networkTimeMs = response.networkTimeMs;
        try {
            // The charset comes from the Content-Type header, or from the request's encoding when
            // the header has none.
            String text = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, okRequest.getEncoding()));
            // A null cache entry means nothing is stored.
            return Response.success(callback.parseResponse(text), null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Throwable e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T result) {
        callback.onSuccess(new ResponseResult<>(result, responseHeaders, statusCode, networkTimeMs));
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors that carry no network response are reported with status 0.
        int status = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        callback.onError(new OkVolleyError(status, error));
    }
}
