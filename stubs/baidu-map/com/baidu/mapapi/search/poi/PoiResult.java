// Stand-in for the Baidu Map SDK's PoiResult.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    List<PoiAddrInfo> allAddr;

    public List<PoiInfo> getAllPoi() { return allPoi; }
    public List<PoiAddrInfo> getAllAddr() { return allAddr; }
    /**
     * Counts only the places in this answer, while the SDK counts the matches on all pages.
     */
    public int getTotalPoiNum() { return allPoi == null ? 0 : allPoi.size(); }
}
