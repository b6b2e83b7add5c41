/*
 * Lazily created single loader that fetches images through the shared OkVolley request queue,
 * backed by an in-memory bitmap cache.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import com.android.volley.toolbox.ImageLoader;

import net.belmelor.okvolley.OkVolley;

public class ImageDownloader {

    private static ImageDownloader instance;
    private ImageLoader imageLoader;
    /**
     * Cache limit in bytes: 1024 * 1024 * 2 = 2,097,152.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 2;

    private ImageDownloader() {
        this.imageLoader = new ImageLoader(OkVolley.getInstance().getRequestQueue(), new LruBitmapCache(CACHE_SIZE));
    }

    public static ImageDownloader getInstance() {
        if (instance == null) {
            synchronized (ImageDownloader.class) {
                if (instance == null) {
                    instance = new ImageDownloader();
                }
            }
        }
        return instance;
    }

    public void loadImage(String url, ImageCallback callback) {
        // Both errors and results reach the callback through the wrapper.
        imageLoader.get(url, new ImageListenerWrapper(callback));
    }
}
