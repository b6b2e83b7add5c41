/*
 * Stand-in for com.lrz.coroutine's Dispatcher: where a task runs, the main thread or a
 * background pool.
 */
package com.lrz.coroutine;

public enum Dispatcher {
    MAIN,
    IO
}
