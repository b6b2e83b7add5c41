/*
 * A pager title that adds to SimplePagerTitleView's behavior by switching between bold and normal
 * typeface. It also scales linearly between the given scale and full size as its page enters or
 * leaves.
 */
package net.belmelor.kfwknight.ui.agreement;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float scale;
    public ScaleTransitionPagerTitleView(Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight); // 进入时放大
        // Scales linearly from scale up to 1. With scale 0.9 and enterPercent 0.5 this gives 0.9 +
        // 0.1 * 0.5 = 0.95.
        setScaleX(scale + (1.0f - scale) * enterPercent);
        setScaleY(scale + (1.0f - scale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight); // 离开时缩小
        // Mirrors entering: with scale 0.9 and leavePercent 1 it reaches 1 - 0.1 = 0.9.
        setScaleX(1.0f + (scale - 1.0f) * leavePercent);
        setScaleY(1.0f + (scale - 1.0f) * leavePercent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScaleTransitionPagerTitleView that = (ScaleTransitionPagerTitleView) o;
        // Each title is a distinct view, so equality and the hash follow identity rather than
        // scale or text.
        return that == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
