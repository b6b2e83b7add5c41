package com.belrezo.base.event.msg.shortcut

import com.belrezo.base.event.bean.LightSwitch

/** A helmet shortcut: lights, battery or volume questions, volume changes, the phone assistant, call back. */
class ShortCutMessage(val shortCut: ShortCut) {
    enum class Type { NONE, MEDIA, CALL, LIGHT, BATTERY, NAVI, VOLUME_QUERY, VOLUME, ASSISTANT, CALL_BACK }
    enum class LightType { FRONT, BACK, WARNING }
    enum class VolumeAction { SET, MAX, MIN, ADD, SUB }

    class Light(val type: LightType, val state: LightSwitch)
    class Volume(val action: VolumeAction, val value: String?)
    class ShortCut(val type: Type, val light: Light? = null, val volume: Volume? = null)
}
