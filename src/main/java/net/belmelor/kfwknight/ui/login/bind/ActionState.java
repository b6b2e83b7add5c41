/*
 * Lists the three kinds of login or registration action, and getEntries returns one cached list of
 * all constants.
 */
package net.belmelor.kfwknight.ui.login.bind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ActionState {
    LOGIN_PASSWORD,
    LOGIN_PHONE, REGISTER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ActionState> getEntries() {
        return ENTRIES;
    }
}
