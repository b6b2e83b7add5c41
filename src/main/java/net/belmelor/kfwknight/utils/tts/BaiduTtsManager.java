/*
 * Wraps the Baidu SpeechSynthesizer in a lazily built singleton. Building it copies the bundled
 * model assets into a files subdirectory, then configures and authenticates the engine and sets
 * one BaiduTtsListenerWrapper as its listener. Callers register TtsListener objects under string
 * keys, and addListener and removeListener keep the key map and the dispatcher in step. An
 * internal SpeechStateListener moves the shared state field between idle, playing and error, while
 * pause, resume and stop set it directly. speakTimed works with RepeatSpeechListener and
 * RepeatSpeechTask to repeat one text until a timer removes its key.
 */
package net.belmelor.kfwknight.utils.tts;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.AppUtils;

import net.belmelor.kfwknight.utils.tts.listener.BaiduTtsListenerWrapper;
import net.belmelor.kfwknight.utils.tts.listener.TtsListener;
import net.belmelor.kfwknight.utils.tts.listener.AbsTtsListener;

/**
 * 对百度tts进行封装，通过key管理listener监听。
 */
public class BaiduTtsManager {
    private static final String modelDir = AppEnvUtils.getOrCreateFilesSubdir("baiduTTS");

    /**
     * Starts at STATE_NONE and becomes STATE_IDLE only at the end of initSynthesizer; after that
     * only the public controls and SpeechStateListener change it.
     */
    private int state = TtsState.STATE_NONE;

    private static volatile BaiduTtsManager instance;

    private SpeechSynthesizer synthesizer;

    private BaiduTtsListenerWrapper dispatcher;

    private static final String DIR_NAME = "baiduTTS";

    /**
     * The same listener objects are also registered with dispatcher, so the map and the dispatcher
     * must change together, through addListener and removeListener.
     */
    private Map<String, TtsListener> listeners;

    private static final String TEXT_MODEL_FILE = "bd_etts_text.dat";
    private static final String SPEECH_MODEL_FILE = "bd_etts_common_speech_female.dat";

    private static boolean modelsCopied = false;

    private BaiduTtsManager() {
        initSynthesizer();
    }

    static void initInstance() {
        ensureInstance();
    }

    /**
     * RepeatSpeechTask relies on this; it checks only the key, so any listener stored under that
     * key counts.
     */
    final boolean hasListener(String key) {
        return listeners != null && listeners.containsKey(key);
    }

    /**
     * Copies the speech model first, then the text model. A failed copy prints a stack trace and
     * removes the partial file, and the flag is still set, so it is not retried in this process.
     */
    private static synchronized void copyModelFiles(Context context) {
        if (modelsCopied) {
            return;
        }
        long startTime = System.currentTimeMillis();
        copyAsset(context, false, SPEECH_MODEL_FILE, modelDir + "/" + SPEECH_MODEL_FILE);
        Logger.i("copy %s cost time : %d", SPEECH_MODEL_FILE, (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        copyAsset(context, false, TEXT_MODEL_FILE, modelDir + "/" + TEXT_MODEL_FILE);
        Logger.i("copy %s cost time : %d", TEXT_MODEL_FILE, (System.currentTimeMillis() - startTime));
        modelsCopied = true;
    }

    /**
     * Nothing is done when isCover is false and dest already exists; both callers pass false, so
     * an existing model file is kept as it is.
     */
    private static void copyAsset(Context context, boolean isCover, String source, String dest) {
        File file = new File(dest);
        if (!isCover && file.exists()) {
        } else {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, and the last chunk may be shorter than 1024,
                // so only size bytes are written.
                while ((size = is.read(buffer, 0, 1024)) != -1) {
                    fos.write(buffer, 0, size);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file matters because the exists check above would otherwise
                // accept it on a later copy.
                file.delete();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The id comes back unchanged, so an order's utterance id and listener key are the order id
     * itself.
     */
    public static String createUtteranceIdByOrderId(String orderId) {
        return orderId;
    }

    public static BaiduTtsManager getInstance() {
        ensureInstance();
        return instance;
    }

    private void initSynthesizer() {
        // The models must be on disk before the engine is given their paths and initTts runs.
        copyModelFiles(KfwApplication.getApp());
        //获取语音合成对象实例

        synthesizer = SpeechSynthesizer.getInstance();

        //传入全局的context
        synthesizer.setContext(KfwApplication.getApp());

        synthesizer.setAppId("YOUR_APP_ID");
        //设置app的apiKey和secretKey
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelDir + "/" + TEXT_MODEL_FILE);
        // 声学模型文件路径 (离线引擎使用)
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelDir + "/" + SPEECH_MODEL_FILE);

        // 语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "7");
        // 设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 发声人
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // Authentication runs only after privacy agreement; its result is only logged and does not
        // stop initTts.
        if (AppEnvUtils.isPrivacyAgreed()) {
            AuthInfo authInfo = synthesizer.auth(TtsMode.ONLINE);
            boolean isSuccess = authInfo.isOfflineSuccess();
            TtsError ttsError = authInfo.getOfflineTtsError();
            Logger.i("on line success : " + authInfo.isOnlineSuccess());
            Logger.i("offlineSuccess = " + isSuccess);
            if (ttsError != null) {
                Logger.warn("offline tts error message : %s", ttsError.getMessage());
                Logger.warn("offline tts error detail message : %s", ttsError.getDetailMessage());
                Logger.warn("offline tts error detail code : %s", ttsError.getDetailCode());
            } else {
                Logger.i("offlineTtsError is null");
            }
        }
        synthesizer.initTts(TtsMode.ONLINE);
        // The map and dispatcher are created only here, and addListener needs both.
        listeners = new HashMap<>();

        dispatcher = new BaiduTtsListenerWrapper();

        synthesizer.setSpeechSynthesizerListener(dispatcher);
        // Stored under the empty key, so a call to addListener, removeListener or cancel with an
        // empty key would replace or drop it, and state would stop following callbacks.
        addListener("", new SpeechStateListener());
        state = TtsState.STATE_IDLE;
    }

    /**
     * The constructor runs the whole engine setup while holding the class lock, so a thread
     * calling getInstance during initInBackground waits until setup ends.
     */
    private static void ensureInstance() {
        if (instance == null) {
            synchronized (BaiduTtsManager.class) {
                if (instance == null) {
                    instance = new BaiduTtsManager();
                }
            }
        }
    }

    public static void initInBackground() {
        AppUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                initInstance();
            }
        });
    }

    private static boolean isPhoneIdle() {
        TelephonyManager telephonyManager = (TelephonyManager) KfwApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();
        return TelephonyManager.CALL_STATE_IDLE == state;
    }

    /**
     * Reusing a key replaces the earlier listener, in the map and in the dispatcher.
     */
    public void addListener(String key, TtsListener listener) {
        // put returns the replaced listener, which is detached from the dispatcher so it stops
        // getting callbacks.
        TtsListener old = listeners.put(key, listener);
        if (old != null) {
            dispatcher.removeTtsListener(old);
        }
        dispatcher.addTtsListener(listener);
    }

    /**
     * Only unregisters the listener; current speech keeps playing, but pending speakTimed repeats
     * find the key gone.
     */
    public void cancel(String key) {
        removeListener(key);
    }

    public int getState() {
        return state;
    }

    public void pause() {
        synthesizer.pause();
        state = TtsState.STATE_PAUSED;
    }

    public void removeListener(String key) {
        TtsListener listener = listeners.remove(key);
        if (listener != null) {
            dispatcher.removeTtsListener(listener);
        }
    }

    public void resume() {
        synthesizer.resume();
        state = TtsState.STATE_PLAYING;
    }

    /**
     * Empty text never reaches the engine and returns -1; a null text throws NullPointerException
     * from isEmpty.
     */
    public int speak(String textToSpeak) {
        if (textToSpeak.isEmpty()) {
            Logger.warn("speak : " + textToSpeak);
            return -1;
        }
        Logger.debug("speak : " + textToSpeak);
        return synthesizer.speak(textToSpeak);
    }

    /**
     * The utteranceId comes back in listener callbacks, which is how RepeatSpeechListener
     * recognises its own text.
     */
    public void speakWithId(String textToSpeak, String utteranceId) {
        if (textToSpeak.isEmpty()) {
            Logger.warn("speak : " + textToSpeak);
        } else {
            Logger.debug("speak : %s", textToSpeak);
            synthesizer.speak(textToSpeak, utteranceId);
        }
    }

    /**
     * Example: with time 60000 and a 5-second text, the first play ends at 5 s and the repeat runs
     * at 35 s and ends near 40 s. The next repeat would be due at 70 s, but the key was removed at
     * 60 s, so it is skipped.
     */
    public void speakTimed(final String text, final String key, int time) {
        addListener(key, new RepeatSpeechListener(this, key, text));
        speakWithId(text, key);
        AppUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                removeListener(key);
            }
        }, time);
    }

    public void stop() {
        Logger.debug("stop speak");
        synthesizer.stop();
        state = TtsState.STATE_IDLE;
    }

    class SpeechStateListener extends AbsTtsListener {

        @Override
        public void onError(String errorMessage) {
            super.onError(errorMessage);
            state = TtsState.STATE_ERROR;
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            super.onSpeechFinish(utteranceId);
            state = TtsState.STATE_IDLE;
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            state = TtsState.STATE_PLAYING;
            // Speech that starts during a call is paused at once, which leaves state at
            // STATE_PAUSED.
            if (!isPhoneIdle()) {
                Logger.warn("onSpeechStart : start speak but phone call state is not idle.");
                //抢占了话筒说话了，需要主动停下来
                BaiduTtsManager.getInstance().pause();
            }
        }
    }
}
