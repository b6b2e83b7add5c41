package com.belrezo.base.utils

import com.belrezo.helmet.base.config.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Reads what is known of the last helmet (model&mac) into AppConfig, then returns to main. */
suspend fun deviceInit(mainDispatcher: CoroutineDispatcher) {
    val saved = AppConfig.savedDeviceInfo().split("&")
    withContext(mainDispatcher) {
        if (saved.size == 2) AppConfig.deviceModel = saved[0]
    }
}
