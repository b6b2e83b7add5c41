/*
 * Tracks push events per event id in one shared instance and sends them under the push event name.
 * startEvent, putAttribute and endEvent keep the same start-then-end order as OrderEventTracker.
 * Here, though, endEvent sends the stored map itself as the attributes instead of a JSON string,
 * and the user id is read as a string. reportPayload sends any map at once as JSON under its event
 * id, and reportOrderPop builds such a payload for a popped order.
 */
package tracking;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * @Description: 推送事件
 */
public class PushEventTracker {

    private final Map<String, Map<String, Object>> events = new HashMap<>();

    private final String eventName = EventNameKeys.PUSH_EVENT_NAME;

    private volatile static PushEventTracker instance;

    private PushEventTracker() {
    }

    public static PushEventTracker getInstance() {
        if (instance == null) {
            synchronized (PushEventTracker.class) {
                if (instance == null) {
                    instance = new PushEventTracker();
                }
            }

        }
        return instance;
    }

    public PushEventTracker endEvent(String eventId) {
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap == null) return this;
        final String endTime = DateUtils.nowDateTime();
        stringObjectMap.put("k_end_time", endTime);
        // The stored map is passed as is, so k_event_id, k_start_time, k_u_id, k_end_time and any
        // added attributes become separate event attributes.
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, stringObjectMap);
        return this;
    }

    /**
     * 直接上报
     */
    public void reportPayload(String eventId, Map<String, Object> payload) {
        final HashMap<String, Object> map = new HashMap<>();
        // The whole payload becomes one value: a single JSON string stored under the eventId key.
        map.put(eventId, GsonUtils.toJson(payload));
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, map);
    }

    public void reportOrderPop(String orderId, OrderDetailBean.DataBean orderBean) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("k_order_id", orderId);
        payload.put("k_u_id", ApiService.getUserId());
        // Without an order bean the detail key is left out; when present, the bean is serialised
        // into the JSON with the other fields.
        if (orderBean != null) {
            payload.put("k_order_detail", orderBean);
        }
        payload.put("k_event_time", DateUtils.nowDateTime());
        reportPayload(OrderActionKeys.PUSH_ORDER_POP, payload);
    }

    public void reportMessage(String msgId, MessageDetail bean) {

    }

    public PushEventTracker putAttribute(String eventId, String attr, Object value) {
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap == null) return this;
        stringObjectMap.put(attr, value);
        return this;
    }


    public PushEventTracker startEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) return this;
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap != null) return this;
        final Map<String, Object> map = new HashMap<>();
        map.put("k_event_id", eventId);
        map.put("k_start_time", DateUtils.nowDateTime());
        map.put("k_u_id", SharedPrefsUtils.getString("user_id"));
        events.put(eventId, map);
        return this;
    }

}
