package com.belrezo.base.event.msg.aiui

/** Switch the voice engine scene. */
class UpdateSceneMessage(val scene: String)
