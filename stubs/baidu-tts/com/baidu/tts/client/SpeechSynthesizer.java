/*
 * Stand-in for Baidu TTS's SpeechSynthesizer: there is no speech engine here, so speak takes the
 * text and reports it synthesised and spoken, on the main thread, one utterance after another.
 * Authorisation reports online success and no offline model. Returns 0 for success as the SDK does.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private SpeechSynthesizerListener mListener;
    private Context mContext;
    private String mAppId;
    private boolean mPaused;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public int setContext(Context context) {
        mContext = context;
        return 0;
    }

    public int setAppId(String appId) {
        mAppId = appId;
        return 0;
    }

    /**
     * Both keys are dropped and auth never checks them, unlike the SDK, which needs them for
     * online authorisation.
     */
    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(true, false, mode == TtsMode.MIX ? new TtsError(-1, "no offline model") : null);
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
        return 0;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(final String text, final String utteranceId) {
        mMain.post(() -> {
            SpeechSynthesizerListener listener = mListener;
            if (listener == null || text == null) {
                return;
            }
            listener.onSynthesizeStart(utteranceId);
            listener.onSynthesizeFinish(utteranceId);
            listener.onSpeechStart(utteranceId);
            listener.onSpeechProgressChanged(utteranceId, text.length());
            listener.onSpeechFinish(utteranceId);
        });
        return 0;
    }

    /**
     * Only sets a flag that speak never reads, so utterances still report as spoken. The SDK
     * pauses playback until resume.
     */
    public int pause() {
        mPaused = true;
        return 0;
    }

    public int resume() {
        mPaused = false;
        return 0;
    }

    public int stop() {
        mMain.removeCallbacksAndMessages(null);
        return 0;
    }
}
