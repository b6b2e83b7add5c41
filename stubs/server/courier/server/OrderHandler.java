/*
 * Part of the courier server stand-in: the order hall, grabbing, the courier's task lists, order
 * detail and the order actions (arrive at the shop, pickup, delivery with the finish code, release,
 * transfer, appeal, supplement). Order state, with the app's delivery_status: open (1) -> fetch (2,
 * 15 at the shop) -> delivery (3) -> done (4) or arrear (done, details still to supplement); cancel (7).
 * The state keeps money in yuan; the order answers carry it in fen (the order screens divide by 100),
 * except cr_money, the agency money collected on delivery (cr 1), in yuan. Hall kinds: special (专送),
 * second (1 代送, 2 代驾, 3 货运). The arrival at the shop is due ARRIVE_MINUTES after the grab, the
 * delivery at the order's expect_time.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderHandler implements Router.Part {

    static final int PAGE_SIZE = 20;
    static final int ARRIVE_MINUTES = 15;

    @Override
    public void register(Router r) {
        r.on(this::hall, "/flow/v1_3/order/getFreeOrderList", "/flow/v1_1/order/getFreeOrderList");
        r.on(this::nearby, "/flow/v1_1/courier/getNearbyOrder");
        r.on(this::grab, "/flow/v1_0/order/grabOrder", "/flow/v1_0/order/acceptOrder");
        r.on(this::grabSet, "/flow/v1_0/order/grabOrderSet");
        r.on(this::tasks, "/flow/v1_1/order/getCourierOrderListX", "/flow/v1_2/order/getCourierOrderListX");
        r.on(this::processList, "/flow/v1_0/order/getProcessOrderList");
        r.on(this::detail, "/flow/v1_4/order/getOrderDetail", "/flow/v1_3/order/getOrderDetail");
        r.on(this::lite, "/flow/v1_0/order/orderDetailLite");
        r.on(this::arrive, "/flow/v1_1/order/finishFetch");
        r.on(this::pickup, "/flow/v1_0/order/finishPickup", "/flow/v1_0/order/finishFetchX");
        r.on(this::deliver, "/flow/v1_0/order/submitOrderCode");
        r.on(this::finishCode, "/flow/v1_0/order/getFinishCode");
        r.on(this::release, "/flow/v1_0/order/releaseOrder");
        r.on(this::releaseReasons, "/flow/v1_0/order/releaseReason");
        r.on(this::offerTransfer, "/flow/v1_0/order/toSwitchOrder", "/flow/v1_0/orderSwitch/switchOrderApply");
        r.on(this::takeTransfer, "/flow/v1_0/order/switchOrder", "/flow/v1_0/order/switchMOrder",
                "/flow/v1_0/orderSwitch/switchOrderConfirm");
        r.on(this::cancelTransfer, "/flow/v1_0/orderSwitch/switchOrderCancel");
        r.on(this::transferList, "/flow/v1_0/orderSwitch/switchOrderAllow", "/flow/v1_0/orderSwitch/switchOrderPriceList");
        r.on(this::appeal, "/flow/v1_0/order/orderAppeal");
        r.on(this::supplement, "/flow/v1_0/order/supplementOrderInfo");
        r.on(this::assign, "/flow/v1_0/order/assignOrder");
        r.on(this::task, "/flow/v1_0/courier/affirmTask", "/flow/v1_0/courier/rejectTask", "/flow/v1_0/courier/cancelTask");
        r.on(this::monthOrders, "/flow/v1_1/order/getMonthOrdersX", "/flow/v1_0/order/getMonthOrdersX");
        r.on(this::reportAbnormal, "/flow/v1_1/order/reportabnormal");
        r.on(this::returnOrder, "/flow/v1_0/order/returnOrder");
        r.on(this::payQr, "/flow/v1_0/order/paymentQRcode");
        r.on(this::expense, "/flow/v1_0/order/addOrderExpense");
        r.on(this::addMerchantOrder, "/flow/v1_0/courier/addMerOrder");
        r.on(this::orderPics, "/flow/v1_0/courier/orderPic");
        r.on(c -> {
            JsonObject o = mine(c, c.courier(), "fetch", "delivery");
            o.addProperty("is_track", 1);
            c.ok(J.obj("kind", "track", "status", "ok"));
        }, "/flow/v1_0/order/confirmTrackOrder");
        r.on(this::hot, "/flow/v1_1/order/order_hot_diagram");
        r.on(c -> {
            c.courier();
            c.ok(c.state.list("takeaway_platforms").deepCopy());
        }, "/wp/v1/user/mbind");
        r.on(this::takeaway, "/wp/v1/order/record");
    }

    // ---- order lookups and JSON ----

    /** The order named by ship_id / idShip / order_id / o_id / s_code, refused with 2201 when there is none. */
    static JsonObject order(Call c) {
        for (String key : new String[]{"ship_id", "idShip", "shipId", "order_id", "o_id", "orderId", "s_code"}) {
            String v = c.param(key);
            JsonObject o = c.state.find("orders", "ship_id", v);
            if (o == null) {
                o = c.state.find("orders", "order_id", v);
            }
            if (o != null) {
                return o;
            }
        }
        throw Call.refuse("2201", "订单不存在");
    }

    /** The order of the logged-in courier, in one of the states, else refused. */
    static JsonObject mine(Call c, JsonObject courier, String... states) {
        JsonObject o = order(c);
        if (J.i(o, "courier_id") != J.i(courier, "courier_id")) {
            throw Call.refuse("2202", "这不是你的订单");
        }
        for (String s : states) {
            if (s.equals(J.str(o, "state"))) {
                return o;
            }
        }
        throw Call.refuse("2203", "订单状态已变化，请刷新");
    }

    static boolean is(JsonObject o, String state) {
        return state.equals(J.str(o, "state"));
    }

    /** The position the request reports (clat/clng, c_lat/c_lng, courier_lat/..., lat/lng), else the courier's last one. */
    static double[] position(Call c, JsonObject courier) {
        String[][] keys = {{"clat", "clng"}, {"c_lat", "c_lng"}, {"courier_lat", "courier_lng"}, {"user_lat", "user_lng"}, {"lat", "lng"}};
        for (String[] k : keys) {
            double lat = c.doubleParam(k[0], 0), lng = c.doubleParam(k[1], 0);
            if (lat != 0 && lng != 0) {
                if (courier != null) {
                    courier.addProperty("lat", lat);
                    courier.addProperty("lng", lng);
                }
                return new double[]{lat, lng};
            }
        }
        return courier == null ? new double[]{0, 0} : new double[]{J.d(courier, "lat"), J.d(courier, "lng")};
    }

    static JsonObject merchant(Call c, JsonObject order) {
        JsonObject m = c.state.find("merchants", "mid", J.str(order, "mid"));
        return m == null ? new JsonObject() : m;
    }

    /** The order as the app's order beans read it; dist / distance are from the courier at (lat, lng). */
    static JsonObject orderJson(Call c, JsonObject o, double lat, double lng) {
        JsonObject m = merchant(c, o);
        double sLat = J.d(m, "lat"), sLng = J.d(m, "lng"), rLat = J.d(o, "receiver_lat"), rLng = J.d(o, "receiver_lng");
        boolean located = lat != 0 || lng != 0;
        JsonObject me = c.courierOrNull();
        boolean captain = me != null && J.bool(me, "is_captain");
        double toShop = located ? State.distance(lat, lng, sLat, sLng) : 0;
        double toReceiver = located ? State.distance(lat, lng, rLat, rLng) : 0;
        JsonArray dist = new JsonArray();
        dist.add(J.obj("addr", J.str(m, "addr", ""), "dist", J.round2(toShop / 1000), "dtype", 1, "lat", sLat, "lng", sLng,
                "mobile", J.str(m, "mobile", "")));
        dist.add(J.obj("addr", J.str(o, "delivery_addr", ""), "dist", J.round2(toReceiver / 1000), "dtype", 2, "lat", rLat,
                "lng", rLng, "mobile", J.str(o, "mobile", "")));
        JsonArray times = new JsonArray();
        // each step: name, its time, the time it is due from and the minutes allowed after that
        for (String[] step : new String[][]{{"接单", "a_time", "", "0"}, {"上门", "arrive_time", "a_time", "" + ARRIVE_MINUTES},
                {"取货", "fetch_time", "", "0"}, {"完成", "d_time", "expect_time", "0"}}) {
            long late = late(J.str(o, step[1], ""), J.str(o, step[2], ""), Integer.parseInt(step[3]));
            times.add(J.obj("n", step[0], "t", J.str(o, step[1], ""), "d", String.valueOf(late)));
        }
        boolean underway = is(o, "fetch") || is(o, "delivery");
        JsonObject j = J.obj(
                "order_id", J.str(o, "order_id"), "ship_id", J.i(o, "ship_id"), "order_set_id", J.i(o, "order_set_id"),
                "courier_id", J.i(o, "courier_id"), "delivery_status", J.i(o, "delivery_status"),
                "sno", J.str(o, "sno", ""), "customer_id", J.i(o, "customer_id"),
                "customer_name", J.str(o, "customer_name", ""), "receiver_name", J.str(o, "receiver_name", ""),
                "mobile", J.str(o, "mobile", ""), "customer_pic", "", "pay_info", J.str(o, "pay_info", "线上已支付"),
                "contact", underway && J.i(o, "customer_id") != 0 ? 1 : 0,
                "mid", J.i(m, "mid"), "merchant_name", J.str(m, "name", ""), "entity_name", J.str(m, "name", ""),
                "is_mer", 1, "pickup_addr", J.str(m, "addr", ""), "supplier_lat", sLat, "supplier_lng", sLng,
                "supplier_mobile", J.str(m, "mobile", ""),
                "delivery_addr", J.str(o, "delivery_addr", ""), "receiver_lat", rLat, "receiver_lng", rLng,
                "l_dist", dist, "distance", Math.round(toShop), "ship_distance", Math.round(State.distance(sLat, sLng, rLat, rLng)),
                "order_price", fen(o, "order_price"), "ofee", fen(o, "order_price"), "courier_income", fen(o, "courier_income"),
                "courier_commission", fen(o, "courier_income"), "order_tips", fen(o, "order_tips"),
                "order_bonus", fen(o, "order_bonus"), "order_expense", fen(o, "order_expense"), "insure_price", 0,
                "cr", J.d(o, "agency_money") > 0 ? 1 : 0, "cr_money", String.format("%.2f", J.d(o, "agency_money")),
                "skill_id", J.i(o, "skill_id"), "service_type", J.i(o, "service_type"), "type", J.i(o, "service_type"),
                "o_info", J.str(o, "o_info", ""), "other_info", J.str(o, "o_info", ""), "order_info", J.str(o, "o_info", ""),
                "c_time", J.str(o, "c_time", ""), "a_time", J.str(o, "a_time", ""), "fetch_time", J.str(o, "fetch_time", ""),
                "d_time", J.str(o, "d_time", ""), "expect_time", J.str(o, "expect_time", ""), "r_time", "", "time_point", "", "text_point", J.str(o, "text_point", "尽快送达"), "time_past", "",
                "re_duration", 0, "re_time", J.str(o, "re_time", ""), "delay_status", J.i(o, "delay_status"), "delay_type", J.i(o, "delay_type"), "cancel_source", J.str(o, "cancel_source", ""),
                "finish_code", "", "finish_code_status", J.i(o, "finish_code_status"), "complete_status", J.i(o, "complete_status"),
                "need_pic", J.i(o, "need_pic"), "transfer_status", J.i(o, "transfer_status"), "sc", J.i(o, "sc"), "transfer_remain_time", 0,
                "appeal_status", J.i(o, "appeal_status"), "release_control", J.i(o, "release_control"), "assignable", captain && (is(o, "open") || is(o, "fetch")) ? 1 : 0, "assign_unconfirmed", J.i(o, "assign_unconfirmed"),
                "r_flag", 0, "is_track", 0, "get_type", 0, "expect_flag", 0, "order_price_flag", 0, "fraction", 0,
                "tags", new JsonArray(), "s_req", new JsonArray(), "l_time", times);
        j.addProperty("state", J.str(o, "state"));
        return j;
    }

    private static long fen(JsonObject o, String key) {
        return Math.round(J.d(o, key) * 100);
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static LocalDateTime time(String t) {
        return LocalDateTime.parse(t, TIME);
    }

    /** Whole minutes the step done at t came after due plus the allowed minutes (0 when on time, not done or not due). */
    private static long late(String t, String due, int allowed) {
        return t.isEmpty() || due.isEmpty() ? 0 : Math.max(0, Duration.between(time(due).plusMinutes(allowed), time(t)).toMinutes());
    }

    // ---- the hall ----

    /** Open orders within the hall radius of the courier, nearest pickup first. */
    static List<JsonObject> openNear(Call c, double lat, double lng) {
        double radius = J.d(c.state.section("config"), "hall_radius_m");
        List<JsonObject> open = c.state.where("orders", o -> is(o, "open"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject o : open) {
            JsonObject m = merchant(c, o);
            if (State.distance(lat, lng, J.d(m, "lat"), J.d(m, "lng")) <= radius) {
                near.add(o);
            }
        }
        near.sort(Comparator.comparingDouble(o -> State.distance(lat, lng, J.d(merchant(c, o), "lat"), J.d(merchant(c, o), "lng"))));
        return near;
    }

    /**
     * The hall's filter: type 0 all, 1 专送 only, other: the orders of the merchant with that mid (the
     * other lists send their merchant as mid, 0 all, and the v2 list its list kind as type); second 1
     * 代送, 2 代驾, 3 货运.
     */
    private static boolean chosen(Call c, JsonObject o) {
        boolean byMid = c.param("mid") != null;
        int type = c.intParam("type", 0), mid = byMid ? c.intParam("mid", 0) : type > 1 ? type : 0, second = c.intParam("second", 0);
        return (mid == 0 || J.i(o, "mid") == mid) && (byMid || type != 1 || J.bool(o, "special"))
                && (second == 0 || J.i(o, "second") == second);
    }

    /** The chosen open orders near the courier; invalid: the shown ones (valid_sids) no longer among them. */
    private void hall(Call c) {
        JsonObject me = c.courier();
        double[] at = position(c, me);
        JsonArray orders = new JsonArray();
        List<Integer> listed = new ArrayList<>();
        Map<Integer, JsonObject> mers = new LinkedHashMap<>();
        for (JsonObject o : openNear(c, at[0], at[1])) {
            JsonObject m = merchant(c, o);
            mers.putIfAbsent(J.i(m, "mid"), J.obj("mid", J.i(m, "mid"), "name", J.str(m, "name")));
            if (chosen(c, o)) {
                orders.add(orderJson(c, o, at[0], at[1]));
                listed.add(J.i(o, "ship_id"));
            }
        }
        JsonArray invalid = new JsonArray();
        for (com.google.gson.JsonElement shown : com.google.gson.JsonParser.parseString(c.param("valid_sids", "[]")).getAsJsonArray()) {
            if (!listed.contains(shown.getAsInt())) {
                invalid.add(shown.getAsInt());
            }
        }
        JsonObject page = J.page("free_order", J.obj("orders", orders, "mer", J.arr(mers.values())));
        page.addProperty("delay", 0);
        page.addProperty("auto_flag", 0);
        page.addProperty("auto_fetch", false);
        page.add("invalid", invalid);
        page.addProperty("courier_status", J.i(me, "courier_status"));
        c.ok(page);
    }

    /** Open orders near the courier as the pull reads them: {order_data} for one order, {order_list} for an order set. */
    private void nearby(Call c) {
        JsonObject me = c.courier();
        double[] at = position(c, me);
        JsonArray orders = new JsonArray();
        Map<Integer, JsonArray> sets = new LinkedHashMap<>();
        for (JsonObject o : openNear(c, at[0], at[1])) {
            int set = J.i(o, "order_set_id");
            if (set == 0) {
                orders.add(J.obj("order_data", orderJson(c, o, at[0], at[1])));
            } else {
                sets.computeIfAbsent(set, k -> new JsonArray()).add(orderJson(c, o, at[0], at[1]));
            }
        }
        for (JsonArray list : sets.values()) {
            orders.add(J.obj("order_list", list));
        }
        c.ok(J.page("nearby_order", orders));
    }

    private static int activeCount(Call c, JsonObject me) {
        return c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && (is(o, "fetch") || is(o, "delivery"))).size();
    }

    private void grab(Call c) {
        JsonObject me = c.courier();
        if (J.i(me, "fillin_flag") != 1) {
            throw Call.refuse("2204", "请先完成实名认证");
        }
        if (J.i(me, "courier_status") == 3) {
            throw Call.refuse("2205", "您已停工，开工后即可开始抢单");
        }
        JsonObject o = order(c);
        if (!is(o, "open")) {
            throw Call.refuse("2206", "订单已被抢走");
        }
        position(c, me);
        take(o, me);
        c.ok(J.both("grab", J.obj("count", activeCount(c, me), "order_id", J.str(o, "order_id"), "ship_id", J.i(o, "ship_id"))),
                "抢单成功");
    }

    private static void take(JsonObject o, JsonObject me) {
        o.addProperty("state", "fetch");
        o.addProperty("delivery_status", 2);
        o.addProperty("courier_id", J.i(me, "courier_id"));
        o.addProperty("a_time", State.now());
        o.addProperty("transfer_status", 0);
    }

    private void grabSet(Call c) {
        JsonObject me = c.courier();
        String set = c.require("order_set_id", "订单不存在");
        List<JsonObject> open = c.state.where("orders", o -> set.equals(J.str(o, "order_set_id")) && is(o, "open"));
        if (open.isEmpty() || "0".equals(set)) {
            throw Call.refuse("2206", "订单已被抢走");
        }
        for (JsonObject o : open) {
            take(o, me);
        }
        c.ok(J.obj("kind", "grab", "status", "ok", "count", activeCount(c, me)), "抢单成功");
    }

    // ---- the courier's tasks ----

    /** status: 1 to fetch, 2 delivering, 4 done, 0 arrear (details to supplement), 7 cancelled; other: 1 and 2. */
    static boolean inTab(JsonObject o, int status) {
        switch (status) {
            case 1: return is(o, "fetch");
            case 2: return is(o, "delivery");
            case 4: return is(o, "done");
            case 0: return is(o, "arrear");
            case 7: return is(o, "cancel");
            default: return is(o, "fetch") || is(o, "delivery");
        }
    }

    private void tasks(Call c) {
        JsonObject me = c.courier();
        double[] at = position(c, me);
        int status = c.intParam("status", -1);
        int page = Math.max(1, c.intParam("page", 1));
        int courierId = J.i(me, "courier_id");
        List<JsonObject> mine = c.state.where("orders", o -> J.i(o, "courier_id") == courierId);
        if (c.param("status") == null) {
            // The tasks by state: {fetch: [...], delivery: [...], done, arrear, cancel}.
            JsonObject byState = new JsonObject();
            for (String state : new String[]{"fetch", "delivery", "done", "arrear", "cancel"}) {
                JsonArray list = new JsonArray();
                for (JsonObject o : mine) {
                    if (is(o, state)) {
                        list.add(orderJson(c, o, at[0], at[1]));
                    }
                }
                byState.add(state, list);
            }
            c.ok(J.page("courier_order", byState));
            return;
        }
        // sort_type 4 (route planning, the hall's reference orders): every order of the tab, unpaged
        boolean all = c.intParam("sort_type", 0) == 4;
        JsonArray list = new JsonArray();
        int skip = all ? 0 : (page - 1) * PAGE_SIZE;
        for (JsonObject o : mine) {
            if (inTab(o, status) && skip-- <= 0 && (all || list.size() < PAGE_SIZE)) {
                list.add(orderJson(c, o, at[0], at[1]));
            }
        }
        JsonObject out = J.page("courier_order", list);
        out.addProperty("page_size", PAGE_SIZE);
        out.addProperty("wcnt", count(mine, 1));
        out.addProperty("jcnt", count(mine, 2));
        out.addProperty("dcnt", count(mine, 0));
        out.addProperty("ccnt", count(mine, 7));
        out.addProperty("ucnt", count(mine, 4));
        out.addProperty("page_count", Math.max(1, (count(mine, status) + PAGE_SIZE - 1) / PAGE_SIZE));
        out.addProperty("assign_unconfirmed", mine.stream().anyMatch(o -> J.i(o, "assign_unconfirmed") == 1) ? 1 : 0);
        c.ok(out);
    }

    private static int count(List<JsonObject> orders, int status) {
        int n = 0;
        for (JsonObject o : orders) {
            if (inTab(o, status)) {
                n++;
            }
        }
        return n;
    }

    /** The orders underway of the rider asked for by user id (a captain's deploy map), else the caller's own. */
    private void processList(Call c) {
        JsonObject me = c.courier();
        double[] at = position(c, me);
        JsonObject asked = c.state.find("couriers", "user_id", c.param("courier_id", c.param("user_id", "")));
        JsonObject rider = asked == null ? me : asked;
        JsonArray list = new JsonArray();
        for (JsonObject o : c.state.where("orders", o -> J.i(o, "courier_id") == J.i(rider, "courier_id") && inTab(o, -1))) {
            list.add(orderJson(c, o, at[0], at[1]));
        }
        JsonObject out = J.page("process_order", list);
        out.add("orders", list.deepCopy());
        c.ok(out);
    }

    private void detail(Call c) {
        JsonObject me = c.courier();
        JsonObject o = order(c);
        if (!is(o, "open") && J.i(o, "courier_id") != J.i(me, "courier_id") && !J.bool(me, "is_captain")) {
            throw Call.refuse("2202", "这不是你的订单");
        }
        double[] at = position(c, me);
        c.ok(J.both("order_detail", orderJson(c, o, at[0], at[1])));
    }

    /** The short form of an order (o_id, ti, type, courier_id, info). */
    private void lite(Call c) {
        c.courier();
        JsonObject o = order(c);
        c.ok(J.both("order_lite", J.obj("o_id", J.i(o, "ship_id"), "order_id", J.str(o, "order_id"),
                "ti", J.str(o, "c_time", ""), "type", J.i(o, "service_type"), "courier_id", J.i(o, "courier_id"),
                "info", J.str(o, "o_info", ""), "state", J.str(o, "state"))));
    }

    // ---- actions ----

    /** Arrived at the shop (delivery_status 2 -> 15). */
    private void arrive(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch");
        position(c, me);
        o.addProperty("delivery_status", 15);
        o.addProperty("arrive_time", State.now());
        c.ok(J.both("finish_fetch", J.obj("a", 1, "r", "", "is_track", 0, "entity_name", J.str(merchant(c, o), "name", ""),
                "service_id", 0, "ship_id", J.i(o, "ship_id"), "delivery_status", 15)), "已到店");
    }

    /** Picked up: fetch -> delivery (delivery_status 3). */
    private void pickup(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch");
        position(c, me);
        o.addProperty("state", "delivery");
        o.addProperty("delivery_status", 3);
        o.addProperty("fetch_time", State.now());
        String pic = c.param("pic_url", c.param("fetch_pic"));
        if (pic != null) {
            o.addProperty("fetch_pic", pic);
        }
        c.ok(J.both("finish_pickup", J.obj("a", 1, "r", "", "is_track", 0, "entity_name", J.str(merchant(c, o), "name", ""),
                "service_id", 0, "ship_id", J.i(o, "ship_id"), "delivery_status", 3)), "取货成功");
    }

    /** Delivered with the customer's finish code: delivery -> done (or arrear when details are still owed); the income is paid. */
    private void deliver(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "delivery");
        String code = c.param("code", c.param("finish_code", ""));
        if (!code.equals(J.str(o, "finish_code"))) {
            throw Call.refuse("2302", "完成码错误");
        }
        position(c, me);
        String pic = c.param("finish_pic");
        if (pic != null && !pic.isEmpty()) {
            o.addProperty("finish_pic", pic);
        }
        o.addProperty("state", J.i(o, "complete_status") == 1 ? "arrear" : "done");
        o.addProperty("delivery_status", 4);
        o.addProperty("d_time", State.now());
        double income = J.d(o, "courier_income") + J.d(o, "order_tips") + J.d(o, "order_bonus");
        WalletHandler.credit(c.state, me, income, "订单收入", J.str(o, "order_id"));
        c.ok(J.both("finish", J.obj("order_id", J.str(o, "order_id"), "ship_id", J.i(o, "ship_id"), "income", income,
                "complete_status", J.i(o, "complete_status"), "count", activeCount(c, me),
                "ship_distance", J.round2(State.distance(J.d(merchant(c, o), "lat"), J.d(merchant(c, o), "lng"),
                        J.d(o, "receiver_lat"), J.d(o, "receiver_lng"))))), "订单已完成");
    }

    /** Sends the finish code to the customer again (the courier gets it from the customer). */
    private void finishCode(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery");
        o.addProperty("finish_code_sent", J.i(o, "finish_code_sent") + 1);
        c.ok(J.obj("kind", "finish_code", "status", "ok"), "完成码已发送给顾客");
    }

    /** Released back to the hall. */
    private void release(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch");
        o.addProperty("state", "open");
        o.addProperty("delivery_status", 1);
        o.addProperty("courier_id", 0);
        o.addProperty("a_time", "");
        o.addProperty("release_reason", c.param("release_reason", ""));
        c.ok(J.obj("kind", "release", "status", "ok", "ship_id", J.i(o, "ship_id")), "订单已释放");
    }

    /** The reasons as a list and as reason_type {id: reason}. */
    private void releaseReasons(Call c) {
        JsonObject types = new JsonObject();
        for (com.google.gson.JsonElement e : c.state.list("release_reasons")) {
            types.addProperty(J.str(e.getAsJsonObject(), "id"), J.str(e.getAsJsonObject(), "reason"));
        }
        JsonObject out = J.page("release_reason", c.state.list("release_reasons").deepCopy());
        out.add("reason_type", types);
        c.ok(out);
    }

    /** Offered for transfer to another courier. */
    private void offerTransfer(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery");
        o.addProperty("transfer_status", 1);
        o.addProperty("transfer_from", J.i(me, "courier_id"));
        c.ok(J.obj("kind", "switch", "status", "ok", "ship_id", J.i(o, "ship_id"), "data", "已发起转单"), "已发起转单");
    }

    /** Another courier takes an order offered for transfer. */
    private void takeTransfer(Call c) {
        JsonObject me = c.courier();
        JsonObject o = order(c);
        if (J.i(o, "transfer_status") != 1 || !(is(o, "fetch") || is(o, "delivery"))) {
            throw Call.refuse("2207", "该订单不可转单");
        }
        if (J.i(o, "courier_id") == J.i(me, "courier_id")) {
            throw Call.refuse("2208", "不能接自己转出的订单");
        }
        o.addProperty("courier_id", J.i(me, "courier_id"));
        o.addProperty("transfer_status", 0);
        c.ok(J.both("switch", J.obj("type", 0, "order_id", J.str(o, "order_id"), "ship_id", J.i(o, "ship_id"),
                "count", activeCount(c, me))), "转单成功");
    }

    private void cancelTransfer(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery");
        o.addProperty("transfer_status", 0);
        c.ok(J.both("switch", J.obj("message", "已取消转单", "switch_status", 0, "ship_id", J.i(o, "ship_id"))), "已取消转单");
    }

    /** Orders offered for transfer by other couriers. */
    private void transferList(Call c) {
        JsonObject me = c.courier();
        double[] at = position(c, me);
        JsonArray list = new JsonArray();
        for (JsonObject o : c.state.where("orders", o -> J.i(o, "transfer_status") == 1 && J.i(o, "courier_id") != J.i(me, "courier_id"))) {
            list.add(orderJson(c, o, at[0], at[1]));
        }
        c.ok(J.page("switch_order", list));
    }

    /** GET (no reason): the appeal of the order; POST with a reason: files it (appeal_status 1). */
    private void appeal(Call c) {
        JsonObject me = c.courier();
        JsonObject o = order(c);
        if (J.i(o, "courier_id") != J.i(me, "courier_id")) {
            throw Call.refuse("2202", "这不是你的订单");
        }
        String reason = c.param("reason");
        if (reason != null && !reason.isEmpty()) {
            if (!(is(o, "done") || is(o, "arrear") || is(o, "cancel"))) {
                throw Call.refuse("2203", "订单状态已变化，请刷新");
            }
            if (J.i(o, "appeal_status") == 1) {
                throw Call.refuse("2209", "该订单已在申诉中");
            }
            o.addProperty("appeal_status", 1);
            o.add("appeal", J.obj("reason", reason, "fetch", c.intParam("fetch", 0), "finish", c.intParam("finish", 0),
                    "fetch_pic", c.param("fetch_pic", ""), "finish_pic", c.param("finish_pic", ""), "c_time", State.now()));
        }
        JsonObject a = o.has("appeal") ? o.getAsJsonObject("appeal").deepCopy() : new JsonObject();
        a.addProperty("ship_id", J.i(o, "ship_id"));
        a.addProperty("order_id", J.str(o, "order_id"));
        a.addProperty("appeal_status", J.i(o, "appeal_status"));
        a.addProperty("result", J.i(o, "appeal_status"));
        a.addProperty("result_text", J.i(o, "appeal_status") == 1 ? "申诉处理中" : "");
        if (reason != null && !reason.isEmpty()) {
            c.ok(J.page("appeal", a), "申诉已提交");
        } else {
            c.ok(J.page("appeal", a));
        }
    }

    /** type 1: receiver address and mobile (the order then needs no completion); type 2: pickup / finish pictures. An arrear order becomes done. */
    private void supplement(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery", "arrear", "done");
        int type = c.intParam("type", 1);
        if (type == 1) {
            String addr = c.param("rec_address", c.param("recAdd"));
            if (addr != null && !addr.isEmpty()) {
                o.addProperty("delivery_addr", addr);
            }
            double lat = c.doubleParam("rec_lat", c.doubleParam("recLat", 0)), lng = c.doubleParam("rec_lng", c.doubleParam("recLng", 0));
            if (lat != 0 && lng != 0) {
                o.addProperty("receiver_lat", lat);
                o.addProperty("receiver_lng", lng);
            }
            String mobile = c.param("rec_mobile", c.param("recMob"));
            if (mobile != null && !mobile.isEmpty()) {
                o.addProperty("mobile", mobile);
            }
            o.addProperty("complete_status", 0);
        } else {
            String fetchPic = c.param("fetch_pic", c.param("fetPic"));
            String finishPic = c.param("finish_pic", c.param("finPic"));
            if (fetchPic != null && !fetchPic.isEmpty()) {
                o.addProperty("fetch_pic", fetchPic);
            }
            if (finishPic != null && !finishPic.isEmpty()) {
                o.addProperty("finish_pic", finishPic);
            }
        }
        if (is(o, "arrear")) {
            o.addProperty("state", "done");
            o.addProperty("complete_status", 0);
        }
        c.ok(J.obj("kind", "supplement", "status", "ok", "ship_id", J.i(o, "ship_id")), "补充成功");
    }

    /** A captain assigns an open order (or one of the team's) to a courier of the group; the courier confirms or rejects. */
    private void assign(Call c) {
        JsonObject me = c.courier();
        if (!J.bool(me, "is_captain")) {
            throw Call.refuse("2210", "只有队长可以指派订单");
        }
        JsonObject o = order(c);
        String to = c.param("courier_id", c.param("cid", c.param("uid")));
        JsonObject target = c.state.find("couriers", "courier_id", to);
        if (target == null) {
            target = c.state.find("couriers", "user_id", to);
        }
        if (target == null || J.i(target, "group_id") != J.i(me, "group_id")) {
            throw Call.refuse("2211", "骑士不存在");
        }
        if (!(is(o, "open") || is(o, "fetch"))) {
            throw Call.refuse("2203", "订单状态已变化，请刷新");
        }
        take(o, target);
        o.addProperty("assign_unconfirmed", 1);
        c.ok(J.obj("kind", "assign", "status", "ok", "ship_id", J.i(o, "ship_id")), "指派成功");
    }

    private void task(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch");
        if (c.path.endsWith("affirmTask")) {
            o.addProperty("assign_unconfirmed", 0);
            c.ok(J.obj("kind", "task", "status", "ok"), "已确认");
        } else {
            o.addProperty("state", "open");
            o.addProperty("delivery_status", 1);
            o.addProperty("courier_id", 0);
            o.addProperty("assign_unconfirmed", 0);
            c.ok(J.obj("kind", "task", "status", "ok"), c.path.endsWith("rejectTask") ? "已拒绝" : "已取消");
        }
    }

    /**
     * Finished orders of a month (year/month, optional day; none: all), newest first, grouped by
     * day: [{val: "2026-12-15", history: [{order_id, order_no, finish_time, ship_expense ...}]}].
     */
    private void monthOrders(Call c) {
        JsonObject me = c.courier();
        int year = c.intParam("year", 0), month = c.intParam("month", 0), day = c.intParam("day", 0);
        String prefix = year == 0 ? "" : String.format("%04d-%02d", year, month) + (day > 0 ? String.format("-%02d", day) : "");
        List<JsonObject> done = new ArrayList<>(c.state.where("orders", o -> J.i(o, "courier_id") == J.i(me, "courier_id")
                && (is(o, "done") || is(o, "arrear")) && J.str(o, "d_time", "").startsWith(prefix)));
        done.sort((a, b) -> J.str(b, "d_time", "").compareTo(J.str(a, "d_time", "")));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        double income = 0;
        for (JsonObject o : done) {
            double fee = J.d(o, "courier_income") + J.d(o, "order_tips") + J.d(o, "order_bonus");
            income += fee;
            days.computeIfAbsent(J.str(o, "d_time").split(" ")[0], k -> new JsonArray()).add(J.obj(
                    "order_id", J.str(o, "order_id"), "order_no", J.str(o, "sno", ""), "ship_id", J.i(o, "ship_id"),
                    "finish_time", J.str(o, "d_time"), "pay_type", "在线支付", "order_info", J.str(o, "o_info", ""),
                    "status", is(o, "arrear") ? "待补充" : "已完成", "ship_expense", String.format("%.2f", fee),
                    "delivery_addr", J.str(o, "delivery_addr", ""), "delay_status", 0));
        }
        JsonArray list = new JsonArray();
        days.forEach((val, history) -> list.add(J.obj("val", val, "history", history)));
        JsonObject out = J.page("month_order", list);
        out.addProperty("page_size", PAGE_SIZE);
        out.addProperty("count", done.size());
        out.addProperty("total_count", done.size());
        out.addProperty("income", J.round2(income));
        c.ok(out);
    }

    private void reportAbnormal(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery");
        o.addProperty("abnormal", c.param("report_reason", ""));
        c.ok(J.obj("kind", "abnormal", "status", "ok"), "已上报");
    }

    /** A delivering order goes back to the shop: delivery -> cancel. */
    private void returnOrder(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "delivery");
        o.addProperty("state", "cancel");
        o.addProperty("delivery_status", 7);
        o.addProperty("cancel_source", "骑士退回");
        c.ok(J.obj("kind", "return", "status", "ok"), "订单已退回");
    }

    private void payQr(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery", "arrear", "done");
        String url = c.url("/pay/" + J.str(o, "order_id"));
        c.ok(J.both("payment", J.obj("url", url, "qrcode", url, "amount", J.d(o, "order_price"),
                "paid", J.bool(o, "paid") ? 1 : 0)));
    }

    private void expense(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery");
        double add = c.doubleParam("expense", c.doubleParam("amount", 0));
        if (add <= 0) {
            throw Call.refuse("1001", "请输入费用");
        }
        o.addProperty("order_expense", J.round2(J.d(o, "order_expense") + add));
        c.ok(J.obj("kind", "expense", "status", "ok", "order_expense", J.d(o, "order_expense")));
    }

    /**
     * A merchant order the courier enters: it becomes the courier's task (fetch). A second active
     * order to the same receiver mobile asks to confirm first (2301; resent with is_sure=1).
     */
    private void addMerchantOrder(Call c) {
        JsonObject me = c.courier();
        String phone = c.require("receiver_phone", "请输入收货人电话");
        String address = c.require("receiver_address", "请输入收货地址");
        if (c.intParam("is_sure", 0) != 1 && !c.state.where("orders", o -> phone.equals(J.str(o, "mobile"))
                && (is(o, "fetch") || is(o, "delivery"))).isEmpty()) {
            throw Call.refuse("2301", "该收货人已有进行中的订单，确定继续录入吗？");
        }
        JsonObject m = c.state.find("merchants", "mid", c.param("mid", c.param("s_id", c.param("merchant_id", c.param("user_id")))));
        long id = c.state.nextId();
        JsonObject o = J.obj("order_id", "KF" + id, "ship_id", (int) id, "order_set_id", 0, "state", "fetch", "delivery_status", 2,
                "courier_id", J.i(me, "courier_id"), "mid", m == null ? 0 : J.i(m, "mid"), "sno", String.valueOf(id % 100),
                "customer_id", 0, "customer_name", "", "receiver_name", "", "mobile", phone, "delivery_addr", address,
                "receiver_lat", c.doubleParam("receiver_lat", 0), "receiver_lng", c.doubleParam("receiver_lng", 0),
                "order_price", c.doubleParam("order_expense", 0), "courier_income", c.doubleParam("order_expense", 0),
                "order_tips", 0, "order_bonus", 0, "order_expense", 0, "skill_id", 0, "service_type", 1,
                "o_info", c.param("order_info", ""), "finish_code", String.format("%04d", (int) (id % 10000)), "need_pic", 0,
                "complete_status", 0, "c_time", State.now(), "a_time", State.now(), "order_pics", c.param("order_pics", ""));
        c.state.list("orders").add(o);
        c.ok(J.both("add_order", J.obj("order_id", J.str(o, "order_id"), "ship_id", J.i(o, "ship_id"))), "录入成功");
    }

    private void orderPics(Call c) {
        JsonObject me = c.courier();
        JsonObject o = mine(c, me, "fetch", "delivery", "done", "arrear", "cancel");
        JsonArray pics = new JsonArray();
        for (String k : new String[]{"fetch_pic", "finish_pic"}) {
            if (o.has(k)) {
                pics.add(J.str(o, k));
            }
        }
        c.ok(J.obj("kind", "order_pic", "status", "ok", "pi_pic_link", pics));
    }

    /** Open orders as heat points; msssage says how many are near the courier. */
    private void hot(Call c) {
        JsonObject me = c.courier();
        JsonArray points = new JsonArray();
        for (JsonObject o : c.state.where("orders", o -> is(o, "open"))) {
            JsonObject m = merchant(c, o);
            points.add(J.obj("lat", J.d(m, "lat"), "lng", J.d(m, "lng"), "count", 1));
        }
        int near = openNear(c, J.d(me, "lat"), J.d(me, "lng")).size();
        JsonObject out = J.page("hot", points);
        out.addProperty("msssage", "附近有" + near + "个订单");
        c.ok(out);
    }

    /** A takeaway platform order of the merchant, found by the platform (type / pid) and its order number. */
    private void takeaway(Call c) {
        c.courier();
        int pid = c.intParam("type", c.intParam("pid", -1));
        String code = c.param("code", c.param("des_code", c.param("waimai_id", "")));
        String mid = c.param("mid", c.param("merchant_id", ""));
        JsonArray out = new JsonArray();
        for (JsonObject t : c.state.where("takeaway_orders", t -> J.i(t, "pid") == pid && !code.isEmpty()
                && (code.equals(J.str(t, "waimai_id")) || J.str(t, "receiver_phone", "").endsWith(code))
                && (mid.isEmpty() || mid.equals(J.str(t, "mid"))))) {
            JsonObject m = c.state.find("merchants", "mid", J.str(t, "mid"));
            JsonObject platform = c.state.find("takeaway_platforms", "pid", pid);
            JsonObject o = t.deepCopy();
            o.add("platform", J.obj("pid", pid, "name", J.str(platform, "name", ""), "location_type", "bd09ll"));
            o.addProperty("supplier_address", J.str(m, "addr", ""));
            o.addProperty("supplier_lat", J.d(m, "lat"));
            o.addProperty("supplier_lng", J.d(m, "lng"));
            o.addProperty("supplier_area", "");
            out.add(o);
        }
        if (out.size() == 0) {
            throw Call.refuse("2213", "未找到该外卖订单");
        }
        c.ok(out);
    }
}
