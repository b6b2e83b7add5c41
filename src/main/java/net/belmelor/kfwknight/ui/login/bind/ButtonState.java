/*
 * Lists the states a button passes through while it works, and getEntries returns one cached list
 * of all constants.
 */
package net.belmelor.kfwknight.ui.login.bind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ButtonState {
    DEFAULT, PROGRESS, SUCCEED, ERROR;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ButtonState> getEntries() {
        return ENTRIES;
    }
}
