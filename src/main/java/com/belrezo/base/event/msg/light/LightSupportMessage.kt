package com.belrezo.base.event.msg.light

/** Whether the helmet has lights. */
class LightSupportMessage(val supported: Boolean)
