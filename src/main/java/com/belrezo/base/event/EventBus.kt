package com.belrezo.base.event

/** The same message bus as EventBus2, under the name the voice assistant service uses. */
object EventBus {
    fun register(target: Any) = EventBus2.register(target)
    fun unregister(target: Any) = EventBus2.unregister(target)
    fun post(message: Any) = EventBus2.post(message)
    fun postSticky(message: Any) = EventBus2.postSticky(message)
}
