/*
 * Pairs the profile screen's presenter and view in one MVP contract. The view forwards lifecycle
 * events, activity results and button taps to the Presenter. The Presenter sends back display
 * values and navigation requests through the IView setters and start methods. IView also exposes
 * its host's broadcast receiver registration and its Context, so the presenter reaches those
 * through the view.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.view.View;

import net.belmelor.kfwknight.ui.base.BasePresenter;
import net.belmelor.kfwknight.ui.base.BaseView;

public interface MainMeContract {
    interface Presenter extends BasePresenter {
        /**
         * The fragment passes whether it is currently not hidden, so the presenter can tell a
         * visible resume from a background one.
         */
        void resume(boolean isVisible);

        void pause(boolean isVisible);

        /**
         * Receives the resumed state and the new visibility together, since a tab can change
         * visibility while paused.
         */
        void onHiddenChanged(boolean isResumed, boolean isVisible);

        void destroy();

        void result(int requestCode, int resultCode, Intent data);

        void performButtonClick(MainMeButton button);
    }

    interface IView extends BaseView<Presenter> {
        void startSignup(int requestCode);

        void startMyWallet();

        void startChat(String phone, String name);

        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void toast(CharSequence tip);

        /**
         * The fragment ignores levelString and drawableLeft when isKnight is false.
         */
        void setCourierLevel(boolean isKnight, CharSequence levelString, int drawableLeft);

        void setAvatar(String url, @DrawableRes int faceImgResId);

        void setAvatar(@DrawableRes int faceImgResId);

        void setUserInfo(CharSequence nickName, CharSequence mobile);

        void setAuditStatus(CharSequence auditStatus, int textColor, @DrawableRes int drawableLeft);

        void setCourierStatusVisible(boolean isKnight);

        void setCourierStatus(CharSequence courierStatus, Drawable drawable);

        void setGuaranteeStatus(boolean isGuarantee, CharSequence text);

        /**
         * Rebuilds the grid with the given assign flag. setAsign below only updates a grid that
         * already exists.
         */
        void showSpecialItemViews(int isAssign);

        void setLoginedLayoutVisible(boolean visible);

        void startUserInfo();

        void startLogin();

        void startMore();

        void startKnightHome();

        void startCall(String customerServicePhone);

        void startCertification();

        void startLocIfNeed();

        Context getContext();

        void setAsign(int isAsign);

        void showWarningDialog(CharSequence title, CharSequence message, CharSequence leftButtonText, CharSequence rightButtonText, View.OnClickListener listener);
    }
}
