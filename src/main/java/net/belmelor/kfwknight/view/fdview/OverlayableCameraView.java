/*
 * A frame that wraps a CameraView filling the frame and stacks an optional overlay view above it;
 * subclasses choose the overlay by overriding createOverlayView, which the constructor calls once.
 * Most public methods pass straight through to the wrapped camera, while takePicture also handles
 * a camera that is not yet open. Callers receive photos by registering a CameraView.Callback with
 * addCallback and drive the camera with resume and stop. setOverlayView can swap the overlay at
 * any time, removing the old one first.
 */
package net.belmelor.kfwknight.view.fdview;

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

public class OverlayableCameraView extends FrameLayout {
    private CameraView cameraView;
    private ImageView previewPhotoView;
    private View overlayView;

    public OverlayableCameraView(@NonNull Context context) {
        this(context, null);
    }

    public OverlayableCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayableCameraView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same attrs and style go to the CameraView, so camera attributes declared on this
        // view in XML configure the inner camera.
        cameraView = new CameraView(context, attrs, defStyleAttr);
        cameraView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added before any overlay, so the overlay is drawn on top of the preview, because
        // FrameLayout draws later children above earlier ones.
        addView(cameraView);

        // An overridable method called from a constructor: a subclass override runs before that
        // subclass's own fields are initialised.
        setOverlayView(createOverlayView(context));
    }

    /**
     * Returning null means the frame shows the camera preview alone.
     */
    @Nullable
    protected View createOverlayView(Context context) {
        return null;
    }

    public boolean getAdjustViewBounds() {
        return cameraView.getAdjustViewBounds();
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        cameraView.setAdjustViewBounds(adjustViewBounds);
    }

    @Nullable
    public AspectRatio getAspectRatio() {
        return cameraView.getAspectRatio();
    }

    public void setAspectRatio(@NonNull AspectRatio ratio) {
        cameraView.setAspectRatio(ratio);
    }

    public boolean getAutoFocus() {
        return cameraView.getAutoFocus();
    }

    public void setAutoFocus(boolean autoFocus) {
        cameraView.setAutoFocus(autoFocus);
    }

    /**
     * True when the front camera is selected.
     */
    public boolean isFacing() {
        return cameraView.getFacing() == CameraView.FACING_FRONT;
    }

    /**
     * true selects the front camera and false the back camera, matching what isFacing reports.
     */
    public void setFacing(boolean faceBack) {
        cameraView.setFacing(faceBack ? CameraView.FACING_FRONT : CameraView.FACING_BACK);
    }

    @CameraView.Flash
    public int getFlash() {
        return cameraView.getFlash();
    }

    public void setFlash(@CameraView.Flash int flash) {
        cameraView.setFlash(flash);
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return cameraView.getSupportedAspectRatios();
    }

    public boolean isCameraOpened() {
        return cameraView.isCameraOpened();
    }

    public void addCallback(@NonNull CameraView.Callback callback) {
        cameraView.addCallback(callback);
    }

    public void removeCallback(@NonNull CameraView.Callback callback) {
        cameraView.removeCallback(callback);
    }

    /**
     * Starts the wrapped camera; isCameraOpened reports whether it is open.
     */
    public void resume() {
        cameraView.start();
    }

    public void stop() {
        cameraView.stop();
    }

    /**
     * A closed camera is started and the capture is requested once the camera reports it is open.
     * The photo arrives through the registered callbacks.
     */
    public void takePicture() {
        if (cameraView.isCameraOpened()) {
            cameraView.takePicture();
        } else {
            cameraView.addCallback(new CameraView.Callback() {
                @Override
                public void onCameraOpened(CameraView view) {
                    // Posting runs removal and capture on this view's message queue after
                    // onCameraOpened returns, rather than inside the camera's callback dispatch;
                    // removing the callback makes it fire once, so a later reopen does not capture
                    // again.
                    post(() -> {
                        view.removeCallback(this);
                        view.takePicture();
                    });
                }
            });
            cameraView.start();
        }
    }


    /**
     * Only one overlay is kept at a time; passing null removes the current one and leaves the bare
     * preview.
     */
    public void setOverlayView(@Nullable View view) {
        if (overlayView != null) {
            removeView(overlayView);
        }

        overlayView = view;
        if (overlayView != null) {
            addView(overlayView);
        }
    }

    /**
     * Inflated with a null root, so the layout root's own layout params are dropped and the
     * frame's defaults apply.
     */
    public void setOverlayView(@LayoutRes int layoutResId) {
        setOverlayView(inflate(getContext(), layoutResId, null));
    }
}
