/*
 * Catch-all processor: it accepts every message and hands it to the first customer processor that
 * accepts it. If none does, it logs the message and reports unknownCode.
 */
package net.belmelor.kfwknight.kmessage.processor;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

class UnknownMessageProcessor extends MessageProcessor {

    private List<MessageProcessor> customers;

    public UnknownMessageProcessor(List<MessageProcessor> customers){
        this.customers = customers;
    }

    @Override
    protected boolean processable(KMessage message) {
        return true;
    }

    @Override
    protected void process(KMessage message) {
        // A null list skips delegation, and only the first matching customer runs.
        if (customers != null) {
            for(MessageProcessor customer: customers){
                if(customer.processable(message)){
                    customer.process(message);
                    return;
                }
            }
        }
        Logger.w("unknown message code '%s' , message id = '%d'", message.getCode(), message.getMsg_id());
        report(message, false, "unknownCode");
    }
}
