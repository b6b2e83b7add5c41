/*
 * Supplies three fixed debug locations, each a title paired with a ready-made LocationPoint
 * holding coordinates, a place name, region and address text; the rest of the point's arguments
 * are left null or zero.
 */
package com.selveno.map.v2.constant;

import com.selveno.map.v2.bean.LocationPoint;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DebugLocation {
    SHAN_NAN("山南", new LocationPoint(
            29.24303, 91.77957, "山南市政府", "", "西藏自治区",
            "山南市", "", "", "",
            "西藏自治区山南市乃东区泽当街道乃东路13",
            0.0F, 0, "", 0, System.currentTimeMillis(), ""
    )),
    RI_TU1("日土县中国农业银行", new LocationPoint(
            33.383713, 79.737698, "日土县中国农业银行", "", "西藏自治区",
            "山南市", "", "", "",
            "日土县中国农业银行",
            0.0F, 0, "", 0, System.currentTimeMillis(), ""
    )),
    RI_TU2("日土县人民医院", new LocationPoint(
            33.388197, 79.739072, "日土县人民医院", "", "西藏自治区",
            "山南市", "", "", "",
            "日土县人民医院",
            0.0F, 0, "", 0, System.currentTimeMillis(), ""
    ));

    /**
     * Built from values() once at class load, so getEntries returns the same list on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final LocationPoint point;

    @NotNull
    private final String title;

    /**
     * Both fields are final and set only here, so each constant always refers to the same title
     * and point.
     */
    private DebugLocation(String title, LocationPoint point) {
        this.title = title;
        this.point = point;
    }

    @NotNull
    public static EnumEntries<DebugLocation> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final LocationPoint getPoint() {
        return this.point;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }
}
