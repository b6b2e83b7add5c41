/*
 * The watermark the camera screen last used; KfwCameraAlbumActivity prefers it over the one in its
 * launch intent and clears it when it closes.
 */
package watermark

import net.belmelor.kfwknight.util.watermark.PhotoWatermarkInfo

object WatermarkCache {
    @Volatile
    private var cachedInfo: PhotoWatermarkInfo? = null

    fun getCachedInfo(): PhotoWatermarkInfo? = cachedInfo

    fun clear() {
        cachedInfo = null
    }
}
