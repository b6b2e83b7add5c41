package net.belmelor.kfwknight.huanxin.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import net.belmelor.kfwknight.huanxin.applib.model.HXNotifier;
import net.belmelor.kfwknight.huanxin.applib.model.HxSettingsModel;

/**
 * Base of the older chat helper (FdHxSdkHelper): builds the model and the notifier that the
 * subclass creates, and wraps the chat client's login state and logout.
 */
public abstract class HXSDKHelper {
    protected Context appContext;
    protected HxSettingsModel hxModel;
    protected HXNotifier notifier;
    private String hxId;

    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        hxModel = createModel();
        notifier = createNotifier();
        notifier.init(appContext, getNotificationListener());
        return true;
    }

    protected abstract HXNotifier.HXNotificationInfoProvider getNotificationListener();

    protected abstract HxSettingsModel createModel();

    public HxSettingsModel getModel() {
        return hxModel;
    }

    protected abstract HXNotifier createNotifier();

    public HXNotifier getNotifier() {
        return notifier;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getHXId() {
        return hxId != null ? hxId : EMChatManager.getInstance().getCurrentUser();
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /**
     * Called once the listeners are registered. The chat client hands events to registered
     * listeners as they arrive, so there is nothing more to switch on.
     */
    protected void notifyForReceivingEvents() {
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        hxId = null;
        EMChatManager.getInstance().logout(unbindDeviceToken, callback);
    }
}
