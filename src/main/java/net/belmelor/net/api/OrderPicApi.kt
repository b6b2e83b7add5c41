/*
 * Pairs a status and ship_id Request for the orderPic path with a Response carrying a message and
 * an optional picture link.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class OrderPicApi {
    class Request(var status: Int = 0, var ship_id: Int = 0) : IRequestApi {

        override fun getApi(): String = "/flow/v1_0/courier/orderPic"
    }

    data class Response(
        val kind: String? = null,
        val status: String? = null,
        val respmsg: String? = null,
        val pi_pic_link: String? = null  // 图片链接
    ) : Serializable
}
