/*
 * Runs file downloads as a started Android service and mirrors their progress in a custom
 * notification with a cancel button. A caller uses startDownloadService, which packs a
 * DownloadTask into intent extras and keeps the task's listener and a result listener in static
 * fields. onStartCommand unpacks the extras, asks FileDownloader to fetch the file, prepares the
 * channel, posts a 0% notification and registers CancelReceiver. Progress, completion and errors
 * come back through FileDownloader's callback and go to both listeners, which resetListeners then
 * clears. The task index serves as notification id, download tag and cancel extra, tying the three
 * together.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;
import android.annotation.TargetApi;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.belmelor.kfwknight.R;

public class DownService extends Service {

    /**
     * Action of the broadcast fired by the notification's cancel button; CancelReceiver is
     * registered for exactly this action.
     */
    final String ACTION_INTENT = "intent_action";
    /**
     * Extra carrying the task index in that broadcast; CancelReceiver reads it back to find both
     * the download tag and the notification id.
     */
    final String EXTRA_NOTIFICATION_TAG = "NOTIFICATION_TAG";
    NotificationManager notificationManager;

    private CancelReceiver cancelReceiver;
    /**
     * Used both when the channel is created and when each notification is built; on Android 8+ the
     * two must match for the notification to appear.
     */
    final String NOTIFICATION_CHANNEL = "NOTIFICATION_CHANNEL";
    /**
     * Percent values already posted for the current download, so each percentage is shown at most
     * once; resetListeners empties it between downloads.
     */
    Set<Integer> shownProgressValues = new HashSet<>();
    String channelName = "channelName";
    /**
     * Extra keys shared by startDownloadService, which writes them, and onStartCommand, which
     * reads them.
     */
    static String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";
    static String EXTRA_DOWNLOAD_PATH = "DOWNLOAD_PATH";
    static String EXTRA_DOWNLOAD_TITLE = "DOWNLOAD_TITLE";
    static String EXTRA_DOWNLOAD_FILE_NAME = "DOWNLOAD_FILE_NAME";

    static String EXTRA_DOWNLOAD_IDX = "DOWNLOAD_IDX";
    /**
     * Static, so a second startDownloadService call replaces the listeners of the first, and one
     * pair serves every download the service runs.
     */
    private static DownloadResultListener resultListener;
    private static DownloadListener listener;

    /**
     * Creates the NotificationManager lazily and, on Android 8+, a channel with no sound or
     * vibration. The null check makes later calls no-ops, so this work happens once per service
     * instance.
     */
    private void ensureNotificationChannel() {
        if (notificationManager != null) return;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Calls listener.onStart synchronously, then enqueues the download with String.valueOf(index)
     * as its tag. The callbacks below run later on an OkHttp worker thread, not the main thread.
     */
    private void startDownload(Context context, String url, String path, String fileName, int index, String title) {
        if (listener != null)
            listener.onStart();
        FileDownloader.getInstance().download(url, path, fileName, String.valueOf(index), new FileDownloader.DownloadCallback() {
            @Override
            public void onError(Exception e) {
                // Every error reaches callers as code 0 with a fixed message; the exception itself
                // is not passed on.
                if (listener != null)
                    listener.onError(0, "download fail");
                if (resultListener != null)
                    resultListener.onError(0, "download fail");
                // Removing notification index clears the progress display, and resetListeners
                // stops later events from reaching the old listeners.
                NotificationManager notificationManager = DownService.this.notificationManager;
                if (notificationManager != null) {
                    notificationManager.cancel(index);
                }
                resetListeners();
            }

            @Override
            public void onProgress(int progress, int current, int max) {
                if (listener != null)
                    listener.onProgress(progress);
                // Called for every chunk read; showProgressNotification drops repeated
                // percentages, so the notification changes only when a new percent appears.
                showProgressNotification(context, title, index, current, max, progress);
            }

            @Override
            public void onComplete(File file) {
                // Order: drop the notification, tell both listeners, then clear them so no further
                // event reaches them.
                NotificationManager nm = notificationManager;
                if (nm != null) {
                    nm.cancel(index);
                }
                if (listener != null)
                    listener.onComplete(file);
                if (resultListener != null)
                    resultListener.onComplete();
                resetListeners();
            }
        });

    }

    /**
     * Copies the task's fields into extras and starts the service. When called on the main thread,
     * onStartCommand cannot run before this method returns, so the listener fields below are set
     * before startDownload reads them.
     */
    public static void startDownloadService(Context context, DownloadTask task, DownloadResultListener resultListener) {
        Intent intent = new Intent(context, DownService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL, task.getUrl());
        intent.putExtra(EXTRA_DOWNLOAD_PATH, task.getPath());
        intent.putExtra(EXTRA_DOWNLOAD_TITLE, task.getTitle());
        intent.putExtra(EXTRA_DOWNLOAD_FILE_NAME, task.getFileName());
        intent.putExtra(EXTRA_DOWNLOAD_IDX, task.getIndex());
        context.startService(intent);
        listener = task.getListener();
        DownService.resultListener = resultListener;
    }

    /**
     * 重置回调，并清除已显示过的进度记录
     */
    private void resetListeners() {
        listener = null;
        resultListener = null;
        // Clearing this lets the next download show 0% and its other values again; without it
        // those percentages would be skipped.
        shownProgressValues.clear();
    }

    /**
     * Posts the progress notification at most once per distinct percent. FileDownloader reports
     * every 2048-byte chunk, so a 10 MB file gives about 5120 calls but at most 101 notifications
     * (0 to 100). Any exception while building is caught and logged.
     */
    private void showProgressNotification(Context context, String title, int index, int current, int total, int progress) {
        try {
            if (shownProgressValues.contains(progress)) {
                return;
            }
            shownProgressValues.add(progress);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL);
            RemoteViews downloadRemoteViews = new RemoteViews(getPackageName(), R.layout.download_nofity_view);
            downloadRemoteViews.setTextViewText(R.id.tv_download_title, title);
            // current and total are whole megabytes rounded down, for example 3M/12M; total is 0
            // when the server sends no length.
            downloadRemoteViews.setTextViewText(R.id.tv_download_progress, current + "M/" + total + "M");
            downloadRemoteViews.setTextViewText(R.id.tv_download_state, "正在下载");
            // A maximum of 100 matches the 0 to 100 percent computed by FileDownloader.
            downloadRemoteViews.setProgressBar(R.id.down_loading_progress_bar, 100, progress, false);

            builder.setAutoCancel(false);
            builder.setSmallIcon(R.mipmap.icon);
            builder.setTicker("");
            builder.setContentTitle("");
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_SERVICE);
            builder.setAutoCancel(true);
            // The cancel button fires this broadcast with the task index. Request code 1 and
            // FLAG_UPDATE_CURRENT make every notification reuse one PendingIntent whose extra is
            // replaced by the latest index. FLAG_IMMUTABLE is added on Android 6+.
            Intent intent = new Intent(ACTION_INTENT);
            intent.putExtra(EXTRA_NOTIFICATION_TAG, index);
            downloadRemoteViews.setOnClickPendingIntent(R.id.tv_download_cancel,
                    PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT
                            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_IMMUTABLE : 0)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(NOTIFICATION_CHANNEL);
            }
            builder.setContent(downloadRemoteViews);
            Notification notification = builder.build();
            // Using index as the id makes each call replace the earlier notification of the same
            // task. The manager stays null until ensureNotificationChannel runs, and until then
            // nothing is posted.
            if (notificationManager != null) {
                notificationManager.notify(index, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers only once; later calls return because the field is set. On API 33+ the receiver is
     * registered as not exported, as Android 14 requires for a receiver of the app's own broadcast.
     */
    public void registerCancelReceiver() {
        if (cancelReceiver != null)
            return;
        try {
            cancelReceiver = new CancelReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_INTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(cancelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(cancelReceiver, intentFilter);
            }
        } catch (Exception e){
            e.printStackTrace();
            // Nulling the field lets a later call try to register again.
            cancelReceiver = null;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a receiver that was registered is unregistered, since unregisterReceiver throws for
        // one that is not.
        if (cancelReceiver != null)
            unregisterReceiver(cancelReceiver);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent, and then nothing is started.
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            String path = intent.getStringExtra(EXTRA_DOWNLOAD_PATH);

            String title = intent.getStringExtra(EXTRA_DOWNLOAD_TITLE);
            String fileName = intent.getStringExtra(EXTRA_DOWNLOAD_FILE_NAME);

            int index = intent.getIntExtra(EXTRA_DOWNLOAD_IDX, 0);
            // Without a URL nothing happens, not even receiver registration.
            if (url != null) {
                // Order: the download is enqueued first. Then the manager and channel are made to
                // exist before the first 0% notification is posted, which also records 0 so a
                // later 0% report is skipped. The receiver is registered last.
                startDownload(this, url, path, fileName, index, title);
                ensureNotificationChannel();
                showProgressNotification(this, title, index, 0, 0, 0);
                registerCancelReceiver();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * 点击取消按钮：停止下载，并关闭下载通知
     */
    public class CancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(ACTION_INTENT)) {
                try {
                    // Default 0 if the extra is missing; otherwise it is the task index the button
                    // was built with.
                    int notificationTag = intent.getIntExtra(EXTRA_NOTIFICATION_TAG, 0);
                    // Turned back into the same string tag startDownload gave the request, so it
                    // cancels that download whether queued or running.
                    FileDownloader.getInstance().cancelByTag(String.valueOf(notificationTag));
                    if (listener != null)
                        listener.onCancel();
                    if (resultListener != null)
                        resultListener.onCancel();
                    // Cancelling makes the OkHttp call fail, which also runs startDownload's
                    // onError path. Any onError that runs after this reset finds both listeners
                    // null.
                    resetListeners();
                    // Dismissal is posted 100 ms later through MainThreadPoster, whose handler
                    // exists only after init() has run; before that the exception is caught and
                    // logged.
                    MainThreadPoster.getInstance().handler.postDelayed(() -> dismissNotification(notificationTag), 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Cancels the notification by id, and does nothing if the manager was never created.
         */
        private void dismissNotification(int notificationTag) {
            NotificationManager nm = notificationManager;
            if (nm != null) {
                notificationManager.cancel(notificationTag);
            }
        }
    }
}
