/*
 * Pairs a passive view for the change-phone page with a presenter that drives it. The presenter
 * pulls typed input through the getters and pushes button text, enablement, toasts, dialogs and
 * GeeTest prompts back through the setters. The view only forwards clicks as button values and
 * signals teardown through destroy.
 */
package net.belmelor.kfwknight.ui.profile.account;

import net.belmelor.kfwknight.ui.base.BasePresenter;
import net.belmelor.kfwknight.ui.base.BaseView;
import net.belmelor.kfwknight.ui.interf.GeeTestResultCallback;

public interface CustomerAccountContract {

    interface IView extends BaseView<Presenter> {

        /**
         * 设置语音验证按钮是否可见
         */
        void setVoiceCodeBtnVisible(boolean isVisible);

        /**
         * 设置语音验证码按钮文字
         */
        void setVoiceCodeBtnText(CharSequence charSequence, boolean isEnable);

        /**
         * 设置获取验证码按钮文字
         */
        void setGetVerifyCodeBtnText(CharSequence charSequence, boolean isEnable);

        /**
         * 设置原手机号文字
         */
        void setOldPhoneText(CharSequence charSequence);

        /**
         * 获取用户输入的手机号
         */
        String getInputtedPhone();

        /**
         * 获取用户输入的验证码
         */
        String getInputtedVerifyCode();

        /**
         * 获取用户输入的身份证号
         */
        String getInputtedIdentityCardNumber();

        /**
         * 结束本页面
         */
        void finishActivity(boolean isNeedReLogin);

        /**
         * tip
         */
        void toast(CharSequence charSequence);

        /**
         * 弹出 GeeTest 验证界面
         */
        void startGeeTest(GeeTestResultCallback geeTestResultCallback);

        /**
         * 显示 progressDialog
         */
        void showProgressDialog();

        /**
         * 隐藏 progressDialog
         */
        void dismissProgressDialog();

    }

    interface Presenter extends BasePresenter {

        /**
         * Called when the view is torn down so the presenter can stop its pending work.
         */
        void destroy();

        /**
         * Receives each click as a button value, so the view needs no knowledge of what each
         * button triggers.
         */
        void dispatchClick(CustomerAccountButton button);

    }

}
