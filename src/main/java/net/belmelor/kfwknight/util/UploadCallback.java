package net.belmelor.kfwknight.util;

/**
 * Answer of one ImageUploader upload: whether it went through and the file's url, plus progress.
 */
public interface UploadCallback {
    default void onResult(boolean successful, String url) {
        onUploaded(successful, url);
    }

    /** The same answer, as the Kotlin screens name it. */
    default void onUploaded(boolean successful, String url) {
    }

    void progress(String key, double percent);
}
