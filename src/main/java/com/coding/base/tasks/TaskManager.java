/*
 * Runs a list of tasks one at a time, in the order they were added, and can pass a lifecycle
 * owner's start, stop, resume, pause and destroy events on to every task. addTask gives each task
 * this manager and the shared context. startCurrent runs the task at currentIndex, on the UI
 * thread or on an IO thread depending on isUiThread. advance moves the index on and either starts
 * the next task or tells the listener onComplete once the index passes the end. The listener is
 * optional: set it before the last advance, or onComplete and notifyError have no one to reach.
 */
package com.coding.base.tasks;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Task Manager for Application
 **/
public class TaskManager {
    private final Context context;
    /**
     * Insertion order is run order; the same task added twice runs twice.
     */
    private final List<Task> tasks = new ArrayList<>();

    private TaskCallback listener;

    /**
     * Index of the task that startCurrent runs; it only moves through advance and jumpTo.
     */
    private int currentIndex = 0;

    /**
     * Stops bindLifecycle from adding the observer a second time; it is cleared again on destroy
     * so the manager can be bound to a new owner.
     */
    private boolean lifecycleBound;

    private TaskManager(Context context) {
        this.context = context;
    }

    public static TaskManager from(Context context) {
        return new TaskManager(context);
    }


    /**
     * Passes each lifecycle callback on to every task in list order.
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            startAll();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            stopAll();
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            resumeAll();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            pauseAll();
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            destroyAll();
            // Removing the observer and resetting the flag here lets a later bindLifecycle call
            // register again.
            owner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleBound = false;
        }
    };

    private void destroyAll() {
        for (Task task : tasks) {
            task.onDestroy();
        }
    }

    private void pauseAll() {
        for (Task task : tasks) {
            task.onPause();
        }
    }

    private void resumeAll() {
        for (Task task : tasks) {
            task.onResume();
        }
    }

    private void startAll() {
        for (Task task : tasks) {
            task.onStart();
        }
    }

    private void stopAll() {
        for (Task task : tasks) {
            task.onStop();
        }
    }

    /**
     * The manager and context must be set before the task is stored, because the task may run as
     * soon as startCurrent is called.
     */
    public TaskManager addTask(Task task) {
        task.setManager(this);
        task.setContext(context);
        this.tasks.add(task);
        return this;
    }

    /**
     * Bind task lifecycle with UI(Activity or Fragment)
     */
    public TaskManager bindLifecycle(LifecycleOwner uiLifecycle) {
        // A null owner, or a second call while bound, changes nothing and still returns this for
        // chaining.
        if (uiLifecycle != null && !lifecycleBound) {
            lifecycleBound = true;
            uiLifecycle.getLifecycle().addObserver(lifecycleObserver);
        }
        return this;
    }

    public void notifyError() {
        if (null != listener)
            listener.onError();
    }

    /**
     * With 3 tasks and index 2, advance sets the index to 3, which is at least the size, so
     * onComplete fires and no further task starts.
     */
    void advance() {
        currentIndex++;
        if (currentIndex >= tasks.size()) {
            if (listener != null) listener.onComplete();
        } else {
            startCurrent();
        }
    }

    @SuppressWarnings("unused")
    public void jumpTo(Class<?> taskClass) {
        // Tasks are matched by comparing their className field with the class's full name. If
        // nothing matches, currentIndex stays as it is and the current task is started again.
        String className = taskClass.getName();
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            if (TextUtils.equals(className, task.className)) {
                currentIndex = i;
                break;
            }
        }
        startCurrent();
    }

    public void startCurrent() {
        // An empty list starts nothing and never reports completion.
        if (tasks.isEmpty()) {
            return;
        }
        Task task = tasks.get(currentIndex);
        // UI tasks call execute on the main thread; any other task is handed as a whole to the IO
        // thread pool.
        if (task.isUiThread()) {
            ThreadUtils.runOnUiThread(task::execute);
        } else {
            ThreadUtils.executeByIo(task);
        }
    }

    /**
     * @param listener task status listener
     */
    public TaskManager setListener(TaskCallback listener) {
        this.listener = listener;
        return this;
    }
}
