/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge and springs it
 * back when released. onFinishInflate captures the first child, and onLayout records that child's
 * resting bounds in contentRect. dispatchTouchEvent moves the child by a fraction of the finger
 * travel while an edge is reached, then animates it back to contentRect on ACTION_UP. Every event
 * is still passed on to ScrollView, so normal scrolling keeps working.
 */
package net.belmelor.kfwknight.ui.account.wallet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    /**
     * These are the child's resting bounds. They are refreshed on every layout, and the rebound
     * always returns the child to them.
     */
    private Rect contentRect = new Rect();
    private View content;
    private float downY;

    //False when not at top or bottom
    private boolean atTop = false;
    private boolean atBottom = false;
    private boolean moved = false;

    /**
     * Only 30% of the finger travel moves the content. For example, a 100 px drag shifts it by
     * (int)(100 * 0.3) = 30 px.
     */
    private static final float DRAG_RATIO = 0.3f;
    private static final int ANIM_DURATION = 300;

    public ReboundScrollView(Context context) {
        super(context);
    }

    /*
    True when scrolled to the top, or when the content ends above the bottom edge
     */
    private boolean isAtTop() {
        return getScrollY() == 0 || content.getHeight() < getHeight() + getScrollY();
    }

    /*
    True when the bottom of the content has been reached
     */
    private boolean isAtBottom() {
        return content.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no child captured by onFinishInflate, the view behaves as a plain ScrollView.
        if (content == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no edge was reached yet, each move re-checks the edges and resets downY. The
                // drag offset is therefore measured from where the edge was first hit, not from
                // the original touch point.
                if (atTop || atBottom) {
                    int deltaY = (int) (event.getY() - downY);
                    // When both flags are true, dragging works in either direction.
                    if ((atTop && deltaY > 0) || (atBottom && deltaY < 0) || (atBottom && atTop)) {
                        int offset = (int) (deltaY * DRAG_RATIO);

                        //Translation to layout
                        content.layout(
                                contentRect.left,
                                contentRect.top + offset,
                                contentRect.right,
                                contentRect.bottom + offset);

                        moved = true;
                    }
                } else {
                    downY = event.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // content.getTop() is read here, before the layout call below restores the
                    // resting bounds, so the animation starts from the dragged position.
                    TranslateAnimation animation = new TranslateAnimation(
                            0, 0,
                            content.getTop(), contentRect.top);

                    animation.setDuration(ANIM_DURATION);

                    content.startAnimation(animation);

                    content.layout(
                            contentRect.left,
                            contentRect.top,
                            contentRect.right,
                            contentRect.bottom);

                    // Clearing the flags makes the next gesture evaluate the edges again at
                    // ACTION_DOWN.
                    atTop = false;
                    atBottom = false;
                    moved = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (content == null) {
            return;
        }
        contentRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
