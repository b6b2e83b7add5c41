/*
 * Defines the two sides of the phone-change screen. The presenter takes lifecycle calls and user
 * actions. The view exposes its form fields as strings and offers setters for buttons, toasts,
 * progress and closing. The view receives its presenter through the onResult callback it inherits.
 */
package net.belmelor.kfwknight.ui.profile.account;

import app.callback.GeeTestCallback;
import net.belmelor.kfwknight.ui.base.ResultCallback;
import net.belmelor.kfwknight.ui.base.Startable;

public interface ModifyPhoneContract {
    interface Presenter extends Startable {
        public void destroy();
        void handleAction(ModifyPhoneAction action);
    }

    interface View2  extends ResultCallback<Presenter>{
        void showGeeTest(GeeTestCallback geeTestCallback);
        String getVerifyCode();

        String getCaptchaToken();

        String getPhotoCode();
        void setOldPhone(CharSequence phone);

        void loadCaptchaImage();
        void setVerifyCodeButton(CharSequence text, boolean enable);
        void showToast(CharSequence content);
        void setVoiceButton(CharSequence text, boolean enable);
        void hideProgress();

        void finishWithResult(boolean result);

        void showProgress();

        String getPhone();

        void setVoiceVisible(boolean visible);

        String getIdentityCard();
    }
}
