/*
 * Delivers a GeeTest outcome on a worker thread as cancel and success flags, a code and a result
 * bean.
 */
package app.callback;

import androidx.annotation.WorkerThread;

import net.belmelor.kfwknight.bean.GeeTestBean;

public interface GeeTestCallback {
    @WorkerThread
    void onGeeTestResult(boolean cancel, boolean success, int code, GeeTestBean.GeeTestResultBean resultBean);
}
