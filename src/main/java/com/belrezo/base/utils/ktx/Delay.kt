package com.belrezo.base.utils.ktx

import kotlinx.coroutines.delay

/** Waits a moment (a placeholder page's short stay). */
suspend fun awaitDelay(millis: Long = 500L) = delay(millis)
