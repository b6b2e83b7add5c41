package com.belrezo.helmet.utils.version

import com.belrezo.helmet.base.config.AppConfig

/** The SDK's version ("v" + AppConfig.versionName when prefixed). */
object AppVersionUtils {
    @JvmStatic
    fun getVersionName(prefix: Boolean): String = if (prefix) "v" + AppConfig.versionName else AppConfig.versionName
}
