package net.belmelor.kfwknight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A square area showing an image file, for cutting out a head image: the image fills the square
 * (centre-cropped) inside the horizontal padding, and clip() returns what the square shows.
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    private int horizontalPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The padding left and right of the square, in dp. */
    public void setHorizontalPadding(int dp) {
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void setImage(String path) {
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }

    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int side = Math.max(0, width - 2 * horizontalPadding);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }
}
