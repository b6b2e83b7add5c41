/*
 * Serializable record of an address, mobile, coordinates, distance and type code.
 */
package net.belmelor.net.api.bean

import java.io.Serializable

data class LDistBean(
    var addr: String,
    var dist: Double,
    var dtype: Int,
    var lat: Double,
    var lng: Double,
    var mobile: String
) : Serializable
