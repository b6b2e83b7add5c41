// Stand-in for the Baidu Map SDK's PoiSearch, answering from the stand-in's place data (Places): a
// keyword search in a city answers its places whose name or address holds the keyword, nearest
// first, at most pageCapacity of them, and RESULT_NOT_FOUND with no places when none does (on the
// next main-loop turn, as the SDK does).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        result.allPoi = Places.find(option.mCity, option.mKeyword);
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            result.allPoi = null;
        } else if (result.allPoi.size() > option.mPageCapacity) {
            result.allPoi = result.allPoi.subList(0, option.mPageCapacity);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
