/*
 * Stand-in for com.lrz.coroutine's Job: a task handed to a dispatcher, once, after a delay, or
 * again and again at an interval, until cancelled. A task that throws stops and leaves the job
 * in the error state.
 */
package com.lrz.coroutine.handler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lrz.coroutine.Dispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Job {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService IO = Executors.newScheduledThreadPool(4);

    private final Dispatcher mDispatcher;
    private final Runnable mTask;
    private final long mInterval;
    private volatile boolean mCancelled;
    private volatile boolean mError;
    private ScheduledFuture<?> mFuture;
    private final Runnable mStep = this::step;

    Job(Dispatcher dispatcher, Runnable task, long delay, long interval) {
        mDispatcher = dispatcher;
        mTask = task;
        mInterval = interval;
        schedule(delay);
    }

    private void schedule(long delay) {
        if (mDispatcher == Dispatcher.MAIN) {
            MAIN.postDelayed(mStep, delay);
        } else {
            mFuture = IO.schedule(mStep, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void step() {
        if (mCancelled) {
            return;
        }
        try {
            mTask.run();
        } catch (RuntimeException e) {
            mError = true;
            Log.e("Job", "task failed", e);
            return;
        }
        if (mInterval > 0 && !mCancelled) {
            schedule(mInterval);
        }
    }

    public void cancel() {
        mCancelled = true;
        MAIN.removeCallbacks(mStep);
        if (mFuture != null) {
            mFuture.cancel(false);
        }
    }

    public boolean isErrorState() {
        return mError;
    }
}
