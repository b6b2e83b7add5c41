// Part of the Baidu Map SDK stand-in (the SDK has no such class): the place data its search
// stand-ins answer from, places.json beside this file on the classpath (name, address, city,
// district and bd09ll point of places around the courier server stand-in's seed: its merchants,
// stations, order and waybill addresses). Each call reads it anew and answers fresh PoiInfos.
package com.baidu.mapapi.search.core;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {

    private Places() {
    }

    /** Every place, each with its distance (m) from the point, nearest first. */
    public static List<PoiInfo> byDistance(LatLng from) {
        List<PoiInfo> places = new ArrayList<>();
        try (Reader in = new InputStreamReader(Places.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                PoiInfo p = new PoiInfo();
                p.name = o.get("name").getAsString();
                p.address = o.get("address").getAsString();
                p.city = o.get("city").getAsString();
                p.area = o.get("area").getAsString();
                p.location = new LatLng(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
                p.distance = (int) DistanceUtil.getDistance(from, p.location);
                places.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("place data places.json not on the classpath", e);
        }
        places.sort(Comparator.comparingInt(PoiInfo::getDistance));
        return places;
    }

    /**
     * The places in the city (any city when none is given) whose name or address holds the text,
     * nearest first to the location stand-in's fixed point (where the seed is).
     */
    public static List<PoiInfo> find(String city, String text) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : byDistance(new LatLng(LocationClient.FIXED_LAT, LocationClient.FIXED_LNG))) {
            boolean inCity = city == null || city.isEmpty() || p.city.contains(city) || city.contains(p.city);
            if (inCity && text != null && !text.isEmpty() && (p.name.contains(text) || p.address.contains(text))) {
                found.add(p);
            }
        }
        return found;
    }
}
