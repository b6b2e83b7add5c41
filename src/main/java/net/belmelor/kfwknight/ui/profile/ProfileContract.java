/*
 * Defines the view and presenter pair for the profile page. ProfileView is what the presenter
 * drives on screen, and ProfileActions is what the view forwards from lifecycle events, clicks and
 * broadcasts. The view receives its presenter through the onResult method it inherits from
 * ResultCallback. The presenter extends Startable, so the view can start it once a user is logged
 * in.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;

import net.belmelor.kfwknight.ui.base.ResultCallback;
import net.belmelor.kfwknight.ui.base.Startable;

public interface ProfileContract {

    /**
     * Implemented by ProfileFragment, which stores the presenter handed to onResult and calls it
     * from its lifecycle and click handlers.
     */
    interface ProfileView extends ResultCallback<ProfileActions> {
        void setCourierStatusVisible(boolean visible);

        void openLogin();

        void openKnightHome();

        void openCustomerServiceChat(String csId, String csName);

        /**
         * icon is placed left of the text, and 0 shows none.
         */
        void setAuditStatus(CharSequence text, int color, @DrawableRes int icon);

        void loadAvatar(String url, @DrawableRes int placeholder);

        void openMore();

        void openWallet();

        void openUserInfo();

        void showToast(CharSequence str);

        void setUserInfo(CharSequence nickname, CharSequence mobile);

        void callPhone(String phoneStr);

        void openRegister(int requestCode);

        void showConfirmDialog(CharSequence title, CharSequence message,
                               CharSequence cancelText, CharSequence confirmText,
                               View.OnClickListener callback);

        void setAvatarResource(@DrawableRes int icon);

        void setGuaranteeStatus(boolean isGuaranteed, CharSequence status);


        void setCourierLevel(boolean visible, CharSequence level, int icon);

        void setCourierStatus(CharSequence text, Drawable drawable);

        /**
         * initMenu builds a new menu adapter for a mode, while refreshMenu only changes the mode
         * of the existing adapter.
         */
        void initMenu(int mode);

        /**
         * Lets the presenter register its own receivers through the host activity; they are
         * separate from the view's login receiver.
         */
        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        Context getHostContext();

        void refreshMenu(int mode);

        void setLoggedIn(boolean isLoggedIn);

        void unregisterReceiver(BroadcastReceiver receiver);

        void openRealNameAuth();
    }

    interface ProfileActions extends Startable {

        void onLoggedIn();

        /**
         * Receives whether the page is resumed and whether it is shown, so a page that is shown
         * but paused can be told apart.
         */
        void onVisibilityChanged(boolean isPageResumed, boolean isPageVisible);

        void onMenuItemClick(ProfileItem item);


        /**
         * Gets every activity result unfiltered, including the register page's result for the
         * requestCode passed to openRegister.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void onPageResumed(boolean isPageVisible);

        void onPagePaused(boolean isPageVisible);

        void destroy();
    }

}
