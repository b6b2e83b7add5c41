/*
 * Callback that receives a download result as a possibly null bitmap.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

public interface ImageDownloadListener {
    void onDownloadResult(@Nullable Bitmap bitmap);
}
