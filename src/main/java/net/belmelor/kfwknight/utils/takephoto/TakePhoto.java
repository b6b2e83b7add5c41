package net.belmelor.kfwknight.utils.takephoto;

import android.content.Intent;

import java.io.File;

import net.belmelor.kfwknight.utils.takephoto.api.TakePhotoListener;
import net.belmelor.kfwknight.utils.takephoto.api.TakePhotoResult;

/**
 * A camera capture into a known file: when the camera returns, the file is handed to the listener.
 */
public class TakePhoto {
    private final String filePath;
    private final TakePhotoListener listener;

    public TakePhoto(String filePath, TakePhotoListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void onResult(int requestCode, Intent data) {
        if (listener == null) return;
        File file = filePath == null ? null : new File(filePath);
        if (file != null && file.length() > 0) {
            listener.onTakeSuccess(new TakePhotoResult(filePath, filePath, filePath));
        } else {
            listener.onError("photo not taken");
        }
    }
}
