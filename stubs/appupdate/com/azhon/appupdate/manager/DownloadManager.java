/*
 * Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate): downloads the APK at apkUrl with
 * OkHttp into the app's external files, telling the listener on the main thread how it goes.
 * Version, icon, description and forced flag are kept as given; no dialog or notification is shown.
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.azhon.appupdate.listener.OnDownloadListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private final Builder mBuilder;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        mBuilder = builder;
    }

    public void download() {
        final OnDownloadListener listener = mBuilder.listener;
        final File dir = mBuilder.activity.getExternalFilesDir(null) != null
                ? mBuilder.activity.getExternalFilesDir(null) : mBuilder.activity.getFilesDir();
        final File apk = new File(dir, mBuilder.apkName);
        post(() -> listener.start());
        new Thread(() -> {
            Request request = new Request.Builder().url(mBuilder.apkUrl).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("download failed: HTTP " + response.code());
                }
                int max = (int) body.contentLength();
                int progress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        progress += read;
                        final int current = progress;
                        post(() -> listener.downloading(max, current));
                    }
                }
                // The stub stops at done(); the library by default also opens the install page for
                // the downloaded APK.
                post(() -> listener.done(apk));
            } catch (Exception e) {
                post(() -> listener.error(e));
            }
        }, "apk-download").start();
    }

    private void post(Runnable task) {
        if (mBuilder.listener != null) {
            mMain.post(task);
        }
    }

    public static class Builder {
        final Activity activity;
        String apkUrl;
        String apkName = "app.apk";
        int smallIcon;
        boolean forcedUpgrade;
        int apkVersionCode;
        String apkVersionName;
        String apkDescription;
        OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
