/*
 * Lists the two route display modes, preview and guidance, and getEntries returns one cached list
 * of all constants.
 */
package net.belmelor.kfwknight.ui.routeplan;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ViewMode {
    OVERVIEW,//路线预览模式
    GUIDE;//路线引导模式

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ViewMode> getEntries() {
        return ENTRIES;
    }
}
