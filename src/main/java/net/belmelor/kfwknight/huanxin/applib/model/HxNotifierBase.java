/*
 * Gathers chat messages into one system notification and triggers the subclass's vibration and
 * tone. init must run first to fetch the system services; until then showNotification returns
 * without showing anything. Background calls (handleMessage, handleOfflineMessages) add to a
 * running count of messages and of distinct senders, and that count goes to getLatestText.
 * Foreground calls (notifyNewMessage, notifyOfflineMessages) reset the counts and only alert.
 * Every notification uses the same id, so each new one replaces the one before.
 */
package net.belmelor.kfwknight.huanxin.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells the user about chat messages: a notification (texts and the screen to open come from the
 * MessageNotifier) while the app is in the background, and a vibration and tone.
 */
public abstract class HxNotifierBase {
    /**
     * All chat notifications share this channel; creating an existing channel again keeps its
     * current user settings.
     */
    private static final String CHANNEL_ID = "hx_message";
    /**
     * Used as both the notification id and the PendingIntent request code. A new notification
     * therefore replaces the last one, and FLAG_UPDATE_CURRENT refreshes that same pending intent
     * with the newest launch intent.
     */
    private static final int NOTIFY_ID = 341;

    /** The texts and the intent of a chat notification. */
    public interface MessageNotifier {
        String getDisplayedText(EMMessage message);

        /**
         * fromUserNum is the number of distinct senders and messageNum the number of messages
         * counted since the last reset. Example: three messages from two users give (2, 3).
         */
        String getLatestText(EMMessage message, int fromUserNum, int messageNum);

        Intent getLaunchIntent(EMMessage message);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);
    }

    protected Context appContext;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected Ringtone ringtone;
    protected long lastNotifyTime;
    protected MessageNotifier messageNotifier;
    private NotificationManager notificationManager;
    /**
     * Senders counted since the last foreground reset. Because it is a set, several messages from
     * one user count once.
     */
    private final Set<String> fromUsers = new HashSet<>();
    private int notifyNum;

    public void init(Context context, MessageNotifier notifier) {
        appContext = context.getApplicationContext();
        messageNotifier = notifier;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract void vibrateAndPlayTone(EMMessage message);

    protected abstract void handleCmdMessage(EMMessage cmdMessage);

    /** A message that arrived while no screen of the app is in front. */
    public void handleMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        sendNotification(message);
        vibrateAndPlayTone(message);
    }

    /**
     * Every message in the batch is counted, but only the last one supplies the title, icon and
     * intent. vibrateAndPlayTone gets null here, so subclasses must accept a null message.
     */
    public void handleOfflineMessages(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (EMMessage message : messages) {
            countMessage(message);
        }
        showNotification(messages.get(messages.size() - 1));
        vibrateAndPlayTone(null);
    }

    /** A message that arrived with a screen of the app in front: only the alert. */
    public void notifyNewMessage(EMMessage message) {
        // With the app in front, the counts restart, so the next background notification counts
        // from one again.
        notifyNum = 0;
        fromUsers.clear();
        vibrateAndPlayTone(message);
    }

    public void notifyOfflineMessages(List<EMMessage> messages) {
        notifyNum = 0;
        fromUsers.clear();
        vibrateAndPlayTone(null);
    }

    private void countMessage(EMMessage message) {
        notifyNum++;
        fromUsers.add(message.getFrom());
    }

    protected void sendNotification(EMMessage message) {
        countMessage(message);
        showNotification(message);
    }

    private void showNotification(EMMessage message) {
        // The counts were already raised before this check, so they keep growing even when nothing
        // is shown.
        if (notificationManager == null || messageNotifier == null) {
            return;
        }
        // Notification channels exist only from Android 8.0 (API 26); on older versions the
        // builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(messageNotifier.getSmallIcon(message))
                .setContentTitle(messageNotifier.getTitle(message))
                .setTicker(messageNotifier.getDisplayedText(message))
                .setContentText(messageNotifier.getLatestText(message, fromUsers.size(), notifyNum))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Intent intent = messageNotifier.getLaunchIntent(message);
        // Without a launch intent the notification still shows, but a tap only dismisses it
        // through auto-cancel.
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
