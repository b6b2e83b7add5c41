/*
 * Stops scrolling ancestors from taking over touch gestures that start inside this frame, such as
 * map drags.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomMapView extends FrameLayout {
    public CustomMapView(@NonNull Context context) {
        super(context);
    }

    public CustomMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //通知父布局，禁止拦截ACTION_MOVE事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            //通知父布局，允许拦截ACTION_UP事件
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Other actions pass through unchanged, and every event still reaches the children through
        // super.
        return super.dispatchTouchEvent(ev);
    }
}
