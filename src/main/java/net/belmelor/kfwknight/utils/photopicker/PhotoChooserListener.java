/*
 * Receives a picked photo with the caller's type code, or an error reason.
 */
package net.belmelor.kfwknight.utils.photopicker;

public interface PhotoChooserListener {

    void onPhotoChosen(ChosenPhoto image, int type);

    void onError(String reason);

}
