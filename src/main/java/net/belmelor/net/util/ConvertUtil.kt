/*
 * Wraps latitude and longitude doubles in a LocationPoint, callable statically from Java.
 */
package net.belmelor.net.util

import com.selveno.map.v2.bean.LocationPoint

object ConvertUtil {
    @JvmStatic
    fun toLatLng(lat: Double, lng: Double): LocationPoint {
        return LocationPoint(lat, lng)
    }
}
