package com.belrezo.base.event.msg.aiui

/** Stop speaking and any voice command under way. */
class AIUIStopMessage
