/*
 * Inflates the device scan fragment layout and binds its scan layout, countdown text and
 * scan-again button by id. Either inflate overload builds the view and hands it to the
 * constructor. The constructor does every lookup once, so the fields stay fixed for the binding's
 * life.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.view.DeviceScanLayout;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentDeviceScanBinding extends ViewBinding {
  @NonNull
  public final DeviceScanLayout scanLayout;

  @NonNull
  public final MediumTextView scanCountDown;

  @NonNull
  public final StateTextView scanAgain;

  @NonNull
  public static HelmetFragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetFragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_fragment_device_scan, parent, false);
    // If attachToParent is true but parent is null, the view is still built and returned, just not
    // attached, with no error.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentDeviceScanBinding(root);
  }

  public HelmetFragmentDeviceScanBinding(@NonNull View rootView) {
    super(rootView);
    this.scanLayout = rootView.findViewById(R.id.scan_layout);
    this.scanCountDown = rootView.findViewById(R.id.scan_count_down);
    this.scanAgain = rootView.findViewById(R.id.scan_again);
  }
}
