/*
 * Receives text-to-speech events: synthesis start, audio chunks and synthesis end, then playback
 * start, progress and end, plus a text-only error callback.
 */
package net.belmelor.kfwknight.utils.tts.listener;

public interface TtsListener {


    void onSynthesizeStart(String utteranceId);


    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);


    void onSynthesizeFinish(String utteranceId);


    void onSpeechStart(String utteranceId);


    void onSpeechProgressChanged(String utteranceId, int progress);


    void onSpeechFinish(String utteranceId);


    /**
     * Receives the wrapper's combined message: utterance id plus error text.
     */
    void onError(String errorMessage);
}
