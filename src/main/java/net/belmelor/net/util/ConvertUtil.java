/*
 * Stateless helper that wraps a latitude/longitude pair in a new LocationPoint; toLatLng is
 * static, so INSTANCE holds nothing.
 */
package net.belmelor.net.util;

import com.selveno.map.v2.bean.LocationPoint;

import api.PublicApi;

import org.jetbrains.annotations.NotNull;

final public class ConvertUtil {

    @NotNull
    public static final ConvertUtil INSTANCE = new ConvertUtil();

    private ConvertUtil() {
    }

    @PublicApi
    @NotNull
    public static final LocationPoint toLatLng(double latitude, double longitude) {
        return new LocationPoint(latitude, longitude);
    }
}
