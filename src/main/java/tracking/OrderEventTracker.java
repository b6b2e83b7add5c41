/*
 * Keeps timed order events per event id in one shared instance and sends them under a single event
 * name. startEvent stores a map with the id, a start time and the user id, putAttribute adds
 * fields to it, and endEvent stamps an end time and sends it. putAttribute and endEvent do nothing
 * for an id that was not started, so startEvent must come first. reportEventId and reportEvent
 * send at once and leave stored events untouched.
 */
package tracking;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * @Description: 报单事件
 */
public class OrderEventTracker {

    private final Map<String, Map<String, Object>> events = new HashMap<>();

    private final String eventName = EventNameKeys.ORDER_EVENT_NAME;

    private volatile static OrderEventTracker instance;

    private OrderEventTracker() {
    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to other threads.
     */
    public static OrderEventTracker getInstance() {
        if (instance == null) {
            synchronized (OrderEventTracker.class) {
                if (instance == null) {
                    instance = new OrderEventTracker();
                }
            }

        }
        return instance;
    }

    /**
     * Ids that were never started are ignored. The stored map, with an end time added, is
     * converted by GsonUtils.toJson and sent as the single value under the event id.
     */
    public OrderEventTracker endEvent(String eventId) {
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap == null) return this;
        final String endTime = DateUtils.nowDateTime();
        // The entry stays in events after sending, so a later startEvent for the same id returns
        // early and another endEvent resends the same map with a new end time.
        stringObjectMap.put("k_end_time", endTime);
        final Map<String, Object> eventMap = new HashMap<>();
        eventMap.put(eventId, GsonUtils.toJson(stringObjectMap));
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, eventMap);
        return this;
    }

    /**
     * 直接上报
     */
    public void reportEventId(String eventId) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("k_event_id", eventId);
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, map);
    }


    public void reportEvent(String eventId, Map<String, Object> map) {
        final HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("k_event_id", eventId);
        // Entries of map go in after k_event_id, so a k_event_id key in map replaces the given id;
        // a null map makes putAll throw NullPointerException.
        eventMap.putAll(map);
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, eventMap);
    }


    public OrderEventTracker putAttribute(String eventId, String attr, Object value) {
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap == null) return this;
        stringObjectMap.put(attr, value);
        return this;
    }


    public OrderEventTracker startEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) return this;
        final Map<String, Object> stringObjectMap = events.get(eventId);
        if (stringObjectMap != null) return this;
        final Map<String, Object> map = new HashMap<>();
        // Null or empty ids were rejected above, and an id already present is not restarted; the
        // user id is read as an int.
        map.put("k_event_id", eventId);
        map.put("k_start_time", DateUtils.nowDateTime());
        map.put("k_u_id", SharedPrefsUtils.getInt("user_id"));
        events.put(eventId, map);
        return this;
    }

}
