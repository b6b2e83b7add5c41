/*
 * Wraps a CameraView in a FrameLayout so that a custom overlay can be drawn over the live preview.
 * The constructor builds the CameraView and passes it this view's own attributes and style, so
 * camera attributes set in XML apply to it. It then makes the preview fill the frame and adds the
 * overlay from createOverlayView, which subclasses override. Because the overlay is added after
 * the preview, it is drawn on top of it. The remaining methods forward to the wrapped CameraView.
 */
package net.belmelor.kfwknight.ui.certificate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.util.Set;

/**
 * 自定义相机预览图层
 */

public class OverlayableCameraView extends FrameLayout {

    private CameraView cameraView;

    private View overlayView;

    private ImageView placeholderImage;

    public OverlayableCameraView(@NonNull Context context) {
        this(context, null);
    }

    public OverlayableCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayableCameraView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cameraView = new CameraView(context, attrs, defStyleAttr);
        cameraView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(cameraView);

        // createOverlayView runs during construction, before any subclass fields are initialised,
        // so overrides must rely only on the context passed in.
        setOverlayView(createOverlayView(context));
    }

    public void addCallback(@NonNull CameraView.Callback callback) {
        cameraView.addCallback(callback);
    }

    /**
     * The default of null means no overlay is added.
     */
    @Nullable
    protected View createOverlayView(Context context) {
        return null;
    }

    public boolean isCameraOpened() {
        return cameraView.isCameraOpened();
    }

    public boolean isFacingFront() {
        // Front facing is the value 1, the same value setFacing writes for true.
        return cameraView.getFacing() == 1;
    }

    public void removeCallback(@NonNull CameraView.Callback callback) {
        cameraView.removeCallback(callback);
    }

    public void startCamera() {
        cameraView.start();
    }

    public void stopCamera() {
        cameraView.stop();
    }

    public boolean getAdjustViewBounds() {
        return cameraView.getAdjustViewBounds();
    }

    @Nullable
    public AspectRatio getAspectRatio() {
        return cameraView.getAspectRatio();
    }

    public boolean getAutoFocus() {
        return cameraView.getAutoFocus();
    }

    @CameraView.Flash
    public int getFlash() {
        return cameraView.getFlash();
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return cameraView.getSupportedAspectRatios();
    }

    /**
     * Starts the camera first if it is not open, then requests the capture once the camera reports
     * it is open; the image arrives through the callbacks registered with addCallback.
     */
    public void takePicture() {
        if (cameraView.isCameraOpened()) {
            cameraView.takePicture();
        } else {
            cameraView.addCallback(new CameraView.Callback() {
                @Override
                public void onCameraOpened(CameraView view) {
                    post(() -> {
                        view.removeCallback(this);
                        view.takePicture();
                    });
                }
            });
            cameraView.start();
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        cameraView.setAdjustViewBounds(adjustViewBounds);
    }

    public void setAspectRatio(@NonNull AspectRatio ratio) {
        cameraView.setAspectRatio(ratio);
    }

    public void setAutoFocus(boolean autoFocus) {
        cameraView.setAutoFocus(autoFocus);
    }

    public void setFacing(boolean facingFront) {
        // Maps true to 1 and false to 0, matching what isFacingFront tests.
        cameraView.setFacing(facingFront ? 1 : 0);
    }

    public void setFlash(@CameraView.Flash int flash) {
        cameraView.setFlash(flash);
    }

    public void setOverlayView(@LayoutRes int layout) {
        // The layout is inflated without a parent, so its root layout attributes are ignored and
        // the overlay gets FrameLayout's default match_parent params when added.
        setOverlayView(inflate(getContext(), layout, null));
    }

    public void setOverlayView(@Nullable View overlayView) {
        // Removes any previous overlay first, so at most one overlay is attached; passing null
        // just clears it.
        if (this.overlayView != null) {
            removeView(this.overlayView);
        }

        this.overlayView = overlayView;

        if (this.overlayView != null) {
            addView(this.overlayView);
        }
    }

}
