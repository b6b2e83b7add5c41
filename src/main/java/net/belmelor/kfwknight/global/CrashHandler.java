/*
 * Keeps a record of crashes on disk without replacing the crash behaviour already in place.
 * install wraps whatever default handler is set at that moment. uncaughtException appends a
 * millisecond timestamp, the thread name and the stack trace to crash.log, then passes the
 * exception to that earlier handler.
 */
package net.belmelor.kfwknight.global;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to crash.log in the app's files dir, then hands the
 * exception on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final File logFile;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.logFile = new File(context.getFilesDir(), "crash.log");
        this.previous = previous;
    }

    public static void install(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops a second install from wrapping a CrashHandler in another one,
        // which would write each crash twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The file is opened in append mode, so each crash is added after earlier ones. A failed
        // write is only logged, so the exception still reaches the previous handler.
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            e.printStackTrace(out);
        } catch (Exception ioe) {
            Log.e("CrashHandler", "cannot write crash log", ioe);
        }
        // previous is null when no default handler was set before install; then handling ends
        // after the log is written.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
