package net.belmelor.kfwknight.util;

/**
 * Answer of one ImageUploader upload: whether it went through and the file's url, plus progress.
 */
public interface UploadCallback {
    void onResult(boolean successful, String url);

    void progress(String key, double percent);
}
