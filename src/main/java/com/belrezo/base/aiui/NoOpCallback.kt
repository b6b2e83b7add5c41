package com.belrezo.base.aiui

/** A voice-engine callback that does nothing (after the engine is destroyed). */
object NoOpCallback
