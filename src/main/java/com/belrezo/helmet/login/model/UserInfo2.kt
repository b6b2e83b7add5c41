package com.belrezo.helmet.login.model

import java.io.Serializable

/** The logged-in helmet user as the helmet cloud describes them. */
data class UserInfo2(
    val id: String = "",
    val bizId: String = "",
    val name: String = "",
    val phone: String = "",
    val token: String = ""
) : Serializable
