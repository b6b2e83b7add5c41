package com.belrezo.helmet.base.config

/** The assistant's prompts: what it says after the first wake-up. */
object PromptConfig {
    val firstWakeUpTips: String? get() = HelmetPrompts.firstWakeUp
}
