/*
 * Stand-in for AppUpdate's OnDownloadListener: told how an APK download goes.
 */
package com.azhon.appupdate.listener;

import androidx.annotation.NonNull;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(@NonNull File apk);

    void cancel();

    void error(@NonNull Throwable e);
}
