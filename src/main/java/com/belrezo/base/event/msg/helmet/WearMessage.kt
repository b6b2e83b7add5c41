package com.belrezo.base.event.msg.helmet

/** Whether the helmet is worn. */
class WearMessage(val state: State) {
    enum class State { NOT_SUPPORT, WEARING, NOT_WEARING }
}
