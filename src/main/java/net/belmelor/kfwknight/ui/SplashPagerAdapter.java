/*
 * Pager adapter that shows one full-page image per resource id, with a start button on the last
 * page only, which calls the supplied listener. Pages are built and added as the pager asks for
 * them, and each page is matched by its root view.
 */
package net.belmelor.kfwknight.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import image.ImageLoader2;

import net.belmelor.kfwknight.R;

public class SplashPagerAdapter extends PagerAdapter {
    private int [] imageIds;
    /**
     * Holds each page's image view by position, filled as pages are instantiated; its length also
     * marks which page is last.
     */
    private ImageView [] imageViews;
    private OnStartClickListener clickListener;

    public SplashPagerAdapter(int [] imageIds, OnStartClickListener clickListener) {

        this.imageIds = imageIds;
        imageViews = new ImageView[imageIds.length];
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null id array gives no pages.
        return imageIds == null ? 0 : imageIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.adapter_splash, null);
        ImageView imageView = view.findViewById(R.id.iv_splash);
        TextView tvStart = view.findViewById(R.id.tv_in);
        // Only the last page shows the start button
        if (position == imageViews.length - 1) {
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button does nothing when no listener was given.
                    if (clickListener != null) clickListener.onStartClicked();
                }
            });
        } else {
            tvStart.setVisibility(View.GONE);
        }
        ImageLoader2.displayImage(imageView, imageIds[position]);
        imageViews[position] = imageView;

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Matches because instantiateItem returns the page's root view as its key.
        return view == object;
    }

    /**
     * Callback fired when the start button on the last page is tapped.
     */
    public interface OnStartClickListener {

        void onStartClicked();
    }
}
