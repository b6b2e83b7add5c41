package net.belmelor.kfwknight.util;

import androidx.lifecycle.LifecycleOwner;

import net.belmelor.kfwknight.utils.qiniu.QiniuUploader;

/**
 * Uploads a picture file through the app's Qiniu uploader (token from the courier server).
 */
public final class ImageUploader {

    private ImageUploader() {
    }

    public static void upload(LifecycleOwner owner, String path, boolean compress, UploadCallback callback) {
        QiniuUploader.upload(path, compress, callback::onResult);
    }
}
