/*
 * Selectable backend environments, each pairing a display title with the base URL that requests
 * are sent to.
 */
package net.belmelor.net.constant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import z5.l_2;

public enum Host {
    ONLINE("线上", "https://api.courier.example"),
    GRAY("灰度", "http://apitest.courier.example"),
    Test3("测试3", "http://api3.courier.example"),
    Test4("测试4", "http://api4.courier.example");

    /**
     * Built once from values(), so getEntries returns the same entry list on every call.
     */
    private static final EnumEntries<Host> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    private final String url;
    @l_2
    private final String title;

    /**
     * Arguments arrive in title, URL order, the reverse of the field declarations.
     */
    Host(String desc, String url) {
        this.url = url;
        this.title = desc;
    }

    @l_2
    public final String getTitle() {
        return this.title;
    }

    @l_2
    public final String getUrl() {
        return this.url;
    }

    @l_2
    public static EnumEntries<Host> getEntries() {
        return $ENTRIES;
    }
}
