package com.belrezo.base.utils

/** Whether the device has an active network. */
object NetworkUtils {
    @JvmStatic fun isNetworkAvailable(): Boolean = NetworkUtils2.isConnected()
    @JvmStatic fun isAvailable(): Boolean = NetworkUtils2.isConnected()
}
