/*
 * Lazily creates and shares one Handler bound to the main looper and one cached thread pool, each
 * built on first request under a lock on the class.
 */
package net.belmelor.baselib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BaseLibCommon {
    private static Handler mainThreadHandler;
    private static ExecutorService threadPool;

    public static Handler getMainHandler() {
        if (mainThreadHandler == null) {
            synchronized (BaseLibCommon.class) {
                if (mainThreadHandler == null) {
                    mainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainThreadHandler;
    }

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (BaseLibCommon.class) {
                if (threadPool == null) {
                    // A cached pool starts threads as tasks arrive and reuses idle ones, so its
                    // thread count has no fixed bound.
                    threadPool = Executors.newCachedThreadPool();
                }
            }
        }
        return threadPool;
    }

}
