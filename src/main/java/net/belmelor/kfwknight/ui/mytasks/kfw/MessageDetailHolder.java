/*
 * Wraps one MessageDetail in a public, mutable field so it can be handed around as a single holder
 * object.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import net.belmelor.kfwknight.bean.MessageDetail;

public class MessageDetailHolder {

    public MessageDetail messageDetail;

    public MessageDetailHolder(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }
}
