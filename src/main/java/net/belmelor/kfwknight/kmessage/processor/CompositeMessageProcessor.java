/*
 * Routes each message to the first processor in the list whose accepts returns true, so list order
 * decides which processor wins when codes overlap. A null list or no match logs a warning and
 * reports UNKNOWN_CODE.
 */
package net.belmelor.kfwknight.kmessage.processor;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

class CompositeMessageProcessor extends BaseProcessor {

    // 保存所有的消息处理对象
    private List<BaseProcessor> processors;

    public CompositeMessageProcessor(List<BaseProcessor> processors) {
        this.processors = processors;
    }

    @Override
    protected void process(KMessage message) {
        if (processors != null) {
            for (BaseProcessor processor : processors) {
                //判断这个类标签，如果符合，则执行
                if (processor.accepts(message)) {
                    processor.process(message);
                    return;
                }
            }
        }
        //执行日志
        Logger.warnFormat("unknown message code '%s' , message id = '%d'", message.code, message.msg_id);
        notifyResult(message, false, ProcessorManager.UNKNOWN_CODE);
    }

    @Override
    protected boolean accepts(KMessage message) {
        // Accepts every message; the real routing decision rests on the inner list.
        return true;
    }
}
