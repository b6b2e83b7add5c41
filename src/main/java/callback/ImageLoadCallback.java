/*
 * Delivers a loaded bitmap, and separately a bitmap paired with its source url.
 */
package callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onImageLoaded(Bitmap bitmap);
    void onImageCached(String url, Bitmap bitmap);
}
