/*
 * Selectable backend environments, each pairing a display title with the base URL that requests
 * are sent to.
 */
package net.belmelor.net.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Host {
    ONLINE("线上", "https://api.courier.example"),
    GRAY("灰度", "http://apitest.courier.example"),
    Test3("测试3", "http://api3.courier.example"),
    Test4("测试4", "http://api4.courier.example");

    /**
     * Built once from values(), so getEntries returns the same entry list on every call.
     */
    private static final EnumEntries<Host> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String url;
    @NotNull
    private final String title;

    /**
     * Arguments arrive in title, URL order, the reverse of the field declarations.
     */
    Host(String title, String url) {
        this.url = url;
        this.title = title;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    @NotNull
    public static EnumEntries<Host> getEntries() {
        return ENTRIES;
    }
}
