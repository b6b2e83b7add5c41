package com.belrezo.base.event.msg.helmet

/** Firmware update state (1 file ready, 2 query) with its file. */
class OtaStatusMessage(val state: Int, val file: java.io.File?)
