package stats;

import com.coding.me.common.log.AppLog;

/**
 * Page-view statistics: the tracker hears each page that comes into view.
 */
public final class PageStats {

    public interface Tracker {
        void onPageShown(String page);
    }

    public static Tracker tracker = page -> AppLog.info("page shown: " + page);

    private PageStats() {
    }
}
