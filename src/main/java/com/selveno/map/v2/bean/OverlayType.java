/*
 * Names the overlay kinds a caller can target, ALL, MARKER or LINE, with a cached entries list
 * from getEntries.
 */
package com.selveno.map.v2.bean;

import org.jetbrains.annotations.NotNull;

public enum OverlayType {
    ALL,
    MARKER,
    LINE;

    @NotNull
    public static kotlin.enums.EnumEntries<OverlayType> getEntries() {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
