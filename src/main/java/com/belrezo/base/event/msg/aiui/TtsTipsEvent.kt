package com.belrezo.base.event.msg.aiui

/** A short spoken tip. */
class TtsTipsEvent(val text: String)
