/*
 * Receives the millisecond time at which the review dialog opened the app store.
 */
package net.belmelor.kfwknight.ui.profile;

public interface SettingCallback {

    void settingListener(long goToCommentTime);
}
