/*
 * Handles the order-status codes MO_017, MO_011, MO_012, MO_013, MO_015 and MO_0012. It posts a
 * notification, then plays TTS or a ringtone without vibrating and reports the result.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.kmessage.PushMessageException;

class OtherCodeProcessor extends OrderMessageProcessor {

    @Override
    protected boolean processable(KMessage message) {
        switch (message.getCode()) {
            case "MO_017":
            case "MO_011":
            case "MO_012":
            case "MO_013":
            case "MO_015":
            case "MO_0012":
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void process(KMessage message) {
        // Missing detail or info is reported as no_info_ plus the code.
        MessageDetailInfo detailInfo = message.getMessageDetail() == null ? null : message.getMessageDetail().getDetailInfo();
        if (detailInfo == null) {
            report(message, false, "no_info_" + message.getCode());
        } else {
            try {
                sendNotification(message);
                processSoundAndReport(message, detailInfo.getTts(), detailInfo.getTts_flag(), detailInfo.getOrder_id());
            } catch (PushMessageException e) {
                // If posting fails, the exception message becomes the report reason and no sound
                // plays.
                e.printStackTrace();
                report(message, false, e.getMessage());
            }
        }
    }
}
