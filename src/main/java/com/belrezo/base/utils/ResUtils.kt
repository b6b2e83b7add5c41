package com.belrezo.base.utils

/** String look-ups against the host application. */
object ResUtils {
    fun getString(id: Int): String = AppHolder.application.getString(id)
}
