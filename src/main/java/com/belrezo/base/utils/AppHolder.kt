package com.belrezo.base.utils

import android.app.Application

/** Holds the host application the helmet module runs in (set by AIHelmetAgent.init). */
object AppHolder {
    lateinit var application: Application
    var debug: Boolean = false
    val isDebug: Boolean get() = debug
}
