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
}
