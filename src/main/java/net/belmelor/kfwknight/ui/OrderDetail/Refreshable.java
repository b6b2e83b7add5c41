/*
 * Declares a no-argument refresh callback for listeners to implement.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

public interface Refreshable {
    void refresh();
}
