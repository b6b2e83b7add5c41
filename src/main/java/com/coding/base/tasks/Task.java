package com.coding.base.tasks;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * One step run by TaskManager. execute does the work, on the main thread when isUiThread (the
 * default) and on an IO thread otherwise; the step then calls next() to let the manager start the
 * following task, or error() to stop the chain. The lifecycle callbacks follow the bound screen.
 */
public abstract class Task extends ThreadUtils.SimpleTask<Object> {

    final String className = getClass().getName();
    private TaskManager manager;
    private Context context;

    void setManager(TaskManager manager) {
        this.manager = manager;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isUiThread() {
        return true;
    }

    public abstract void execute();

    protected void next() {
        manager.advance();
    }

    protected void error() {
        manager.notifyError();
    }

    @Override
    public Object doInBackground() {
        execute();
        return null;
    }

    @Override
    public void onSuccess(Object result) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
