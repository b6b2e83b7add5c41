/*
 * How the common module's pay pages word a purchase: in the courier app (AppUtils.isKNVisible)
 * the daily fee is a software service fee that includes the order cover.
 */
package com.coding.me.common.utils

object AppConfig {

    @JvmStatic
    fun isServiceFeeMode(): Boolean = AppUtils.isKNVisible()
}
