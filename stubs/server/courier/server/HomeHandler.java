/*
 * Part of the courier server stand-in: the home page and its counts, the work state (start / stop
 * work), today's grab figures, online time, app update check, adverts and menus, regions,
 * customer service, feedback and other small home lookups.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class HomeHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::index, "/flow/v1_0/flow/index");
        r.on(this::countInfo, "/flow/v1_0/user/getCountInfo");
        r.on(this::setStatus, "/flow/v1_0/courier/setStatus");
        r.on(c -> c.ok(J.page("courier_status", J.obj("current_status", J.i(c.courier(), "courier_status")))),
                "/flow/v1_0/courier/status");
        r.on(this::grabData, "/flow/v1_0/courier/grabData");
        r.on(this::onlineDuration, "/flow/v1_0/courier/onlineDuration");
        r.on(this::checkUpdate, "/lbs/v1_0/update/checkUpdate", "/flow/v1_0/app/knight_version");
        r.on(this::apk, "/download/app.apk");
        r.on(this::adverts, "/flow/v1_0/user/advertisement");
        r.on(c -> c.ok(J.page("menu", J.arr(List.of(J.obj("id", 1, "title", "服务指南", "url", c.url("/flow/view/guide")),
                J.obj("id", 2, "title", "骑士手册", "url", c.url("/flow/view/handbook")))))), "/flow/v1_1/service/getSMenu", "/flow/v1_0/service/getSMenu",
                "/flow/v1_0/riderModule/queryList");
        r.on(this::provinces, "/flow/v1_0/other/province");
        r.on(this::cities, "/flow/v1_0/other/city", "/flow/v1_0/city/getCity");
        r.on(this::areas, "/flow/v1_0/other/area");
        r.on(c -> c.ok(J.page("customer_service", J.obj("mobile", J.str(c.state.section("config"), "service_mobile"),
                "url", c.url("/flow/view/service")))), "/flow/v1_0/user/getCustomerService");
        r.on(this::feedback, "/flow/v1_0/user/feedback");
        r.on(c -> c.ok(J.page("weather", J.obj("city", J.str(c.courier(), "city"), "weather", "晴", "temperature", "8℃"))),
                "/flow/v1_0/region/weather");
        r.on(c -> c.ok(J.page("push_template", new JsonArray())), "/flow/v1_0/user/pushCmdTemplate");
        r.on(c -> c.ok(J.both("qiniu", J.obj("token", UploadHandler.token("courier"), "prefix", c.url(UploadHandler.FILES),
                "domain", c.url(UploadHandler.FILES), "key", c.param("md5", "")))), "/flow/v1_0/qiniu/token");
        r.on(this::insuranceProducts, "/flow/v1_0/insurance/getProductList");
        r.on(this::insure, "/flow/v1_0/insurance/insure");
        r.on(this::myInsurance, "/flow/v1_0/insurance/getMyInsurance");
        r.on(this::insuranceRecharge, "/flow/v1_0/courier/insurance_recharge");
        r.on(this::taskList, "/flow/v1_0/task/list", "/flow/v1_0/user/novicetask");
        r.on(this::taskReceive, "/flow/v1_0/task/receive");
        r.on(c -> c.ok(J.page("task_completed", J.obj("completed_counts", doneToday(c, c.courier())))), "/flow/v1_0/task/task_completed");
        r.on(this::merchants, "/flow/v1_0/courier/getMerInfo");
        r.on(this::servicePrice, "/flow/v1_0/price/getServicePrice");
        r.on(this::servicerDetail, "/flow/v1_0/service/getServicersDetail");
        r.on(c -> {
            JsonObject me = c.courier();
            me.addProperty("frock_pic", c.param("pic", ""));
            c.ok(J.obj("kind", "frock", "status", "ok", "courier_status", String.valueOf(J.i(me, "courier_status"))), "上传成功");
        }, "/flow/v1_0/courier/frockPicAdd");
        r.on(c -> c.ok(J.page("merchant_config", J.obj("auto_grab", 0, "sound", 1))), "/flow/v1_0/merchant/config");
    }

    private static int count(Call c, JsonObject me, String state) {
        return c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id") && state.equals(J.str(o, "state"))).size();
    }

    private static double todayIncome(Call c, JsonObject me) {
        String today = State.now().substring(0, 10);
        double s = 0;
        for (JsonObject x : c.state.where("wallet_records", x -> J.i(x, "user_id") == J.i(me, "user_id")
                && !"expense".equals(J.str(x, "kind")) && J.str(x, "c_time", "").startsWith(today))) {
            s += J.d(x, "amount");
        }
        return J.round2(s);
    }

    private void index(Call c) {
        JsonObject me = c.courier();
        JsonObject o = J.obj("courier_status", J.i(me, "courier_status"), "current_status", J.i(me, "courier_status"),
                "fetch_count", count(c, me, "fetch"), "delivery_count", count(c, me, "delivery"),
                "done_count", count(c, me, "done"), "today_income", todayIncome(c, me), "balance", J.d(me, "balance"),
                "score", J.d(me, "score"), "level", J.i(me, "level"), "online_minutes", J.i(me, "online_minutes"),
                "name", J.str(me, "name"), "nickname", J.str(me, "nickname"), "head_portrait_url", J.str(me, "head_portrait_url"),
                "hall_count", OrderHandler.openNear(c, J.d(me, "lat"), J.d(me, "lng")).size());
        c.ok(J.page("index", o));
    }

    /** count: active tasks; count_p: to fetch; count_d: delivering. */
    private void countInfo(Call c) {
        JsonObject me = c.courier();
        int p = count(c, me, "fetch"), d = count(c, me, "delivery");
        JsonObject o = J.obj("kind", "count", "status", "ok", "count", p + d, "count_p", p, "count_d", d);
        o.add("data", J.obj("count", p + d, "count_p", p, "count_d", d));
        c.ok(o);
    }

    /**
     * status (courier_status, which also tells certification: 0 not certified, 1 under review): 2 grabbing,
     * 6 dispatched, 3 stopped work. Only a certified courier switches; stopping is refused while orders are still being delivered.
     */
    private void setStatus(Call c) {
        JsonObject me = c.courier();
        int status = c.intParam("status", -1);
        if (status < 0) {
            throw Call.refuse("1001", "状态不正确");
        }
        if (J.i(me, "courier_status") < 2) {
            throw Call.refuse("2502", "认证后才能开工");
        }
        if (status == 3 && count(c, me, "delivery") > 0) {
            throw Call.refuse("2501", "还有配送中的订单，不能停工");
        }
        me.addProperty("courier_status", status);
        JsonObject o = J.obj("kind", "courier_status", "status", "ok", "current_status", status, "insurce_status", 1);
        o.add("data", J.obj("current_status", status));
        c.ok(o, status == 3 ? "已停工" : "已开工");
    }

    private void grabData(Call c) {
        JsonObject me = c.courier();
        String today = State.now().substring(0, 10);
        int grabbed = c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && J.str(o, "a_time", "").startsWith(today)).size();
        int done = c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && J.str(o, "d_time", "").startsWith(today)).size();
        String month = today.substring(0, 7);
        int doneMonth = c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && J.str(o, "d_time", "").startsWith(month)).size();
        double incomeMonth = 0;
        for (JsonObject x : c.state.where("wallet_records", x -> J.i(x, "user_id") == J.i(me, "user_id")
                && !"expense".equals(J.str(x, "kind")) && J.str(x, "c_time", "").startsWith(month))) {
            incomeMonth += J.d(x, "amount");
        }
        c.ok(J.page("grab_data", J.obj("grab_count", grabbed, "finish_count", done, "income", todayIncome(c, me),
                "online_minutes", J.i(me, "online_minutes"), "income_today", todayIncome(c, me), "count_today", done,
                "income_month", J.round2(incomeMonth), "count_month", doneMonth, "courier_score", String.valueOf(J.d(me, "score")),
                "assign_switch", J.bool(me, "is_captain") ? 1 : 0)));
    }

    private void onlineDuration(Call c) {
        JsonObject me = c.courier();
        int minutes = c.intParam("durations", c.intParam("duration", 0));
        me.addProperty("online_minutes", J.i(me, "online_minutes") + Math.max(0, minutes));
        // upload 0: the courier is not at work (neither grabbing, 2, nor dispatched, 6), and the app stops reporting.
        c.ok(J.both("online", J.obj("online_minutes", J.i(me, "online_minutes"),
                "upload", J.i(me, "courier_status") == 2 || J.i(me, "courier_status") == 6 ? 1 : 0, "delay", 60000)));
    }

    /** The newest version (the app compares it with its own), its apk, notes and prompt mode (0 none, 1 forced, 2 once a day, 3 always). */
    private void checkUpdate(Call c) {
        JsonObject cfg = c.state.section("config");
        c.ok(J.both("update", J.obj("version", J.i(cfg, "version_code"), "version_name", J.str(cfg, "version_name"),
                "url", c.url("/download/app.apk"), "desc", J.str(cfg, "version_desc", ""), "mode", J.i(cfg, "update_mode"))));
    }

    /** The apk the update downloads: a zip of 64 KB. */
    private void apk(Call c) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            zip.write(new byte[64 * 1024]);
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        c.file("application/vnd.android.package-archive", bytes.toByteArray());
    }

    private void provinces(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement p : c.state.list("regions")) {
            JsonObject o = p.getAsJsonObject();
            out.add(J.obj("id", J.str(o, "code"), "code", J.str(o, "code"), "name", J.str(o, "name"),
                    "province", J.str(o, "name"), "provid", J.str(o, "code")));
        }
        c.ok(list("province", "provinceList", out));
    }

    private void cities(Call c) {
        String prov = c.param("provid", c.param("province_id", ""));
        JsonArray out = new JsonArray();
        for (JsonElement p : c.state.list("regions")) {
            JsonObject o = p.getAsJsonObject();
            if (prov.isEmpty() || prov.equals(J.str(o, "code"))) {
                for (JsonElement city : o.getAsJsonArray("cities")) {
                    JsonObject ci = city.getAsJsonObject();
                    out.add(J.obj("id", J.str(ci, "code"), "code", J.str(ci, "code"), "name", J.str(ci, "name"),
                            "city", J.str(ci, "name"), "cityid", J.str(ci, "code")));
                }
            }
        }
        c.ok(list("city", "cityList", out));
    }

    private void areas(Call c) {
        String cityId = c.param("cityid", c.param("city_id", ""));
        JsonArray out = new JsonArray();
        for (JsonElement p : c.state.list("regions")) {
            for (JsonElement city : p.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject ci = city.getAsJsonObject();
                if (cityId.equals(J.str(ci, "code"))) {
                    for (JsonElement a : ci.getAsJsonArray("areas")) {
                        JsonObject ar = a.getAsJsonObject();
                        out.add(J.obj("id", J.str(ar, "code"), "code", J.str(ar, "code"), "name", J.str(ar, "name"),
                                "area", J.str(ar, "name"), "areaid", J.str(ar, "code")));
                    }
                }
            }
        }
        c.ok(list("area", "areaList", out));
    }

    /** page(kind, items), the items also under listKey (the region picker reads {provinceList: [...]}). */
    private static JsonObject list(String kind, String listKey, JsonArray items) {
        JsonObject page = J.page(kind, items);
        page.add(listKey, items.deepCopy());
        return page;
    }

    private void feedback(Call c) {
        JsonObject me = c.courierOrNull();
        String content = c.require("content", "请输入反馈内容");
        c.state.list("feedback").add(J.obj("id", c.state.nextId(), "user_id", me == null ? 0 : J.i(me, "user_id"),
                "type", c.param("type", ""), "content", content, "c_time", State.now()));
        c.ok(J.obj("kind", "feedback", "status", "ok"), "感谢你的反馈");
    }

    private static JsonObject todayInsurance(Call c, JsonObject me) {
        String today = State.now().substring(0, 10);
        List<JsonObject> l = c.state.where("insurances", x -> J.i(x, "user_id") == J.i(me, "user_id")
                && J.str(x, "start_time", "").startsWith(today));
        return l.isEmpty() ? null : l.get(0);
    }

    private void insuranceProducts(Call c) {
        JsonObject me = c.courier();
        JsonObject today = todayInsurance(c, me);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("insurance_products")) {
            JsonObject p = e.getAsJsonObject();
            out.add(J.obj("product_no", J.str(p, "product_no"), "price", J.d(p, "price"), "desc", J.str(p, "desc")));
        }
        // the day's status stands beside the list, where the app's beans (GetProductBean,
        // GetProductListApi) read it
        JsonObject o = J.page("insurance_product", out);
        o.addProperty("is_insurance", today == null ? 0 : 1);
        o.addProperty("valid_start_time", today == null ? "" : J.str(today, "start_time"));
        o.addProperty("valid_end_time", today == null ? "" : J.str(today, "end_time"));
        o.addProperty("url", c.url("/flow/view/insurance"));
        o.addProperty("url_process", c.url("/flow/view/insurance_process"));
        c.ok(o);
    }

    /** The seed's adverts, their pictures and pages on this host. */
    private void adverts(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("adverts")) {
            JsonObject a = e.getAsJsonObject();
            out.add(J.obj("pic1", c.url(J.str(a, "pic1")), "pic3", c.url(J.str(a, "pic3")), "url", c.url(J.str(a, "url"))));
        }
        c.ok(J.page("advertisement", out));
    }

    /** Today's insurance at price (fen): the wallet pays it at once; another channel gets a charge the payment stand-in leaves unpaid. */
    private void insuranceRecharge(Call c) {
        if ("wallet".equals(c.param("pay_channel"))) {
            JsonObject out = buyToday(c);
            out.addProperty("msg", "投保成功");
            c.ok(out);
            return;
        }
        c.ok(J.both("charge", J.obj("paid", 0, "charge", J.obj("channel", c.param("pay_channel", ""), "amount", c.intParam("price", 0)).toString())));
    }

    private void insure(Call c) {
        c.ok(buyToday(c), "投保成功");
    }

    /** Buys today's insurance from the balance; the answer page holds the policy. */
    private JsonObject buyToday(Call c) {
        JsonObject me = c.courier();
        if (todayInsurance(c, me) != null) {
            throw Call.refuse("2601", "今日已投保");
        }
        JsonObject p = c.state.find("insurance_products", "product_no", c.param("product_no", "INS-DAY"));
        if (p == null) {
            throw Call.refuse("2602", "保险产品不存在");
        }
        double price = J.d(p, "price");
        if (J.d(me, "balance") < price) {
            throw Call.refuse("2402", "余额不足");
        }
        me.addProperty("balance", J.round2(J.d(me, "balance") - price));
        String day = State.now().substring(0, 10);
        JsonObject ins = J.obj("insurance_id", c.state.nextId(), "product_iid", J.str(p, "product_no"), "user_id", J.i(me, "user_id"),
                "start_time", day + " 00:00:00", "end_time", day + " 23:59:59", "result", 1, "price", price);
        c.state.list("insurances").add(ins);
        c.state.list("wallet_records").add(J.obj("id", c.state.nextId(), "user_id", J.i(me, "user_id"), "kind", "expense",
                "amount", price, "title", "骑士保险", "order_id", "", "c_time", State.now()));
        return J.page("insure", ins.deepCopy());
    }

    private void myInsurance(Call c) {
        JsonObject me = c.courier();
        JsonArray out = new JsonArray();
        for (JsonObject x : c.state.where("insurances", x -> J.i(x, "user_id") == J.i(me, "user_id"))) {
            out.add(x.deepCopy());
        }
        JsonObject o = J.page("insurance", out);
        o.addProperty("page_size", 20);
        c.ok(o);
    }

    private static int doneToday(Call c, JsonObject me) {
        String today = State.now().substring(0, 10);
        return c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && J.str(o, "d_time", "").startsWith(today)).size();
    }

    private static JsonArray received(JsonObject me) {
        if (!me.has("tasks_received")) {
            me.add("tasks_received", new JsonArray());
        }
        return me.getAsJsonArray("tasks_received");
    }

    /**
     * Bonus tasks with today's progress, in BonusTaskBean's shape: tId, tDesc, tEnd (end of today),
     * tCc done of tAc; tSt 4 can be received (the list shows its receive button), 1 received, 2 received and reached.
     */
    private void taskList(Call c) {
        JsonObject me = c.courier();
        int done = doneToday(c, me);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean taken = received(me).contains(J.of(J.i(t, "t_id")));
            out.add(J.obj("tId", J.i(t, "t_id"), "tDesc", J.str(t, "title"), "tEnd", State.now().substring(0, 10) + " 23:59:59",
                    "tCc", Math.min(done, J.i(t, "target")), "tAc", J.i(t, "target"), "tSt", !taken ? 4 : done >= J.i(t, "target") ? 2 : 1));
        }
        c.ok(J.page("task", out));
    }

    private void taskReceive(Call c) {
        JsonObject me = c.courier();
        JsonObject t = c.state.find("tasks", "t_id", c.param("t_id"));
        if (t == null) {
            throw Call.refuse("2701", "任务不存在");
        }
        if (received(me).contains(J.of(J.i(t, "t_id")))) {
            throw Call.refuse("2702", "已领取该任务");
        }
        received(me).add(J.i(t, "t_id"));
        c.ok(J.both("task", J.obj("t_id", J.i(t, "t_id"), "received", 1, "msg", "领取成功")), "领取成功");
    }

    private static JsonObject merchantJson(JsonObject m) {
        return J.obj("s_id", J.i(m, "mid"), "mid", J.i(m, "mid"), "s_name", J.str(m, "name"), "s_title", J.str(m, "name"),
                "s_mobile", J.str(m, "mobile"), "s_address", J.str(m, "addr"), "s_lat", J.d(m, "lat"), "s_lng", J.d(m, "lng"),
                "s_city", "", "s_district", "", "s_area", "", "s_price", 0,
                "pay", J.arr(List.of(J.obj("title", "商家线下支付", "channel", "offline", "online", 0))));
    }

    /** The merchants the courier can enter orders for (the seed's merchants, nearest first). */
    private void merchants(Call c) {
        JsonObject me = c.courier();
        List<JsonObject> all = c.state.where("merchants", m -> true);
        all.sort(java.util.Comparator.comparingDouble(m -> State.distance(J.d(me, "lat"), J.d(me, "lng"), J.d(m, "lat"), J.d(m, "lng"))));
        JsonArray out = new JsonArray();
        for (JsonObject m : all) {
            out.add(merchantJson(m));
        }
        c.ok(J.both("mer_info", J.obj("user_id", J.i(me, "user_id"), "group_id", J.i(me, "group_id"), "merchants", out)));
    }

    /** Delivery price: 8 up to 3 km, 2 per km beyond, plus the tip. */
    private void servicePrice(Call c) {
        c.courier();
        double km = State.distance(c.doubleParam("supplier_lat", 0), c.doubleParam("supplier_lng", 0),
                c.doubleParam("receiver_lat", 0), c.doubleParam("receiver_lng", 0)) / 1000;
        double ship = 8 + 2 * Math.max(0, Math.ceil(km - 3));
        double tip = c.intParam("is_tip", 0) == 1 ? c.intParam("tip", 0) : 0;
        JsonArray details = new JsonArray();
        details.add(J.obj("title", "配送费", "price", J.round2(ship)));
        if (tip > 0) {
            details.add(J.obj("title", "小费", "price", tip));
        }
        c.ok(J.both("price", J.obj("expense", J.round2(ship + tip), "ship_expense", J.round2(ship), "dist", J.round2(km * 1000),
                "ship_distance", J.round2(km * 1000), "distance", J.round2(km), "price_type", 1, "details", details, "infos", new JsonArray(),
                "item_list", new JsonArray())));
    }

    private void servicerDetail(Call c) {
        c.courier();
        JsonObject m = c.state.find("merchants", "mid", c.param("service_id", c.param("user_id")));
        if (m == null) {
            throw Call.refuse("2801", "服务商不存在");
        }
        c.ok(J.both("servicer", merchantJson(m)));
    }
}
