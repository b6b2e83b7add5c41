package com.belrezo.base.event.msg.bt

/** Asks for the current helmet connection state. */
class BtStatusRequestMessage
