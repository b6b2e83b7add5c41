/*
 * Request codes marking which picture or video pick or capture action a result answers.
 */
package net.belmelor.kfwknight.utils.takephoto.api;

/**
 * Define Chooser Types here
 */

public interface ChooserType {

    int REQUEST_PICK_PICTURE = 291;

    int REQUEST_CAPTURE_VIDEO = 292;

    int REQUEST_CAPTURE_PICTURE = 294;

    int REQUEST_PICK_VIDEO = 295;

    int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
}
