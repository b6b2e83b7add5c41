package com.belrezo.lib.eventbus

/** The thread a subscriber method is called on. */
enum class ThreadMode { POSTING, MAIN, BACKGROUND, ASYNC }
