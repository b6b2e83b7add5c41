/*
 * First-level filter that accepts the known order, assign and spider codes. Each accepted message
 * goes to a second chain: new order, assign, other codes, then spider. A message without detail
 * gets a silent unknownDetail receipt instead. TEST_001 and any unlisted code are refused, so the
 * outer chain passes them on.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.utils.LogUtil;

/**
 * description: 处理已知消息
 */

class KnownMessageProcessor extends MessageProcessor {
    @Override
    protected boolean processable(KMessage message) {
        LogUtil.d("现在处理的是已知的订单");
        // A null code throws here; the chain's start catches it, so the message goes no further.
        switch (message.getCode()) {

            case KMessageManager.MO_001:
            case KMessageManager.MO_011:
            case KMessageManager.MO_012:
            case KMessageManager.MO_013:
            case KMessageManager.MO_017:
            case KMessageManager.MO_015:
            case KMessageManager.MO_0012:
            case KMessageManager.ASSIGN_001:
            case KMessageManager.SPIDER_001:
                return true;
        }
        return false;
    }

    @Override
    protected void process(KMessage message) {
        if (message.getMessageDetail() == null) {
            Logger.w("has no message DETAIL, message code = '%s', message id = '%d'",
                    message.getCode(), message.getMsg_id());
            report(message, false, KMessageManager.REASON_UNKNOWN_DETAIL);
        } else {
            // Only messages that have a detail reach this second chain.
            MessageProcessor.ProcessorSequence.entrance(new NewOrderMessageProcessor())
                    .next(new AssignLink())
                    .next(new OtherCodeProcessor())
                    .next(new SpiderMessageProcessor())
                    .start(message);
        }

    }

    /**
     * ASSIGN_001 goes on to AssignOrderProcessor through the message queue, as a pushed one does.
     */
    private static class AssignLink extends MessageProcessor {
        @Override
        protected boolean processable(KMessage message) {
            return KMessageManager.ASSIGN_001.equals(message.getCode());
        }

        @Override
        protected void process(KMessage message) {
            KMessageQueue.getInstance().enqueue(message);
        }
    }
}
