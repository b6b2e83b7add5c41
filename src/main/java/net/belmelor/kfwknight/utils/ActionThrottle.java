/*
 * Reports whether at least 1000 ms passed since the previous call; every call, allowed or not,
 * resets the timer.
 */
package net.belmelor.kfwknight.utils;

public class ActionThrottle {

    private static long lastActionTime = 0;

    private static final int intervalMillis = 1000;

    public static boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();

        boolean can = now - lastActionTime >= intervalMillis;

        lastActionTime = now;

        return can;
    }
}
