package com.belrezo.helmet.base

import com.belrezo.base.utils.Logger

/** Whether the SDK writes its debug log. */
object HelmetDebug {
    var enabled: Boolean
        get() = Logger.debugEnabled
        set(value) {
            Logger.debugEnabled = value
        }
}
