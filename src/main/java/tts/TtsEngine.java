package tts;

/**
 * 功能：TTS 引擎接口。
 */
public interface TtsEngine {
    // 播放 TTS 文本
    int play(String apptype, String voicetext, int isStreaming, String waybillno);

    // 停止当前 TTS 播放
    void stopTTS();

    // 获取 TTS 引擎当前状态
    int getTTSState();
}
