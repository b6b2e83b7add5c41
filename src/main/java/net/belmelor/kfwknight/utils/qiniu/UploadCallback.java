/*
 * Reports whether an upload succeeded and, on success, the stored file's address.
 */
package net.belmelor.kfwknight.utils.qiniu;

public interface UploadCallback {
    void onResult(boolean success, String url);
}
