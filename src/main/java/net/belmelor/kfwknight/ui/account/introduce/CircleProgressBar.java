/*
 * Draws the refresh progress: onPullProgress and setProgress set the arc's sweep, and onDraw draws
 * it inside an oval inset by the stroke width. onRefreshing switches on a self-repeating
 * animation. Each frame advances the arc's start angle, picks the next colour from the scheme and
 * posts another frame. onRefreshBegin and onRefreshReset turn that loop off, and reset also
 * empties the arc.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The progress circle of a MaterialRefreshLayout: an arc that grows with the pull and turns while
 * refreshing, on an optional filled circle, with an optional percentage text.
 */
public class CircleProgressBar extends View implements RefreshFooter {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The first colour is used at rest; while refreshing, the arc steps through all of them by
     * start angle.
     */
    private int[] colors = {0xFF4CAF50};
    private boolean circleBackgroundEnabled;
    private boolean showArrow;
    private boolean showProgressText;
    private int max = 100;
    private int progress;
    private float sweep;
    private float start;
    private boolean refreshing;

    public CircleProgressBar(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke converted to pixels; setProgressStokeWidth also takes dp.
        arcPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        arcPaint.setColor(colors[0]);
        backgroundPaint.setColor(0xFFFAFAFA);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A null or empty array is ignored, so at least one colour always remains for the modulo in
     * onDraw.
     */
    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            arcPaint.setColor(colors[0]);
        }
    }

    public void setProgressStokeWidth(int width) {
        arcPaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setShowProgressText(boolean showProgressText) {
        this.showProgressText = showProgressText;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * The sweep is progress as a fraction of a full turn: progress 25 with max 100 gives 90°. When
     * max is 0 or less, the sweep keeps its previous value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (max > 0) {
            sweep = 360f * progress / max;
        }
        invalidate();
    }

    public void setCircleBackgroundEnabled(boolean enabled) {
        this.circleBackgroundEnabled = enabled;
    }

    public void setProgressBackGroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the thick stroke inside the view bounds, so it is
        // not clipped at the edges.
        float inset = arcPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (circleBackgroundEnabled) {
            canvas.drawOval(oval, backgroundPaint);
        }
        // With the arrow shown or while refreshing, the arc is at least 30°, so it stays visible
        // even at zero pull.
        canvas.drawArc(oval, start, showArrow || refreshing ? Math.max(sweep, 30f) : sweep, false, arcPaint);
        if (showProgressText) {
            // Offsetting the baseline by half of descent plus ascent centres the text vertically
            // on the view's middle.
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        if (refreshing) {
            // Each frame turns the arc by 8°. The colour index is the quarter turn: start 200
            // gives index 2, taken modulo the number of colours. The posted frame keeps this loop
            // running until refreshing becomes false.
            start = (start + 8) % 360;
            arcPaint.setColor(colors[(int) (start / 90) % colors.length]);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout layout) {
        // Beginning a refresh does not start the spin; only onRefreshing does.
        refreshing = false;
    }

    @Override
    public void onRefreshReset(MaterialRefreshLayout layout) {
        refreshing = false;
        sweep = 0;
        invalidate();
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout layout, float fraction) {
        // The fraction is capped at 1, so the pull arc grows to at most 270°: a fraction of 0.5
        // gives 135°.
        sweep = 270f * Math.min(1f, fraction);
        invalidate();
    }

    @Override
    public void onPullScroll(MaterialRefreshLayout layout, float fraction) {
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout layout) {
        refreshing = true;
        invalidate();
    }
}
