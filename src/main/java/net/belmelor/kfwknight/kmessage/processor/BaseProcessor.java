/*
 * Base of a chain of responsibility in which each processor either handles a message or passes it
 * to its next link. ProcessorChain links processors in the order of the of(...).then(...) calls,
 * and start hands the message to the first one.
 */
package net.belmelor.kfwknight.kmessage.processor;

import androidx.annotation.NonNull;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

public abstract class BaseProcessor {

    private BaseProcessor next;

    private void setNext(BaseProcessor next) {
        this.next = next;
    }

    /**
     * The first processor whose accepts is true handles the message, and later links never see it.
     * An exception thrown by accepts or process is printed here and stops the message instead of
     * reaching the caller of start.
     */
    private void dispatch(KMessage message) {
        try {
            if (accepts(message)) {
                process(message);
            } else if (next != null) {
                next.dispatch(message);
            } else {
                Logger.w(getClass().getSimpleName() + " cannot process message and has none next processor.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void notifyResult(KMessage message, boolean success, String reason) {
    }

    protected abstract boolean accepts(KMessage message);

    protected abstract void process(KMessage message);

    public static final class ProcessorChain {

        private BaseProcessor first;
        private BaseProcessor last;

        private ProcessorChain() {
        }

        public static ProcessorChain of(@NonNull BaseProcessor processor) {
            final ProcessorChain stage = new ProcessorChain();
            stage.first = processor;
            stage.last = processor;
            return stage;
        }

        /**
         * Overwrites the current last processor's next, so a processor instance placed in two
         * chains keeps only the later link.
         */
        public ProcessorChain then(@NonNull BaseProcessor processor) {
            last.setNext(processor);
            last = processor;
            return this;
        }

        public void start(@NonNull KMessage message) {
            first.dispatch(message);
        }
    }
}
