/*
 * Receives one download's start, percent progress, finished file, cancellation, or error code and
 * message.
 */
package net.belmelor.kfwknight.global.upgrde;

import java.io.File;

public interface DownloadListener {
    void onStart();
    void onComplete(File f);
    void onCancel();
    void onError(int errCode, String message);
    void onProgress(int percentage);
}
