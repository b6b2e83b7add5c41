package com.belrezo.base.event.msg.aiui

/** Wake the voice engine; callback runs once it is awake. */
class AIUIWakeUpMessage(val callback: (() -> Unit)?)
