/*
 * Static Glide loaders for ImageViews. Each request is tied to the view through Glide.with(view),
 * and the result goes into that view. Several methods (loadImage, display, loadImageRes,
 * displayImage) just forward to load or loadResource. The rounded variants convert a dp radius to
 * pixels through rounded.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (url, file path or resource) into image views, through Glide.
 */
public class ImageLoader2 {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * The placeholder shows while loading and also stays if the load fails.
     */
    public static void load(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * This method forwards unchanged to load.
     */
    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        load(view, url, placeholder);
    }

    public static void display(ImageView view, String url) {
        load(view, url);
    }

    /**
     * This applies the rounded-corner transform built from the dp radius.
     */
    public static void loadUrl(ImageView view, String url, float radiusDp) {
        Glide.with(view).load(url).apply(rounded(view, radiusDp)).into(view);
    }

    public static void loadResource(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadResource(ImageView view, int resId, float radiusDp) {
        Glide.with(view).load(resId).apply(rounded(view, radiusDp)).into(view);
    }

    public static void loadImageRes(ImageView view, int resId) {
        loadResource(view, resId);
    }

    public static void displayImage(ImageView view, int resId) {
        loadResource(view, resId);
    }

    /**
     * Converts dp to px with rounding, keeping at least 1 px. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5. A radius of 0 dp gives 1.
     */
    private static RequestOptions rounded(ImageView view, float radiusDp) {
        int px = Math.max(1, (int) (radiusDp * view.getResources().getDisplayMetrics().density + 0.5f));
        return RequestOptions.bitmapTransform(new RoundedCorners(px));
    }
}
