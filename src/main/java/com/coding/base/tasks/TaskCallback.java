package com.coding.base.tasks;

/**
 * Told by TaskManager when every task has run, or when a task reported an error.
 */
public interface TaskCallback {
    void onComplete();

    void onError();
}
