/*
 * Part of the courier server stand-in: location upload and queries (the courier's last position,
 * the position of the courier on an order), the site's couriers for a captain to assign to,
 * group info and order track points.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class MapHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::geoUpdate, "/lbs/v1_0/location/geoUpdate");
        r.on(this::geoQuery, "/lbs/v1_0/location/geoQuery");
        r.on(this::orderCourierLocation, "/flow/v1_0/user/getLocation");
        r.on(this::siteCouriers, "/flow/v1_0/courier/getSiteCourierList");
        r.on(this::siteAssignInfo, "/flow/v1_0/courier/getSiteAssignInfo");
        r.on(this::groupInfo, "/flow/v1_1/group/getGroupInfo");
        r.on(this::trackPoints, "/flow/v1_0/order/add_order_position");
        r.on(c -> c.ok(J.page("interval", J.obj("interval", 30, "courier_id", J.i(c.courier(), "courier_id")))),
                "/flow/v1_0/courier/courier_interval");
    }

    private void geoUpdate(Call c) {
        JsonObject me = c.courier();
        double lat = c.doubleParam("user_lat", c.doubleParam("lat", 0)), lng = c.doubleParam("user_lng", c.doubleParam("lng", 0));
        if (lat != 0 && lng != 0) {
            me.addProperty("lat", lat);
            me.addProperty("lng", lng);
            me.addProperty("located_at", State.now());
        }
        if (c.param("city") != null && !c.param("city").isEmpty()) {
            me.addProperty("city", c.param("city"));
        }
        JsonObject o = J.obj("kind", "geo", "status", "ok", "st", new java.util.Date().getTime() / 1000,
                "delay", J.i(c.state.section("config"), "upload_interval_ms"));
        c.ok(o);
    }

    /** Keeps the track points sent ([{lat, lng, back_flow_time}]); answers the sampling and upload intervals (seconds). */
    private void trackPoints(Call c) {
        JsonObject me = c.courier();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(c.param("position", "[]")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("courier_id", J.i(me, "courier_id"));
            c.state.list("track_points").add(p);
        }
        JsonObject cfg = c.state.section("config");
        c.ok(J.obj("kind", "position", "status", "ok", "a_frequency", J.i(cfg, "track_interval_s"), "r_frequency", J.i(cfg, "track_upload_s")));
    }

    private static JsonObject where(JsonObject courier) {
        return J.obj("kind", "geo", "status", "ok", "latitude", J.d(courier, "lat"), "longitude", J.d(courier, "lng"),
                "create_time", J.str(courier, "located_at", State.now()));
    }

    /** The last position of user_id (else of the logged-in courier). */
    private void geoQuery(Call c) {
        JsonObject me = c.courier();
        JsonObject who = c.state.find("couriers", "user_id", c.param("user_id"));
        c.ok(where(who == null ? me : who));
    }

    private void orderCourierLocation(Call c) {
        c.courier();
        JsonObject o = OrderHandler.order(c);
        JsonObject courier = c.state.find("couriers", "courier_id", J.i(o, "courier_id"));
        if (courier == null) {
            throw Call.refuse("2212", "订单暂无骑士");
        }
        c.ok(where(courier));
    }

    /** Couriers of the captain's group with their positions and active order counts. */
    private void siteCouriers(Call c) {
        JsonObject me = c.courier();
        JsonArray list = new JsonArray();
        for (JsonObject k : c.state.where("couriers", k -> J.i(k, "group_id") == J.i(me, "group_id") && J.i(k, "group_id") != 0)) {
            int active = c.state.where("orders", o -> J.i(o, "courier_id") == J.i(k, "courier_id")
                    && OrderHandler.inTab(o, -1)).size();
            list.add(J.obj("user_id", J.i(k, "user_id"), "courier_id", J.i(k, "courier_id"), "name", J.str(k, "name"),
                    "mobile", J.str(k, "mobile"), "latitude", J.d(k, "lat"), "longitude", J.d(k, "lng"), "order_num", active));
        }
        JsonObject out = J.page("site_courier", list);
        out.add("couriers", list.deepCopy());
        c.ok(out);
    }

    private void siteAssignInfo(Call c) {
        JsonObject me = c.courier();
        int open = c.state.where("orders", o -> OrderHandler.is(o, "open")).size();
        JsonObject info = J.obj("group_id", J.i(me, "group_id"), "group_name", J.str(me, "group_name"),
                "open_count", open, "assignable", J.bool(me, "is_captain") ? 1 : 0);
        // the site's riders with their orders underway, and the shops with their open orders (the deploy map)
        JsonArray couriers = new JsonArray();
        for (JsonObject k : c.state.where("couriers", k -> J.i(k, "group_id") == J.i(me, "group_id") && J.i(k, "group_id") != 0)) {
            couriers.add(J.obj("uid", J.i(k, "user_id"), "name", J.str(k, "name"), "mobile", J.str(k, "mobile"),
                    "lat", J.d(k, "lat"), "lng", J.d(k, "lng"), "order_num", c.state.where("orders",
                            o -> J.i(o, "courier_id") == J.i(k, "courier_id") && OrderHandler.inTab(o, -1)).size()));
        }
        JsonArray merchants = new JsonArray();
        for (JsonObject m : c.state.where("merchants", m -> true)) {
            merchants.add(J.obj("name", J.str(m, "name"), "lat", J.d(m, "lat"), "lng", J.d(m, "lng"), "order_num",
                    c.state.where("orders", o -> OrderHandler.is(o, "open") && J.i(o, "mid") == J.i(m, "mid")).size()));
        }
        info.add("couriers", couriers);
        info.add("merchants", merchants);
        c.ok(J.page("site_assign", info));
    }

    private void groupInfo(Call c) {
        JsonObject me = c.courier();
        int members = c.state.where("couriers", k -> J.i(k, "group_id") == J.i(me, "group_id")).size();
        c.ok(J.page("group", J.obj("group_id", J.i(me, "group_id"), "group_name", J.str(me, "group_name"),
                "members", members, "is_captain", J.bool(me, "is_captain"))));
    }
}
