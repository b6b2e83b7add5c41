/*
 * Sets the input type after the superclass constructor has read the layout attributes, replacing
 * any type given there, so typed characters are masked.
 */
package com.coding.widget.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password input: the typed text is hidden.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
