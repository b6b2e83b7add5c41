/*
 * Reports a page to a listener only once the pager has come to rest on it, not while a swipe is
 * still moving. onPageScrolled fires the callback when both offsets are zero and the resting
 * position differs from the last one reported. setLoadFirstPage decides whether the page already
 * on screen counts as reported.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SelectedLoadViewPager extends ViewPager {

    private OnPageSelectedFlushListener onPageSelectedFlushListener;
    /**
     * Last position passed to the listener. -1 matches no page, so the first resting position,
     * even 0, is reported.
     */
    private int currentPage = -1;

    public SelectedLoadViewPager(Context context) {
        super(context);
    }

    public SelectedLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (this.onPageSelectedFlushListener != null) {
            // A zero offset means the pager is settled on position. Calls made mid-swipe carry a
            // nonzero offset and are ignored.
            if (positionOffset == 0 && positionOffsetPixels == 0) {
                if (this.currentPage != position) {
                    this.currentPage = position;
                    this.onPageSelectedFlushListener.onPageSelected(position);
                }
            }
        }
    }

    public void setLoadFirstPage(boolean loadFirstPage) {
        // With false, the current item is marked as already reported. If item 2 is showing,
        // settling on 2 again stays silent, and settling on 3 reports 3.
        this.currentPage = loadFirstPage ? -1 : getCurrentItem();
    }

    public void setOnPageSelectedFlushListener(OnPageSelectedFlushListener onPageSelectedFlushListener) {
        this.onPageSelectedFlushListener = onPageSelectedFlushListener;
    }

    public interface OnPageSelectedFlushListener {
        void onPageSelected(int position);
    }
}
