package app.callback;

import app.annotation.i1_2;

import net.belmelor.kfwknight.bean.GeeTestBean;

/**
 * Single-method callback carrying success and cancel as separate flags, plus a code and a result.
 */
public interface GeeTestCallback {
    @i1_2
    void onGeeTestResult(boolean success, boolean cancel, int code, GeeTestBean.GeeTestResultBean resultBean);
}
