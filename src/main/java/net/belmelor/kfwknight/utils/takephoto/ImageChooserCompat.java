/*
 * On Android N and later, a camera capture writes into a new empty JPEG in the app's private
 * files/pictures folder. The camera reaches that file through a FileProvider content URI, and the
 * file's path is kept in filePathOriginal. Older versions use the superclass behaviour.
 */
package net.belmelor.kfwknight.utils.takephoto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.core.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.utils.takephoto.api.ImageChooserManager;

public class ImageChooserCompat extends ImageChooserManager {
    private static final String TAG = "ImageChooserCompat";

    public ImageChooserCompat(Activity activity, int chooseMessage, String filePath) {
        super(activity, chooseMessage, filePath);
    }

    public ImageChooserCompat(Fragment activity, int chooseMessage, String filePath) {
        super(activity, chooseMessage, filePath);
    }

    @Override
    protected String takePicture() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkDirectory();
            filePathOriginal = takePictureAboveAndroidN();
        } else {
            filePathOriginal = super.takePicture();
        }
        return filePathOriginal;
    }

    @TargetApi(Build.VERSION_CODES.N)
    protected String takePictureAboveAndroidN() {
        String tempImageFileLocation = getNewFileLocation("jpeg", Environment.DIRECTORY_PICTURES);
        File tempImageFile = new File(tempImageFileLocation);
        // The authority must match a provider declared in the manifest. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri tempImageUri = FileProvider.getUriForFile(getContext(), getFileProviderAuthority(), tempImageFile);
        Log.d(TAG, "takeVideoWithCamera: Temp Uri: " + tempImageUri.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        Log.d(TAG, "uri = " + tempImageUri);
        // Extras supplied by the caller are merged into the capture intent.
        if (extras != null) { // we have some extras here..
            intent.putExtras(extras);
        }
        Log.d(TAG, "Temp Path for Camera capture: " + tempImageFileLocation);
        // Returns right after the camera is launched, before any photo exists; the camera app
        // writes into the URI later.
        startActivity(intent);
        return tempImageFileLocation;
    }

    protected String getNewFileLocation(String extension, String mediaLocation) {
        File mediaFolder = new File(getContext().getFilesDir(), "pictures");
        if (!mediaFolder.exists()) mediaFolder.mkdirs();
        // A random UUID name keeps repeated captures from overwriting each other.
        File mediaFile = new File(mediaFolder.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + "." + extension);
        if (!mediaFile.exists()) {
            try {
                Logger.d("file not exists ,create it : %s ", mediaFile.getAbsolutePath());
                // If creation fails, the error is only printed and the path is still returned.
                boolean newFile = mediaFile.createNewFile();
                Logger.d("create result : " + newFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaFile.getAbsolutePath();
    }

    protected String getFileProviderAuthority() {
        return "net.belmelor.kfwknight.multipicker.fileprovider";
    }
}
