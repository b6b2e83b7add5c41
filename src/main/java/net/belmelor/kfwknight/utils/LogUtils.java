package net.belmelor.kfwknight.utils;

import net.belmelor.baselib.log.Logger;

/**
 * Log calls of the courier screens; each goes to Logger at the level its name gives.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object msg, Object... args) {
        Logger.d(msg, args);
    }

    public static void debug(Object msg, Object... args) {
        Logger.d(msg, args);
    }

    public static void log(Object msg, Object... args) {
        Logger.d(msg, args);
    }

    public static void i(Object msg, Object... args) {
        Logger.i(msg, args);
    }

    public static void info(Object msg, Object... args) {
        Logger.i(msg, args);
    }

    public static void warn(Object msg, Object... args) {
        Logger.w(msg, args);
    }

    public static void error(Object msg, Object... args) {
        Logger.e(msg, args);
    }

    public static void e(Object msg, Object... args) {
        Logger.e(msg, args);
    }
}
