/*
 * Adapts both the take-photo listener and the multipicker image callback to PhotoCallback: it
 * converts each result into a ChosenPhoto and tags it with the request code given at construction.
 * Take-photo successes and all errors are posted to the UI thread through AppUtils. Image-chosen
 * results are delivered directly on the thread the library calls from. With a null callback every
 * event is dropped.
 */
package net.belmelor.kfwknight.utils.photopicker;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.takephoto.api.TakePhotoListener;
import net.belmelor.kfwknight.utils.takephoto.api.TakePhotoResult;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

class PhotoPickerCallback implements TakePhotoListener, ImagePickerCallback {

    private PhotoCallback callback;
    private int requestCode;

    PhotoPickerCallback(PhotoCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    private ChosenPhoto toChosenPhoto(final ChosenImage chosenImage) {
        return new ChosenPhoto(chosenImage);
    }

    private ChosenPhoto takePhotoToChosenPhoto(final TakePhotoResult result) {
        return new ChosenPhoto(result);
    }

    @Override
    public void onTakeSuccess(TakePhotoResult result) {
        if (callback != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The conversion runs inside the posted Runnable, so the ChosenPhoto is built
                    // on the UI thread.
                    callback.onPhotoChosen(takePhotoToChosenPhoto(result), requestCode);
                }
            });
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        if (callback != null) {
            // A null or empty list is reported as a null photo, so the caller still learns that
            // the pick finished.
            if (list == null || list.size() <= 0) {
                callback.onPhotoChosen(null, requestCode);
            } else {
                // Only the first image is used, because the chooser reports a single photo.
                ChosenPhoto photo = toChosenPhoto(list.get(0));
                callback.onPhotoChosen(photo, requestCode);
            }
        }
    }

    @Override
    public void onError(final String message) {
        if (callback != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is passed through unchanged to the caller.
                    callback.onError(message);
                }
            });
        }
    }
}
