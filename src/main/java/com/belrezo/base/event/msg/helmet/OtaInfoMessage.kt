package com.belrezo.base.event.msg.helmet

/** The firmware the cloud offers for the helmet. */
class OtaInfoMessage(val info: String?)
