/*
 * Lets implementers report through one method whether they are ready.
 */
package net.belmelor.kfwknight.ui;

public interface Toggleable {
    
    boolean isReady();
}
