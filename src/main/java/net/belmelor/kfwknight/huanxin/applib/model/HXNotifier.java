package net.belmelor.kfwknight.huanxin.applib.model;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Notifier of the older chat helper (FdHxSdkHelper): the texts of a notification come from the
 * HXNotificationInfoProvider it creates, and pass-through (cmd) messages go to onNewCmdMsg.
 */
public abstract class HXNotifier extends HxNotifierBase {

    public interface HXNotificationInfoProvider extends HxNotifierBase.MessageNotifier {
    }

    public abstract HXNotificationInfoProvider createNotificationListener();

    protected abstract void onNewCmdMsg(EMMessage message);

    @Override
    protected void handleCmdMessage(EMMessage cmdMessage) {
        onNewCmdMsg(cmdMessage);
    }

    public void onNewMsg(EMMessage message) {
        handleMessage(message);
    }

    public void onNewMsg(List<EMMessage> messages) {
        handleOfflineMessages(messages);
    }
}
