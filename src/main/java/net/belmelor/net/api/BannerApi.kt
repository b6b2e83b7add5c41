/*
 * Defines the banner-menu call: a request with optional user, city and district, and a response
 * holding a list of Serializable banner entries.
 */
package net.belmelor.net.api

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class BannerApi {
    class Request : IRequestApi {
        override fun getApi(): String {
                return "/flow/v1_0/service/getSMenu"
            }

        /**
         * These start as null, since the constructor takes no arguments.
         */
        var user_id: Int? = null
        var city: String? = null
        var district:String? = null
    }

    data class Response(val kind: String?, val banner_data: List<BannerBean>?, val status: String?)
        : Serializable

    data class BannerBean(
        val banner_url: String?,
        val obj_url: String?,
        val title: String?,
        val share_title: String?,
        val content: String?,
        val img_url: String?
    ) : Serializable
}
