/*
 * Holds the original, thumbnail and small-thumbnail paths of one picked photo, copied from either
 * a multipicker ChosenImage or a take-photo result; its package-private constructors mean only
 * classes in this package create it.
 */
package net.belmelor.kfwknight.utils.photopicker;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import net.belmelor.kfwknight.utils.takephoto.api.TakePhotoResult;

public class ChosenPhoto {
    private String originalPath;
    private String thumbnailPath;
    private String thumbnailSmallPath;

    /**
     * Copies the three paths once, so later changes to the picker entity do not show through.
     */
    ChosenPhoto(ChosenImage image) {
        originalPath = image.getOriginalPath();
        thumbnailPath = image.getThumbnailPath();
        thumbnailSmallPath = image.getThumbnailSmallPath();
    }

    /**
     * Copies the same three paths from a take-photo result, so both sources look identical to
     * callers.
     */
    ChosenPhoto(TakePhotoResult photoResult) {
        originalPath = photoResult.getOriginalPath();
        thumbnailPath = photoResult.getThumbnailPath();
        thumbnailSmallPath = photoResult.getThumbnailSmallPath();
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

    @Override
    public String toString() {
        return "ChosenPhoto{" +
                "originalPath='" + originalPath + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", thumbnailSmallPath='" + thumbnailSmallPath + '\'' +
                '}';
    }
}
