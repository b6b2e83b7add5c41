/*
 * Callback for a courier status change, given old and new values.
 */
package net.belmelor.kfwknight.services;

public interface OnCourierStatusChangedListener {
    void onCourierStatusChanged(int oldStatus, int newStatus);
}
