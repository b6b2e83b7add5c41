package net.belmelor.kfwknight.huanxin;

import android.content.Context;

import java.util.Map;

import net.belmelor.kfwknight.huanxin.domain.User;

/**
 * The older chat helper's model: the contacts kept by HxUserDao and the message alert switches.
 */
public class FdHXSDKModel extends HxModel {

    public FdHXSDKModel(Context context) {
        super(context);
    }

    public Map<String, User> getContactList() {
        return getContacts();
    }

    public void saveContact(User user) {
        saveUser(user);
    }

    public boolean getSettingMsgNotification() {
        return isNotificationEnabled();
    }

    public boolean getSettingMsgSound() {
        return isSoundEnabled();
    }

    public boolean getSettingMsgVibrate() {
        return isVibrateEnabled();
    }
}
