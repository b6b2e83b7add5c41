/*
 * Lists the three kinds of login or registration action, and getEntries returns one cached list of
 * all constants.
 */
package net.belmelor.kfwknight.ui.login.bind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import z5.l_2;

public enum ActionState {
    LOGIN_PASSWORD,
    LOGIN_PHONE, REGISTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<ActionState> getEntries() {
        return $ENTRIES;
    }
}
