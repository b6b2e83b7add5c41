/*
 * Callback with a single no-argument setUpView hook.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

public interface OnSetUpViewCallBack {
    void setUpView();
}
