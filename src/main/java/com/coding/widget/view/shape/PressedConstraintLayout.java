package com.coding.widget.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that dims while pressed, so a tapped row or button shows the touch.
 */
public class PressedConstraintLayout extends ConstraintLayout {

    public PressedConstraintLayout(Context context) {
        super(context);
    }

    public PressedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
