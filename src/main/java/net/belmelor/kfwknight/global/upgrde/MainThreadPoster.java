package net.belmelor.kfwknight.global.upgrde;

/**
 * Process-wide holder of a handler. init() must run before post or postDelayed, otherwise handler
 * is null.
 */
public class MainThreadPoster {


    public com.youth.banner.e_2 handler;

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
        // Each call replaces the previous handler.
        handler = new com.youth.banner.e_2();
    }

    /**
     * post
     */
    public void post(Runnable runnable) {
        handler.d(runnable);
    }

    /**
     * post delay
     */
    public void postDelayed(Runnable runnable, long delayTime) {
        handler.h(runnable, delayTime);
    }
}
