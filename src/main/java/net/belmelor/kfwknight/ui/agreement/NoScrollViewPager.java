/*
 * A ViewPager whose swipe paging can be switched off: while noScroll is set it neither intercepts
 * nor consumes touch events, so touches never change pages.
 */
package net.belmelor.kfwknight.ui.agreement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to true, so paging stays off until setNoScroll(false) is called.
     */
    private boolean noScroll = true; // 设置不滚动标志

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不处理被子控件的滑动
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 设置为固定的ViewPager
        return !noScroll && super.onTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
