/*
 * Checked exception whose message is the reason string for a failed notification.
 */
package net.belmelor.kfwknight.kmessage;

public class PushMessageException extends Exception {
    public PushMessageException(String detailMessage) {
        super(detailMessage);
    }
}
