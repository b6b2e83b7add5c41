/*
 * Adjusts how the app bar reacts to flings in a CoordinatorLayout. It decides whether the
 * scrolling child has already consumed a fling, raises weak flings to a fixed minimum speed, and
 * replays a fling after a fast drag ends. onNestedPreScroll records the last downward step and
 * onStopNestedScroll turns it into a call to onNestedFling, so the two work as a pair within one
 * scroll.
 */
package net.belmelor.kfwknight.ui.account.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 描述：上拉加速优化
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    private final static String TAG = "net.belmelor.kfwknight.ui.account.evaluate.FlingBehavior";

    /*用这个值可以调整Fling的最小速度。*/
    private static final float MIN_FLING_SPEED = 3500f;
    /*滚动阈值*/
    private static final float SCROLL_THRESHOLD = 20;

    private static final int UNIT_DIRECTION = 1;

    /**
     * Set by onNestedPreScroll when a step exceeds SCROLL_THRESHOLD and read by
     * onStopNestedScroll; pendingFlingSpeed holds that step's dy in pixels, which is then used as
     * a velocity.
     */
    boolean pendingFling = false;

    float pendingFlingSpeed = 0f;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed){
        if(target instanceof RecyclerView){
            if(velocityY<0){
                RecyclerView recyclerView = (RecyclerView) target;
                // On an upward fling from a RecyclerView, the fling counts as consumed only when
                // the first visible child is past adapter position 1; at position 0 or 1 it stays
                // unconsumed.
                consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))>1;
            }
        }else if (target instanceof NestedScrollView && velocityY>0){
            consumed = true;
        }
        //限制最小的Fling速度
        if (Math.abs(velocityY) < MIN_FLING_SPEED) {
            // Speeds below 3500 in either direction are raised to 3500 with the same sign, e.g.
            // -1200 becomes -3500, and 0 becomes +3500 because zero is not negative.
            velocityY = MIN_FLING_SPEED * (velocityY < 0 ? -UNIT_DIRECTION : UNIT_DIRECTION);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                                  final View target, final int dx, final int dy, final int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Only the latest step counts: a dy of 35 arms a pending fling with speed 35, and a
        // following step of 10 disarms it.
        if (dy > SCROLL_THRESHOLD) {
            pendingFling = true;
            pendingFlingSpeed = dy;
        } else {
            pendingFling = false;
        }
    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl,
                                   final View target) {
        super.onStopNestedScroll(coordinatorLayout, abl, target);
        if (pendingFling) {
            pendingFling = false;
            // The replayed speed is the last dy, so any value under 3500 is raised to
            // MIN_FLING_SPEED inside onNestedFling, e.g. 35 becomes 3500.
            onNestedFling(coordinatorLayout, abl, target, 0, pendingFlingSpeed, true);
        }
    }


}
