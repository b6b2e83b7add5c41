package tts;

/**
 * Implementers receive playback start and stop, plus an event for each text that is spoken.
 */
public interface TtsListener {
    // tts 播报开始
    void onStart();

    // tts 播报结束
    void onStop();

    //  播报单个文本
    void onSpeechText(String textInfo, String apptype,String wayNo);
}
