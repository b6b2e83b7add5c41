/*
 * Actions the add-order page passes to its presenter's handleAction.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

public enum AddOrderAction {
    SUBMIT,
    CHOSEN_ADDR
}
