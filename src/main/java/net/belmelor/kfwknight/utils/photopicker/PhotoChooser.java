/*
 * Builder-configured launcher that starts a camera capture or a gallery pick through the
 * multipicker library, keeps only one picker alive, and routes the host's later onActivityResult
 * to the picker that started it. The host activity or fragment must forward onActivityResult.
 * Results go to the PhotoCallback through a PhotoPickerCallback tagged with the caller's request
 * code; the library's own request id is fixed at 300.
 */
package net.belmelor.kfwknight.utils.photopicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.utils.takephoto.TakePhoto;
import net.belmelor.kfwknight.utils.takephoto.api.ChooserType;

public class PhotoChooser {

    private final Fragment fragment;

    private final Activity activity;

    private PhotoSource source;

    private PhotoCallback callback;

    private String fileDirectory;


    private ImagePicker galleryPicker;

    private CameraImagePicker cameraPicker;

    private TakePhoto takePhoto;

    /**
     * Uses the activity if one was given, else the fragment's host activity, and requireActivity
     * throws if the fragment is detached. Clearing the other pickers afterwards makes
     * onActivityResult submit to this camera picker.
     */
    private void startCameraPick(int requestCode) {
        if (activity != null)
            cameraPicker = new CameraImagePicker(activity);
        else
            cameraPicker = new CameraImagePicker(fragment.requireActivity());
        // This global static flag is tied to the privacy agreement and affects every picker
        // created afterwards.
        com.kbeanie.multipicker.core.PickerManager.debugglable = AppEnvUtils.isPrivacyAgreed();
        cameraPicker.setRequestId(300);
        cameraPicker.shouldGenerateThumbnails(true);
        cameraPicker.shouldGenerateMetadata(true);
        cameraPicker.setImagePickerCallback(new PhotoPickerCallback(callback, requestCode));
        cameraPicker.pickImage();
        galleryPicker = null;
        takePhoto = null;
    }

    /**
     * Mirrors startCameraPick for the gallery, leaving only galleryPicker set so the next result
     * reaches it.
     */
    private void startGalleryPick(int requestCode) {
        if (activity != null)
            galleryPicker = new ImagePicker(activity);
        else
            galleryPicker = new ImagePicker(fragment.requireActivity());
        com.kbeanie.multipicker.core.PickerManager.debugglable = AppEnvUtils.isPrivacyAgreed();

        galleryPicker.setRequestId(300);
        galleryPicker.shouldGenerateMetadata(true);
        galleryPicker.shouldGenerateThumbnails(true);

        galleryPicker.setImagePickerCallback(new PhotoPickerCallback(callback, requestCode));
        galleryPicker.pickImage();
        cameraPicker = null;
        takePhoto = null;
    }

    /**
     * Returns this so calls can be chained, or null when the source is neither CAMERA nor GALLERY,
     * in which case nothing is launched.
     */
    private PhotoChooser startPick(int requestCode) {
        switch (source) {
            case CAMERA:
                startCameraPick(requestCode);
                break;
            case GALLERY:
                startGalleryPick(requestCode);
                break;
            default:
                Logger.error("UNKNOWN TAKE TYPE.");
                return null;
        }
        return this;
    }

    /**
     * Only OK results carrying one of ChooserType's two codes go to takePhoto. Any other OK result
     * is submitted to whichever picker is active, with the gallery checked first. A non-OK result
     * drops all pickers so a later result cannot reach a stale one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // successful capture and pick results go to the take-photo handler
        if ((requestCode != ChooserType.REQUEST_CAPTURE_PICTURE && requestCode != ChooserType.REQUEST_PICK_PICTURE) || resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.debug("PhotoChooser submit requestCode = %d , resultCode = %d , data = " + data, requestCode, resultCode);
                if (galleryPicker != null) {
                    galleryPicker.submit(data);
                    galleryPicker = null;
                } else if (cameraPicker != null) {
                    cameraPicker.submit(data);
                    cameraPicker = null;
                } else
                    Logger.error("PhotoChooser submit requestCode = %d , resultCode = %d , data = " + data, requestCode, resultCode);

            } else {
                Logger.error("PhotoChooser submit requestCode = %d , resultCode = %d , data = " + data, requestCode, resultCode);
                cameraPicker = null;
                galleryPicker = null;
                takePhoto = null;
            }
        } else {
            Logger.debug("PhotoChooser submit requestCode = %d , resultCode = %d , data = " + data, requestCode, resultCode);
            // takePhoto is cleared after delivery, so a repeated result is ignored.
            if (takePhoto != null) {
                takePhoto.onResult(requestCode, data);
                takePhoto = null;
            }
        }
    }

    /**
     * Uses request code 3, which is passed back unchanged in onPhotoChosen.
     */
    public PhotoChooser start() {
        return startPick(3);
    }

    /**
     * The request code only tags the result for the caller; the library's own request id stays
     * 300.
     */
    public PhotoChooser startWithRequestCode(int requestCode) {
        return startPick(requestCode);
    }

    /**
     * Copies the builder's settings, so later builder changes do not affect a built chooser.
     */
    private PhotoChooser(Builder builder) {
        fragment = builder.fragment;
        activity = builder.activity;
        source = builder.source;
        callback = builder.callback;
        fileDirectory = builder.fileDirectory;
    }

    /**
     * Each constructor sets only one of activity or fragment and leaves the other null. The
     * defaults are GALLERY and an empty directory.
     */
    public final static class Builder {

        private Activity activity;

        private Fragment fragment;

        private PhotoSource source;

        private PhotoCallback callback;

        private String fileDirectory;

        public Builder(Activity activity) {
            this.source = PhotoSource.GALLERY;
            this.fileDirectory = "";
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.source = PhotoSource.GALLERY;
            this.fileDirectory = "";
            this.fragment = fragment;
        }

        /**
         * Each call makes a new chooser from the builder's current values, using the given
         * callback.
         */
        public PhotoChooser build(PhotoCallback callback) {
            this.callback = callback;
            return new PhotoChooser(this);
        }

        public Builder setFileDirectory(String fileDirectory) {
            this.fileDirectory = fileDirectory;
            return this;
        }

        public Builder setSource(PhotoSource source) {
            this.source = source;
            return this;
        }

    }
}
