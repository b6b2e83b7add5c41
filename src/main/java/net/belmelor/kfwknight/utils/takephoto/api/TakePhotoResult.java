package net.belmelor.kfwknight.utils.takephoto.api;

/**
 * Paths of a photo taken with the camera: the original file and its thumbnails.
 */
public class TakePhotoResult {
    private final String originalPath;
    private final String thumbnailPath;
    private final String thumbnailSmallPath;

    public TakePhotoResult(String originalPath, String thumbnailPath, String thumbnailSmallPath) {
        this.originalPath = originalPath;
        this.thumbnailPath = thumbnailPath;
        this.thumbnailSmallPath = thumbnailSmallPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }
}
