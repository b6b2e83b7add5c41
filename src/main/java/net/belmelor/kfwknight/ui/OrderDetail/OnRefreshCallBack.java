/*
 * Callback with one no-argument hook; ReceiveAgency calls it when its payment dialog closes.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

public interface OnRefreshCallBack {
    void refresh();
}
