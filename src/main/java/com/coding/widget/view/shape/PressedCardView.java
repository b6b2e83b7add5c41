package com.coding.widget.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A CardView that dims while pressed, so a tapped row or button shows the touch.
 */
public class PressedCardView extends CardView {

    public PressedCardView(Context context) {
        super(context);
    }

    public PressedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
