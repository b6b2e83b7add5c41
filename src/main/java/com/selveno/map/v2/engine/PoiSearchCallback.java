package com.selveno.map.v2.engine;

import androidx.annotation.Nullable;

import com.selveno.map.v2.bean.PoiSearchResult;

/**
 * Receives a place search's answer, or null when it failed.
 */
public interface PoiSearchCallback {
    void onResult(@Nullable PoiSearchResult result);
}
