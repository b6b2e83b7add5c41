/*
 * Camera view for ID card photos that reuses OverlayableCameraView unchanged except for the
 * overlay layout it inflates. The shorter constructors chain to the three-argument one with null
 * attributes and style 0.
 */
package net.belmelor.kfwknight.ui.certificate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

/**
 * 证件摄像头
 */

public class IdCardCameraView extends OverlayableCameraView {
    public IdCardCameraView(@NonNull Context context) {
        this(context, null);
    }

    public IdCardCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdCardCameraView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createOverlayView(Context context) {
        return View.inflate(context, R.layout.camera_overlay_id_card, null);
    }
}
