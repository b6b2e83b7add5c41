package net.belmelor.kfwknight.ui.profile.account;

import app.callback.GeeTestCallback;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.utils.AppUtils;

class CaptchaCallback implements GeeTestCallback {
    final ModifyPhonePresenter presenter;
    final String phone;
    final int type;

    CaptchaCallback(ModifyPhonePresenter presenter, String phone, int type) {
        this.presenter = presenter;
        this.phone = phone;
        this.type = type;
    }

    @Override
    public void onGeeTestResult(boolean isCancelled, boolean isSuccess, int flag, GeeTestBean.GeeTestResultBean geeTestResult) {
        // Only a check that was not cancelled and passed triggers a resend. Every other outcome
        // does nothing.
        if (!isCancelled && isSuccess) {
            // The resend runs on the UI thread.
            AppUtils.runOnUiThread(new RetryTask(this, flag, geeTestResult));
        }
    }
}
