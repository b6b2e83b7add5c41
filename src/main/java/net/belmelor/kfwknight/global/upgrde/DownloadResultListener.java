/*
 * Receives only a download's outcome: completion, cancellation, or an error code and message.
 */
package net.belmelor.kfwknight.global.upgrde;

public interface DownloadResultListener {
    void onComplete();
    void onCancel();
    void onError(int errCode, String message);
}
