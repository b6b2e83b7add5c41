/*
 * Every public method funnels into print with a logcat priority; print splits off a trailing
 * Throwable, format builds the text, and Timber.log passes both to every planted tree.
 * addDebugTree and removeDebugTree share the debugTree field under the class lock, so these two
 * calls plant the debug tree at most once.
 */
package net.belmelor.baselib.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log front: each call is formatted once and handed to the planted trees (the debug
 * tree while BaseConfig.isDebug(), plus any registered sinks). A trailing Throwable argument is
 * logged with its stack trace. A message holding '%' is formatted with the arguments; otherwise
 * the arguments are appended to it.
 */
public final class Logger {

    /**
     * Kept so removeDebugTree can uproot the same instance; null while none is planted.
     */
    private static DebugLogTree debugTree;

    private Logger() {
    }

    public static synchronized void addDebugTree() {
        if (debugTree == null) {
            debugTree = new DebugLogTree();
            Timber.plant(debugTree);
        }
    }

    public static synchronized void removeDebugTree() {
        if (debugTree != null) {
            Timber.uproot(debugTree);
            debugTree = null;
        }
    }

    /**
     * addLogTree and register both only plant; Timber.plant ignores a tree already present.
     */
    public static void addLogTree(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void register(BaseLogger logger) {
        Timber.plant(logger);
    }

    public static void v(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void d(Object message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void i(Object message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void w(Object message, Object... args) {
        print(Log.WARN, message, args);
    }

    public static void e(Object message, Object... args) {
        print(Log.ERROR, message, args);
    }

    public static void verbose(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void log(Object message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void debug(Object message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void info(Object message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void warn(Object message, Object... args) {
        print(Log.WARN, message, args);
    }

    public static void warnFormat(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public static void error(Object message, Object... args) {
        print(Log.ERROR, message, args);
    }

    /**
     * A lone Throwable goes out with an empty message, so trees write just its stack trace.
     */
    public static void exception(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void logThrowable(Throwable t) {
        print(Log.ERROR, t);
    }

    /**
     * With no arguments the text is returned as is, and a null message becomes "null". Worked:
     * ("%d items", 3) gives "3 items"; ("items", 3, "x") gives "items 3 x"; ("%d", "a") throws
     * IllegalFormatConversionException, which is caught, so it gives "%d a".
     */
    static String format(Object message, Object[] args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.indexOf('%') >= 0) {
            try {
                return String.format(text, args);
            } catch (IllegalFormatException ignored) {
                // falls through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static void print(int priority, Object message, Object... args) {
        Throwable t = null;
        // A Throwable message that comes with arguments falls through and is formatted by its
        // toString.
        if (message instanceof Throwable && (args == null || args.length == 0)) {
            Timber.log(priority, (Throwable) message, "");
            return;
        }
        // Only the last argument is taken as the Throwable: e("save %s", id, ex) logs "save 42"
        // with ex's stack trace, while a Throwable in an earlier slot is formatted as text.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 0, rest, 0, rest.length);
            args = rest;
        }
        Timber.log(priority, t, format(message, args));
    }
}
