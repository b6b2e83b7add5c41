package com.belrezo.base.event.msg.bt

/** This app holds (or lost) the helmet connection. */
class BtGrabMessage(val isHolder: Boolean)
