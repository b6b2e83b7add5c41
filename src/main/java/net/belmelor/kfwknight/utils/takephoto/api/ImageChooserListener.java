/*
 * Callback that receives either the chosen image or an error reason string.
 */
package net.belmelor.kfwknight.utils.takephoto.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
