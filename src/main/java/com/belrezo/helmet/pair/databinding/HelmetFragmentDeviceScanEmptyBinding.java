/*
 * Inflates the empty-result scan fragment layout, whose only bound view is the scan-again button,
 * found by id in the constructor.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentDeviceScanEmptyBinding extends ViewBinding {
  @NonNull
  public final StateTextView btnScanAgain;

  @NonNull
  public static HelmetFragmentDeviceScanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, this overload delegates with null and false, so the root gets no
    // parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetFragmentDeviceScanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_fragment_device_scan_empty, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentDeviceScanEmptyBinding(root);
  }

  public HelmetFragmentDeviceScanEmptyBinding(@NonNull View rootView) {
    super(rootView);
    // This is the only lookup, and it is unchecked: findViewById returns null if the layout lacks
    // this id.
    this.btnScanAgain = rootView.findViewById(R.id.btn_scan_again);
  }
}
