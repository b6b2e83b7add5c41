/*
 * Asks the server for an upload token for one file (its md5 as the key, the picture type): data
 * carries the token, the domain the file will be served from and the stored key.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class GetQiNiuTokenApi {
    class Request(var md5: String, var type: Int) : IRequestApi {
        override fun getApi(): String = "/flow/v1_0/qiniu/token"
    }

    data class Response(
        val kind: String?,
        val status: String?,
        val data: Token?
    ) : Serializable

    data class Token(
        val token: String?,
        val domain: String?,
        val key: String?
    ) : Serializable
}
