/*
 * Requests a finish code for an order and type; the response carries only kind and status.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class GetFinishCodeApi {
    class Request(var order_id: String, var type: Int) : IRequestApi {
        override fun getApi(): String {
                return "/flow//v1_0/order/getFinishCode"
            }
    }

    data class Response(val kind: String?, val status: String?):Serializable
}
