package com.belrezo.base.aiui.utils

/** Timings of one voice exchange (debug logs): wake-up, dictation start/end, understanding. */
object AIUIStats {
    var wakeTime: Long? = null
    var nlpTime: Long? = null
    var iatStartTime: Long? = null
    var iatEndTime: Long? = null

    fun reset(time: Long?) {
        nlpTime = time
    }
}
