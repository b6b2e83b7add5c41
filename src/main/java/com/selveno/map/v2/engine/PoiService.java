package com.selveno.map.v2.engine;

import com.selveno.map.v2.bean.PoiSearchRequest;

/**
 * Finds places around a point.
 */
public interface PoiService {
    void search(PoiSearchRequest request, PoiSearchCallback callback);
}
