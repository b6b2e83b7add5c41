/*
 * Displays the image drawable clipped to a circle or to a rounded rectangle by painting it through
 * a BitmapShader instead of letting ImageView draw it. The constructor reads the corner radius and
 * shape from styled attributes, and the setters can change them later. onMeasure forces a square
 * for the circle shape and records its diameter and radius, while onSizeChanged records the bounds
 * used by the rounded rectangle. Each onDraw rebuilds the shader from the current drawable, so
 * updateShader depends on the size fields those two callbacks set. Shape and corner radius are
 * saved and restored inside a Bundle that wraps the parent state.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import net.belmelor.kfwknight.R;

public class RoundImageView extends ImageView {
    /**
     * Reused on every draw to hold the uniform scale that is applied to the shader.
     */
    private Matrix matrix = new Matrix();
    private BitmapShader shader;
    private Paint paint = new Paint();


    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;


    /**
     * Corner radius in pixels, used only by the rounded rectangle.
     */
    private int borderRadius;
    private int type;
    private static final int DEFAULT_BORDER_RADIUS = 10;
    /**
     * Set only in onMeasure and only for the circle shape, so it stays 0 until a circle has been
     * measured.
     */
    private int radius;
    /**
     * Set in onSizeChanged for every shape and used only by the rounded rectangle.
     */
    private RectF rect;
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";
    private int diameter;

    public RoundImageView(Context context) {
        this(context, null);

    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);



        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Attribute index 0 is read as a pixel size. The default is 10dp converted to pixels, so a
        // density of 2.0 gives 20px.
        borderRadius = typedArray.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        type = typedArray.getInt(1, TYPE_CIRCLE);
        typedArray.recycle();

    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered once into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = Math.max(getWidth(), 1);
        }
        if (height <= 0) {
            height = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        // CLAMP repeats the edge pixels beyond the bitmap, so areas of the shape the scaled bitmap
        // does not reach are filled with edge colour.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the shorter side of the bitmap to the diameter. For example, a 200x300 bitmap
            // in a 100px circle gives a scale of 0.5, so it becomes 100x150 and the circle shows
            // its top 100 rows.
            scale = diameter * 1.0f / bSize;
        } else if (type == TYPE_ROUND_RECT) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {

                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                // Taking the larger factor makes the bitmap cover both dimensions. A 100x100
                // bitmap in a 300x200 view gives max(3, 2) = 3, so the 300x300 result is cropped
                // at the bottom.
                scale = Math.max(scaleX, scaleY);
            }
        }
        // The scale has no translation, so the scaled bitmap stays anchored at the top-left corner
        // of the view.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing at all is drawn, because super.onDraw is never called.
        if (getDrawable() == null) {
            return;
        }
        // Rebuilding the shader on every draw means a new drawable or size takes effect without
        // any separate change hook.
        updateShader();
        if (type == TYPE_ROUND_RECT) {
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else {
            // The circle is centred at (radius, radius), which fits because onMeasure made the
            // view a square of side diameter.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // Keeps the smaller measured side. For example, 120x80 becomes an 80x80 view with
            // radius 40.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only state that went through onSaveInstanceState arrives as a Bundle. Any other
        // Parcelable is passed straight to the parent.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is nested inside the Bundle so that ImageView can restore its own
        // fields first.
        Parcelable state = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, state);
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect = new RectF(0, 0, w, h);
    }

    public void setBorderRadius(int borderRadius) {
        // The argument is taken in dp and stored in pixels. A redraw happens only when the pixel
        // value actually changes.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Any value other than the two known shapes falls back to the circle.
            if (this.type != TYPE_ROUND_RECT && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
            // Uses a new layout instead of a redraw, because the circle shape changes the measured
            // size.
            requestLayout();
        }
    }
}
