/*
 * Runs a single file download as a started service and mirrors its progress in an ongoing
 * notification. start packs the request into intent extras and stores the observer and external
 * callback in static fields. onStartCommand reads the extras, starts the transfer through
 * DownloadManager, creates the channel, posts a 0% notification and registers a receiver for the
 * cancel button. Progress events refresh the notification. Success, failure or a cancel broadcast
 * notify both callbacks, remove the notification and call reset. The request's idx serves as both
 * the notification id and the download tag.
 */
package net.belmelor.kfwknight.upgrade.download;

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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.upgrade.download.control.DownloadCallback;
import net.belmelor.kfwknight.upgrade.download.control.DownloadRequest;

public class DownService extends Service {

    /**
     * Broadcast action fired by the notification's cancel button. The receiver listens for this
     * action only, and the intent is limited to this app's package.
     */
    public static final String ACTION_DOWNLOAD_STATE = "intent_action";
    public static final String EXTRA_NOTIFICATION_TAG = "NOTIFICATION_TAG";

    /**
     * Extra keys shared by start and onStartCommand; each value must be written and read under the
     * same key.
     */
    static String extraUrl = "DOWNLOAD_URL";
    static String extraPath = "DOWNLOAD_PATH";
    static String extraTitle = "DOWNLOAD_TITLE";
    static String extraFileName = "DOWNLOAD_FILE_NAME";
    static String extraIdx = "DOWNLOAD_IDX";

    /**
     * Static so the static start method can hand them to the service. A later start replaces them,
     * so only the latest request's callbacks hear any events.
     */
    private static DownloadObserver callback;
    private static DownloadCallback externalCallback;
    NotificationManager notificationManager;
    final String channelId = "NOTIFICATION_CHANNEL";
    /**
     * Progress percentages already posted for the current download. showProgressNotification skips
     * a value it has seen, so each percent rebuilds the notification at most once.
     */
    Set<Integer> progressIds = new HashSet<>();
    String channelName = "channelName";

    private DownloadStateReceiver receiver;


    /**
     * Returns early once the manager is set, so the channel is created once per service instance.
     * On API 26+ it also registers the channel that the builder's channelId refers to.
     */
    private void createNotificationChannel() {
        if (notificationManager != null) {
            return;
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String name = channelName;
            // NotificationChannel only exists on API 26+
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //禁止声音和震动
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Tags the transfer with String.valueOf(idx): idx 3 becomes "3", the same string the cancel
     * receiver passes to DownloadManager.cancel. The listener closes over idx and title so every
     * event targets the same notification.
     */
    private void startDownload(Context context, String url, String filePath, String fileName, int idx, String title) {
        if (callback != null) {
            callback.onStart();
        }
        DownloadManager.getInstance().download(url, filePath, fileName, String.valueOf(idx), new DownloadManager.DownloadListener() {

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    // The exception is not passed on; both callbacks get code 0 and a fixed
                    // message.
                    callback.onError(0, "download fail");
                }
                if (externalCallback != null) {
                    externalCallback.onError(0, "download fail");
                }
                if (notificationManager != null) {
                    // The null check covers events that arrive before createNotificationChannel
                    // has run, since onStartCommand starts the download first.
                    notificationManager.cancel(idx);
                }
                reset();
            }

            @Override
            public void onProgress(int progress, int downloadedMB, int totalMB) {
                if (callback != null) {
                    callback.onProgress(progress, downloadedMB, totalMB);
                }
                // downloadedMB and totalMB fill the fileSize and totalSize parameters and are
                // shown as "xM/yM".
                showProgressNotification(context, title, idx, downloadedMB, totalMB, progress);
            }

            @Override
            public void onSuccess(File file) {
                if (notificationManager != null) {
                    notificationManager.cancel(idx);
                }
                if (callback != null) {
                    // Only the observer receives the file; the external callback's onComplete
                    // takes no argument.
                    callback.onComplete(file);
                }
                if (externalCallback != null) {
                    externalCallback.onComplete();
                }
                reset();
            }
        });
    }


    /**
     * The callbacks go into static fields, not the intent, and replace any left over from an
     * earlier request.
     */
    public static void start(Context context, DownloadRequest downloadRequest, DownloadCallback callback) {
        Intent intent = new Intent(context, DownService.class);
        intent.putExtra(extraUrl, downloadRequest.getUrl());
        intent.putExtra(extraPath, downloadRequest.getPath());
        intent.putExtra(extraTitle, downloadRequest.getTitle());
        intent.putExtra(extraFileName, downloadRequest.getFileName());
        intent.putExtra(extraIdx, downloadRequest.getIdx());

        context.startService(intent);

        DownService.callback = downloadRequest.getObserver();
        DownService.externalCallback = callback;
    }

    /**
     * Called after success, failure or cancel. Dropping both callbacks means later events reach no
     * one. Clearing progressIds lets the next download post every percent again, starting with 0.
     */
    private void reset() {
        callback = null;
        externalCallback = null;
        progressIds.clear();
    }

    /**
     * progress is a 0–100 percent used against a bar maximum of 100. For example, progress 42 with
     * 12 of 30 MB shows a bar at 42 and the text "12M/30M". Exceptions are only printed, so a
     * notification failure never stops the download.
     */
    private void showProgressNotification(Context context, String title, int idx, int fileSize, int totalSize, int progress) {
        try {

            // The 0% notification from onStartCommand records 0 here, so a later progress callback
            // reporting 0 is skipped.
            if (progressIds.contains((Integer) progress)) {
                return;
            }
            progressIds.add((Integer) progress);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.download_nofity_view);
            mRemoteViews.setTextViewText(R.id.tv_download_title, title);
            mRemoteViews.setTextViewText(R.id.tv_download_progress, fileSize + "M/" + totalSize + "M");
            mRemoteViews.setTextViewText(R.id.tv_download_state, "正在下载");
            mRemoteViews.setProgressBar(R.id.down_loading_progress_bar, 100, progress, false);

            builder.setAutoCancel(false);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker("");
            builder.setContentTitle("");
            builder.setOngoing(true); // 设置为不能取消（正在进行中）
            builder.setOnlyAlertOnce(true); // 只在第一次通知的时候声音、震动、ticker提醒
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setCategory("service");
            builder.setAutoCancel(true);
            // 取消按钮的点击事件
            Intent notificationIntent = new Intent(ACTION_DOWNLOAD_STATE);
            notificationIntent.setPackage(context.getPackageName());
            notificationIntent.putExtra(EXTRA_NOTIFICATION_TAG, idx);
            // FLAG_IMMUTABLE is only added on API 23+, the level that introduced it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // idx is the request code, so each download gets its own pending intent. With
            // FLAG_UPDATE_CURRENT, rebuilding a download's notification refreshes its own
            // pending intent.
            PendingIntent inPendingIntent = PendingIntent.getBroadcast(context, idx, notificationIntent, flags);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_download_cancel, inPendingIntent);
            // 针对API26+ 建立ChannelID
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setChannelId(channelId);
            }
            builder.setContent(mRemoteViews);
            Notification notification = builder.build();
            if (notificationManager != null) {
                // idx is the notification id, so each update replaces the previous notification
                // for the same download.
                notificationManager.notify(idx, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers once per service instance; a repeat call returns early. On API 33+ the receiver is
     * registered as not exported, so broadcasts from other apps don't reach it.
     */
    public void registerStateReceiver() {
        if (receiver != null) {
            return;
        }
        try {
            receiver = new DownloadStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_STATE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            receiver = null;
        }
    }


    /**
     * Unregisters the receiver only if registerStateReceiver created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent or a null URL does nothing. Otherwise the download starts before the channel
     * and the first 0% notification are set up. The return value is Service's default.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra(extraUrl);
            String filePath = intent.getStringExtra(extraPath);
            String title = intent.getStringExtra(extraTitle);
            String fileName = intent.getStringExtra(extraFileName);
            // An absent index defaults to 0, which then becomes both the notification id and the
            // download tag.
            int idx = intent.getIntExtra(extraIdx, 0);
            if (url != null) {
                startDownload(this, url, filePath, fileName, idx, title);
                createNotificationChannel();
                showProgressNotification(this, title, idx, 0, 0, 0);
                registerStateReceiver();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Inner, non-static class so it can reach the service's notificationManager and reset. On a
     * cancel tap it stops the download by tag, tells both callbacks, resets, then removes the
     * notification 100 ms later on the UI thread.
     */
    public class DownloadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ACTION_DOWNLOAD_STATE)) {
                try {
                    // Defaults to 0 when the extra is absent.
                    int nTag = intent.getIntExtra(EXTRA_NOTIFICATION_TAG, 0);
                    DownloadManager.getInstance().cancel("" + nTag);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (externalCallback != null) {
                        externalCallback.onCancel();
                    }
                    reset();
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        cancelNotification(nTag);
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Cancelled only once the manager exists.
         */
        private void cancelNotification(int nTag) {
            if (notificationManager != null) {
                notificationManager.cancel(nTag);
            }
        }


    }
}
