package com.belrezo.lib.eventbus

/** Marks a one-argument method as an EventBus2 subscriber for its argument's type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val threadMode: ThreadMode = ThreadMode.POSTING, val sticky: Boolean = false)
