/*
 * Asks the server for the courier's chat (easemob) password: data carries the spw.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class HxSpwApi {
    class Request : IRequestApi {
        var user_id: Int = 0

        override fun getApi(): String = "/flow/v1_0/user/easemobSPW"
    }

    data class Response(
        val kind: String?,
        val status: String?,
        val data: String?
    ) : Serializable
}
