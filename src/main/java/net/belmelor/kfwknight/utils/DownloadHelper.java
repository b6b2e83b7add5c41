/*
 * Queues a download with the system DownloadManager and opens the finished file with a view
 * intent. downloadFile picks a file name, makes sure the target directory exists, enqueues the
 * request, then registers a DownloadCompleteReceiver on the application context, bound to the
 * returned id. When a completion broadcast or a notification click names that id, the receiver
 * queries for a successful row, reads its local file name and passes it to openFile. openFile
 * builds a file URI and a MIME type from the extension. The receiver unregisters itself only after
 * that open succeeds, so it stays registered while the download is unfinished or failed.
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
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.KfwApplication;

/**
 * 下载帮助类
 */
@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadHelper {

    /**
     * Shorthand for downloadFile with no explicit name, so the name comes from the URL. Returns
     * the DownloadManager id.
     */
    public static long download(String url) {
        return downloadFile(url, null, null);
    }

    public static long downloadFile(String url, String filename, String extendName) {
        if (TextUtils.isEmpty(filename)) {// 如果没有文件名，尝试解析文件名
            filename = url.substring(url.lastIndexOf("/") + 1);
            filename = URLDecoder.decode(filename).toLowerCase();
        }
        String path = AppEnvUtils.getDataDirPath();
        Logger.debug("download file save path = " + path);

        File root = new File(path);
        // Creates the whole directory tree when it is absent, so the request has somewhere to
        // write.
        if (!root.exists()) {
            root.mkdirs();
        }

        // The application context is used for the manager and, further down, for the receiver, so
        // neither is tied to an Activity.
        DownloadManager downloadManager = getDownloadManager(KfwApplication.getApp());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 显示下载界面
        request.setVisibleInDownloadsUi(true);
        // 设置wifi下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(filename);

        // The data path is passed as the directory-type argument and the file name as the subpath,
        // so the stored file name matches the title shown in the notification.
        request.setDestinationInExternalPublicDir(path, filename);

        ToastHelper.show("" + filename);
        // The id returned by enqueue is the only key the receiver uses to tell this download's
        // broadcasts from others.
        long lastDownloadId = downloadManager.enqueue(request);

        // Both actions go to one receiver, which checks ids itself because these broadcasts also
        // arrive for other downloads.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(lastDownloadId);
        // Each call registers a new receiver. Each receiver unregisters only itself, and only once
        // its own file has been opened.
        KfwApplication.getApp().registerReceiver(receiver, intentFilter);
        return lastDownloadId;
    }

    private static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because callers start this intent from the application
     * context, which has no task of its own.
     */
    public static Intent createViewIntent(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    /**
     * Same intent as createViewIntent, but the URI is a file URI and the MIME type is guessed from
     * the file name.
     */
    public static Intent createOpenFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String mimeType = getMimeType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    public static String getMimeType(File file) {
        String fileName = file.getName();
        return getMimeTypeFromFileName(fileName);
    }

    public static String getMimeTypeFromFileName(String fileName) {
        // Unknown extensions keep this wildcard type, which leaves the choice of viewer open.
        String mimeType = "*/*";
        /* 取得扩展名 */
        String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so the
        // whole name is used: "README" becomes "readme" and falls to the default. A path such as
        // "/data/a.b/file" yields "b/file", which also falls to the default.
        switch (end) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                mimeType = "audio/*";
                break;
            case "3gp":
            case "mp4":
                mimeType = "video/*";
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                mimeType = "image/*";
                break;
            case "apk":
                // The package-archive type lets the view intent reach the system package
                // installer.
                mimeType = "application/vnd.android.package-archive";
                break;
            case "pdf":
                mimeType = "application/pdf";
                break;
            default:
                break;
        }
        return mimeType;
    }

    private static void openDownloadedFile(Context context, long id) {
        DownloadManager downloadManager = getDownloadManager(context);
        // Asks DownloadManager for the finished download's URI and MIME type instead of guessing
        // them from the name.
        Uri uri = downloadManager.getUriForDownloadedFile(id);
        String mimeType = downloadManager.getMimeTypeForDownloadedFile(id);
        Logger.debug("open file uri = " + uri);
        Logger.debug("open file mimeType = " + mimeType);
        context.getApplicationContext().startActivity(createViewIntent(uri, mimeType));
    }

    public static void openFile(Context context, String filepath) {
        if (!filepath.startsWith("file://")) {
            filepath = "file://" + filepath;
        }
        Uri uri = Uri.parse(filepath);
        String mimeType = getMimeTypeFromFileName(filepath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);

        Logger.debug("open file uri = " + uri);
        Logger.debug("open file mimeType = " + mimeType);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Returns true only when the id has a successful row and its file was handed to openFile. It
     * returns false for a null cursor or a download that is still running or has failed, which
     * keeps the receiver registered.
     */
    private static boolean openCompletedDownload(Context context, long id) {
        Cursor c = null;
        try {
            // Filtering on both id and STATUS_SUCCESSFUL means an unfinished or failed download
            // gives an empty cursor, so moveToFirst returns false.
            c = getDownloadManager(context).query(new DownloadManager.Query().setFilterById(id)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            if (c == null) {
                Logger.warn("query is null ");
                return false;
            }
            if (c.moveToFirst()) {
                int filenameIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                String filename = c.getString(filenameIndex);
                openFile(context, filename);
                return true;
            }
            Logger.warn(String.format("id %s has not download completed", id + ""));
            return false;
        } finally {
            // The finally block closes the cursor on every return path, including the early ones.
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Bound to one download id and ignores broadcasts about any other id.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        private final long downloadId;

        public DownloadCompleteReceiver(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // The value is -1 when the broadcast carries no id extra.
                    long downloadedID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Logger.debug("receive download complete broadcast , downloaded id = " + downloadedID);
                    if (downloadedID == downloadId) {
                        if (openCompletedDownload(context, downloadedID)) {
                            // Unregistering through the application context matches the
                            // registration in downloadFile. If opening fails, the receiver stays
                            // registered for a later broadcast.
                            context.getApplicationContext().unregisterReceiver(this);
                        }
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    // One click can name several downloads. The loop stops at the first id that
                    // matches this receiver.
                    long[] extraIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    if (extraIds != null) {
                        Logger.debug("receive download complete broadcast action = notification_clicked, ids count = " + extraIds.length);
                        for (long id : extraIds) {
                            Logger.debug("reference = " + id);
                            if (id == downloadId) {
                                if (openCompletedDownload(context, id)) {
                                    context.getApplicationContext().unregisterReceiver(this);
                                }
                                break;
                            }
                        }
                        return;
                    }
                    Logger.warn("receive download complete broadcast action = notification_clicked, but the ids is empty (null) ");
                    return;
                default:
                    break;
            }
        }
    }
}
