/*
 * Filters out the second delivery of a message id. The check in processable records and forgets
 * ids as a toggle, and process only reports the repeat.
 */
package net.belmelor.kfwknight.kmessage.processor;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

class RepeatabilityProcessor extends MessageProcessor {

    private static final List<Integer> PROCESSED_ID_LIST = new ArrayList<Integer>();
    private static final List<Integer> PROCESSED_SHIP_ID_LIST = new ArrayList<Integer>();

    @Override
    protected boolean processable(KMessage message) {
        Integer msg_id = message.getMsg_id();
        if (msg_id == 0) {
            return false;
        }
        // Works as a toggle. The first sighting of id 42 adds it and returns false, so later
        // processors handle the message; the second removes it and returns true. A third copy
        // would pass again. Id 0 is never tracked.
        boolean contains = PROCESSED_ID_LIST.contains(msg_id);
        if (contains) {
            // remove(Integer) removes by value, not by index.
            PROCESSED_ID_LIST.remove(msg_id);
        } else {
            PROCESSED_ID_LIST.add(msg_id);
        }
        return contains;
    }

    @Override
    protected void process(KMessage message) {
        Logger.w("message has processed already , message id = '%d'", message.getMsg_id());
        report(message, false, "repetitive");
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<Integer> getPushMessageIdList() {
        return PROCESSED_ID_LIST;
    }

}
