package com.belrezo.base.event.msg.helmet

/** Firmware update state and percent for the update page. */
class OtaStatusUiMessage(val state: Int, val progress: Int)
