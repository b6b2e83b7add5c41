package com.belrezo.base.event.msg.helmet

/** The helmet link went silent. */
class BtBlackoutMessage
