/*
 * Answers place searches through one of two Baidu services, chosen by the request. A non-empty
 * keyword goes to a city keyword search; otherwise a reverse geocode around the centre lists the
 * nearby places. Each search makes its own one-shot search object and destroys it when its
 * listener fires. Results become LocationPoint entries, with missing texts turned into empty
 * strings. The callback gets null for a missing centre or a failed geocode, and otherwise a list
 * that may be empty.
 */
package com.selveno.map.v2.platform.bd.engine;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.bean.PoiSearchRequest;
import com.selveno.map.v2.bean.PoiSearchResult;
import com.selveno.map.v2.engine.PoiSearchCallback;
import com.selveno.map.v2.engine.PoiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the places around a point with the Baidu reverse geocoder, each with its distance (m) from
 * the point, at most pageSize of them; a request with a keyword is a Baidu keyword search in its city.
 */
public class BdPoiService implements PoiService {
    @Override
    public void search(final PoiSearchRequest request, final PoiSearchCallback callback) {
        // A keyword wins over a centre. When both are set, a city search runs and the centre and
        // radius are ignored.
        if (request.getKeyword() != null && !request.getKeyword().isEmpty()) {
            searchInCity(request, callback);
            return;
        }
        final LocationPoint center = request.getCenter();
        // With neither a keyword nor a centre there is nothing to search, so the callback is
        // answered at once on the caller's thread.
        if (center == null) {
            callback.onResult(null);
            return;
        }
        final LatLng centerLatLng = new LatLng(center.getLatitude(), center.getLongitude());
        // Each search gets its own coder, destroyed in its own listener, so concurrent searches
        // never share a listener.
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Forward geocoding is never requested here, so this stays empty.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed first so the coder is released on every path, including the error
                // return below.
                coder.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    callback.onResult(null);
                    return;
                }
                List<LocationPoint> points = new ArrayList<>();
                if (result.getPoiList() != null) {
                    for (PoiInfo info : result.getPoiList()) {
                        // Places without coordinates are skipped. Once pageSize points are kept,
                        // the rest are skipped too; for example, pageSize 10 keeps the first 10
                        // located places in the list.
                        if (info.location == null || points.size() >= request.getPageSize()) {
                            continue;
                        }
                        // The address detail belongs to the result as a whole. Every place in this
                        // answer therefore gets the same province, city, town, district, street
                        // and adcode.
                        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
                        // Distance is the straight-line metres from the centre, cut to an int; for
                        // example, 153.8 m becomes 153.
                        points.add(new LocationPoint(info.location.latitude, info.location.longitude,
                                nonNull(info.name), nonNull(info.address), detail.province, detail.city,
                                detail.town, detail.district, detail.street, nonNull(info.address), 0f, 0, "",
                                (int) DistanceUtil.getDistance(centerLatLng, info.location),
                                System.currentTimeMillis(), String.valueOf(detail.adcode)));
                    }
                }
                callback.onResult(new PoiSearchResult(points));
            }
        });
        // The request's radius is passed through unchanged, so the default 0 leaves the radius to
        // the geocoder.
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng).radius(request.getRadius()));
    }

    private void searchInCity(final PoiSearchRequest request, final PoiSearchCallback callback) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Destroyed before the result is read; the result is already held in the
                // parameter.
                poiSearch.destroy();
                List<LocationPoint> points = new ArrayList<>();
                // A null result or place list gives an empty list rather than null. Unlike the
                // geocode path, this search never reports null.
                if (result != null && result.getAllPoi() != null) {
                    for (PoiInfo info : result.getAllPoi()) {
                        if (info == null || info.location == null) {
                            continue;
                        }
                        points.add(new LocationPoint(info.location.latitude, info.location.longitude,
                                nonNull(info.name), nonNull(info.address), nonNull(info.province), nonNull(info.city),
                                "", nonNull(info.area), "", nonNull(info.address), 0f, 0, "", info.distance,
                                System.currentTimeMillis(), ""));
                    }
                }
                callback.onResult(new PoiSearchResult(points));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }
        });
        // A null city becomes an empty string. pageCapacity asks for a single page of pageSize
        // places.
        poiSearch.searchInCity(new PoiCitySearchOption().city(nonNull(request.getCity()))
                .keyword(request.getKeyword()).pageCapacity(request.getPageSize()));
    }

    /**
     * Keeps the LocationPoint texts non-null when a Baidu field is missing.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
