/*
 * Receives the outcome of a verification step, annotated to arrive on a worker thread rather than
 * the UI thread.
 */
package net.belmelor.kfwknight.ui.interf;

import androidx.annotation.WorkerThread;

import net.belmelor.kfwknight.bean.GeeTestBean;

public interface GeeTestResultCallback {

    @WorkerThread
    void onGeeTestResult(boolean canceled, boolean ok, int code, GeeTestBean.GeeTestResultBean result);
}
