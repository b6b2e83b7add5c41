package com.belrezo.base.event.bean

/** A light switched on or off. */
enum class LightSwitch { on, off }
