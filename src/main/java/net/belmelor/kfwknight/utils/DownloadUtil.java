/*
 * Queues file downloads with the system DownloadManager and opens each file when it finishes or
 * when its notification is tapped. download builds the request, enqueues it and registers a
 * DownloadCompleteReceiver on the application for that task id. The receiver calls
 * tryOpenDownloadedFile, which queries the finished download and passes its local path to
 * startOpenFile, where a VIEW intent is built with a MIME type guessed from the file extension.
 * Each download registers its own receiver, which unregisters itself once its task completes or
 * after a successful open from a notification tap.
 */
package net.belmelor.kfwknight.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.net.URLDecoder;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD) // 9
public class DownloadUtil {
    /**
     * @param url
     * @return taskId
     */
    public static long download(String url) {
        // Passes no name and no MIME type, so the name is taken from the URL.
        return download(url, null, null);
    }

    /**
     * @param url
     * @param filename
     * @param mimetype
     * @return taskId
     */
    public static long download(String url, String filename, String mimetype) {
        if (TextUtils.isEmpty(filename)) {
            // Takes the URL-decoded last path segment in lower case, e.g. ".../My%20File.APK"
            // becomes "my file.apk"; a query string stays part of the name, and getName drops
            // anything before a separator that decoding produced.
            filename = new File(URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1))).getName().toLowerCase();
        }

        String filePath = AppEnvUtils.getDownloadDirPath();

        Logger.d("download file save path = " + filePath);

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs(); // 放在 DM.enqueue(request) 之前
        }

        DownloadManager downManager = getDownloadManager(KfwApplication.getApp());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE); // 可见
        request.setVisibleInDownloadsUi(true);
        // On mobile data only, the task stays queued until Wi-Fi becomes available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);// 只在Wi-Fi的情况下下载
        request.setTitle(filename);
        request.setDestinationInExternalPublicDir(filePath, filename);

        Tips.tipLong("正在下载" + filename);

        // 异步
        long enqueueId = downManager.enqueue(request);


        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);


        // Registered on the application context so it outlives any activity; it is tied to this
        // enqueue id and ignores broadcasts about other downloads.
        final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(enqueueId);
        KfwApplication.getApp().registerReceiver(receiver, filter);
        return enqueueId;
    }

    /**
     * @param context
     * @param downloadedId
     * @return true 打开成功 <br> false 打开失败</br>
     */
    private static boolean tryOpenDownloadedFile(Context context, long downloadedId) {
        boolean pass = false;

        Cursor c = null;
        try {
            DownloadManager dm = getDownloadManager(context);

            c = dm.query(new DownloadManager.Query().setFilterById(downloadedId)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            if (c == null) {
                Logger.e("query is null ");
                return pass;
            }
            if (c.moveToFirst()) {
                String downloadFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                startOpenFile(context, downloadFilePath);
                return true;
            } else {
                Logger.e(String.format("id %s has not download completed", downloadedId + ""));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return pass;
    }

    private static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }


    /**
     * Builds the intent from the DownloadManager's own URI and MIME type for the id instead of
     * from a file path.
     */
    private static void startOpenFile(Context context, long downloadedId) {
        DownloadManager dm = getDownloadManager(context);
        Uri uri = dm.getUriForDownloadedFile(downloadedId);
        String mimeType = dm.getMimeTypeForDownloadedFile(downloadedId);
        Logger.d("open file uri = " + uri);
        Logger.d("open file mimeType = " + mimeType);

        Intent intent = getFileIntent(uri, mimeType);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * 可根据文件名 直接打开
     *
     * @param context
     * @param downloadFilePath
     */
    public static void startOpenFile(Context context, String downloadFilePath) {
        // 注意 file://
        String url = downloadFilePath;
        if (!downloadFilePath.startsWith("file://")) {
            url = "file://" + downloadFilePath;
        }
        Uri uri = Uri.parse(url);
        String mimeType = getMIMEType(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // context 没有 activity
        intent.setDataAndType(uri, mimeType);
        Logger.d("open file uri = " + uri);
        Logger.d("open file mimeType = " + mimeType);
        // Started from the application context, which is why the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        context.getApplicationContext().startActivity(intent);
    }

    public static Intent getFileIntent(File targetFile) {
        Uri uri = Uri.fromFile(targetFile);
        String mimeType = getMIMEType(targetFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // context 没有 activity
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    public static Intent getFileIntent(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // context 没有 activity
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    public static String getMIMEType(File file) {
        String fName = file.getName();
        return getMIMEType(fName);
    }

    public static String getMIMEType(String fullFileName) {
        String type;
        /* 获取文件的后缀名 */
        String end = fullFileName.substring(fullFileName.lastIndexOf(".") + 1, fullFileName.length()).toLowerCase();

        switch (end) {
            case "pdf":
                type = "application/pdf";
                break;
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                type = "audio/*";
                break;
            case "3gp":
            case "mp4":
                type = "video/*";
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                type = "image/*";
                break;
            case "apk": // 安装
                type = "application/vnd.android.package-archive";
                break;
            default:
                type = "*/*";
        }
        return type;
    }

    /**
     * Holds the task id of one download and handles both actions registered in download.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        private final long taskId;

        public DownloadCompleteReceiver(long taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE: {
                    long downloadedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Logger.d("receive download complete broadcast , downloaded id = " + downloadedId);
                    // Unregisters in finally, so the receiver is removed even when opening throws
                    // or the download did not end successfully.
                    if (downloadedId == taskId) {
                        try {
                            DownloadUtil.tryOpenDownloadedFile(context, downloadedId);
                        } finally {
                            context.getApplicationContext().unregisterReceiver(this);
                        }
                    }
                }

                break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    // A notification click can carry several ids; only this receiver's task is
                    // acted on, and the receiver stays registered when opening fails so a later
                    // broadcast can still be handled.
                    String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;
                    long[] references = intent.getLongArrayExtra(extraID);
                    if (references == null) {
                        Logger.e("receive download complete broadcast action = " + "notification_clicked, but the ids is empty (null) ");
                    } else {
                        Logger.d("receive download complete broadcast action = notification_clicked, ids count = " + references.length);
                        for (long reference : references) {
                            Logger.d("reference = " + reference);
                            if (reference == taskId) {
                                if (DownloadUtil.tryOpenDownloadedFile(context, reference)) {
                                    context.getApplicationContext().unregisterReceiver(this);
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
