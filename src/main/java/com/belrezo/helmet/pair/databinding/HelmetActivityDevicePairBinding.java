/*
 * Inflates the device pair activity layout and holds its content container frame, which the
 * constructor looks up by id once.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityDevicePairBinding extends ViewBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public static HelmetActivityDevicePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetActivityDevicePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself, with layout params taken from
    // parent when one is given. Attaching is then done by hand, so the binding always wraps that
    // root.
    View root = inflater.inflate(R.layout.helmet_activity_device_pair, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetActivityDevicePairBinding(root);
  }

  public HelmetActivityDevicePairBinding(@NonNull View rootView) {
    super(rootView);
    this.contentContainer = rootView.findViewById(R.id.content_container);
  }
}
