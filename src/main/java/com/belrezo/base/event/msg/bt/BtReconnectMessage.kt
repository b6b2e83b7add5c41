package com.belrezo.base.event.msg.bt

/** Reconnect to the last helmet. */
class BtReconnectMessage
