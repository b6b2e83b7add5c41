package com.belrezo.base.aiui

/** What a voice-engine result event carried. */
enum class AIUIResultType { IAT, NLP, TTS, ERROR_DATA }
