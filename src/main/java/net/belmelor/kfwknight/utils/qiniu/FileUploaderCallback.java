/*
 * Single-method callback reporting upload success and, on success only, the file URL.
 */
package net.belmelor.kfwknight.utils.qiniu;

public interface FileUploaderCallback {
    void onCompleted(boolean isOk, String newFileUrl);
}
