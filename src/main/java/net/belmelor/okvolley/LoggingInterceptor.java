/*
 * Formats HTTP traffic for the Android log under the tag KK-HTTP. logRequest writes the request
 * line and headers, and, for text-like media types, a body split into decoded form fields.
 * logResponse writes the status, elapsed time and headers. It then reads a text-like body fully
 * and returns a response rebuilt around a copy of those bytes, because reading consumes the
 * stream. isReadableBody decides whether any body is logged, and resolveCharset falls back to
 * UTF-8. Exceptions thrown while logging are caught and dropped.
 */
package net.belmelor.okvolley;

import android.net.Uri;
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

    /**
     * Default charset used when a media type is missing or names no charset.
     */
    private static final Charset     utf8Charset   = Charset.forName("UTF-8");

    private void logRequestBody(Request request) {
        try {
            // The body is serialized into an in-memory okio Buffer so it can be read back as a
            // string.
            RequestBody requestBody = request.newBuilder().build().body();
            if (requestBody == null) return;
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = resolveCharset(requestBody.contentType());

            log("\t[body:]{");
            // Form fields are split on '&' and each is URL-decoded, e.g. "a=1&b=x%20y" logs "a=1"
            // and "b=x y".
            logFormFields(buffer.readString(charset));
            log("\t[body:]}");
        } catch (Exception e) {
        }
    }


    /**
     * Uses the charset parameter of the media type, else UTF-8; a null media type also yields
     * UTF-8.
     */
    private Charset resolveCharset(MediaType mediaType) {
        Charset charset = mediaType != null ? mediaType.charset(utf8Charset) : utf8Charset;
        if (charset == null) {
            charset = utf8Charset;
        }
        return charset;
    }

    /**
     * True for top-level type "text" or a lowercased subtype containing x-www-form-urlencoded,
     * json, xml or html; e.g. application/json is readable, image/png is not, and a null type is
     * not.
     */
    private boolean isReadableBody(MediaType mediaType) {
        if (mediaType == null) return false;

        log("\tMediaType type : "+mediaType.type()+" subType : "+mediaType.subtype());
        if(mediaType.type()!=null) {
            if(mediaType.type().equals("text")) return true;
        }
        String subType = mediaType.subtype();
        if (subType != null) {
            subType = subType.toLowerCase();
            if (subType.contains("x-www-form-urlencoded") || subType.contains("json")
                    || subType.contains("xml") || subType.contains("html")) {
                return true;
            }
        }
        return false;
    }

    private void log(String msg) {
        Log.i("KK-HTTP", msg);
    }

    private void logRequest(Request request, Connection connection) throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        // Without a connection the protocol is reported as HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            log("--> " + request.method() + ' ' + request.url() + ' ' + protocol);
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    log("\tContent-Type: " + requestBody.contentType());
                }
                // A length of -1 means unknown, so no Content-Length line is written.
                if (requestBody.contentLength() != -1) {
                    log("\tContent-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String headerName = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(headerName)
                        && !"Content-Length".equalsIgnoreCase(headerName)) {

                    log("\t" + headerName + ": " + headers.value(i));
                }
            }

            if (hasRequestBody) {
                if (isReadableBody(requestBody.contentType())) {
                    logRequestBody(request);
                } else {
                    // Bodies that fail the readable check get a placeholder line instead of their
                    // bytes.
                    log("\t[body]: maybe [binary body], omitted!");
                }
            }
        } catch (Exception e) {
        }
    }

    private Response logResponse(Response response, long tookMs) {
        log(" ");
        Response.Builder builder = response.newBuilder();
        // The clone shares the original body, so consuming it here also consumes the original's
        // stream, which is why a rebuilt response is returned below.
        Response clone = builder.build();
        ResponseBody body = clone.body();

        try {
            log("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url());
            log("\t耗时："+tookMs+"ms");
            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                log("\t" + headers.name(i) + ": " + headers.value(i));
            }

            // Responses without a body return unchanged; the finally block still writes the END
            // marker.
            if (!HttpHeaders.hasBody(clone)) {
                return response;
            }

            if (body != null) {
                if (isReadableBody(body.contentType())) {
                    // The whole body is read into memory before decoding with the resolved
                    // charset.
                    byte[] bodyBytes = readBytes(body.byteStream());
                    MediaType mediaType = body.contentType();
                    String content = new String(bodyBytes, resolveCharset(mediaType));
                    log("\t[body:]" + content);
                    // The original body stream has been consumed, so hand back a copy.
                    ResponseBody newBody = ResponseBody.create(body.contentType(), bodyBytes);
                    return response.newBuilder().body(newBody).build();
                } else {
                    log("\t[body:] maybe [binary body], omitted!");
                }
            }
        } catch (Exception e) {
        } finally {
            log("<-- END HTTP");
            log(" ");
            log(" ");
        }
        return response;
    }
    private void logFormFields(String formFields) {
        if (formFields == null) return;

        // An empty string still yields one empty field, so one blank body line is logged.
        String[] keyValues = formFields.split("&");
        for (String key: keyValues) {
            log("\t[body:] " + Uri.decode(key));
        }
    }

    private byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyStream(in, bos);
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; neither stream is closed here.
     */
    public void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }



    // Logging is currently not applied; the request is passed through unchanged.
    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
