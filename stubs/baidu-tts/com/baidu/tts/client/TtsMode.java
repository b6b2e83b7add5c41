/*
 * Stand-in for Baidu TTS's TtsMode: online synthesis, or online with offline fallback.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
