package com.selveno.map;

import tts.TtsEngine;

/**
 * Speaks navigation prompts through the TTS engine the app hands to MapSdkManager.
 */
public class TtsManager {
    public static final TtsManager instance = new TtsManager();

    private TtsEngine engine;

    void setEngine(TtsEngine engine) {
        this.engine = engine;
    }

    /**
     * Returns the engine's answer, or -1 when no engine is set.
     */
    public int speak(String text, String utteranceId, int repeat, String extra) {
        return engine == null ? -1 : engine.play(text, utteranceId, repeat, extra);
    }

    public void stop() {
        if (engine != null) {
            engine.stopTTS();
        }
    }

    public int getState() {
        return engine == null ? 0 : engine.getTTSState();
    }
}
