/*
 * Reports a picked year and month as plain integers.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnMonthPickedListener {

    void onMonthPicked(int year, int month);
}
