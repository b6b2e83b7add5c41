/*
 * Mutable String box whose public value is set at construction.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public class StringHolder {
    public String value;

    public StringHolder(String s) {
        this.value = s;
    }
}
