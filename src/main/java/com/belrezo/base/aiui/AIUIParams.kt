package com.belrezo.base.aiui

/** The voice engine's live parameters: its scene and the callback its answers go to. */
object AIUIParams {
    val currentScene: String get() = AIUIConfig.scene
    var callback: Any = NoOpCallback
    var location: Pair<Double, Double>? = null

    fun setScene(scene: String) = AIUIConfig.setScene(scene)

    /** Sends the phone's location to the engine (nearby answers). */
    fun updateLocation() {
        location?.let { (lat, lng) -> AIUIConfig.params["location"] = "$lat,$lng" }
    }
}
