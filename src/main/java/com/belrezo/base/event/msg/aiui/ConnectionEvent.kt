package com.belrezo.base.event.msg.aiui

/** The voice engine reached or lost its server. */
class ConnectionEvent(val connected: Boolean)
