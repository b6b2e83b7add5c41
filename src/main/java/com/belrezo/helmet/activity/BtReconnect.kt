package com.belrezo.helmet.activity

import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.bt.BtReconnectMessage

/** Asks for the last helmet to be connected again. */
fun BtReconnect() = EventBus2.post(BtReconnectMessage())
