/*
 * Sends pulled MO_001 messages into a new processor sequence that starts with
 * NewOrderMessageProcessor, so they follow the same alert path as pushed new orders.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.utils.LogUtil;

class PullerProcessor extends OrderMessageProcessor {

    @Override
    protected boolean processable(KMessage message) {
        return message.isPull() && "MO_001".equals(message.getCode());
    }

    @Override
    protected void process(KMessage message) {
        LogUtil.d("开始拉取订单");
        ProcessorSequence.entrance(new NewOrderMessageProcessor()).start(message);
    }
}
