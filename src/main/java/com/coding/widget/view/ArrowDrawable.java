package com.coding.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

/**
 * A rounded box with a small arrow on one side (the popup's pointer to its anchor), set as a
 * view's background by the Builder (setArrowOrientation: side, setArrowGravity: place on that side,
 * setRadius: corner radius, setBackgroundColor: colour, apply: set as background).
 */
public class ArrowDrawable extends android.graphics.drawable.Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int side;
    private final int place;
    private final int radius;
    private final int arrow;

    ArrowDrawable(int side, int place, int radius, int color, int arrow) {
        this.side = side;
        this.place = place;
        this.radius = radius;
        this.arrow = arrow;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        boolean top = side == Gravity.TOP;
        if (top) {
            box.top += arrow;
        } else {
            box.bottom -= arrow;
        }
        canvas.drawRoundRect(box, radius, radius, paint);
        float x = place == Gravity.END ? box.right - radius - arrow * 2
                : place == Gravity.START ? box.left + radius + arrow : box.centerX();
        Path path = new Path();
        float base = top ? box.top : box.bottom;
        path.moveTo(x - arrow, base);
        path.lineTo(x, top ? base - arrow : base + arrow);
        path.lineTo(x + arrow, base);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context context;
        private int side = Gravity.TOP;
        private int place = Gravity.CENTER;
        private int radius;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** The side the arrow is on. */
        public Builder setArrowOrientation(int gravity) {
            side = gravity;
            return this;
        }

        /** Where on that side the arrow sits. */
        public Builder setArrowGravity(int gravity) {
            place = gravity;
            return this;
        }

        /** Corner radius in pixels. */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /** Fill colour. */
        public Builder setBackgroundColor(int color) {
            this.color = color;
            return this;
        }

        /** Sets the drawable as the view's background. */
        public void apply(View view) {
            int arrow = (int) (6 * context.getResources().getDisplayMetrics().density);
            view.setBackground(new ArrowDrawable(side, place, radius, color, arrow));
        }
    }
}
