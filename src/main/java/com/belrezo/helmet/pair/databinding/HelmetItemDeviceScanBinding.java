/*
 * Inflates a scanned-device row layout and binds its name text, pair icon and pair label by id in
 * the constructor.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetItemDeviceScanBinding extends ViewBinding {
  @NonNull
  public final MediumTextView deviceName;

  @NonNull
  public final AppCompatImageView devicePairImg;

  @NonNull
  public final StateTextView devicePairTv;

  @NonNull
  public static HelmetItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding it. This suits containers such as RecyclerView, which add item views
    // themselves.
    View root = inflater.inflate(R.layout.helmet_item_device_scan, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemDeviceScanBinding(root);
  }

  /**
   * The constructor also accepts a root inflated elsewhere, but it must come from this row layout
   * for the three lookups to find their views.
   */
  public HelmetItemDeviceScanBinding(@NonNull View rootView) {
    super(rootView);
    this.deviceName = rootView.findViewById(R.id.device_name);
    this.devicePairImg = rootView.findViewById(R.id.device_pair_img);
    this.devicePairTv = rootView.findViewById(R.id.device_pair_tv);
  }
}
