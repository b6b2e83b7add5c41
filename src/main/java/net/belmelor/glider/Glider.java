package net.belmelor.glider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into views, over Glide: as is, or cropped to a circle; a placeholder resource
 * shows while loading and when the url fails.
 */
public final class Glider {
    private Glider() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Without disk cache the memory cache is skipped too, so a file rewritten in place shows anew. */
    public static void load(GliderOption option) {
        RequestOptions options = option.diskCache ? new RequestOptions()
                : RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(option.view.getContext()).load(option.url).apply(options).into(option.view);
    }

    public static void loadCircle(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadCircle(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadCircle(ImageView view, String url, int placeholderRes) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }
}
