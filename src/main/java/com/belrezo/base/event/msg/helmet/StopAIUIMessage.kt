package com.belrezo.base.event.msg.helmet

/** Stop listening. */
class StopAIUIMessage
