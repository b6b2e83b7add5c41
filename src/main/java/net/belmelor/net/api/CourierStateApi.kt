/*
 * Sends a courier status code to the set-status endpoint and reads back kind, status and current
 * status.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class CourierStateApi {
    class Request(val status: Int
    ) : IRequestApi {
        override fun getApi(): String {
                return "/flow/v1_0/courier/setStatus"
            }
    }

    data class Response(
        val kind: String?,
        val current_status: Int = -99,
        val status: String?,
        val insurce_status: Int? = null
    ) : Serializable
}
