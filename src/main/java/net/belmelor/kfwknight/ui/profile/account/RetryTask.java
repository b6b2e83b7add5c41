/*
 * Runs on the UI thread after a passed GeeTest check and resends the code through the presenter
 * with the stored phone, type, flag and result.
 */
package net.belmelor.kfwknight.ui.profile.account;

import net.belmelor.kfwknight.bean.GeeTestBean;

class RetryTask implements Runnable {
    final CaptchaCallback captcha;
    final int flag;
    final GeeTestBean.GeeTestResultBean result;

    RetryTask(CaptchaCallback captcha, int flag, GeeTestBean.GeeTestResultBean result) {
        this.captcha = captcha;
        this.flag = flag;
        this.result = result;
    }

    @Override
    public void run() {
        captcha.presenter.sendCodeWithGeeTest(captcha.phone, captcha.type, flag, result);
    }
}
