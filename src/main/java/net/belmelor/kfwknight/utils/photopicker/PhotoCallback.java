/*
 * Receives one picked photo with its caller-chosen request code (null when nothing was picked), or
 * an error message.
 */
package net.belmelor.kfwknight.utils.photopicker;

public interface PhotoCallback {

    void onPhotoChosen(ChosenPhoto photo,int requestCode);

    void onError(String msg);
}
