/*
 * Keeps the planted trees in one list under the class lock and fans each line out to a snapshot of
 * it; each Tree keeps or drops the line, adds the stack text, then writes it through its own log.
 */
package net.belmelor.baselib.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The trees Logger hands each line to. Every planted tree decides by itself, in isLoggable,
 * whether it keeps a line.
 */
public final class Timber {

    private static final List<Tree> FOREST = new ArrayList<>();

    private Timber() {
    }

    public static synchronized void plant(Tree tree) {
        if (!FOREST.contains(tree)) {
            FOREST.add(tree);
        }
    }

    public static synchronized void uproot(Tree tree) {
        FOREST.remove(tree);
    }

    /**
     * A copy, so log iterates without the lock and a plant or uproot during logging cannot disturb
     * the loop.
     */
    public static synchronized List<Tree> forest() {
        return new ArrayList<>(FOREST);
    }

    static void log(int priority, Throwable t, String message) {
        for (Tree tree : forest()) {
            tree.prepareLog(priority, t, message);
        }
    }

    public abstract static class Tree {

        protected boolean isLoggable(String tag, int priority) {
            return true;
        }

        String getTag() {
            return null;
        }

        /**
         * The level check comes first, so a dropped line never builds a stack trace. A null or
         * empty message is replaced by the trace; otherwise the trace follows after a newline.
         */
        void prepareLog(int priority, Throwable t, String message) {
            String tag = getTag();
            if (!isLoggable(tag, priority)) {
                return;
            }
            if (t != null) {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw, false));
                message = message == null || message.isEmpty() ? sw.toString() : message + "\n" + sw;
            }
            log(priority, tag, message, t);
        }

        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    /**
     * Tags each line with the class that called Logger and writes it to logcat.
     */
    public static class DebugTree extends Tree {

        protected String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            return tag.substring(tag.lastIndexOf('.') + 1);
        }

        @Override
        String getTag() {
            // These are the frames of this call, so the first class outside Timber (nested classes
            // included, by prefix) and Logger is the caller: "a.b.OrderActivity" becomes the tag
            // "OrderActivity".
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String name = element.getClassName();
                if (!name.startsWith(Timber.class.getName()) && !name.equals(Logger.class.getName())) {
                    return createStackElementTag(element);
                }
            }
            return "Logger";
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Log.println(priority, tag, message);
        }
    }
}
