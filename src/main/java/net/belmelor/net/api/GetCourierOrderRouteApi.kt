/*
 * Fetches a user's in-progress orders as routes, each carrying supplier and receiver coordinates
 * with its delivery status.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class GetCourierOrderRouteApi {
    class Request(var user_id: Int = 0) : IRequestApi {
        override fun getApi(): String {
                return "/flow/v1_0/order/getProcessOrderList"
            }
    }

    /**
     * Extends BaseResponse rather than listing its own kind and status fields.
     */
    data class Response(val data: List<GetCourierOrderRouteApi.OrderRoute>?) : BaseResponse()

    data class OrderRoute(
        val supplier_lat: Double = 0.0,
        val supplier_lng: Double = 0.0,
        val receiver_lat: Double = 0.0,
        val receiver_lng: Double = 0.0,
        val delivery_status: Int = 0
    ) : Serializable
}
