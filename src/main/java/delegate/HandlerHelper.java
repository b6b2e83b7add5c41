/*
 * Keeps one main-looper Handler per host in a static weak map. The post methods go through
 * getHandler, which creates the handler on first use. removeAllCallbacks empties the queue and
 * drops the entry, and a later post builds a new handler.
 */
package delegate;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One main-thread handler per host, so that everything a host posted can be removed at once.
 */
public final class HandlerHelper {

    /**
     * The keys are weak, so the map does not keep a finished host reachable.
     */
    private static final Map<Object, Handler> HANDLERS = new WeakHashMap<>();

    private HandlerHelper() {
    }

    /**
     * This method is synchronized so that concurrent first calls share one handler.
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

    public static boolean postDelayed(Object host, Runnable r, long delay) {
        return getHandler(host).postDelayed(r, delay);
    }

    /**
     * uptimeMillis is on the SystemClock.uptimeMillis clock, not wall time. For example, pass
     * SystemClock.uptimeMillis() + 500 to run the runnable half a second from now.
     */
    public static boolean postAtTime(Object host, Runnable r, long uptimeMillis) {
        return getHandler(host).postAtTime(r, uptimeMillis);
    }

    /**
     * This always returns true, because removeCallbacks has no result. A host with no handler gets
     * one created here.
     */
    public static boolean cancelCallbacks(Object host, Runnable r) {
        getHandler(host).removeCallbacks(r);
        return true;
    }

    /**
     * A null token makes the handler drop every pending runnable and message.
     */
    public static synchronized void removeAllCallbacks(Object host) {
        Handler handler = HANDLERS.remove(host);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
