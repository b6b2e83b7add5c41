/*
 * Implements Volley's Network interface by sending each Volley Request through OkHttp.
 * performRequest loops around execute: a socket timeout goes to the request's retry policy and
 * runs again, any other I/O error ends with NoConnectionError, and a non-2xx status ends with
 * ServerError. execute copies the shared client with the request's current timeout, maps the
 * headers, body and method, and converts the reply into a NetworkResponse.
 */
package net.belmelor.okvolley;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network over OkHttp: every request goes through the provider's client, with the
 * request's timeout; a timeout is tried again as the request's retry policy allows, an answer
 * outside 2xx is a ServerError carrying it, no connection a NoConnectionError.
 */
public class OkHttpStack implements Network {

    /**
     * The provider is asked for a client only once, on first use.
     */
    private final ClientProvider clientProvider;
    private OkHttpClient client;

    public OkHttpStack(ClientProvider clientProvider) {
        this.clientProvider = clientProvider;
    }

    /**
     * The method is synchronized, so concurrent first requests cannot fetch two clients.
     */
    private synchronized OkHttpClient client() {
        if (client == null) client = clientProvider.getClient();
        return client;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The loop ends by a return or a throw. With Volley's retry policy, retry throws the
        // passed error once the retries are used up, and otherwise grows the timeout. For example,
        // with backoff 1 a timeout of 2500 ms becomes 5000 ms.
        while (true) {
            // The start time is reset on each pass, so the reported network time covers only the
            // last attempt.
            long start = System.currentTimeMillis();
            NetworkResponse response;
            try {
                response = execute(request, start);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
                continue;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            // Anything from 200 to 299 is accepted, and every other status, including 3xx, becomes
            // a ServerError that carries the full response.
            if (response.statusCode < 200 || response.statusCode > 299) {
                throw new ServerError(response);
            }
            return response;
        }
    }

    private NetworkResponse execute(Request<?> request, long start) throws IOException, AuthFailureError {
        // The timeout is read from the request on every attempt, so a value raised by the retry
        // policy applies here. newBuilder keeps the shared client's other settings.
        int timeout = request.getTimeoutMs();
        OkHttpClient client = client().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // A null header value is sent as an empty string, because OkHttp does not accept null
            // values.
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        byte[] content = request.getBody();
        RequestBody body = content == null ? null
                : RequestBody.create(content, MediaType.parse(request.getBodyContentType()));
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(body);
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            default:
                // The method name is looked up in HttpMethod by position, at the Volley code plus
                // one, so code -1 maps to the enum's first constant.
                String name = HttpMethod.values()[request.getMethod() + 1].name();
                // A legacy get-or-post request is sent as GET when it has no body and as POST when
                // it has one.
                if (request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST) {
                    if (body == null) {
                        builder.get();
                        break;
                    }
                    name = "POST";
                }
                // A method given no body gets an empty one, because OkHttp requires a body for
                // methods such as POST, PUT and PATCH.
                builder.method(name, body == null ? RequestBody.create(new byte[0], null) : body);
                break;
        }
        // try-with-resources closes the OkHttp response after its body has been read into memory.
        try (Response response = client.newCall(builder.build()).execute()) {
            List<Header> headers = new ArrayList<>();
            Headers responseHeaders = response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                // Each header line is copied in order, so repeated names such as Set-Cookie are
                // all kept.
                headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
            }
            ResponseBody responseBody = response.body();
            // A missing body becomes an empty array. notModified is always false here.
            return new NetworkResponse(response.code(), responseBody == null ? new byte[0] : responseBody.bytes(),
                    false, System.currentTimeMillis() - start, headers);
        }
    }
}
