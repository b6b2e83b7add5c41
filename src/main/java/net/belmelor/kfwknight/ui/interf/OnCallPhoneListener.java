/*
 * Callback for a phone call event, carrying an isCorp flag through.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnCallPhoneListener {
    void onPhoneCall(boolean isCorp);
}
