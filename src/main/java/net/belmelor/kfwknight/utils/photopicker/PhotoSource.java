/*
 * Where PhotoChooser gets the photo from; GALLERY is the Builder default.
 */
package net.belmelor.kfwknight.utils.photopicker;

public enum PhotoSource {
    CAMERA,
    GALLERY
}
