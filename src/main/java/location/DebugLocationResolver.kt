package location

import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.constant.DebugLocation

/** Finds the point of a preset debug location by its title. */
object DebugLocationResolver {
    fun resolve(title: String): LocationPoint? = DebugLocation.values().firstOrNull { it.title == title }?.point
}
