/*
 * Wraps the places one PoiService search found, handed to the PoiSearchCallback when that search
 * succeeds.
 */
package com.selveno.map.v2.bean;

import java.util.List;

/**
 * The places a search found.
 */
public class PoiSearchResult {
    private final List<LocationPoint> poiList;

    public PoiSearchResult(List<LocationPoint> poiList) {
        this.poiList = poiList;
    }

    public List<LocationPoint> getPoiList() {
        return poiList;
    }
}
