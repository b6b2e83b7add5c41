/*
 * Draws a coloured band from the top edge whose lower boundary is a quadratic curve.
 * onPullProgress sets the band's height and the curve's depth from the pull fraction. Reset and
 * refreshing flatten the curve again. The sizes are derived from the static defaults in dp, scaled
 * by screen density.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The wave behind the progress circle: a band of colour whose lower edge bulges with the pull.
 */
public class MaterialWaveView extends View implements RefreshFooter {

    /**
     * Shared by all instances and given in dp. defaultHeadHeight is read in the constructor, so it
     * must be set before a view is created.
     */
    public static int defaultWaveHeight;
    public static int defaultHeadHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveHeight;
    private float headHeight;

    public MaterialWaveView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = defaultHeadHeight * density;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // Path: from the top-left corner down to headHeight, curved across to the right edge with
        // the control point in the middle lowered by waveHeight, then up to the top-right corner
        // and closed.
        path.lineTo(0, headHeight);
        path.quadTo(getWidth() / 2f, headHeight + waveHeight, getWidth(), headHeight);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout layout) {
    }

    @Override
    public void onRefreshReset(MaterialRefreshLayout layout) {
        waveHeight = 0;
        invalidate();
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout layout, float fraction) {
        float density = getResources().getDisplayMetrics().density;
        // Up to a fraction of 1 only the band grows; past 1 the band stays at full height and the
        // curve deepens. If defaultWaveHeight were 100, a fraction of 1.5 would give a 50 dp
        // bulge.
        headHeight = defaultHeadHeight * density * Math.min(1f, fraction);
        waveHeight = defaultWaveHeight * density * Math.max(0f, fraction - 1f);
        invalidate();
    }

    @Override
    public void onPullScroll(MaterialRefreshLayout layout, float fraction) {
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout layout) {
        // Flattens the curve but keeps headHeight, so the band stays at its pulled height while
        // refreshing.
        waveHeight = 0;
        invalidate();
    }
}
