package net.belmelor.kfwknight.utils.takephoto.api;

/**
 * Told when a camera capture has produced its file, or failed.
 */
public interface TakePhotoListener {
    void onTakeSuccess(TakePhotoResult result);

    void onError(String msg);
}
