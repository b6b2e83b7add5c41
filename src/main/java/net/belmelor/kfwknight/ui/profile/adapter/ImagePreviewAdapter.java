/*
 * Pages through full-screen zoomable photos loaded from a list of URLs, one inflated page per
 * position. Every page's PhotoView reports taps back to this adapter, and a tap closes the hosting
 * screen with a fade transition.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import image.ImageLoader2;
import net.belmelor.kfwknight.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ImagePreviewAdapter extends PagerAdapter implements OnViewTapListener {
    private Context context;
    /**
     * Held by reference, not copied; getCount reads its current size each time.
     */
    private List<String> urls;

    public ImagePreviewAdapter(Context context, List<String> url) {
        this.context = context;
        this.urls = url;
    }


    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.adapter_image_preview, null);
        PhotoView photoView = view.findViewById(R.id.iv_photo);
        photoView.setOnViewTapListener(this);
        ImageLoader2.display(photoView, urls.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
    }

    /**
     * instantiateItem returns the page's root view itself as the key, so an identity check is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void onViewTap(View view, float x, float y) {
        closeWithFade();
    }
    /**
     * Does nothing when the adapter was built with a non-Activity context; the transition is set
     * right after finish so it applies to this close.
     */
    private void closeWithFade() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_scale_out);
        }
    }
}
