package com.belrezo.base.event.msg.helmet

/** A command for the helmet (volume, media keys, account sync, queries ...) with its value. */
class HelmetCommandMessage(val type: Type, val value: Any?) {
    enum class Type {
        VOLUME_SET, VOLUME_MAX, VOLUME_MIN, VOLUME_ADD, VOLUME_SUB,
        MEDIA_PAUSE, MEDIA_PLAY, MEDIA_NEXT, MEDIA_PRE,
        INFO_SYNC, LIGHT_ON, LIGHT_OFF, OPEN_ASSISTANT, QUERY, CALL_BACK,
        CALL_ANSWER, CALL_HANG_UP, CALL_REJECT, CALL_REDIAL
    }
}
