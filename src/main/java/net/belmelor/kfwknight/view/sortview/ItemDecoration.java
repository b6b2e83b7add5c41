/*
 * Draws a light grey horizontal divider between RecyclerView rows: getItemOffsets reserves a
 * dividerHeight gap under each row and onDraw paints into that gap.
 */
package net.belmelor.kfwknight.view.sortview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.baselib.utils.DensityUtils2;

/**
 * @ClassName ItemDecoration
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight = DensityUtils2.dp(1);
    private final Paint dividerPaint = new Paint();

    public ItemDecoration() {
        dividerPaint.setColor(0xffefefef);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The gap is reserved under every row, including the last, though onDraw leaves the last
        // one blank.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Lines are inset by DensityUtils2.dp(16) on both sides inside the padding; e.g. if that
        // returns 48 and the width is 1080 with no padding, a line spans 48 to 1032.
        int dividerStart = parent.getPaddingLeft() + DensityUtils2.dp(16);
        int dividerEnd = parent.getWidth() - parent.getPaddingRight() - DensityUtils2.dp(16);
        // Stops one short of childCount, so no line follows the last attached child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(dividerStart, child.getBottom(), dividerEnd, child.getBottom() +
                    dividerHeight, dividerPaint);
        }
    }
}
