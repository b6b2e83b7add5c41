package net.belmelor.kfwknight.push;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;

/**
 * Shows a push message as if it had just arrived: it goes through the message processors like a pushed one.
 */
public final class PushManager2 {

    private static final PushManager2 INSTANCE = new PushManager2();

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    public void showMessage(KMessage message) {
        KMessageManager.getInstance().process(message);
    }
}
