package com.belrezo.base.event.msg.aiui

/** A command to the voice assistant (the AIAssistantService codes 2-15). */
class AIUICommandMessage(vararg val commands: Int)
