package com.belrezo.base.event.msg.helmet

/** The helmet reported a fall. */
class CrashMessage
