/*
 * Keeps one main-looper Handler per host object in a static map. Posting goes through getHandler,
 * which creates the handler on first use. cancelAllPosts clears a host's queue and drops its
 * entry, so the next post starts a fresh handler.
 */
package d5;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One main-thread handler per fragment, so that everything it posted can be cancelled at once.
 */
public final class HandlerHelper {

    /**
     * The map's keys are weak, so a host that is no longer reachable loses its entry.
     */
    private static final Map<Object, Handler> HANDLERS = new WeakHashMap<>();

    private HandlerHelper() {
    }

    /**
     * This method is synchronized, so two threads asking at once get the same handler.
     */
    public static synchronized Handler getHandler(Object host) {
        Handler handler = HANDLERS.get(host);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            HANDLERS.put(host, handler);
        }
        return handler;
    }

    public static void post(Object host, Runnable r) {
        getHandler(host).post(r);
    }

    public static boolean postDelayed(Object host, Runnable r, long delayMillis) {
        return getHandler(host).postDelayed(r, delayMillis);
    }

    public static boolean postWithDelay(Object host, Runnable r, long delayMillis) {
        return getHandler(host).postDelayed(r, delayMillis);
    }

    /**
     * This always returns true, because Handler.removeCallbacks returns nothing. For a host with
     * no handler yet, the call first creates one.
     */
    public static boolean cancelPost(Object host, Runnable r) {
        getHandler(host).removeCallbacks(r);
        return true;
    }

    /**
     * Passing null removes every pending runnable and message of this handler.
     */
    public static synchronized void cancelAllPosts(Object host) {
        Handler handler = HANDLERS.remove(host);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
