/*
 * Single-method callback that delivers one true-or-false result to its caller.
 */
package net.belmelor.kfwknight.global;

public interface BooleanCallback {
    void onResult(boolean result);
}
