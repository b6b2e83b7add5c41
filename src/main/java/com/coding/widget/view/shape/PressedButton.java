package com.coding.widget.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A AppCompatButton that dims while pressed, so a tapped row or button shows the touch.
 */
public class PressedButton extends AppCompatButton {

    public PressedButton(Context context) {
        super(context);
    }

    public PressedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
