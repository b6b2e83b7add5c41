/*
 * Holds one lazily built speech synthesizer shared by the app. Building it copies the two model
 * files from assets into a files subdirectory, points the engine at them, logs authentication
 * results in debug builds and initializes it in mixed mode. Listeners are kept both in a map keyed
 * by utterance id and in a wrapper that receives the engine's events, so every add or remove
 * updates both. speakRepeat uses that map as its stop signal: a listener re-speaks the text after
 * each finish until its id is removed.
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
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.tts.listener.AbsTtsListener;
import net.belmelor.kfwknight.utils.tts.listener.BaiduTtsListenerWrapper;
import net.belmelor.kfwknight.utils.tts.listener.TtsListener;

public class TtsClient {

    /**
     * Name of the subdirectory that holds the copied model files.
     */
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    /**
     * Volatile so that the double-checked lock in initInstanceIfNeed publishes a fully constructed
     * client.
     */
    private static volatile TtsClient instance;
    /**
     * Resolved when the class loads, and both the copy destinations and the engine's model paths
     * are built from it.
     */
    private static String mSampleDirPath = AppEnvUtils.getOrCreateFilesSubdir(SAMPLE_DIR_NAME);
    /**
     * Guarded by the class lock in copyAssetsIfNeed and only remembered for this process.
     */
    private static boolean assetsCopied;
    private SpeechSynthesizer baiduTts;//百度TTS客户端
    /**
     * Each utterance id maps to at most one listener.
     */
    private Map<String, TtsListener> listeners;//各订单的TTS事件监听器
    private BaiduTtsListenerWrapper listenerWrapper;//百度TTS事件监听器封装对象

    private TtsClient() {
        initBaiduTtsClient();
    }

    /**
     * Runs the slow copy and engine setup off the caller's thread. A getInstance call made
     * meanwhile blocks on the class lock until construction ends.
     */
    public static void initialize() {
        FdUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                initInstanceIfNeed();
            }
        });

    }

    private static void initInstanceIfNeed() {
        if (instance == null) {
            synchronized (TtsClient.class) {
                if (instance == null) {
                    instance = new TtsClient();
                }
            }
        }
    }

    public static TtsClient getInstance() {
        initInstanceIfNeed();
        return instance;
    }

    /**
     * The copy runs first so the model files exist at the paths set below before the engine is
     * initialized.
     */
    private void initBaiduTtsClient() {
        copyAssetsIfNeed(KfwApplication.getApp());

        baiduTts = SpeechSynthesizer.getInstance();
        baiduTts.setContext(KfwApplication.getApp());
        baiduTts.setAppId("YOUR_BAIDU_TTS_APP_ID");
        baiduTts.setApiKey("YOUR_BAIDU_TTS_API_KEY", "YOUR_BAIDU_TTS_SECRET_KEY");
        baiduTts.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        baiduTts.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        baiduTts.setParam(SpeechSynthesizer.PARAM_SPEED, "7");//合成的语速
        baiduTts.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");//朗读音量

        // The authentication result is only logged, and initialization continues whether it
        // succeeded or not.
        if (ApiConfig.isDebug()) {
            AuthInfo auth = baiduTts.auth(TtsMode.MIX);
            boolean offlineSuccess = auth.isOfflineSuccess();
            TtsError offlineTtsError = auth.getOfflineTtsError();
            Logger.i("on line success : " + auth.isOnlineSuccess());
            Logger.i("offlineSuccess = " + offlineSuccess);
            if (offlineTtsError != null) {
                Logger.e("offline tts error message : %s", offlineTtsError.getMessage());
                Logger.e("offline tts error detail message : %s", offlineTtsError.getDetailMessage());
                Logger.e("offline tts error detail code : %s", offlineTtsError.getDetailCode());
            } else {
                Logger.i("offlineTtsError is null");
            }
        }

        baiduTts.initTts(TtsMode.MIX);//只调用一次 混合模式
        // The map and wrapper are created after initTts, so addTtsListener works only from this
        // point on.
        listeners = new HashMap<>();
        listenerWrapper = new BaiduTtsListenerWrapper();
        baiduTts.setSpeechSynthesizerListener(listenerWrapper);
        // Default listener that pauses speech during phone calls. Adding another listener under
        // the same key would replace it.
        addTtsListener("", new KTtsListener());
    }

    private synchronized static void copyAssetsIfNeed(Context context) {
        if (!assetsCopied) {
            long startMile = System.currentTimeMillis();
            // Passing false keeps files that already exist, so after a first successful copy later
            // launches skip the copying.
            copyFromAssetsToSdcard(context, false, SPEECH_FEMALE_MODEL_NAME,
                    mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
            Logger.i("copy %s cost time : %d", SPEECH_FEMALE_MODEL_NAME, System.currentTimeMillis() - startMile);
            startMile = System.currentTimeMillis();
            copyFromAssetsToSdcard(context, false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
            Logger.i("copy %s cost time : %d", TEXT_MODEL_NAME, System.currentTimeMillis() - startMile);
            assetsCopied = true;
        }
    }

    /**
     * put returns the listener it displaced, which is detached from the wrapper so only the newest
     * listener for an id gets events. Calling speakRepeat twice with id "42", for example, drops
     * the first repeat listener.
     */
    public void addTtsListener(String utteranceId, TtsListener listener) {
        TtsListener old = listeners.put(utteranceId, listener);
        if (old != null) {
            listenerWrapper.removeTtsListener(old);
        }
        listenerWrapper.addTtsListener(listener);
    }

    /**
     * An unknown id does nothing. Removing a speakRepeat id makes its pending containsId check
     * fail, which ends the loop.
     */
    public void removeTtsListener(String utteranceId) {
        TtsListener listener = listeners.remove(utteranceId);
        if (listener != null) {
            listenerWrapper.removeTtsListener(listener);
        }
    }

    /**
     * The null check covers the time before the constructor creates the map.
     */
    private boolean containsId(String utteranceId) {
        return listeners != null && listeners.containsKey(utteranceId);
    }

    /**
     * The order id is used unchanged as the utterance id.
     */
    public static String createUtteranceIdByOrderId(String order_id) {
        return order_id;
    }

    /**
     * Empty text is logged and dropped. The text must not be null, because isEmpty is called on
     * it.
     */
    public void speak(String text) {
        if (text.isEmpty()) {
            Logger.e("speak : " + text);
            return;
        }
        Logger.d("speak : " + text);
        baiduTts.speak(text);
    }

    public void speak(String text, String utteranceId) {
        if (text.isEmpty()) {
            Logger.e("speak : " + text);
            return;
        }
        Logger.d("speak : %s", text);
        baiduTts.speak(text, utteranceId);
    }

    /**
     * Speaks once, then after each finish of this id waits 3000 ms and speaks again while the
     * listener is still registered. For example, with sustainTimeMillis 10000 and a 4 s utterance,
     * speech runs from 0 to 4 s and repeats at 7 s. The listener is removed at 10 s, so nothing
     * follows the second finish at 11 s.
     */
    public void speakRepeat(final String text, final String utteranceId, int sustainTimeMillis) {
        addTtsListener(utteranceId, new AbsTtsListener() {
            @Override
            public void onSpeechFinish(String finishedId) {
                // Finish events for other utterances are ignored.
                if (utteranceId.equals(finishedId)) {
                    FdUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again after the wait, because the sustain window or
                            // cancelSpeakRepeat may have removed the id in the meantime.
                            if (containsId(utteranceId)) {
                                speak(text, utteranceId);
                            }
                        }
                    }, 3000);
                }
            }
        });
        // The listener is registered before speaking so the first finish event is not missed.
        speak(text, utteranceId);

        FdUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                removeTtsListener(utteranceId);
            }
        }, sustainTimeMillis);
    }

    /**
     * Stops only future repeats. Speech already playing continues until stop() is called.
     */
    public void cancelSpeakRepeat(String utteranceId) {
        removeTtsListener(utteranceId);
    }

    public void stop() {
        Logger.d("stop speak");
        baiduTts.stop();
    }

    public void pause() {
        baiduTts.pause();
    }

    public void resume() {
        baiduTts.resume();
    }

    /**
     * Copies the asset in 1024-byte chunks. On an IOException the partial file is deleted, so the
     * next call with isCover false copies it again.
     */
    private static void copyFromAssetsToSdcard(Context context, boolean isCover, String source, String dest) {
        File file = new File(dest);
        // The condition reduces to isCover or the file being absent.
        if (isCover || (!isCover && !file.exists())) {

            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                while ((size = is.read(buffer, 0, 1024)) != -1) {
                    fos.write(buffer, 0, size);
                }
            } catch (IOException e) {
                e.printStackTrace();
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
     * Idle means no call is ringing, active or on hold.
     */
    private static boolean isPhoneCallStateIdle() {
        TelephonyManager tm = (TelephonyManager) KfwApplication.getApp().getSystemService(
                Context.TELEPHONY_SERVICE);
        int state = tm.getCallState();
        return state == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Pauses the engine when speech starts during a call, and it stays paused until resume() is
     * called.
     */
    private static class KTtsListener extends AbsTtsListener {
        @Override
        public void onSpeechStart(String utteranceId) {
            if (!isPhoneCallStateIdle()) {
                Logger.e("onSpeechStart : start speak but phone call state is not idle.");
                TtsClient.getInstance().pause();
            }
        }
    }

}
