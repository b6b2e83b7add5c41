package tracking;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.AnalyticsUtils;

/**
 * Reports one event under a name, with its id mapped to a text, like the push and order trackers.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String eventName, String eventId, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(eventId, value);
        AnalyticsUtils.onEventWithObject(KfwApplication.getApp(), eventName, map);
    }
}
