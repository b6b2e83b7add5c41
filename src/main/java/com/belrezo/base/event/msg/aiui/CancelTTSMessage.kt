package com.belrezo.base.event.msg.aiui

/** Stop the speech being played. */
class CancelTTSMessage
