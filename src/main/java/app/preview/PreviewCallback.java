/*
 * Callbacks for a preview screen: tip text, focus at a point, state confirm or reset by type,
 * video playback, and picture display.
 */
package app.preview;

import android.graphics.Bitmap;

public interface PreviewCallback {
    void setTip(String tip);

    boolean handlerFoucs(float x, float y);

    void confirmState(int type);

    void resetState(int type);

    void playVideo(Bitmap firstFrame, String url);

    void stopVideo();

    void startPreviewCallback();

    void showPicture(Bitmap pictureBitmap, boolean isVertical);
}
