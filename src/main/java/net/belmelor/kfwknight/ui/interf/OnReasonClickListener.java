/*
 * Reports the reason string the user clicked.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnReasonClickListener {
    void onReasonClick(String reason);
}
