/*
 * Camera view for photos of a person holding an ID card. All camera behaviour comes from
 * OverlayableCameraView; this subclass only supplies the overlay layout, which the base
 * constructor inflates and adds above the preview.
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
 * 手持证件摄像头
 */

public class HandIdCardFaceCameraView extends OverlayableCameraView {
    public HandIdCardFaceCameraView(@NonNull Context context) {
        super(context);
    }

    public HandIdCardFaceCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HandIdCardFaceCameraView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createOverlayView(Context context) {
        return View.inflate(context, R.layout.camera_overlay_hand_id_card, null);
    }
}
