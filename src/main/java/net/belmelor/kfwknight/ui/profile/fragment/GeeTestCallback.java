/*
 * Receives the GeeTest outcome for a SignupFragment. When the check succeeds, it posts a
 * GeeTestRetryTask that resends the code request using the type stored here.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.utils.AppUtils;

class GeeTestCallback implements app.callback.GeeTestCallback {
    final SignupFragment fragment;
    final int type;

    GeeTestCallback(SignupFragment f, int type) {
        fragment = f;
        this.type = type;
    }

    @Override
    public void onGeeTestResult(boolean isCancelled, boolean ok, final int geetestStatus, final GeeTestBean.GeeTestResultBean data) {
            /* 关闭不做处理 */
        if (isCancelled) return;

            /* 成功就请求验证码 */
        if (ok) {
            // Cancelled or failed checks do nothing. A success posts the retry to the UI thread,
            // where requestSmsCode reads etTel and shows toasts.
            AppUtils.runOnUiThread(task(geetestStatus, data));
                /* 失败不做处理 */
        }
    }

    private GeeTestRetryTask task(int geetestStatus, GeeTestBean.GeeTestResultBean data) {
        return new GeeTestRetryTask(this, geetestStatus, data);
    }
}
