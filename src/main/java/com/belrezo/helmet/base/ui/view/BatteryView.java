/*
 * Draws a battery as a rounded outline with a rounded fill whose width follows a 0–100 level,
 * colored by the Level band the level falls in. A charge icon is overlaid while charging. init
 * sets up the paint and the fixed left/top insets, and onSizeChanged completes the rectangles and
 * the fill edge from the view size. setLevel updates the level, color and fill edge and then
 * invalidates, and draw renders from those fields alone.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;

//电池绘制
public class BatteryView extends View {

    public int strokeWidth = 3;         //边框线宽度
    public int cornerRadius = 30;      //圆角半径

    public Paint paint;
    public RectF outerRect, innerRect;

    public int level = 100;
    public boolean charging = false;
    /**
     * The x position where the visible fill ends. It starts at innerRect.left (2 * strokeWidth)
     * and spans w - 4 * strokeWidth in proportion to level.
     */
    public float fillRight = 0.0f;

    public Bitmap chargeIcon;
    public Rect iconRect = new Rect();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(Level.NORMAL.colorRes));

        outerRect = new RectF();
        // The outline is inset by half the stroke so the centered stroke stays inside the view.
        // The inner rect sits at twice the stroke, leaving a gap between outline and fill.
        outerRect.left = strokeWidth / 2f;
        outerRect.top = strokeWidth / 2f;

        innerRect = new RectF();
        innerRect.left = strokeWidth * 2;
        innerRect.top = strokeWidth * 2;

        chargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.helmet_icon_charge_lighting);
        // iconRect covers the whole bitmap and serves as the source rectangle when drawing it.
        iconRect.right = chargeIcon.getWidth();
        iconRect.bottom = chargeIcon.getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outerRect.right = w - strokeWidth / 2f;
        outerRect.bottom = h - strokeWidth / 2f;

        innerRect.right = w - strokeWidth * 2;
        innerRect.bottom = h - strokeWidth * 2;

        // For example, with w = 103, strokeWidth 3 and level 50, this gives 6 + 91 * 50 / 100 =
        // 51.5.
        fillRight = strokeWidth * 2 + (w - strokeWidth * 4) * level / 100f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // The clip keeps the rounded fill shape but cuts it off at fillRight, so a low level shows
        // only the left, rounded end.
        canvas.clipRect(innerRect.left, innerRect.top, fillRight, innerRect.bottom);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
        canvas.restore();

        if (charging) {
            // The whole bitmap is scaled into the outline's bounds rather than drawn at its own
            // size.
            canvas.drawBitmap(chargeIcon, iconRect, outerRect, null);
        }
    }

    public void setLevel(int level, boolean charging) {
        if (level > 100) level = 100;
        if (level < 0) level = 0;
        // While charging, the given level is replaced by 55, which falls in the NORMAL band.
        if (charging) level = 55;

        this.charging = charging;
        this.level = level;

        int color = Level.NORMAL.colorRes;
        // After clamping, the bands cover 0–100 without gaps, so the loop always finds a match.
        // For example, 25 picks WARNING (11–30).
        for (Level l : Level.values()) {
            if (this.level >= l.min && this.level <= l.max) {
                color = l.colorRes;
                break;
            }
        }
        paint.setColor(getResources().getColor(color));
        // getWidth() is 0 before layout, which gives a negative edge here; onSizeChanged later
        // recomputes it from the stored level.
        fillRight = strokeWidth * 2 + (getWidth() - strokeWidth * 4) * this.level / 100f;
        invalidate();
    }

    /**
     * Inclusive level ranges, each mapped to the color resource used for the outline and fill.
     */
    public enum Level {
        FULL(91, 100, R.color.helmet_battery_full),
        NORMAL(31, 90, R.color.helmet_battery_normal),
        WARNING(11, 30, R.color.helmet_battery_warning),
        ERROR(0, 10, R.color.helmet_battery_error);

        public int min, max, colorRes;

        Level(int min, int max, int colorRes) {
            this.min = min;
            this.max = max;
            this.colorRes = colorRes;
        }
    }
}
