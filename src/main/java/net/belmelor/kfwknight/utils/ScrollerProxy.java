/*
 * Replaces a ViewPager's private scroller by reflection with this Scroller subclass. Both
 * startScroll overloads then run for one fixed duration. The duration must be set before scrolls
 * happen, and injectIntoPager must run before paging for it to have any effect.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * @Description: 通过反射hook替代mScroller，达到控制ViewPager的滑动速度的效果
 * @Usage:
 * <pre>
 * ViewPager viewPager = (ViewPager) findViewById(R.id.viewpaper);
 * ScrollerProxy scroller = new ScrollerProxy(this, new AccelerateInterpolator());
 * scroller.setScrollDuration(500);
 * scroller.injectIntoPager(viewPager);
 * </pre>
 */
public class ScrollerProxy extends Scroller {

    /**
     * A duration in milliseconds, used for every scroll this scroller starts.
     */
    private int scrollDuration = 2000;

    public ScrollerProxy(Context context) {
        super(context);
    }

    public ScrollerProxy(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ScrollerProxy(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void injectIntoPager(ViewPager pager) {
        try {
            // If the field cannot be found or set, the stack trace is printed and the pager keeps
            // its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration requested by the caller is ignored, so every scroll lasts scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
