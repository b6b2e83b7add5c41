/*
 * A camera view whose overlay is the hand-held ID card guide layout; the camera, its controls and
 * capture all come from OverlayableCameraView.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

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

    /**
     * Runs from the base constructor; inflating with a null root drops the layout root's own
     * layout params, so the frame's defaults apply when it is added.
     */
    @Override
    protected View createOverlayView(Context context) {
        return inflate(context, R.layout.camera_overlay_hand_id_card, null);
    }
}
