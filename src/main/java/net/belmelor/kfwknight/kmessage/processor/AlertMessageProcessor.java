/*
 * Gives alerting processors shared helpers: vibrate, post a notification, speak text, and close a
 * message in KMessageQueue. A subclass's process first calls this process, which asks the queue to
 * schedule its next long delay. It then usually calls reportMessage and speak. These run through
 * notifyMessage, which vibrates, applies the voice settings, then queues an offline message on
 * VoicePlayer or speaks it now and reports the result. finishMessage drops a message from the
 * queue. MessageRequestCallback does that for every failed network outcome.
 */
package net.belmelor.kfwknight.kmessage.processor;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.ringtone.VoicePlayer;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import notify.NotificationHelper;
import net.belmelor.kfwknight.ui.mytasks.kfw.MessageDetailHolder;
import net.belmelor.kfwknight.ui.Toggleable;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.CallSuper;

/**
 * 所有需要提醒的消息应该继承本类
 */
public abstract class AlertMessageProcessor extends BaseProcessor {

    /**
     * 结束消息，应该在处理完消息后调用本方法，比如客户端提示完毕或者失败情况下
     */
    protected static void finishMessage(int msgId) {
        KMessageQueue.getInstance().removeOrder(msgId);
    }

    /**
     * @param ttsMode 播放模式
     */
    private static boolean playTts(String content, int ttsMode, String utteranceId) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (ttsMode == TtsMode2.SPEAK_ONCE) {
            BaiduTtsManager.getInstance().speak(content);
            return true;
        }

        if (ttsMode == TtsMode2.SPEAK_TWO_MINUTES) {
            // The duration is in milliseconds: 1000 * 120 = 120000 (two minutes), and below 1000 *
            // 3600 = 3600000 (one hour). utteranceId is passed along as the key.
            BaiduTtsManager.getInstance().speakTimed(content, utteranceId, 1000 * 120);
            return true;
        }

        if (ttsMode == TtsMode2.SPEAK_ONE_HOUR) {
            BaiduTtsManager.getInstance().speakTimed(content, utteranceId, 1000 * 3600);
            return true;
        }
        return false;
    }


    protected static void vibrate() {
        // The setting is per account: its key is the string stored under "mobile" followed by the
        // vibrate resource string. Vibration stays off when the setting was never saved.
        boolean vibrateEnabled = SharedPrefsUtils.getBooleanWithDefault(SharedPrefsUtils.getString("mobile") + ResourceUtils.getString(R.string.vibrate), false);
        if (!vibrateEnabled){
            return;
        }

        final Vibrator vibrator = (Vibrator) KfwApplication.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The device waits 0 ms, vibrates 500 ms, pauses 800 ms, then vibrates 1000 ms; repeat
            // index -1 plays the pattern once.
            vibrator.vibrate(new long[]{0, 500, 800, 1000}, -1);
        }
    }

    @Override
    @CallSuper
    protected void process(KMessage message) {
        KMessageQueue.getInstance().scheduleNextLongDelay();
    }

    protected void markProcessed(int msgId)
    {
        KMessageQueue.getInstance().onSoundFinished(msgId);
    }

    protected void markDismissed(int msgId)
    {
        KMessageQueue.getInstance().onOrderShown(msgId);
    }

    //获取抢单自动跳出抢单界面
    public boolean isAutoShowDetailEnabled() {
        return SharedPrefsUtils.getBooleanWithDefault(SharedPrefsUtils.getString("mobile") + ResourceUtils.getString(R.string.auto_show_order_detail_to_grab), true);
    }

    protected boolean isOrderScreenActive() {
        final Activity topActivity = AppState.getTopActivity();
        // instanceof is false for a null top activity, so having no activity gives false without a
        // separate null check.
        final boolean topActivityReady = topActivity instanceof Toggleable && ((Toggleable) topActivity).isReady();
        return isAutoShowDetailEnabled() && topActivityReady;
    }

    protected void reportMessage(KMessage message) {
        // Exceptions from posting the notification are caught, so the caller still goes on to
        // speak and update the queue.
        try {
            NotificationHelper.showOrderNotification(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void speakDetail(KMessage message, MessageDetail detail) {
        speak(message, detail.tts, detail.tts_flag, detail.order_id);
    }

    protected void speak(KMessage message, String content, int ttsMode, String orderId) {
        notifyMessage(message, content, ttsMode, orderId, true);
    }

    /**
     * @param is_vibrate 是否震动
     * @param tts_flag   播放模式 如{@link TtsMode2#SPEAK_TWO_MINUTES}
     */
    protected void notifyMessage(KMessage message, String content, int tts_flag, String orderId, boolean is_vibrate) {
        // Vibration happens before any voice check, so a message still vibrates when a setting
        // then silences its speech.
        if (is_vibrate) {
            vibrate();
        }

        if("MO_0012".equals(message.code)) {
            EventBus.getDefault().post(new MessageDetailHolder(message.messageDetail));
        }

        if ("MO_001".equals(message.code)) {
            //抢单是否允许语音播报
            if(!SharedPrefsUtils.getBoolean(SharedPrefsUtils.getString("mobile") + ResourceUtils.getString(R.string.rush_order_list_voice))){
                return;
            }
        }
        else {
            // All other codes use the global "tts_sound_on_off" flag, which defaults to on. When
            // it is off, the result is reported as SETTING_SILENCE and markProcessed is skipped.
            if (!SharedPrefsUtils.getBooleanWithDefault("tts_sound_on_off", true)) {
                notifyResult(message, false, ProcessorManager.SETTING_SILENCE);
                return;
            }
        }

        if (!message.isOnline())
        {
            // 非第一时间收到消息，进入语音播放队列

            VoicePlayer.getInstance().enqueue(message);
        }
        else
        {
            // The utterance id comes from orderId, so a timed announcement is keyed to its order.
            // played is false for empty text or an unknown mode.
            boolean played = playTts(content, tts_flag, BaiduTtsManager.createUtteranceIdByOrderId(orderId));
            notifyResult(message, played, ProcessorManager.TTS);
        }
        // Both paths reach this, so an offline message is marked processed as soon as it is
        // queued, not when VoicePlayer plays it.
        markProcessed(message.msg_id);
    }

    /**
     * Values of tts_flag accepted by playTts: 1 speaks once, while 2 and 3 speak timed for two
     * minutes or one hour.
     */
    public interface TtsMode2 {
        int SPEAK_ONCE = 1;
        int SPEAK_TWO_MINUTES = 2;
        int SPEAK_ONE_HOUR = 3;
    }

    /**
     * 对外网络请求回调方法
     */
    public static abstract class MessageRequestCallback<T extends BaseResponse> extends BaseResponseCallback<T> {
        private final KMessage message;

        public MessageRequestCallback(Context callerCtx, KMessage message) {
            super(callerCtx);
            this.message = message;
        }

        @Override
        protected void onFailure() {
            //网络请求失败时消息没有被展示，
            //所以这个请求失败时消息应该清空
            finishMessage(message.msg_id);
        }

        @Override
        protected void onModelDataEmpty() {
            notifyResult(message, false, ProcessorManager.EMPTY_DATA);
            finishMessage(message.msg_id);
        }

        @Override
        protected void onSuccessButNotOk(T dataResponse) {
            notifyResult(message, false, ProcessorManager.ERROR_RESPCD + dataResponse.getRespcd());
            finishMessage(message.msg_id);
        }
    }
}
