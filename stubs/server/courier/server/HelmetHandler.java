/*
 * Part of the courier server stand-in: the helmet module's cloud (com.belrezo.lib.http.HttpClient
 * posts JSON to AppConfig.baseUrl + path; the helmet code's base url ends in /api/). Helmet users
 * log in (and register) with a texted code; their token comes back in the "token" header. State:
 * helmet_users, helmet_sessions (token -> user id), helmet_feedback, helmet_sdk (latest release),
 * helmet_ota (the firmware release: version, note, time, parts bt/dsp each {version, content base64}),
 * helmet_ota_reports, helmet_help (helpItems, videoItems: {bizId, title}; qrCode), helmet_topics
 * ({id, kind: content|special|video|help, title, subtitle, content, skills}).
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

public final class HelmetHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::sms, "/api/user/sms");
        r.on(this::login, "/api/user/login");
        r.on(this::info, "/api/user/info");
        r.on(this::destroy, "/api/user/destroy");
        r.on(this::feedbackList, "/api/feedback/list");
        r.on(this::feedbackCommit, "/api/feedback/commit");
        r.on(this::sdkInfo, "/api/sdk/info");
        r.on(this::otaInfo, "/api/ota/info");
        r.on(this::otaReport, "/api/ota/report");
        r.prefix("/api/firmware/", this::firmware);
        r.on(this::helpList, "/api/help/list");
        r.on(this::helpQrCode, "/api/help/qrcode");
        r.on(this::topic, "/api/topic/detail");
        r.prefix("/api/page/", this::page);
    }

    /** The user of the token header; refused with 2002 when there is none. */
    private static JsonObject user(Call c) {
        String token = c.header("token");
        JsonObject sessions = c.state.section("helmet_sessions");
        JsonObject user = token == null || !sessions.has(token) ? null
                : c.state.find("helmet_users", "id", J.str(sessions, token));
        if (user == null) {
            throw Call.refuse("2002", "请先登录");
        }
        return user;
    }

    private void sms(Call c) {
        String phone = c.require("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            c.fail("1002", "手机号格式不正确");
            return;
        }
        c.state.issueSmsCode(phone);
        c.ok(new JsonObject());
    }

    private void login(Call c) {
        String phone = c.require("phone", "请输入手机号");
        if (!c.state.useSmsCode(phone, c.param("code"))) {
            c.fail("1003", "验证码错误");
            return;
        }
        JsonObject user = c.state.find("helmet_users", "phone", phone);
        if (user == null) {
            long id = c.state.nextId();
            user = J.obj("id", String.valueOf(id), "bizId", "B" + id,
                    "name", "用户" + phone.substring(phone.length() - 4), "phone", phone);
            c.state.list("helmet_users").add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        c.state.section("helmet_sessions").addProperty(token, J.str(user, "id"));
        JsonObject out = user.deepCopy();
        out.addProperty("token", token);
        c.ok(out);
    }

    private void info(Call c) {
        c.ok(user(c).deepCopy());
    }

    private void destroy(Call c) {
        JsonObject user = user(c);
        c.state.list("helmet_users").remove(user);
        c.state.section("helmet_sessions").entrySet().removeIf(e -> e.getValue().getAsString().equals(J.str(user, "id")));
        c.ok(new JsonObject());
    }

    private void feedbackList(Call c) {
        JsonObject user = user(c);
        int page = c.intParam("page", 0);
        int size = c.intParam("size", 20);
        List<JsonObject> mine = c.state.where("helmet_feedback", f -> J.str(f, "bizId").equals(J.str(user, "bizId")));
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            items.add(mine.get(i));
        }
        c.ok(J.obj("feedbackItemResps", items, "total", mine.size()));
    }

    private void feedbackCommit(Call c) {
        JsonObject user = user(c);
        String content = c.require("content", "请输入反馈内容");
        long now = System.currentTimeMillis();
        JsonObject f = J.obj("id", String.valueOf(c.state.nextId()), "bizId", J.str(user, "bizId"),
                "question", content, "createTime", now, "updateTime", now);
        c.state.list("helmet_feedback").add(f);
        c.ok(f);
    }

    /** The latest SDK release (helmet_sdk); without one, the asking version is the latest. */
    private void sdkInfo(Call c) {
        JsonObject latest = c.state.section("helmet_sdk");
        c.ok(latest.has("versionName") ? latest.deepCopy() : J.obj("versionName", c.param("versionName", "")));
    }

    /** The firmware release for the helmet (size in KB, MD5 and download path per part), or an empty answer. */
    private void otaInfo(Call c) {
        JsonObject ota = c.state.section("helmet_ota");
        if (!ota.has("version")) {
            c.ok(new JsonObject());
            return;
        }
        JsonObject out = J.obj("version", J.str(ota, "version"), "note", J.str(ota, "note"), "time", ota.get("time"));
        long size = 0;
        JsonObject parts = ota.getAsJsonObject("parts");
        for (String name : parts.keySet()) {
            JsonObject part = parts.getAsJsonObject(name);
            byte[] bytes = java.util.Base64.getDecoder().decode(J.str(part, "content"));
            size += bytes.length;
            out.add(name, J.obj("version", J.str(part, "version"), "md5", md5(bytes), "url", "firmware/" + name));
        }
        out.addProperty("size", Math.max(1, size / 1024));
        c.ok(out);
    }

    /** A firmware part's bytes (sent with Call's binary answer). */
    private void firmware(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        JsonObject parts = c.state.section("helmet_ota").getAsJsonObject("parts");
        if (parts == null || !parts.has(name)) {
            c.fail("4040", "no firmware " + name);
            return;
        }
        c.png(java.util.Base64.getDecoder().decode(J.str(parts.getAsJsonObject(name), "content")));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void helpList(Call c) {
        JsonObject help = c.state.section("helmet_help");
        c.ok(J.obj("helpItems", help.has("helpItems") ? help.get("helpItems") : new JsonArray(),
                "videoItems", help.has("videoItems") ? help.get("videoItems") : new JsonArray()));
    }

    private void helpQrCode(Call c) {
        c.ok(J.obj("qrCode", J.str(c.state.section("helmet_help"), "qrCode", "")));
    }

    /** A topic by id; an unknown id answers an empty object (the page then shows "no data"). */
    private void topic(Call c) {
        JsonObject topic = c.state.find("helmet_topics", "id", c.param("id"));
        c.ok(topic == null ? new JsonObject() : topic.deepCopy());
    }

    private void otaReport(Call c) {
        c.state.list("helmet_ota_reports").add(J.obj("items", c.param("items", "")));
        c.ok(new JsonObject());
    }

    private void page(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        String title;
        switch (name) {
            case "service_agreement": title = "服务协议"; break;
            case "privacy_agreement": title = "隐私政策"; break;
            case "help_bluetooth": title = "如何打开蓝牙"; break;
            case "help_location": title = "如何打开定位"; break;
            default: title = name;
        }
        c.html(title, "<p>" + title + "</p>");
    }
}
