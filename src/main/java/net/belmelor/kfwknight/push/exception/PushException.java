/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package net.belmelor.kfwknight.push.exception;

public class PushException extends Exception {

    public PushException(String msg) {
        super(msg);
    }
}
