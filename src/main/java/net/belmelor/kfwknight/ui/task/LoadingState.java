/*
 * Lists the outcomes of loading task content, and getEntries returns one cached list of all
 * constants.
 */
package net.belmelor.kfwknight.ui.task;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LoadingState {
    SUCCEED, LOADING, EMPTY, ERROR;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoadingState> getEntries() {
        return ENTRIES;
    }
}
