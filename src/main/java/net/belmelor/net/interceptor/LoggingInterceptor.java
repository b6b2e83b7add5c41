/*
 * OkHttp interceptor class holding helpers that write HTTP traffic to logcat under the tag
 * KK-HTTP. intercept itself forwards the request down the chain and returns the response
 * unchanged. The private helpers format a request line with its headers and text body, and a
 * response line with timing, headers and text body. They also split long text into fixed-size log
 * chunks. Text detection and charset selection are shared by both sides.
 */
package net.belmelor.net.interceptor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final int LOG_CHUNK_SIZE = 3500;

    public LoggingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Nothing is logged here; the request passes through as given and the chain's response is
        // returned directly.
        return chain.proceed(chain.request());
    }

    private void logForRequest(Request request, Connection connection)
            throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        // Without a connection, the protocol shown falls back to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        // Any exception while formatting is caught below and dropped, so it does not reach the
        // caller.
        try {
            String requestStartMessage = "--> " + request.method() + ' '
                    + request.url() + ' ' + protocol;
            log(requestStartMessage);
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    log("\tContent-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    log("\tContent-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    log("\t" + name + ": " + headers.value(i));
                }
            }
            if (hasRequestBody) {
                if (isPlaintext(requestBody.contentType())) {
                    logRequestBody(request);
                } else {
                    log("\t[body]: maybe [binary body], omitted!");
                }
            }
        } catch (Exception e) {
        }
    }

    private void logLongBody(String tag, String body) {
        if (body == null) {
            log(tag + " (null)");
            return;
        }
        log(tag);
        int len = body.length();
        // Each Log.i call carries at most LOG_CHUNK_SIZE characters. An 8000-character body is
        // logged as the slices 0–3500, 3500–7000 and 7000–8000.
        if (len <= LOG_CHUNK_SIZE) {
            log("\t" + body);
        } else {
            for (int i = 0; i < len; i += LOG_CHUNK_SIZE) {
                int end = Math.min(i + LOG_CHUNK_SIZE, len);
                log("\t" + body.substring(i, end));
            }
        }
        log(tag);
    }

    private Response logForResponse(Response response, long time) {
        log(" ");
        Response.Builder builder = response.newBuilder();
        Response clone = builder.build();
        ResponseBody body = clone.body();
        try {
            String message = clone.code() + " " + clone.message();
            log("<-- " + message + " " + clone.request().url());
            log("\t耗时：" + time + "ms");
            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                log("\t" + headers.name(i) + ": " + headers.value(i));
            }
            // When HttpHeaders.promisesBody reports false, the response is returned untouched and
            // its body is not read.
            if (!HttpHeaders.promisesBody(clone)) {
                return response;
            }
            if (body != null) {
                if (isPlaintext(body.contentType())) {
                    // Reading the bytes consumes the body stream. The body is therefore rebuilt
                    // from the same bytes below, and that rebuilt response is returned so later
                    // readers still get the content.
                    byte[] bytes = toByteArray(body.byteStream());
                    MediaType contentType = body.contentType();
                    String responseBody = new String(bytes, getCharset(contentType));

                    log("\t");
                    logLongBody("\t[response body:<<<]", responseBody);
                    log("\t");

                    body = ResponseBody.create(body.contentType(), bytes);
                    return response.newBuilder().body(body).build();
                } else {
                    log("\t[body:] maybe [binary body], omitted!");
                }
            }
            return response;
        } catch (Exception e) {
            return response;
        } finally {
            // Runs on every exit path, including early returns and caught errors, so each logged
            // response ends with the END marker.
            log("<-- END HTTP");
            log(" ");
            log(" ");
        }
    }

    private void log(String message) {
        String tag = "KK-HTTP";
        Log.i(tag, message);
    }

    private void logRequestBody(Request request) {
        try {
            // The body is written into an in-memory buffer and decoded with the charset of its
            // content type.
            RequestBody copy = request.newBuilder().build().body();
            if (copy == null) return;
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            Charset charset = getCharset(copy.contentType());
            log("\t" + "[request body:>>>]");
            log("\t" + "{");
            printBody(buffer.readString(charset));
            log("\t" + "}");
            log("\t" + "[request body:>>>]");
        } catch (Exception e) {

        }
    }

    private void printBody(String s) {
        if (s == null) return;
        // Puts each ampersand-separated form field on its own indented line. For example, a=1&b=2
        // prints a=1 and b=2 on separate lines.
        log("\n" + "\t\t" + s.replace("&", "\n\t\t") + "\n");
    }

    private boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        log("\t" + "MediaType" + " type : " + mediaType.type() + " subType : " + mediaType.subtype());
        if (mediaType.type() != null && mediaType.type().equals("text")) return true;
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            return subtype.contains("x-www-form-urlencoded") || subtype.contains("json")
                    || subtype.contains("xml") || subtype.contains("html");
        }
        return false;
    }

    private Charset getCharset(MediaType contentType) {
        // Falls back to UTF-8 when there is no content type or it names no charset.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        return charset == null ? UTF8 : charset;
    }

    private byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(in, out);
        out.close();
        return out.toByteArray();
    }

    /**
     * Copies in 4096-byte blocks until read returns -1; neither stream is closed here.
     */
    public void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }
}
