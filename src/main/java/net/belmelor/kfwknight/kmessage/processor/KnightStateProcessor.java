package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;

/**
 * Accepts when AppUtils.isCourierOffWork() returns true. It then reports NOT_WORKING, and the
 * message goes no further down the chain.
 */
public class KnightStateProcessor extends BaseProcessor {
    @Override
    protected void process(KMessage message) {
        LogUtils.debug("KMessage : KnightStateProcessor,当前骑士状态为停工状态，不继续往下处理");
        notifyResult(message, false, ProcessorManager.NOT_WORKING);
    }

    @Override
    protected boolean accepts(KMessage message) {
        return AppUtils.isCourierOffWork();
    }
}
