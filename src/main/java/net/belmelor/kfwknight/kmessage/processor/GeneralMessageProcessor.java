/*
 * Handles eight informational codes. A message without a detail is reported as NO_INFO_PREFIX plus
 * its code and finished. Otherwise the processor posts a notification and speaks the detail's tts
 * text in the detail's own mode.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;

public class GeneralMessageProcessor extends AlertMessageProcessor {

    @Override
    protected void process(KMessage message) {
        super.process(message);
        final MessageDetail messageDetail = message.messageDetail;
        if (messageDetail == null) {
            notifyResult(message, false, ProcessorManager.NO_INFO_PREFIX + message.code);
            AlertMessageProcessor.finishMessage(message.msg_id);
            return;
        }
        reportMessage(message);
        speak(message, messageDetail.tts, messageDetail.tts_flag, messageDetail.order_id);
    }

    @Override
    protected boolean accepts(KMessage message) {
        // A null code would make this String switch throw NullPointerException.
        switch (message.code) {
            case "MO_011":
            case "MO_012":
            case "MO_013":
            case "MO_015":
            case "MO_017":
            case "MO_033":
            case "MO_0012":
            case "MO_0020":
                return true;
        }
        return false;
    }
}
