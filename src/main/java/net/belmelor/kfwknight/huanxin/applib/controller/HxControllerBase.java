package net.belmelor.kfwknight.huanxin.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import net.belmelor.kfwknight.huanxin.applib.model.HxNotifierBase;
import net.belmelor.kfwknight.huanxin.applib.model.HxSettingsModel;

/**
 * Base of the chat controller: sets up the settings model and the notifier that subclasses
 * create, and wraps the chat client's login state and logout.
 */
public abstract class HxControllerBase {
    protected Context context;
    protected HxSettingsModel dataProvider;
    protected HxNotifierBase notifier;
    private String hxId;

    /**
     * Builds the settings and the notifier. Without privacy consent nothing is set up and false is
     * returned.
     */
    public synchronized boolean init(Context context) {
        this.context = context.getApplicationContext();
        dataProvider = createDataProvider();
        if (!dataProvider.isPrivacyAgreed()) {
            return false;
        }
        notifier = createNotifier();
        notifier.init(this.context, getNotificationProvider());
        return true;
    }

    protected abstract HxSettingsModel createDataProvider();

    protected abstract HxNotifierBase createNotifier();

    protected abstract HxNotifierBase.MessageNotifier getNotificationProvider();

    public abstract HxSettingsModel getHxModel();

    public abstract HxNotifierBase getNotifier();

    public HxSettingsModel getHxSettings() {
        return dataProvider;
    }

    /** Remembers the chat account id of the user who just signed in. */
    public void login(String hxId) {
        this.hxId = hxId;
    }

    public String getHXId() {
        return hxId != null ? hxId : EMChatManager.getInstance().getCurrentUser();
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isConnected();
    }

    /** Called after login; a subclass that keeps contacts in memory reloads them here. */
    protected void loadContacts() {
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        hxId = null;
        EMChatManager.getInstance().logout(unbindDeviceToken, callback);
    }
}
