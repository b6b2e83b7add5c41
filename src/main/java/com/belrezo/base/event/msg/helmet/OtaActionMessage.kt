package com.belrezo.base.event.msg.helmet

/** Firmware update: 1 send the file, 2 ask for progress. */
class OtaActionMessage(val action: Int, val file: java.io.File? = null)
