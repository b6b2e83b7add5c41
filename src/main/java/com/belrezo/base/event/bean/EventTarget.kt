package com.belrezo.base.event.bean

/** Pages a RouterMessage can ask for. */
enum class EventTarget { home, skill, mine }
