/*
 * Stand-in for Google's CameraView sample library: there is no camera here. start and stop open
 * and close the "camera" for the callbacks, and takePicture hands back one plain grey JPEG frame
 * at the current aspect ratio.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 3;

    @IntDef({FLASH_OFF, FLASH_ON, FLASH_AUTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flash {
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mOpened;
    private boolean mAdjustViewBounds;
    private boolean mAutoFocus = true;
    private int mFacing = FACING_BACK;
    private int mFlash = FLASH_AUTO;
    private AspectRatio mAspectRatio = AspectRatio.of(4, 3);

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        mOpened = true;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        mOpened = false;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    /**
     * The library captures a real frame from the camera; this makes a grey JPEG 640 pixels wide at
     * quality 90, with its height taken from the ratio: 4:3 gives 640*3/4 = 480 and 16:9 gives
     * 360.
     */
    public void takePicture() {
        if (!mOpened) {
            return;
        }
        int width = 640;
        Bitmap frame = Bitmap.createBitmap(width, width * mAspectRatio.getY() / mAspectRatio.getX(), Bitmap.Config.RGB_565);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        byte[] data = jpeg.toByteArray();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPictureTaken(this, data);
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public boolean getAdjustViewBounds() {
        return mAdjustViewBounds;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
    }

    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(AspectRatio ratio) {
        mAspectRatio = ratio;
    }

    /**
     * Always 4:3 and 16:9 here, while the library lists what the opened camera supports.
     */
    public Set<AspectRatio> getSupportedAspectRatios() {
        Set<AspectRatio> ratios = new HashSet<>();
        Collections.addAll(ratios, AspectRatio.of(4, 3), AspectRatio.of(16, 9));
        return ratios;
    }

    public boolean getAutoFocus() {
        return mAutoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public int getFacing() {
        return mFacing;
    }

    /**
     * Only stored here, while the library also switches the camera to the chosen side.
     */
    public void setFacing(int facing) {
        mFacing = facing;
    }

    @Flash
    public int getFlash() {
        return mFlash;
    }

    public void setFlash(@Flash int flash) {
        mFlash = flash;
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
