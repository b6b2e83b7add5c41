package net.belmelor.kfwknight.utils;

import net.belmelor.baselib.log.Logger;

/**
 * Short log calls of the courier screens; each goes to Logger.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void info(String msg) {
        Logger.i(msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String msg, String detail, Throwable t) {
        Logger.e(msg + detail, t);
    }
}
