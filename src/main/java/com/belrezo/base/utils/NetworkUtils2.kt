/*
 * Asks ConnectivityManager whether the active network is connected; all three names return the
 * same answer.
 */
package com.belrezo.base.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has an active network. */
object NetworkUtils2 {
    @JvmStatic fun isConnected(): Boolean {
        val cm = AppHolder.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives false rather than null.
        return cm.activeNetworkInfo?.isConnected == true
    }
    @JvmStatic fun isAvailable(): Boolean = isConnected()
    @JvmStatic fun isNetworkAvailable(): Boolean = isConnected()
}
