/*
 * Adapts two picker callback interfaces, the app's ImageChooserListener and the multipicker
 * ImagePickerCallback, to one PhotoChooserListener. Each result is wrapped in a ChosenPhoto and
 * sent with the type fixed at construction. Single-image results and errors are posted to the UI
 * thread through FdUtils, while onImagesChosen calls the listener on the calling thread. A null
 * listener turns every callback into a no-op.
 */
package net.belmelor.kfwknight.utils.photopicker;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.util.List;

import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.takephoto.api.ChosenImage;
import net.belmelor.kfwknight.utils.takephoto.api.ImageChooserListener;

class ImageChooserListenerWrapper implements ImageChooserListener, ImagePickerCallback {
    private PhotoChooserListener listener;
    /**
     * Caller-supplied code returned unchanged with each photo, so one listener can tell requests
     * apart.
     */
    private int type;

    ImageChooserListenerWrapper(PhotoChooserListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        if (listener != null) {
            FdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPhotoChosen(transImages(chosenImage), type);
                }
            });
        }
    }

    @Override
    public void onError(final String message) {
        if (listener != null) {
            FdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(message);
                }
            });
        }
    }

    private ChosenPhoto transImages(ChosenImage image) {
        return new ChosenPhoto(image);
    }

    @Override
    public void onImagesChosen(List<com.kbeanie.multipicker.api.entity.ChosenImage> images) {
        if (listener != null) {
            if (images != null && images.size() > 0) {
                ChosenPhoto ChosenPhoto = transImages(images.get(0));
                listener.onPhotoChosen(ChosenPhoto, type);
            } else {
                listener.onPhotoChosen(null, type);
            }
        }
    }

    private ChosenPhoto transImages(com.kbeanie.multipicker.api.entity.ChosenImage image) {
        return new ChosenPhoto(image);
    }
}
