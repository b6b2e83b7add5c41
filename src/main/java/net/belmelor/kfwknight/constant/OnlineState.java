/*
 * Lists a user's online states: offline, idle, with an accepted order, and picking up. getEntries
 * returns them as a list built once, in declaration order.
 */
package net.belmelor.kfwknight.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 用户在线状态
 */
public enum OnlineState {
    /**
     * 离线
     */
    OFFLINE,
    /**
     * 在线空闲中
     */
    ONLINE,
    /**
     * 在线已接单
     */
    ONLINE_DISPATCH,
    /**
     * 在线揽件中
     */
    ONLINE_LOADING,
    ;

    @NotNull
    public static EnumEntries<OnlineState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<OnlineState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
