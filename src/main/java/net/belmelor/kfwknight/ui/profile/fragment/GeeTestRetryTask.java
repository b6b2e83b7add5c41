package net.belmelor.kfwknight.ui.profile.fragment;

import net.belmelor.kfwknight.bean.GeeTestBean;

class GeeTestRetryTask implements Runnable {
    final GeeTestCallback callback;
    final int code;
    final GeeTestBean.GeeTestResultBean result;

    GeeTestRetryTask(GeeTestCallback callback, int geetestStatus, GeeTestBean.GeeTestResultBean data) {
        this.callback = callback;
        this.code = geetestStatus;
        this.result = data;
    }

    @Override
    public void run() {
        // Replays the send request with the GeeTest status and result, using the type the check
        // was opened for.
        callback.fragment.requestSmsCode(callback.type, code, result);
    }
}
