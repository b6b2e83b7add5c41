package com.belrezo.helmet.base.util

import android.content.Intent
import com.belrezo.base.utils.AppHolder

/** Opens the phone's own voice assistant; false when there is none. */
object SystemAssistant {
    fun open(): Boolean = runCatching {
        AppHolder.application.startActivity(Intent(Intent.ACTION_VOICE_COMMAND).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.isSuccess
}
