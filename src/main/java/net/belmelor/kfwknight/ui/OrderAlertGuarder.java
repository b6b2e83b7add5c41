/*
 * Answers whether an order alert is allowed to be shown.
 */
package net.belmelor.kfwknight.ui;

public interface OrderAlertGuarder {
    boolean allowOrderAlert();
}
