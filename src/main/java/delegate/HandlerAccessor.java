package delegate;

import android.os.Handler;

/**
 * Posts work to the host's main-thread handler.
 */
public interface HandlerAccessor {

    Handler getHandler();

    void post(Runnable r);

    boolean postDelayed(Runnable r, long delay);

    boolean postAtTime(Runnable r, long uptimeMillis);

    boolean cancelCallbacks(Runnable r);

    void removeAllCallbacks();
}
