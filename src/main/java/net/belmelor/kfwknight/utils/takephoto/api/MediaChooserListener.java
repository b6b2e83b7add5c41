/*
 * Adds nothing, so media choosers reuse the image-chosen and error callbacks.
 */
package net.belmelor.kfwknight.utils.takephoto.api;

public interface MediaChooserListener extends ImageChooserListener {

}
