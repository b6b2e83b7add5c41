/*
 * Part of the courier server stand-in: same-day delivery (drd) waybills, the paths of the app's
 * drd/api/ApiConst and /drd/v1/user/myinfo (this file belongs to the same-day part). A waybill moves
 * receiving (to collect) -> received -> wait_tranfer (in a station) -> transfering (on a transfer
 * car) -> delivering -> delivered, or to problem / refused; each step is recorded. Freight is kept
 * in yuan and given to the confirm and pay screens in fen. The payment stand-in answers unpaid.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes same-day waybill requests to handlers that read and change the waybills list in the
 * call's shared state. Most routes first resolve the calling courier; the waybill routes then find
 * the waybill by ship_id and check its state. A change goes through move, which sets the state,
 * stamps state_time and appends a record. List counts and ids come from inList over the courier's
 * own or transfer waybills. Collecting, scans, outstation and problem reports return a map of ship
 * id to reason instead of refusing the call. Trades are stored with status 0, which no route here
 * changes.
 */
public final class SameDayHandler implements Router.Part {

    static final String WAYBILLS = "waybills";
    static final String CASH = "寄付现结";

    @Override
    public void register(Router r) {
        r.on(this::myInfo, "/drd/v1/user/myinfo");
        r.on(this::userStat, "/drd/v1/task/user_stat");
        r.on(this::taskList, "/drd/v1/task/list");
        r.on(this::shipInfo, "/drd/v1/ship/info");
        r.on(this::waitTake, "/drd/v2/task/wait_take");
        r.on(this::received, "/drd/v1/task/received");
        r.on(c -> scan(c, "inbounds"), "/drd/v1/task/instation");
        r.on(c -> scan(c, c.param("action", "")), "/drd/v1/task/finish");
        r.on(this::outstation, "/drd/v2/task/outstation");
        r.on(this::transferStaff, "/drd/v1/group/t_list");
        r.on(this::waitTransfer, "/drd/v1/task/waittransfer");
        r.on(this::waitTransferDetail, "/drd/v1/task/transferstation");
        r.on(this::transfering, "/drd/v1/task/transfering");
        r.on(this::problemItems, "/drd/v1/problem/problem_items");
        r.on(this::addProblem, "/drd/v1/problem/add");
        r.on(this::stations, "/drd/v1/group/stations");
        r.on(this::setStation, "/drd/v1/task/set_receiver_station_id");
        r.on(this::inputOrder, "/drd/v1/waybill/hander_ship");
        r.on(this::affirm, "/drd/v1/waybill/affirm");
        r.on(this::payment, "/drd/v1/waybill/payment");
        r.on(this::paymentStatus, "/drd/v1/waybill/payment_status");
        r.on(this::prepare, "/drd/v2/waybill/prepare");
        r.on(this::printPage, "/drd/view/print");
    }

    // ---- rules ----

    /** Freight in yuan: 10 for the first kg, 2 for each further kg begun, 1 for each km begun beyond 5 km. */
    public static double price(double weightKg, double distanceM) {
        double extraKg = Math.ceil(Math.max(0, weightKg - 1));
        double extraKm = Math.max(0, Math.ceil(distanceM / 1000) - 5);
        return 10 + 2 * extraKg + extraKm;
    }

    /** Whether a waybill is in the list of type (the app's list types; most are the state itself). */
    static boolean inList(JsonObject w, String type, int courierId, String today) {
        String state = J.str(w, "state", "");
        if (J.i(w, "courier_id") != courierId && J.i(w, "transfer_courier_id") != courierId) {
            return false;
        }
        switch (type) {
            case "today_received":
                return J.str(w, "received_time", "").startsWith(today);
            case "all_transfer":
                return "transfering".equals(state) || "transferred".equals(state);
            case "all_delivery":
                return !"delivered".equals(state) && !"receiving".equals(state);
            case "delay":
                return "delivering".equals(state) && J.str(w, "c_time", "").compareTo(today) < 0;
            case "payment":
                return J.d(w, "goods_payment") > 0 && !"delivered".equals(state);
            case "freight":
                return CASH.equals(settlement(w)) && !"receiving".equals(state) && !J.bool(w, "paid");
            default:
                return type.equals(state);
        }
    }

    /** The state a scan moves the waybill to, or null when it can't be scanned that way now. */
    static String scanTarget(String action, String state) {
        switch (action) {
            case "inbounds":
                return "received".equals(state) ? "wait_tranfer" : null;
            case "transforming":
            case "outbounds":
                return "wait_tranfer".equals(state) ? "transfering" : null;
            case "delivered":
                return "received".equals(state) || "wait_tranfer".equals(state) || "transfering".equals(state)
                        || "transferred".equals(state) ? "delivering" : null;
            case "sign":
                return "delivering".equals(state) ? "delivered" : null;
            default:
                return null;
        }
    }

    static String settlement(JsonObject w) {
        return J.str(w, "settlement", CASH);
    }

    // ---- routes ----

    private void myInfo(Call c) {
        JsonObject me = c.courier();
        JsonObject info = J.obj("user_role", J.str(me, "sdd_role", "c"), "group_id", J.i(me, "group_id"),
                "station_id", myStation(c, me), "user_id", J.i(me, "user_id"),
                "is_captain", J.bool(me, "is_captain"), "city", J.str(me, "city", ""));
        c.ok(J.page("sdd_user", J.arr(List.of(info))));
    }

    private void userStat(Call c) {
        int me = J.i(c.courier(), "courier_id");
        String today = State.now().substring(0, 10);
        JsonObject stat = new JsonObject();
        for (String type : new String[]{"receiving", "received", "today_received", "delivering", "delivered", "refused",
                "delay", "problem", "transfering", "transferred", "all_transfer", "all_delivery", "wait_tranfer"}) {
            stat.addProperty(type, mine(c, type, me, today).size());
        }
        double payment = 0, freight = 0;
        for (JsonObject w : mine(c, "payment", me, today)) {
            payment += J.d(w, "goods_payment");
        }
        for (JsonObject w : mine(c, "freight", me, today)) {
            freight += J.d(w, "price");
        }
        stat.addProperty("payment", J.round2(payment));
        stat.addProperty("freight", J.round2(freight));
        List<JsonObject> done = mine(c, "delivered", me, today);
        int onTime = 0;
        for (JsonObject w : done) {
            String doneTime = J.str(w, "delivered_time", "");
            onTime += doneTime.isEmpty() || doneTime.startsWith(J.str(w, "c_time", "").substring(0, 10)) ? 1 : 0;
        }
        stat.addProperty("trate", done.isEmpty() ? "" : Math.round(100.0 * onTime / done.size()) + "%");
        c.ok(J.page("user_stat", stat));
    }

    private void taskList(Call c) {
        int me = J.i(c.courier(), "courier_id");
        String type = c.require("type", "缺少任务类型");
        int station = c.intParam("station_id", 0);
        List<String> ids = new ArrayList<>();
        for (JsonObject w : mine(c, type, me, State.now().substring(0, 10))) {
            if (station == 0 || !"transfering".equals(type) || J.i(w, "station_id") == station) {
                ids.add(J.str(w, "ship_no"));
            }
        }
        c.ok(J.page("task_list", J.arr(ids)));
    }

    private void shipInfo(Call c) {
        c.courier();
        JsonObject w = waybill(c);
        c.ok(J.page("ship_info", J.obj("ship_id", J.str(w, "ship_no"), "sender_name", J.str(w, "sender_name"),
                "sender_tel", J.str(w, "sender_mobile"), "sender_addr", J.str(w, "sender_addr"),
                "receiver_name", J.str(w, "receiver_name"), "receiver_tel", J.str(w, "receiver_mobile"),
                "receiver_addr", J.str(w, "receiver_addr"), "goods_name", J.str(w, "goods_name", "文件"),
                "goods_weight", J.d(w, "weight"), "freight", J.d(w, "price"), "receiver_station_id", J.i(w, "station_id"),
                "state", J.str(w, "state"), "task_record", records(w).deepCopy())));
    }

    private void waitTake(Call c) {
        int me = J.i(c.courier(), "courier_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : mine(c, "receiving", me, "")) {
            rows.add(J.obj("ship_id", J.str(w, "ship_no"), "merchant_name", J.str(w, "merchant", "散件"),
                    "sender_name", J.str(w, "sender_name"), "sender_mobile", J.str(w, "sender_mobile"),
                    "sender_addr", J.str(w, "sender_addr"), "create_time", J.str(w, "c_time"),
                    "sender_lat", J.d(w, "sender_lat"), "sender_lng", J.d(w, "sender_lng")));
        }
        c.ok(J.page("wait_take", J.arr(rows)));
    }

    /** Collects a waybill; weight and freight (yuan) replace the waybill's when given. The answer maps refused ship ids to why. */
    private void received(Call c) {
        JsonObject me = c.courier();
        String shipId = c.require("ship_id", "缺少运单号");
        JsonObject w = c.state.find(WAYBILLS, "ship_no", shipId);
        Map<String, String> failed = new LinkedHashMap<>();
        if (w == null) {
            failed.put(shipId, "运单不存在");
        } else if (!"receiving".equals(J.str(w, "state"))) {
            failed.put(shipId, "运单已揽收");
        } else {
            if (c.doubleParam("goods_weight", 0) > 0) {
                w.addProperty("weight", c.doubleParam("goods_weight", 0));
            }
            if (c.doubleParam("freight", 0) > 0) {
                w.addProperty("price", J.round2(c.doubleParam("freight", 0)));
            }
            w.addProperty("courier_id", J.i(me, "courier_id"));
            move(w, "received", "已揽收，揽收员：" + J.str(me, "name"));
        }
        c.ok(J.page("received", J.of(failed)));
    }

    private void scan(Call c, String action) {
        JsonObject me = c.courier();
        String shipId = c.require("ship_id", "缺少运单号");
        JsonObject w = c.state.find(WAYBILLS, "ship_no", shipId);
        Map<String, String> failed = new LinkedHashMap<>();
        String target = w == null ? null : scanTarget(action, J.str(w, "state"));
        if (w == null) {
            failed.put(shipId, "运单不存在");
        } else if (target == null) {
            failed.put(shipId, "当前状态不能进行此操作");
        } else {
            if ("transfering".equals(target)) {
                w.addProperty("transfer_courier_id", J.i(me, "courier_id"));
            }
            move(w, target, label(target) + "，操作人：" + J.str(me, "name"));
        }
        c.ok(J.page(action, J.of(failed)));
    }

    /** A captain hands a waybill in the station to a transfer courier (user_id). */
    private void outstation(Call c) {
        c.courier();
        String shipId = c.require("ship_id", "缺少运单号");
        JsonObject to = c.state.find("couriers", "user_id", c.require("user_id", "缺少中转员"));
        JsonObject w = c.state.find(WAYBILLS, "ship_no", shipId);
        Map<String, String> failed = new LinkedHashMap<>();
        if (w == null || to == null) {
            failed.put(shipId, w == null ? "运单不存在" : "中转员不存在");
        } else if (scanTarget("outbounds", J.str(w, "state")) == null) {
            failed.put(shipId, "当前状态不能出站");
        } else {
            w.addProperty("transfer_courier_id", J.i(to, "courier_id"));
            move(w, "transfering", "已出站，交给中转员：" + J.str(to, "name"));
        }
        c.ok(J.page("outstation", J.of(failed)));
    }

    private void transferStaff(Call c) {
        JsonObject me = c.courier();
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject o : c.state.where("couriers", o -> J.i(o, "group_id") == J.i(me, "group_id")
                && J.i(o, "user_id") != J.i(me, "user_id"))) {
            staff.add(J.obj("user_id", J.i(o, "user_id"), "name", J.str(o, "name")));
        }
        c.ok(J.page("t_list", J.arr(staff)));
    }

    private void waitTransfer(Call c) {
        c.courier();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject w : c.state.where(WAYBILLS, w -> "wait_tranfer".equals(J.str(w, "state")))) {
            counts.merge(senderStation(w), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject s = station(c, e.getKey());
            rows.add(J.obj("num", e.getValue(), "sender_station_id", String.valueOf(e.getKey()),
                    "sender_station_name", s == null ? "" : J.str(s, "name")));
        }
        c.ok(J.page("wait_transfer", J.arr(rows)));
    }

    private void waitTransferDetail(Call c) {
        c.courier();
        int station = c.intParam("station_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : c.state.where(WAYBILLS, w -> "wait_tranfer".equals(J.str(w, "state")) && senderStation(w) == station)) {
            rows.add(J.obj("ship_id", J.str(w, "ship_no")));
        }
        c.ok(J.page("wait_transfer_detail", J.arr(rows)));
    }

    /** The courier's waybills on the car, counted per destination station. */
    private void transfering(Call c) {
        int me = J.i(c.courier(), "courier_id");
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject w : mine(c, "transfering", me, "")) {
            counts.merge(J.i(w, "station_id"), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject s = station(c, e.getKey());
            rows.add(J.obj("station_id", e.getKey(), "station_name", s == null ? "" : J.str(s, "name"), "count", e.getValue()));
        }
        c.ok(J.page("transfering", J.arr(rows)));
    }

    private void problemItems(Call c) {
        c.courier();
        c.ok(J.page("problem_items", J.arr(List.of(
                J.obj("type_id", 1, "status_type", "揽收异常", "reasons", J.arr(List.of(
                        J.obj("problem_id", 11, "reason", "联系不上寄件人"), J.obj("problem_id", 12, "reason", "物品违禁")))),
                J.obj("type_id", 2, "status_type", "派送异常", "reasons", J.arr(List.of(
                        J.obj("problem_id", 21, "reason", "收件人拒收"), J.obj("problem_id", 22, "reason", "地址错误"),
                        J.obj("problem_id", 23, "reason", "投错站点"))))))));
    }

    private void addProblem(Call c) {
        JsonObject me = c.courier();
        String shipId = c.require("ship_id", "缺少运单号");
        JsonObject w = c.state.find(WAYBILLS, "ship_no", shipId);
        Map<String, String> failed = new LinkedHashMap<>();
        String reason = problemReason(c.intParam("type_id", 0), c.intParam("problem_items_id", 0));
        if (w == null) {
            failed.put(shipId, "运单不存在");
        } else if (reason == null) {
            failed.put(shipId, "问题件原因不存在");
        } else if ("delivered".equals(J.str(w, "state"))) {
            failed.put(shipId, "运单已签收");
        } else {
            String remark = c.param("remark", "");
            move(w, c.intParam("problem_items_id", 0) == 21 ? "refused" : "problem", "问题件：" + reason
                    + (remark.isEmpty() ? "" : "（" + remark + "）") + "，登记人：" + J.str(me, "name"));
        }
        c.ok(J.page("problem", J.of(failed)));
    }

    private void stations(Call c) {
        c.courier();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.state.list("stations")) {
            JsonObject s = e.getAsJsonObject();
            list.add(J.obj("station_id", J.i(s, "station_id"), "station_name", J.str(s, "name")));
        }
        c.ok(J.page("stations", J.obj("station_list", J.arr(list))));
    }

    private void setStation(Call c) {
        JsonObject me = c.courier();
        JsonObject w = waybill(c);
        JsonObject s = station(c, c.intParam("receiver_station_id", 0));
        if (s == null) {
            throw Call.refuse("3004", "站点不存在");
        }
        w.addProperty("station_id", J.i(s, "station_id"));
        record(w, "派件站点改为：" + J.str(s, "name") + "，操作人：" + J.str(me, "name"));
        c.ok(J.page("set_station", new JsonArray()));
    }

    /** A waybill placed for a customer, to collect once paid; its number is the answer's msg. */
    private void inputOrder(Call c) {
        JsonObject me = c.courier();
        String shipNo = "SD" + State.now().substring(0, 10).replace("-", "") + c.state.nextId();
        double weight = c.doubleParam("goods_weight", -1);
        if (weight <= 0) {
            throw Call.refuse("1001", "请输入正确的货物重量");
        }
        String[] xy = c.param("location_xy", "0,0").split(",");
        JsonObject w = J.obj("ship_no", shipNo, "state", "receiving", "courier_id", J.i(me, "courier_id"),
                "merchant", "散件", "sender_name", c.require("sender_name", "请输入发货人"),
                "sender_mobile", c.require("sender_tel", "请输入发货电话"), "sender_addr", c.require("sender_addr", "请输入发货地址"),
                "receiver_name", c.require("receiver_name", "请输入收货人姓名"), "receiver_mobile", c.require("receiver_tel", "请输入收货人电话"),
                "receiver_addr", c.require("receiver_addr", "请输入收货地址"), "goods_name", c.require("goods_name", "请输入货物名称"),
                "goods_numbers", c.intParam("goods_numbers", 1), "weight", weight, "price", price(weight, 0),
                "settlement", CASH, "station_id", 1, "sender_lat", xy[0], "sender_lng", xy.length > 1 ? xy[1] : "0",
                "c_time", State.now());
        record(w, "代下单，下单人：" + J.str(me, "name"));
        c.state.list(WAYBILLS).add(w);
        c.ok(J.page("hander_ship", J.obj("msg", shipNo)));
    }

    /** GET: the waybill to confirm; POST: the freight for a changed weight or address; PUT: saves the confirmed waybill. */
    private void affirm(Call c) {
        c.courier();
        JsonObject w = waybill(c);
        if (!"receiving".equals(J.str(w, "state"))) {
            throw Call.refuse("3002", "运单已揽收");
        }
        if ("POST".equals(c.method)) {
            double weight = c.param("goods_weight") == null ? J.d(w, "weight") : c.doubleParam("goods_weight", -1);
            if (weight <= 0) {
                throw Call.refuse("1001", "请输入正确的重量");
            }
            c.ok(J.page("price", J.obj("freight", Math.round(price(weight, 0) * 100))));
            return;
        }
        if ("PUT".equals(c.method)) {
            double weight = c.doubleParam("goods_weight", -1);
            if (weight <= 0) {
                throw Call.refuse("1001", "请输入正确的重量");
            }
            w.addProperty("receiver_name", c.require("receiver_name", "收货人不能为空"));
            w.addProperty("receiver_addr", c.require("receiver_addr", "收货地址不能为空"));
            w.addProperty("receiver_mobile", c.require("receiver_tel", "收货电话不能为空"));
            w.addProperty("goods_name", c.require("goods_name", "物品名称不能为空"));
            w.addProperty("goods_numbers", c.intParam("goods_numbers", 1));
            if (weight != J.d(w, "weight")) {
                w.addProperty("weight", weight);
                w.addProperty("price", price(weight, 0));
            }
        }
        c.ok(J.page("affirm", J.obj("ship_id", J.str(w, "ship_no"), "merchant", J.str(w, "merchant", "散件"),
                "sender_name", J.str(w, "sender_name"), "sender_tel", J.str(w, "sender_mobile"), "sender_addr", J.str(w, "sender_addr"),
                "receiver_name", J.str(w, "receiver_name"), "receiver_tel", J.str(w, "receiver_mobile"),
                "receiver_addr", J.str(w, "receiver_addr"), "goods_name", J.str(w, "goods_name", "文件"),
                "goods_weight", J.d(w, "weight"), "goods_numbers", J.i(w, "goods_numbers") > 0 ? J.i(w, "goods_numbers") : 1,
                "freight", Math.round(J.d(w, "price") * 100), "settlement", settlement(w))));
    }

    /** GET: whether collecting needs the confirm screen; POST: a payment for the waybill, unpaid until the customer pays. */
    private void payment(Call c) {
        c.courier();
        JsonObject w = waybill(c);
        boolean unpaidCash = CASH.equals(settlement(w)) && !J.bool(w, "paid");
        if ("GET".equals(c.method)) {
            boolean pickup = "receiving".equals(J.str(w, "state"));
            c.ok(J.page("need_pay", J.obj("check_needed", pickup && unpaidCash ? 1 : 0, "payment_needed", unpaidCash ? 1 : 0)));
            return;
        }
        int channel = c.intParam("channel", 0);
        if (channel != 5 && channel != 6 && channel != 8 && channel != 9) {
            throw Call.refuse("1001", "请选择支付方式");
        }
        if (!unpaidCash) {
            throw Call.refuse("3005", "运单无需支付");
        }
        String tradeNo = "T" + c.state.nextId();
        c.state.list("sdd_trades").add(J.obj("trade_no", tradeNo, "ship_no", J.str(w, "ship_no"), "channel", channel,
                "amount", J.d(w, "price"), "status", 0));
        String url = "sddpay://" + (channel == 5 || channel == 6 ? "alipay" : "wx") + "/" + tradeNo;
        c.ok(J.page("payment", J.obj("trade_no", tradeNo, "url", url,
                "charge", J.obj("id", tradeNo, "channel", channel, "amount", Math.round(J.d(w, "price") * 100)).toString())));
    }

    /** 0 unpaid (the payment stand-in never takes money), 1 paid: the waybill is collected, 2 failed. */
    private void paymentStatus(Call c) {
        JsonObject me = c.courier();
        JsonObject trade = c.state.find("sdd_trades", "trade_no", c.require("trade_no", "缺少交易号"));
        if (trade == null) {
            throw Call.refuse("3006", "交易不存在");
        }
        JsonObject w = c.state.find(WAYBILLS, "ship_no", J.str(trade, "ship_no"));
        if (J.i(trade, "status") == 1 && w != null && "receiving".equals(J.str(w, "state"))) {
            w.addProperty("paid", true);
            w.addProperty("courier_id", J.i(me, "courier_id"));
            move(w, "received", "运费已支付，已揽收，揽收员：" + J.str(me, "name"));
        }
        c.ok(J.page("payment_status", J.obj("status", J.i(trade, "status"))));
    }

    private void prepare(Call c) {
        c.courier();
        double weight = c.doubleParam("goods_weight", -1);
        if (weight <= 0) {
            throw Call.refuse("1001", "请输入正确的重量");
        }
        double distance = State.distance(c.doubleParam("sender_lat", 0), c.doubleParam("sender_lng", 0),
                c.doubleParam("receiver_lat", 0), c.doubleParam("receiver_lng", 0));
        c.ok(J.page("prepare", J.obj("total_fee", price(weight, distance), "receive_time", "30分钟内", "timelines", "当日达")));
    }

    /** The waybill page the printer screen renders and prints. */
    private void printPage(Call c) {
        StringBuilder body = new StringBuilder();
        for (String id : c.param("ship_ids", "").split(",")) {
            JsonObject w = c.state.find(WAYBILLS, "ship_no", id.trim());
            if (w != null) {
                body.append("<p>运单号 ").append(id.trim()).append("<br>寄 ").append(J.str(w, "sender_name")).append(' ')
                        .append(J.str(w, "sender_addr")).append("<br>收 ").append(J.str(w, "receiver_name")).append(' ')
                        .append(J.str(w, "receiver_addr")).append("<br>运费 ￥").append(J.d(w, "price")).append("</p>");
            }
        }
        c.html("当日达运单", body.length() == 0 ? "<p>运单不存在</p>" : body.toString());
    }

    // ---- helpers ----

    private static List<JsonObject> mine(Call c, String type, int courierId, String today) {
        return c.state.where(WAYBILLS, w -> inList(w, type, courierId, today));
    }

    private static JsonObject waybill(Call c) {
        JsonObject w = c.state.find(WAYBILLS, "ship_no", c.require("ship_id", "缺少运单号"));
        if (w == null) {
            throw Call.refuse("3001", "运单不存在");
        }
        return w;
    }

    private static JsonObject station(Call c, int id) {
        return c.state.find("stations", "station_id", id);
    }

    /** The first station listing the courier as staff, else 1. */
    private static int myStation(Call c, JsonObject me) {
        for (JsonElement e : c.state.list("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("staff") && s.getAsJsonArray("staff").contains(J.of(J.i(me, "user_id")))) {
                return J.i(s, "station_id");
            }
        }
        return 1;
    }

    private static int senderStation(JsonObject w) {
        return J.i(w, "sender_station_id") > 0 ? J.i(w, "sender_station_id") : 1;
    }

    private static String problemReason(int typeId, int problemId) {
        if (typeId == 1 && (problemId == 11 || problemId == 12)) {
            return problemId == 11 ? "联系不上寄件人" : "物品违禁";
        }
        if (typeId == 2 && problemId >= 21 && problemId <= 23) {
            return problemId == 21 ? "收件人拒收" : problemId == 22 ? "地址错误" : "投错站点";
        }
        return null;
    }

    private static String label(String state) {
        switch (state) {
            case "wait_tranfer":
                return "已入站";
            case "transfering":
                return "已上车";
            case "delivering":
                return "派送中";
            case "delivered":
                return "已签收";
            default:
                return state;
        }
    }

    /** Moves the waybill, noting when (state_time) and recording info. */
    private static void move(JsonObject w, String state, String info) {
        w.addProperty("state", state);
        w.addProperty(state + "_time", State.now());
        record(w, info);
    }

    private static JsonArray records(JsonObject w) {
        if (!w.has("records") || !w.get("records").isJsonArray()) {
            w.add("records", new JsonArray());
        }
        return w.getAsJsonArray("records");
    }

    private static void record(JsonObject w, String info) {
        records(w).add(J.obj("info", info, "create_time", State.now()));
    }
}
