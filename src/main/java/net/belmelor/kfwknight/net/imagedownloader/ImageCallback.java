/*
 * Receives a loaded bitmap, or null when the download failed.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface ImageCallback {
    void onBitmapLoaded(@Nullable Bitmap bitmap);
}
