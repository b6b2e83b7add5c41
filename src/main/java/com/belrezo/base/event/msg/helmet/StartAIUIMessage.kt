package com.belrezo.base.event.msg.helmet

/** The helmet wake button: start listening. */
class StartAIUIMessage(val immediate: Boolean = false)
