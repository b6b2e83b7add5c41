/*
 * Mutable int box whose public value is set at construction.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public class IntHolder {
    public int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
