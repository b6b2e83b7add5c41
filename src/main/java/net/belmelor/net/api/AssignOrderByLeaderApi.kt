/*
 * Describes one call to the order-assignment endpoint: a request of four ids and a Serializable
 * response of kind, status and message.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class AssignOrderByLeaderApi {
    /**
     * Each field defaults to an empty string or zero when not passed.
     */
    class Request(
        var order_id: String = "",
        var ship_id: Int = 0,
        var user_id: Int = 0,
        var courier_id: Int = 0
    ) : IRequestApi {
        override fun getApi(): String {
                return "/flow/v1_0/order/assignOrder"
            }
    }

    data class Response(val kind: String?, val status: String?, val respmsg: String? = null)
        : Serializable
}
