package com.belrezo.helmet.speech

/** The tip the listening dialog shows under "say something" (a string resource; 0: none). */
object SpeechTips {
    var skillTipsRes: Int = 0
}
