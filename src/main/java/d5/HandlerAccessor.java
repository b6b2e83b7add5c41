/*
 * Declares how a fragment posts work to its handler, delays it, and cancels one post or all of
 * them.
 */
package d5;

import android.os.Handler;

/**
 * Posts work to the fragment's main-thread handler.
 */
public interface HandlerAccessor {

    Handler getHandler();

    void post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean postWithDelay(Runnable runnable, long delayMillis);

    boolean cancelPost(Runnable runnable);

    void cancelAllPosts();
}
