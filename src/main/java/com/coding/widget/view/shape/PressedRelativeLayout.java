package com.coding.widget.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout that dims while pressed, so a tapped row or button shows the touch.
 */
public class PressedRelativeLayout extends RelativeLayout {

    public PressedRelativeLayout(Context context) {
        super(context);
    }

    public PressedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
