/*
 * Mutable int box with a package-private value, set by the constructor.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public class CounterHolder {
    int value;

    public CounterHolder(int v) {
        this.value = v;
    }
}
