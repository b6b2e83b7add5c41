/*
 * Part of the courier server stand-in: one request and its answer. Parameters come from the query,
 * and from a form, multipart or JSON body. Answers use the app's envelope
 * {"respcd","respmsg","resperr","data"} (respcd "0000" is success, "2002" not logged in).
 * The session is the QFUSERSESSION cookie the login sets.
 */
package courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    public static final String SESSION_COOKIE = "QFUSERSESSION";

    /** Thrown by a route to refuse the request with an app error code and the text the app shows. */
    public static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final String method;
    public final String path;
    public final String query;
    public final State state;
    private final Wire.Request request;
    private final Wire.Response response = new Wire.Response();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private String contentType = "application/json; charset=utf-8";
    private byte[] body = new byte[0];

    Call(Wire.Request request, State state) {
        this.request = request;
        this.state = state;
        this.method = request.method;
        String target = request.target;
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        this.path = Router.normalize(q < 0 ? target : target.substring(0, q));
        this.query = q < 0 ? null : target.substring(q + 1);
        parseForm(query);
        byte[] raw = request.body;
        if (raw.length > 0) {
            String type = String.valueOf(header("Content-Type")).toLowerCase();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type);
            } else if (type.contains("json") || text.startsWith("{")) {
                parseJson(text);
            } else {
                parseForm(text);
            }
        }
    }

    // ---- request ----

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return (int) Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        try {
            return Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The content of a multipart file field, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String header(String name) {
        return request.headers.get(name);
    }

    /** An absolute url on this server (as the app reached it). */
    public String url(String path) {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + path;
    }

    /** The session token from the Cookie header (QFUSERSESSION=token, or the bare token) or a cookie parameter. */
    public String session() {
        String cookie = header("Cookie");
        if (cookie == null || cookie.isEmpty()) {
            cookie = param("cookie", "");
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(SESSION_COOKIE + "=")) {
                return p.substring(SESSION_COOKIE.length() + 1);
            }
            if (!p.isEmpty() && !p.contains("=")) {
                return p;
            }
        }
        return null;
    }

    /** The logged-in courier, or null. */
    public JsonObject courierOrNull() {
        return state.courierBySession(session());
    }

    /** The logged-in courier; refuses with 2002 (the app then asks to log in again) when there is none. */
    public JsonObject courier() {
        JsonObject courier = courierOrNull();
        if (courier == null) {
            throw refuse("2002", "未登录或登录已过期，请登陆");
        }
        return courier;
    }

    /** The named parameter, refused with 1001 when empty. */
    public String require(String name, String whatIsMissing) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw refuse("1001", whatIsMissing);
        }
        return v;
    }

    public static Refused refuse(String code, String message) {
        return new Refused(code, message);
    }

    // ---- answer ----

    public void ok(JsonElement data) {
        reply("0000", "", "", data);
    }

    /** Success with a message the app shows as a toast. */
    public void ok(JsonElement data, String respmsg) {
        reply("0000", respmsg, "", data);
    }

    public void fail(String code, String resperr) {
        reply(code, "", resperr, new JsonObject());
    }

    public void reply(String respcd, String respmsg, String resperr, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("respcd", respcd);
        o.addProperty("respmsg", respmsg);
        o.addProperty("resperr", resperr);
        o.add("data", data == null ? new JsonObject() : data);
        json(o);
    }

    /** A body that is not in the envelope. */
    public void json(JsonElement whole) {
        contentType = "application/json; charset=utf-8";
        body = whole.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain small HTML page. */
    public void html(String title, String bodyHtml) {
        contentType = "text/html; charset=utf-8";
        body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + bodyHtml + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    public void png(byte[] bytes) {
        contentType = "image/png";
        body = bytes;
    }

    /** A file to download, e.g. the app's apk. */
    public void file(String type, byte[] bytes) {
        contentType = type;
        body = bytes;
    }

    public void setCookie(String token) {
        response.headers.add(new String[]{"Set-Cookie", SESSION_COOKIE + "=" + token + "; path=/"});
    }

    /** The HTTP status of the answer (200 unless set). */
    public void status(int code) {
        response.status = code;
    }

    void serverError(RuntimeException e) {
        response.status = 500;
        reply("5000", "", "courier server: " + e, new JsonObject());
    }

    void notFound() {
        response.status = 404;
        reply("4040", "", "no such path: " + path, new JsonObject());
    }

    Wire.Response response() {
        response.headers.add(new String[]{"Content-Type", contentType});
        response.body = body;
        return response;
    }

    // ---- parsing ----

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                params.put(entry.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            parseForm(text);
        }
    }

    /** Text fields by name; a file field gives its file name. */
    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            boolean isFile = file.find();
            if (isFile) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            params.put(name.group(1), isFile ? file.group(1)
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
