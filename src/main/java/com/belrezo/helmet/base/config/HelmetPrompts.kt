package com.belrezo.helmet.base.config

/** Texts the host sets for the assistant's prompts. */
object HelmetPrompts {
    var firstWakeUp: String? = null
}
