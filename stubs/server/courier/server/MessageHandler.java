/*
 * Part of the courier server stand-in: the courier's messages (message centre) and notices (home
 * news, each a page on this host), and the "new order nearby" notice.
 */
package courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MessageHandler implements Router.Part {

    @Override
    public void register(Router r) {
        r.on(this::message, "/flow/v1_1/courier/message");
        r.on(this::notices, "/flow/v1_0/courier/notice");
        r.on(this::haveOrder, "/flow/v1_0/order/noticeHaveOrder");
        r.on(this::imLogin, "/easemob/login");
        r.on(this::imSend, "/easemob/send");
        r.on(this::imReceive, "/easemob/receive");
    }

    static List<JsonObject> messagesOf(Call c, JsonObject me) {
        List<JsonObject> list = new ArrayList<>(c.state.where("messages", m -> J.i(m, "user_id") == J.i(me, "user_id")));
        list.sort((a, b) -> J.str(b, "c_time", "").compareTo(J.str(a, "c_time", "")));
        return list;
    }

    /** The courier's messages, newest first; msssage is the newest unread one's text. Reading marks them read (read=1). */
    private void message(Call c) {
        JsonObject me = c.courier();
        List<JsonObject> list = messagesOf(c, me);
        String latest = "";
        int unread = 0;
        JsonArray out = new JsonArray();
        for (JsonObject m : list) {
            if (J.i(m, "read") == 0) {
                if (unread++ == 0) {
                    latest = J.str(m, "content", "");
                }
            }
            out.add(m.deepCopy());
        }
        if (c.intParam("read", 0) == 1) {
            for (JsonObject m : list) {
                m.addProperty("read", 1);
            }
        }
        JsonObject o = J.page("message", out);
        o.addProperty("msssage", latest);
        o.addProperty("unread", unread);
        c.ok(o);
    }

    /** Notices for all couriers and for this one, newest first: [{notice_id, title, url, content, c_time}]. */
    private void notices(Call c) {
        JsonObject me = c.courierOrNull();
        int userId = me == null ? 0 : J.i(me, "user_id");
        List<JsonObject> list = new ArrayList<>(c.state.where("notices", n -> J.i(n, "user_id") == 0 || J.i(n, "user_id") == userId));
        list.sort((a, b) -> J.str(b, "c_time", "").compareTo(J.str(a, "c_time", "")));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            out.add(J.obj("notice_id", J.i(n, "id"), "title", J.str(n, "title"), "content", J.str(n, "content"),
                    "c_time", J.str(n, "c_time"), "url", c.url("/flow/view/notice?id=" + J.i(n, "id"))));
        }
        c.ok(out);
    }

    private void haveOrder(Call c) {
        JsonObject me = c.courier();
        int n = OrderHandler.openNear(c, J.d(me, "lat"), J.d(me, "lng")).size();
        c.ok(J.page("have_order", J.obj("count", n, "have", n > 0 ? 1 : 0)));
    }

    // ---- chat (the Easemob stand-in's server): accounts are user ids; a courier's account needs
    // its chat password (spw), other accounts (customers, merchants) have none here ----

    private static String imUser(Call c) {
        String user = c.require("username", "缺少聊天账号");
        JsonObject courier = c.state.find("couriers", "user_id", user);
        if (courier != null && !J.str(courier, "spw", "").equals(c.param("password", ""))) {
            throw Call.refuse("1101", "聊天账号或密码错误");
        }
        return user;
    }

    private void imLogin(Call c) {
        c.ok(J.obj("username", imUser(c)));
    }

    /** Keeps a message (msg: {msg_id, from, to, time, type, chat_type, body, ext}) for its receiver. */
    private void imSend(Call c) {
        String user = imUser(c);
        JsonObject msg = com.google.gson.JsonParser.parseString(c.require("msg", "缺少消息")).getAsJsonObject();
        msg.addProperty("from", user);
        msg.addProperty("delivered", 0);
        c.state.list("chats").add(msg);
        c.ok(J.obj("msg_id", J.str(msg, "msg_id", "")));
    }

    /** The messages sent to this account not yet fetched, oldest first; fetching delivers them. */
    private void imReceive(Call c) {
        String user = imUser(c);
        JsonArray out = new JsonArray();
        for (JsonObject m : c.state.where("chats", m -> user.equals(J.str(m, "to", "")) && J.i(m, "delivered") == 0)) {
            m.addProperty("delivered", 1);
            out.add(J.without(m, "delivered"));
        }
        c.ok(out);
    }
}
