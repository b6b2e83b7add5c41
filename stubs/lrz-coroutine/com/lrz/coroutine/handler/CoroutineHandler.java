/*
 * Stand-in for com.lrz.coroutine's CoroutineHandler: runs a task on a dispatcher after a delay.
 */
package com.lrz.coroutine.handler;

import com.lrz.coroutine.Dispatcher;

public final class CoroutineHandler {

    private CoroutineHandler() {
    }

    public static Job postDelayed(Dispatcher dispatcher, Runnable task, long delay) {
        return CoroutineLRZContext.ExecuteDelay(dispatcher, task, delay);
    }
}
