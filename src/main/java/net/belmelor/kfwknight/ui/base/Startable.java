/*
 * Single-method interface for something started by a no-argument call.
 */
package net.belmelor.kfwknight.ui.base;

public interface Startable {
    void start();
}
