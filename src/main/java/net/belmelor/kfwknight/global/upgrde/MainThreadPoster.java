/*
 * Wraps one Handler bound to the main looper, held by an eagerly created singleton. init() must
 * run before post, postDelayed or direct use of handler, because the field stays null until then.
 */
package net.belmelor.kfwknight.global.upgrde;

public class MainThreadPoster {


    public android.os.Handler handler;

    private MainThreadPoster() {
    }
    static final MainThreadPoster INSTANCE = new MainThreadPoster();


    /**
     * get Instance
     */
    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    /**
     * Initialization function
     */
    public void init() {
        handler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    /**
     * post
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * post delay
     */
    public void postDelayed(Runnable runnable, long delayTime) {
        handler.postDelayed(runnable, delayTime);
    }
}
