/*
 * Returns the file path of a chosen photo to the code that asked for it.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public interface TakePhotoCallback
{
    void onImageChosen(String imagePath);
}
