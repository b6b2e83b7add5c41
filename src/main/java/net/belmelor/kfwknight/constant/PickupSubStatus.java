/*
 * Sub-status of a pickup order, either normal or awaiting a photo. getEntries returns the
 * constants as a list built once, in declaration order.
 */
package net.belmelor.kfwknight.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 揽件订单相关状态
 */
public enum PickupSubStatus {

    /**
     * 正常
     */
    NORMAL,
    /**
     * 待拍照
     */
    TAKE_PHOTO;

    @NotNull
    public static EnumEntries<PickupSubStatus> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<PickupSubStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
}
