/*
 * Lists four marker animation kinds; getEntries hands back one entries list, built from values()
 * once when the enum loads.
 */
package com.selveno.map.v2.bean;

import org.jetbrains.annotations.NotNull;

public enum KMarkerAnimateType {
    NONE,
    DROP,
    GROW,
    JUMP;

    @NotNull
    public static kotlin.enums.EnumEntries<KMarkerAnimateType> getEntries() {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
