/*
 * Checked exception that carries only a message string.
 */
package net.belmelor.kfwknight.kmessage;

public class MessageException extends Exception {
    public MessageException(String msg) {
        super(msg);
    }
}
