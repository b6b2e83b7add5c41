/*
 * Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape.builder): collects a solid colour,
 * a pressed colour and a corner radius, and intoBackground sets them on its view as a rounded
 * GradientDrawable (a state list when a pressed colour is given). Shadows are kept but not drawn.
 */
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View mView;
    private int mSolidColor;
    private Integer mSolidPressedColor;
    private float mRadius;
    private int mShadowColor;
    private int mShadowSize;

    public ShapeDrawableBuilder(View view) {
        mView = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidPressedColor(int color) {
        mSolidPressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        mRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setRadius(int radius) {
        return setRadius((float) radius);
    }

    public ShapeDrawableBuilder setShadowColor(int color) {
        mShadowColor = color;
        return this;
    }

    public ShapeDrawableBuilder setShadowSize(int size) {
        mShadowSize = size;
        return this;
    }

    public Drawable buildBackgroundDrawable() {
        Drawable normal = shape(mSolidColor);
        if (mSolidPressedColor == null) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(mSolidPressedColor));
        states.addState(new int[]{}, normal);
        return states;
    }

    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mRadius);
        return drawable;
    }
}
