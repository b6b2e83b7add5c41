/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically. Dash
 * length, gap, stroke width, color and orientation are read once from XML attributes into a stroke
 * Paint. onSizeChanged records the size that onDraw uses to place the line.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import net.belmelor.kfwknight.R;

public class DividerView extends View {
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;
    private Paint paint;
    private int orientation;
    /**
     * The last size reported by onSizeChanged; onDraw reads these fields rather than querying the
     * view.
     */
    int width, height;

    public DividerView(Context context) {
        this(context, null);
    }

    /**
     * Without attributes the defaults are 5 px dashes, 5 px gaps, a 3 px stroke, opaque black and
     * horizontal. A dash phase of 0 makes the line begin with a dash.
     */
    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        int dashWidth, dashGap, lineWidth, lineColor;
        try {
            dashWidth = ta.getDimensionPixelSize(R.styleable.DividerView_dvA_dashWidth, 5);
            dashGap = ta.getDimensionPixelSize(R.styleable.DividerView_dvB_dashGap, 5);
            lineWidth = ta.getDimensionPixelSize(R.styleable.DividerView_dvC_lineWidth, 3);
            lineColor = ta.getColor(R.styleable.DividerView_dvD_lineColor, 0xff000000);
            orientation = ta.getInt(R.styleable.DividerView_dvE_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            ta.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The line runs along the vertical center: a height of 10 places it at y 5, from x 0
            // to the full width.
            canvas.drawLine(0, 0.5f * height, width, height * .5f, paint);
        } else {
            canvas.drawLine(width * .5f, 0, width * .5f, height, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * Changes the dash color on the paint and redraws; the view's background is not touched.
     */
    public void setLineColor(@NonNull int color) {
        paint.setColor(color);
        invalidate();
    }

}
