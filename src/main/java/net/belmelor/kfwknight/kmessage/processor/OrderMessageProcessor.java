/*
 * Provides the shared sound and notification steps for order messages. Subclasses post a
 * notification, then processSoundAndReport chooses between silence, text-to-speech and a ringtone
 * and reports one outcome for the message. Ringtones are chosen by message code and cached per URI
 * in a static map, so a ringtone that is still playing is detected and not restarted.
 */
package net.belmelor.kfwknight.kmessage.processor;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import java.util.HashMap;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.PushMessageException;
import net.belmelor.kfwknight.kmessage.notification.PushMessageNotifier;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.tts.TtsClient;

abstract class OrderMessageProcessor extends MessageProcessor {

    /**
     * Holds one Ringtone per sound URI across calls. The same instance is needed to tell whether
     * the previous play is still running.
     */
    private static final HashMap<Uri, Ringtone> RINGTONE_MAP = new HashMap<Uri, Ringtone>();

    /**
     * Same as the five-argument form, without vibration.
     */
    protected static void processSoundAndReport(KMessage message, String tts, int tts_flag, String order_id) {
        processSoundAndReport(message, tts, tts_flag, order_id, false);
    }

    protected static void processSoundAndReport(KMessage message, String tts, int tts_flag, String order_id, boolean vibrate) {

        // Vibration follows its own setting and happens even when sound is turned off.
        if (vibrate) {
            vibrateIfNeed();
        }
        // With the TTS switch off, the ringtone is silenced as well: the message is reported as
        // settingSilence and nothing plays.
        if (!PrefUtil.getBoolean("tts_sound_on_off", true)) {
            report(message, false, "settingSilence");
        } else {
            // An utterance id derived from the order id identifies repeating speech for this
            // order.
            String utterance = TtsClient.createUtteranceIdByOrderId(order_id);
            boolean play = processTts(tts, tts_flag, utterance);
            if (play) {
                report(message, true, "tts");
            } else {
                // Text that was not spoken, because it was empty or had an unhandled flag, falls
                // back to the ringtone.
                processRingtone(message);
            }
        }

    }

    protected static void sendNotification(KMessage message) throws PushMessageException {
        PushMessageNotifier.send(message);
    }


    protected static void vibrateIfNeed() {
        // Uses a per-account key, as in isSettingNeedAlert; defaults to on.
        if (PrefUtil.getBoolean(PrefUtil.getString("mobile") + ResUtil.getString(R.string.vibrate), true)) {
            Vibrator vibrator = (Vibrator) KfwApplication.getApp().getSystemService(Context.VIBRATOR_SERVICE);
            // Android pattern: wait 0 ms, vibrate 500 ms, pause 800 ms, vibrate 1000 ms. The -1
            // plays it once without repeating.
            long[] pattern = {0, 500, 800, 1000};
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Returns true only when speech was started. SPEAK_ONCE speaks once; SPEAK_TWO_MINUTES repeats
     * for 120000 ms, i.e. two minutes. Empty text or any other flag returns false.
     */
    private static boolean processTts(String tts, int tts_flag, String utterance) {
        boolean played = false;
        if (!TextUtils.isEmpty(tts)) {
            if (tts_flag == AlertMessageProcessor.TtsMode2.SPEAK_ONCE) {
                TtsClient.getInstance().speak(tts);
                played = true;
            } else if (tts_flag == AlertMessageProcessor.TtsMode2.SPEAK_TWO_MINUTES) {
                //2->循环播放
                TtsClient.getInstance().speakRepeat(tts, utterance, 120000);
                played = true;
            }
        }
        return played;
    }

    private static void processRingtone(KMessage message) {
        try {
            AudioManager am = (AudioManager) KfwApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
            // Only RINGER_MODE_SILENT skips the sound; other ringer modes try to play.
            if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                report(message, false, "deviceSilent");
            } else {
                Ringtone ringtone = getRingtone(message);
                if (ringtone == null) {
                    report(message, false, "noRingtone");
                } else if (ringtone.isPlaying()) {
                    report(message, false, "tooClose");
                } else {
                    ringtone.play();
                    report(message, true, "ringtone");
                }
            }
        } catch (Exception e) {
            // Any exception is reported as unknown, and nothing plays.
            e.printStackTrace();
            report(message, false, "unknown");
        }
    }

    private static Ringtone getRingtone(KMessage message) {
        Uri uri = getRingtoneUri(message);
        Ringtone ringtone = RINGTONE_MAP.get(uri);
        // A null from RingtoneManager is not cached, so the lookup is retried next time.
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(KfwApplication.getApp(), uri);
            if (ringtone != null) {
                RINGTONE_MAP.put(uri, ringtone);
            }
        }
        return ringtone;
    }

    private static Uri getRingtoneUri(KMessage message) {
        String uri = null;
        switch (message.getCode()) {
            case "MO_001":
                uri = "android.resource://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.message_info;
                break;
            case "MO_0012":
                uri = "android.resource://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.business_increase2;
                break;
            case "MO_011":
            case "MO_015":
                uri = "android.resource://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.message_business_downing;
                break;
            case "MO_012":
            case "MO_013":
            case "ASSIGN_001":
                uri = "android.resource://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.message_exception;
                break;
            default:
                return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return Uri.parse(uri);
    }

}
