/*
 * Part of the courier server stand-in: short helpers to read and build Gson JSON values.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

public final class J {

    private J() {
    }

    /** An object from key, value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(pairs[i].toString(), of(pairs[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(v.toString());
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    public static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    public static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equals(s) || "1".equals(s);
    }

    /** A copy of o without the named keys (e.g. a courier without its password). */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    /** {"status":"ok","kind":kind,"data":data}: the inner shape the app's Data<T> beans read. */
    public static JsonObject page(String kind, JsonElement data) {
        return obj("status", "ok", "kind", kind, "data", data);
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** page(kind, data) with data's fields also at the top: for paths read both as {..fields} and as {data: {..fields}}. */
    public static JsonObject both(String kind, JsonObject data) {
        if (!data.has("status")) {
            data.addProperty("status", "ok");
        }
        if (!data.has("kind")) {
            data.addProperty("kind", kind);
        }
        JsonObject o = page(kind, data);
        for (java.util.Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }
}
