/*
 * Declares a no-argument callback, onConfirm, for confirm actions.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

public interface OnConfirmListener {
    void onConfirm();
}
