/*
 * Names the two sources a photo can come from: camera or gallery.
 */
package net.belmelor.kfwknight.utils.photopicker;

public enum  PhotoTakeType {
    CAMERA,
    GALLERY
}
