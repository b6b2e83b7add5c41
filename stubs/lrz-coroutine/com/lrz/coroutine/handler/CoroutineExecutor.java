/*
 * Stand-in for com.lrz.coroutine's CoroutineExecutor: runs a task on a dispatcher every interval.
 */
package com.lrz.coroutine.handler;

import com.lrz.coroutine.Dispatcher;

public final class CoroutineExecutor {

    private CoroutineExecutor() {
    }

    public static Job schedule(Dispatcher dispatcher, Runnable task, long interval) {
        return CoroutineLRZContext.ExecuteTime(dispatcher, task, interval);
    }
}
