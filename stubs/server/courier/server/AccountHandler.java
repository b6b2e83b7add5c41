/*
 * Part of the courier server stand-in: login, SMS codes, sign-up, passwords, mobile change,
 * profile read and edit, logout and account cancel.
 */
package courier.server;

import com.google.gson.JsonObject;

import java.util.List;

public final class AccountHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::login, "/flow/v1_1/user/login", "/flow/v1_0/user/login", "/flow/v1_0/user/hide/login");
        r.on(this::smsCode, "/flow/v1_0/user/smscode", "/flow/v1_1/user/smscode", "/flow/v1_1/user/smscodew");
        r.on(this::imageCode, "/flow/v1_2/user/smsimgcode");
        r.on(c -> c.ok(J.obj("success", 1, "gt", "", "challenge", "", "new_captcha", true)), "/flow/v1_0/user/verifycode");
        r.on(this::signup, "/flow/v1_0/user/signup");
        r.on(this::forgetPassword, "/flow/v1_0/user/forgetPasswd");
        r.on(this::resetPassword, "/flow/v1_0/user/resetPasswd");
        r.on(this::reviseMobile, "/flow/v1_1/user/reviseMobile");
        r.on(this::logout, "/flow/v1_0/user/logout");
        r.on(this::cancelAccount, "/flow/v1_0/user/account_cancel");
        r.on(this::userProfile, "/flow/v1_3/user/profile");
        r.on(this::courierProfile, "/flow/v1_0/courier/profile");
        r.on(this::customerProfile, "/flow/v1_0/customer/profile");
        r.on(this::basicInfo, "/flow/v1_0/customer/basicInfo");
        r.on(this::fillin, "/flow/v1_2/courier/fillin", "/flow/v1_3/courier/fillin");
        r.on(this::commitCertificate, "/flow/v1_0/user/commitCertificate");
        r.on(c -> c.ok(J.page("invite", J.obj("invite_code", J.str(c.courier(), "invite_code")))), "/flow/v1_0/user/inviteCode");
        r.on(c -> c.ok(J.page("easemob", J.of(J.str(c.courier(), "spw")))), "/flow/v1_0/user/easemobSPW");
        r.on(this::inviteQrcode, "/flow/v1_0/activity/invite/qrcode");
        r.on(this::inviteRecords, "/flow/v1_0/activity/invite/records");
        r.on(c -> c.ok(J.page("invite_config", J.obj("head_portrait_url", J.str(c.courier(), "head_portrait_url"),
                "user_reg_amount", 2, "company_auth_amount", 20, "user_order_amount", 5, "user_order_number", 3,
                "merchant_auth_amount", 20, "courier_auth_amount", 30, "courier_order_amount", 50, "courier_order_number", 30))),
                "/flow/v1_0/activity/invite/config");
        r.on(this::commentInfo, "/flow/v1_0/comment/courier/info");
        r.on(this::comments, "/flow/v1_0/comment/courier");
        r.on(this::certifyQuery, "/flow/v1_2/courier/certify/query");
        // the ID card OCR: photos are not read here, so nothing is recognised (the courier types name and number)
        r.on(c -> c.json(J.obj("outputs", J.arr(List.of(J.obj("outputLabel", "ocr_id", "outputValue",
                J.obj("dataType", 50, "dataValue", J.obj("success", false).toString())))))), "/rest/160601/ocr/ocr_idcard.json");
        r.on(c -> c.ok(J.both("certify", J.obj("user_id", J.i(c.courier(), "user_id"), "certify_url", c.url("/h5/certify"),
                "out_register_no", "R" + J.i(c.courier(), "user_id")))), "/flow/v1_2/courier/certify/buildCertifyUrl",
                "/flow/v1_2/courier/certify/start_work");
        r.on(c -> {
            JsonObject me = c.courier();
            me.addProperty("about", c.param("about", c.param("content", "")));
            c.ok(J.page("about", J.obj("about", J.str(me, "about"))));
        }, "/flow/v1_0/courier/about");
    }

    /** The courier as the app's login and profile beans read it (no password). */
    static JsonObject courierJson(JsonObject courier) {
        JsonObject o = J.without(courier, "password", "pay_accounts");
        o.addProperty("kind", "courier");
        o.addProperty("status", "ok");
        // what bean.Profile reads (home tab's work state, MainActivity's group id)
        o.add("knight_profile", J.obj("group_id", J.i(courier, "group_id"), "courier_status", J.i(courier, "courier_status"),
                "audit_status", J.i(courier, "fillin_flag"), "guarantee_status", J.d(courier, "deposit") > 0 ? 1 : 0,
                "train_status", 1, "authname", J.str(courier, "name"), "name", J.str(courier, "name"),
                "level", J.i(courier, "level"), "reason_reject", ""));
        return o;
    }

    private void login(Call c) {
        String mobile = c.require("mobile", "请输入手机号");
        String password = c.require("password", "请输入密码");
        JsonObject courier = c.state.find("couriers", "mobile", mobile);
        if (courier == null || J.bool(courier, "cancelled")) {
            throw Call.refuse("2101", "该手机号未注册");
        }
        if (!password.equals(J.str(courier, "password"))) {
            throw Call.refuse("2102", "手机号或密码错误");
        }
        double lat = c.doubleParam("user_lat", 0), lng = c.doubleParam("user_lng", 0);
        if (lat != 0 && lng != 0) {
            courier.addProperty("lat", lat);
            courier.addProperty("lng", lng);
        }
        int courierId = J.i(courier, "courier_id");
        courier.addProperty("count", c.state.where("orders", o -> J.i(o, "courier_id") == courierId
                && ("fetch".equals(J.str(o, "state")) || "delivery".equals(J.str(o, "state")))).size());
        c.setCookie(c.state.newSession(courier));
        c.ok(courierJson(courier));
    }

    private void smsCode(Call c) {
        String mobile = c.require("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw Call.refuse("1002", "手机号格式不正确");
        }
        String code = c.state.issueSmsCode(mobile);
        System.out.println("courier server: SMS code for " + mobile + " is " + code);
        c.ok(J.page("smscode", J.obj("mobile", mobile)), "验证码已发送");
    }

    /**
     * Without a mobile: issues the picture code for uu_id and serves its picture (a plain PNG here;
     * tests read the code with state().smsCode("img:" + uuId)). With a mobile: checks the picture
     * code, then sends the SMS code.
     */
    private void imageCode(Call c) {
        String uuId = c.param("uu_id", "");
        if (c.param("mobile") == null) {
            String code = c.state.issueSmsCode("img:" + uuId);
            System.out.println("courier server: picture code for " + uuId + " is " + code);
            PageHandler.picture(c);
            return;
        }
        if (!c.state.useSmsCode("img:" + uuId, c.param("imageCode", ""))) {
            throw Call.refuse("2106", "图片验证码错误，请重新获取");
        }
        smsCode(c);
    }

    private static void checkCode(Call c, String mobile, String code) {
        if (!c.state.useSmsCode(mobile, code)) {
            throw Call.refuse("2103", "验证码错误");
        }
    }

    private void signup(Call c) {
        String mobile = c.require("mobile", "请输入手机号");
        String password = c.require("password", "请输入密码");
        checkCode(c, mobile, c.param("pin", c.param("code")));
        if (c.state.find("couriers", "mobile", mobile) != null) {
            throw Call.refuse("2104", "该手机号已注册");
        }
        int userId = (int) c.state.nextId();
        JsonObject courier = J.obj("user_id", userId, "courier_id", userId + 1000000, "mobile", mobile, "password", password,
                "name", "", "nickname", mobile.substring(7), "gender", 0, "head_portrait_url", "",
                "invite_code", "K" + userId, "courier_status", 0, "merchant_status", 0,
                "is_captain", false, "group_id", 0, "group_name", "", "fillin_flag", 0, "spw", "hx" + userId, "count", 0,
                "city", c.param("city", ""), "district", c.param("district", ""), "lat", 0, "lng", 0,
                "score", 0, "level", 0, "id_card", "", "balance", 0, "frozen", 0, "deposit", 0, "online_minutes", 0);
        String inviter = c.param("invite_code", "");
        if (!inviter.isEmpty()) {
            courier.addProperty("invited_by", inviter);
        }
        courier.addProperty("signup_time", State.now());
        c.state.list("couriers").add(courier);
        c.setCookie(c.state.newSession(courier));
        c.ok(J.obj("status", "ok", "kind", "signup", "user_id", userId, "invite_code", J.str(courier, "invite_code"),
                "courier_status", J.i(courier, "courier_status")), "注册成功");
    }

    private void forgetPassword(Call c) {
        String mobile = c.require("mobile", "请输入手机号");
        String password = c.param("password", c.param("passwd", c.param("new_passwd")));
        if (password == null) {
            throw Call.refuse("1001", "请输入新密码");
        }
        JsonObject courier = c.state.find("couriers", "mobile", mobile);
        if (courier == null) {
            throw Call.refuse("2101", "该手机号未注册");
        }
        checkCode(c, mobile, c.param("pin", c.param("code")));
        courier.addProperty("password", password);
        c.ok(J.obj("status", "ok", "kind", "password"), "密码已重置");
    }

    private void resetPassword(Call c) {
        JsonObject courier = c.courier();
        String old = c.param("passwd", "");
        String fresh = c.require("new_passwd", "请输入新密码");
        if (!old.equals(J.str(courier, "password"))) {
            throw Call.refuse("2102", "原密码错误");
        }
        courier.addProperty("password", fresh);
        c.ok(J.obj("status", "ok", "kind", "password", "head_portrait_url", J.str(courier, "head_portrait_url")), "密码修改成功");
    }

    private void reviseMobile(Call c) {
        JsonObject courier = c.courier();
        String fresh = c.require("nmobile", "请输入新手机号");
        if (c.state.find("couriers", "mobile", fresh) != null) {
            throw Call.refuse("2104", "该手机号已注册");
        }
        String idCard = c.param("id_card", "");
        if (!idCard.isEmpty() && !idCard.equalsIgnoreCase(J.str(courier, "id_card", ""))) {
            throw Call.refuse("2105", "身份证号不正确");
        }
        checkCode(c, fresh, c.param("code", c.param("pin")));
        courier.addProperty("mobile", fresh);
        c.ok(courierJson(courier), "手机号修改成功");
    }

    private void logout(Call c) {
        c.state.endSession(c.session());
        c.ok(J.obj("status", "ok", "kind", "logout"));
    }

    private void cancelAccount(Call c) {
        JsonObject courier = c.courier();
        courier.addProperty("cancelled", true);
        c.state.endSession(c.session());
        c.ok(J.obj("status", "ok", "kind", "account_cancel"), "账号已注销");
    }

    /** /user/profile: the flat courier fields plus the b (user) and c (knight) parts the v2 bean reads. */
    private void userProfile(Call c) {
        JsonObject me = c.courier();
        JsonObject o = courierJson(me);
        int done = c.state.where("orders", x -> J.i(x, "courier_id") == J.i(me, "courier_id")
                && ("done".equals(J.str(x, "state")) || "arrear".equals(J.str(x, "state")))).size();
        o.add("b", J.obj("uc_count", 0, "u_count", 0, "wx_openid", "", "portrait", J.str(me, "head_portrait_url"),
                "mobile", J.str(me, "mobile"), "gender", J.i(me, "gender"), "nickname", J.str(me, "nickname"),
                "addr_d", J.obj("longitude", J.d(me, "lng"), "latitude", J.d(me, "lat"), "address_id", 0,
                        "mobile", J.str(me, "mobile"), "contact", J.str(me, "name"), "title", "", "label", "", "area", "",
                        "address", "", "city", J.str(me, "city"), "district", J.str(me, "district"))));
        o.add("c", J.obj("group_id", J.i(me, "group_id"), "c_s", J.i(me, "courier_status"), "a_s", J.i(me, "fillin_flag"),
                "t_s", 1, "g_s", J.d(me, "deposit") > 0 ? 1 : 0, "d_t", 0, "qr", "", "c_count", done,
                "a_name", J.str(me, "name"), "name", J.str(me, "name"), "bstr", "", "reason_r", "",
                "l", J.i(me, "level"), "assignable", J.bool(me, "is_captain") ? 1 : 0));
        c.ok(o);
    }

    private void courierProfile(Call c) {
        JsonObject me = c.courier();
        JsonObject o = courierJson(me);
        o.addProperty("authname", J.str(me, "name"));
        o.addProperty("audit_status", J.i(me, "fillin_flag"));
        o.addProperty("guarantee_status", J.d(me, "deposit") > 0 ? 1 : 0);
        o.addProperty("comment_score", J.d(me, "score"));
        o.addProperty("status", J.i(me, "fillin_flag"));
        c.ok(o);
    }

    private void customerProfile(Call c) {
        JsonObject me = c.courier();
        JsonObject o = courierJson(me);
        int courierId = J.i(me, "courier_id");
        o.addProperty("order_total_count", c.state.where("orders", x -> J.i(x, "courier_id") == courierId).size());
        o.addProperty("order_cancel_count", c.state.where("orders",
                x -> J.i(x, "courier_id") == courierId && "cancel".equals(J.str(x, "state"))).size());
        o.addProperty("addr_area", J.str(me, "district"));
        o.addProperty("addr_addr", "");
        o.addProperty("addr_mobile", J.str(me, "mobile"));
        c.ok(o);
    }

    /** Profile edit: name, nickname, gender and head picture are stored and read back by the profile paths. */
    private void basicInfo(Call c) {
        JsonObject me = c.courier();
        for (String key : new String[]{"name", "nickname", "gender"}) {
            String v = c.param(key);
            if (v != null && !v.isEmpty()) {
                if ("gender".equals(key)) {
                    me.addProperty(key, c.intParam(key, 0));
                } else {
                    me.addProperty(key, v);
                }
            }
        }
        String pic = c.param("head_portrait_pic", c.param("head_portrait_url"));
        if (pic != null && !pic.isEmpty()) {
            me.addProperty("head_portrait_url", c.url("/pic/" + pic));
        }
        JsonObject o = courierJson(me);
        o.add("data", courierJson(me));
        c.ok(o, "修改成功");
    }

    /** The uploaded photo of a health card (type 1) or driving licence (type 2), kept on the courier. */
    private void commitCertificate(Call c) {
        JsonObject me = c.courier();
        String url = c.require("pic_url", "请上传证件照片");
        me.addProperty(c.intParam("type", 1) == 2 ? "drive_pic" : "health_pic", url);
        c.ok(J.page("certificate", J.obj("pic_url", url)), "提交成功");
    }

    /** Real-name details: stored on the courier, who is then marked as filled in and certified (3: not at work). */
    private void fillin(Call c) {
        JsonObject me = c.courier();
        String name = c.param("name", c.param("real_name"));
        String idCard = c.param("id_card", c.param("idcard"));
        if (name == null || idCard == null) {
            throw Call.refuse("1001", "请填写姓名和身份证号");
        }
        me.addProperty("name", name);
        me.addProperty("id_card", idCard);
        me.addProperty("fillin_flag", 1);
        if (J.i(me, "courier_status") < 2) {
            me.addProperty("courier_status", 3);
        }
        c.ok(courierJson(me), "提交成功");
    }

    private void inviteQrcode(Call c) {
        JsonObject me = c.courier();
        String code = J.str(me, "invite_code");
        c.ok(J.page("invite_qrcode", J.obj("user_id", J.i(me, "user_id"), "qrcode", c.url("/pic/invite_" + code + ".png"),
                "ivt_c_title", "邀请骑士", "ivt_c_content", "邀请码 " + code, "ivt_c_url", c.url("/flow/view/invite?code=" + code),
                "ivt_u_title", "邀请用户", "ivt_u_content", "邀请码 " + code, "ivt_u_url", c.url("/flow/view/invite?code=" + code),
                "reward", J.round2(invited(c, me).size() * 30.0))));
    }

    private static java.util.List<JsonObject> invited(Call c, JsonObject me) {
        return c.state.where("couriers", k -> J.str(me, "invite_code").equals(J.str(k, "invited_by")));
    }

    /** Couriers who signed up with this courier's invite code. */
    private void inviteRecords(Call c) {
        JsonObject me = c.courier();
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        for (JsonObject k : invited(c, me)) {
            records.add(J.obj("name", J.str(k, "nickname"), "phone", J.str(k, "mobile"), "rid", J.i(k, "user_id"),
                    "rtime", J.str(k, "signup_time", ""), "rtype", 1, "amount", 30));
        }
        c.ok(J.page("invite_records", J.obj("records", records, "person", records.size(), "reward_order", 0,
                "reward_total", records.size() * 30, "collect", J.obj("person", records.size(), "reward_order", 0, "reward_total", records.size() * 30))));
    }

    private static java.util.List<JsonObject> commentsOf(Call c, JsonObject me) {
        return c.state.where("comments", x -> J.i(x, "courier_id") == J.i(me, "courier_id"));
    }

    private void commentInfo(Call c) {
        JsonObject me = c.courier();
        c.ok(J.page("comment_info", J.obj("courier_id", J.i(me, "courier_id"), "avator", J.str(me, "head_portrait_url"),
                "score", J.d(me, "score"), "service_times", commentsOf(c, me).size(), "level", J.i(me, "level"),
                "job_number", String.valueOf(J.i(me, "courier_id")), "name", J.str(me, "name"), "is_black", false)));
    }

    private void comments(Call c) {
        JsonObject me = c.courier();
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        for (JsonObject x : commentsOf(c, me)) {
            records.add(J.obj("record_id", J.i(x, "id"), "score", J.d(x, "score"), "content", J.str(x, "content"),
                    "name", J.str(x, "name"), "tags", new com.google.gson.JsonArray(), "c_time", J.str(x, "c_time")));
        }
        c.ok(J.both("comments", J.obj("records", records, "page_num", c.intParam("page_num", 1), "number", records.size(),
                "tags", new com.google.gson.JsonArray())));
    }

    private void certifyQuery(Call c) {
        JsonObject me = c.courier();
        boolean done = J.i(me, "fillin_flag") == 1;
        c.ok(J.page("certify", J.obj("user_id", J.i(me, "user_id"), "user_name", J.str(me, "name"), "id_card", J.str(me, "id_card"),
                "certified", done, "face_auth_status", done ? 1 : 0, "phone_number", J.str(me, "mobile"))));
    }
}
