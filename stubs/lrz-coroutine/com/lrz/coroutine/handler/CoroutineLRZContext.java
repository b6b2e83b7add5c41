/*
 * Stand-in for com.lrz.coroutine's CoroutineLRZContext: runs a task on a dispatcher now, after a
 * delay, or every interval (first run one interval from now).
 */
package com.lrz.coroutine.handler;

import com.lrz.coroutine.Dispatcher;

public final class CoroutineLRZContext {

    private CoroutineLRZContext() {
    }

    public static Job Execute(Dispatcher dispatcher, Runnable task) {
        return new Job(dispatcher, task, 0, 0);
    }

    public static Job ExecuteDelay(Dispatcher dispatcher, Runnable task, long delay) {
        return new Job(dispatcher, task, delay, 0);
    }

    public static Job ExecuteTime(Dispatcher dispatcher, Runnable task, long interval) {
        return new Job(dispatcher, task, interval, interval);
    }
}
