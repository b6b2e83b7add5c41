/*
 * Wraps Android's TextToSpeech in a lazily created singleton whose engine is built on the first
 * speak call. Engine setup ends asynchronously in onInit, so texts spoken before then wait in
 * pendingTexts and are replayed once the Chinese locale is accepted. onInit and the progress
 * listener share the state field, and shutdown drops the engine so the next speak builds a new
 * one.
 */
package net.belmelor.kfwknight.utils.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import config.ApiConfig;

public class SystemTtsManager {

    private static volatile SystemTtsManager instance;
    TextToSpeech tts;
    private List<String> pendingTexts = new ArrayList<>();
    boolean ready = false;

    private SystemTtsManager() {

    }

    public static SystemTtsManager getInstance() {
        if (instance == null) {
            synchronized (SystemTtsManager.class) {
                if (instance == null) {
                    instance = new SystemTtsManager();
                }
            }
        }
        return instance;
    }

    private void initEngine() {
        if (tts != null) return;
        // The init callback comes later, so ready is still false when this method returns.
        tts = new TextToSpeech(ApiConfig.getAppContext(), status -> onInit(status));
        // 设置音调（默认1）
        tts.setPitch(1.0f);

        // 监听播放事件
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                state = TtsState.STATE_PLAYING;
            }

            @Override
            public void onDone(String utteranceId) {
                state = TtsState.STATE_IDLE;
            }

            @Override
            public void onError(String utteranceId) {
                state = TtsState.STATE_ERROR;
            }
        });
    }

    private void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // 设置语言（中文）
            int langResult = tts.setLanguage(Locale.CHINA);

            // 检查是否成功
            ready = !(langResult == TextToSpeech.LANG_MISSING_DATA
                    || langResult == TextToSpeech.LANG_NOT_SUPPORTED);
            if (ready) {
                state = TtsState.STATE_IDLE;
                // ready is already true here, so each speak goes straight to the engine instead of
                // adding to the list being iterated.
                for (String s : pendingTexts) {
                    speak(s);
                }
                pendingTexts.clear();
            } else {
                // Queued texts stay in pendingTexts, and later speak calls keep adding to it.
                state = TtsState.STATE_NONE;
            }
        } else {
            ready = false;
            state = TtsState.STATE_NONE;
        }
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            ready = false;
        }
    }

    int state = TtsState.STATE_NONE;

    public int getState() {
        return state;
    }

    /**
     * 开始朗读
     *
     * @param text
     */
    public int speak(String text) {

        initEngine();

        //注意！！！！！！
        //这里有坑，因为状态是异步赋值，目前只能处于这种混杂状态
        //当引擎没初始化，开启播放处理
        int result = 0;
        if (!ready) {
            //当没初始化完成，临时性存储
            pendingTexts.add(text);
        } else {
            // QUEUE_ADD plays after current speech, and every utterance gets the same empty id, so
            // the progress listener updates state for each of them.
            result = tts.speak(text, TextToSpeech.QUEUE_ADD, null, "");
        }
        // A queued text returns 0, the value of TextToSpeech.SUCCESS.
        return result;

    }

    /**
     * 停止朗读
     */
    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
    }
}
