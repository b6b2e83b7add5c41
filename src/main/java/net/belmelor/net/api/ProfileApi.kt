/*
 * Defines the request and the Gson-mapped reply for fetching a user profile. Request gives a user
 * id, a mode and a fixed endpoint path through IRequestApi. Response carries a kind string and two
 * optional nested profiles, read from the keys "b" and "c". UserProfile embeds one Addr. All reply
 * types are Serializable, so the nested tree can go through Java serialization.
 */
package net.belmelor.net.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import com.hjq.http.config.IRequestApi

class ProfileApi {

    /**
     * user_id and mode keep snake_case names, while the reply types rename their keys through
     * SerializedName. mode defaults to an empty string when the caller leaves it out.
     */
    class Request(
            var user_id: Int,
            var mode: String = ""
    ) : IRequestApi {

        override fun getApi(): String = "/flow/v1_3/user/profile"
    }

    /**
     * kind has no SerializedName, so Gson reads it under its own property name. Either profile is
     * null when its key is absent, so callers must check both.
     */
    data class Response(
            val kind: String,
            @SerializedName("b") val userProfile: UserProfile?,
            @SerializedName("c") val knightProfile: KnightProfile?
    ) : Serializable

    /**
     * Only the SerializedName key decides where each value is read from; for example, addrD is
     * filled from "addr_d".
     */
    data class UserProfile(
            @SerializedName("uc_count") val ucCount: Int,
            @SerializedName("u_count") val uCount: Int,
            @SerializedName("addr_d") val addrD: Addr,
            @SerializedName("wx_openid") val wxOpenid: String,
            @SerializedName("portrait") val portrait: String,
            @SerializedName("mobile") val mobile: String,
            @SerializedName("gender") val gender: Int,
            @SerializedName("nickname") val nickname: String
    ) : Serializable

    /**
     * The status and level fields are plain Ints read from abbreviated keys, and nothing here
     * interprets their values.
     */
    data class KnightProfile(
            @SerializedName("group_id") val groupId: Int,
            @SerializedName("c_s") val courierStatus: Int,
            @SerializedName("a_s") val auditStatus: Int,
            @SerializedName("t_s") val trainStatus: Int,
            @SerializedName("g_s") val guaranteeStatus: Int,
            @SerializedName("d_t") val depositType: Int,
            @SerializedName("qr") val qr: String,
            @SerializedName("c_count") val taskCount: Int,
            @SerializedName("a_name") val authName: String,
            @SerializedName("name") val name: String,
            @SerializedName("bstr") val bstr: String,
            @SerializedName("reason_r") val reasonReject: String,
            @SerializedName("l") val level: Int,
            @SerializedName("assignable") val assignable: Int
    ): Serializable

    data class Addr(
            @SerializedName("longitude") val longitude: Double,
            @SerializedName("latitude") val latitude: Double,
            @SerializedName("address_id") val addressId: Int,
            @SerializedName("mobile") val mobile: String,
            @SerializedName("contact") val contact: String,
            @SerializedName("title") val title: String,
            @SerializedName("label") val label: String,
            @SerializedName("area") val area: String,
            @SerializedName("address") val address: String,
            @SerializedName("city") val city: String,
            @SerializedName("district") val district: String
    ) : Serializable
}
