package net.belmelor.kfwknight.kmessage;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;

/**
 * Takes the messages the push manager delivers and passes each one to ProcessorManager.
 */
public class KMessageListener {

    public void onMessage(KMessage message) {
        ProcessorManager.getInstance().process(message);
    }
}
