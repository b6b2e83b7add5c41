/*
 * Binds the helmet_status_banner_view layout with two image views, an empty image and a banner
 * image. inflate creates the tree, and the constructor looks both up by id once.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetStatusBannerViewBinding extends BaseViewBinding {
  public final AppCompatImageView emptyImage;

  public final AppCompatImageView bannerImage;

  public static HelmetStatusBannerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetStatusBannerViewBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its type produce layout params for the root, while false leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.helmet_status_banner_view, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetStatusBannerViewBinding(root);
  }

  public HelmetStatusBannerViewBinding(View root) {
    super(root);
    emptyImage = (AppCompatImageView) root.findViewById(R.id.empty_image);
    bannerImage= (AppCompatImageView) root.findViewById(R.id.banner_image);
  }
}
