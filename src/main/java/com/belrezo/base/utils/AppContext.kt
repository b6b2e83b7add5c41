package com.belrezo.base.utils

import android.app.Application

/** The host application, once the SDK was initialised (AIHelmetAgent.init). */
object AppContext {
    fun isInitialized(): Boolean = runCatching { AppHolder.application }.isSuccess
    val application: Application get() = AppHolder.application
}
