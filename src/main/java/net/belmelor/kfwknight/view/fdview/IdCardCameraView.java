/*
 * A camera view that lays the ID card guide layout over the preview; the two shorter constructors
 * chain to the three-argument one with null attributes and a zero style.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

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

    /**
     * Called by the base constructor, so it must not rely on fields of this class, which are not
     * yet initialised at that point.
     */
    @Override
    protected View createOverlayView(Context context) {
        return inflate(context, R.layout.camera_overlay_id_card, null);
    }
}
