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
    public void onGeeTestResult(boolean isFinish, boolean ok, final int challenge, final GeeTestBean.GeeTestResultBean data) {
            /* 关闭不做处理 */
        if (isFinish) return;

            /* 成功就请求验证码 */
        if (ok) {
            // Posted to the UI thread because requestSmsCode reads the phone field and shows
            // toasts.
            AppUtils.runOnUiThread(task(challenge, data));
                /* 失败不做处理 */
        }
    }

    private GeeTestRetryTask task(int challenge, GeeTestBean.GeeTestResultBean data) {
        return new GeeTestRetryTask(this, challenge, data);
    }
}
