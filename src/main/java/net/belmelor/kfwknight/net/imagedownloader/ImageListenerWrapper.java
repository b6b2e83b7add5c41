/*
 * Adapts Volley's image listener to ImageCallback: it turns errors into a null bitmap and forwards
 * cache hits or downloaded bitmaps.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageListenerWrapper implements ImageLoader.ImageListener {

    private final ImageCallback callback;

    public ImageListenerWrapper(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // A null callback is allowed; the result is then only logged.
        if (callback != null) {
            callback.onBitmapLoaded(null);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // Volley first calls onResponse immediately. On a cache miss that call has no bitmap, and
        // a second, non-immediate call brings the download.
        if (isImmediate && bitmap == null) {
            // no cached bitmap yet, wait for the network response
            Log.d("ImageListenerWrapper", "cannot found cache bitmap , start request from net.");
            return;
        }
        if (isImmediate) {
            Log.d("ImageListenerWrapper", "found a cached bitmap = " + bitmap);
        } else {
            Log.d("ImageListenerWrapper", "get downloaded bitmap = " + bitmap);
        }
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
