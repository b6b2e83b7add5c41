/*
 * Models the site courier list call: Request sends user, group and supplier coordinates to the
 * path from getApi, and Response returns a nullable AssignableCourier list with positions and
 * order counts.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class GetSiteCourierListApi {
    class Request(
        var user_id: Int,
        var group_id: Int,
        var supplier_lat: Double = 0.0,
        var supplier_lng: Double = 0.0
    ) : IRequestApi {

        override fun getApi(): String = "/flow/v1_0/courier/getSiteCourierList"
    }

    data class AssignableCourier(
        val user_id: Int = 0,
        val name: String? = null,
        val mobile: String? = null,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val order_num: Int = 0
    ) : Serializable

    data class Response(
        val kind: String?,
        val status: String?,
        val couriers: List<AssignableCourier>?
    ) : Serializable
}
