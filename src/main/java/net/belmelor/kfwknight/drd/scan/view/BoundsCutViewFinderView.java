/*
 * setCutHeight stores the shift, reruns refreshSizes and redraws. refreshSizes rebuilds
 * framingRect from the camera preview's framing rect and then moves it down by cutHeight. The rect
 * is rebuilt from the preview every time, so repeated calls never add shifts together.
 */
package net.belmelor.kfwknight.drd.scan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * 扫描框：可将取景框整体下移 cutHeight 像素（顶部让给标题等内容）
 */
public class BoundsCutViewFinderView extends ViewfinderView {
    private int cutHeight;

    public BoundsCutViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
        refreshSizes();
        invalidate();
    }

    @Override
    protected void refreshSizes() {
        super.refreshSizes();
        if (cameraPreview != null && cameraPreview.getFramingRect() != null && framingRect != null) {
            // Copies the rect so the preview's own rect is not moved. With a preview top of 200
            // and cutHeight 120, the drawn frame's top is 320. Nothing moves until the base class
            // has set framingRect.
            framingRect = new android.graphics.Rect(cameraPreview.getFramingRect());
            framingRect.offset(0, cutHeight);
        }
    }
}
