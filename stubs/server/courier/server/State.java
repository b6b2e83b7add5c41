/*
 * Part of the courier server stand-in: the in-memory state, a copy of the seed file's JSON
 * (couriers, merchants, orders, wallet records, withdrawals, notices, messages, same-day waybills,
 * config ...) plus sessions and issued SMS codes; its dates are moved at load by the days from the seed's
 * "day" to today, so the seed's today is the day the server runs. reset() goes back to the seed. Routes run one at a
 * time (the server locks the state around each).
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public final class State {

    private final JsonObject seed;
    private JsonObject data;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextId;

    State(Path seedFile) {
        try {
            seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("courier server seed " + seedFile.toAbsolutePath(), e);
        }
        shiftDates(seed, ChronoUnit.DAYS.between(LocalDate.parse(J.str(seed, "day")), LocalDate.now()));
        reset();
    }

    /** e with every "yyyy-MM-dd..." text in it moved by days. */
    private static JsonElement shiftDates(JsonElement e, long days) {
        if (e.isJsonPrimitive() && e.getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return J.of(LocalDate.parse(e.getAsString().substring(0, 10)).plusDays(days) + e.getAsString().substring(10));
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, shiftDates(a.get(i), days));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(shiftDates(f.getValue(), days));
            }
        }
        return e;
    }

    public synchronized void reset() {
        data = seed.deepCopy();
        sessions.clear();
        smsCodes.clear();
        nextId = 900000;
    }

    /** A list section of the state (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** An object section of the state (created empty when the seed has none). */
    public synchronized JsonObject section(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public synchronized List<JsonObject> where(String list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first item of list whose key has value (compared as text), or null. */
    public synchronized JsonObject find(String list, String key, Object value) {
        if (value == null) {
            return null;
        }
        List<JsonObject> found = where(list, o -> value.toString().equals(J.str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized long nextId() {
        return ++nextId;
    }

    // ---- sessions ----

    /** Starts a session for the courier and returns its token (the cookie value). */
    public synchronized String newSession(JsonObject courier) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, J.i(courier, "user_id"));
        return token;
    }

    public synchronized JsonObject courierBySession(String token) {
        Integer userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("couriers", "user_id", userId);
    }

    public synchronized void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    // ---- SMS codes ----

    /** Issues a fresh 6-digit code for the mobile (what the SMS would carry). */
    public synchronized String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last code issued for the mobile, or null (tests read it as the user reads the SMS). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True if code is the one issued for mobile; a checked code is used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    // ---- helpers ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
