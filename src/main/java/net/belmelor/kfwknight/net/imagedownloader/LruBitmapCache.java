/*
 * Memory cache of bitmaps keyed by URL for Volley's ImageLoader, limited by the total bytes of the
 * bitmaps.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruBitmapCache implements ImageLoader.ImageCache {

    /**
     * Static, so every instance shares one cache; creating another instance with a different size
     * resizes it.
     */
    private static LruCache<String, Bitmap> cache;

    public LruBitmapCache(int size) {
        // Zero or negative sizes fall back to 2 MB, so new LruBitmapCache(0) gets 2,097,152 bytes.
        if (size <= 0) {
            size = 1024 * 1024 * 2; // 2 MB
        }
        if (cache != null) {
            if (cache.maxSize() != size) {
                cache.resize(size);
            }
        } else {
            cache = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // The cache size will be measured in bytes rather than
                    // number of items.
                    return value.getByteCount();
                }
            };
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // Null keys and values are skipped because LruCache rejects nulls.
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
