/*
 * Holds the process-wide debug flag that BaseLib.setDebug writes and other code reads through
 * isDebug.
 */
package net.belmelor.baselib;

/**
 * @see BaseLib#setDebug(boolean)
 */
public class BaseConfig {
    private static boolean debug = false;

    private BaseConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

}
