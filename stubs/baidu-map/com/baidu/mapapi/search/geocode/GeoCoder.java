// Stand-in for the Baidu Map SDK's GeoCoder, answering from the stand-in's place data (Places): a
// reverse lookup answers the nearest place's address, city and district and the places within the
// radius (1000 m unless set) nearest first, at most pageSize (10 unless set); an address lookup
// answers the location of the nearest place whose name or address holds the text, and
// RESULT_NOT_FOUND when none does. Answers come on the next main-loop turn, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.poiList = new ArrayList<>();
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> places = Places.byDistance(option.location);
            result.address = places.get(0).address;
            result.addressDetail.city = places.get(0).city;
            result.addressDetail.district = places.get(0).area;
            for (PoiInfo p : places) {
                if (p.distance <= option.radius && result.poiList.size() < option.pageSize) {
                    result.poiList.add(p);
                }
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.address = option.address;
        List<PoiInfo> found = Places.find(option.city, option.address);
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = found.get(0).location;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
