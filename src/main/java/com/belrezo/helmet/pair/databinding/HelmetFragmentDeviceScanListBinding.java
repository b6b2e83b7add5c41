/*
 * Inflates the scan results list fragment layout and binds its device RecyclerView and scan-again
 * button. The inflate overloads create the root view, optionally add it to a parent, and pass it
 * to the constructor, which looks up both children by id.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentDeviceScanListBinding extends ViewBinding {
  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final StateTextView scanAgain;

  @NonNull
  public static HelmetFragmentDeviceScanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetFragmentDeviceScanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it would return parent instead of
    // the new root.
    View root = inflater.inflate(R.layout.helmet_fragment_device_scan_list, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentDeviceScanListBinding(root);
  }

  public HelmetFragmentDeviceScanListBinding(@NonNull View rootView) {
    super(rootView);
    this.deviceRv = rootView.findViewById(R.id.device_rv);
    this.scanAgain = rootView.findViewById(R.id.scan_again);
  }
}
