/*
 * Binds the banner's empty-state layout, exposing its retry frame as the only field.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetBannerEmptyViewBinding extends ViewBinding {
  
    public final FrameLayout emptyRetryView;

    public static HelmetBannerEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetBannerEmptyViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // When present, the parent only shapes the layout params here. The view is attached in the
        // next step, and only if z is true.
        View root = inflater.inflate(R.layout.helmet_banner_empty_view, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetBannerEmptyViewBinding(root);
    }

    public HelmetBannerEmptyViewBinding(View root) {
        super(root);
        // The frame is looked up once, so callers reuse this reference instead of searching the
        // tree again.
        this.emptyRetryView = root.findViewById(R.id.empty_retry_view);
    }
    
}
