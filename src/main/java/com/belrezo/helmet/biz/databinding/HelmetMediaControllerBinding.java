/*
 * Gives playback controls typed access to the helmet_media_controller views: a pause image,
 * current and total time texts, a progress seek bar and an orientation toggle image. inflate
 * creates the tree, and the constructor fetches each view by id into a final field, so callers
 * update the controls without further lookups.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetMediaControllerBinding extends BaseViewBinding {
  public final ImageView pause;

  public final TextView timeCurrent;

  public final SeekBar mediacontrollerProgress;

  public final TextView time;

  public final ImageView orientationChange;

  public static HelmetMediaControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetMediaControllerBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_media_controller, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetMediaControllerBinding(root);
  }

  public HelmetMediaControllerBinding(View root) {
    super(root);
    pause=(ImageView) root.findViewById(R.id.pause);
    timeCurrent=(TextView) root.findViewById(R.id.time_current);
    // The SeekBar is only found here; its range, progress and listener are set by whoever uses
    // this binding.
    mediacontrollerProgress=(SeekBar) root.findViewById(R.id.mediacontroller_progress);
    time=(TextView) root.findViewById(R.id.time);
    orientationChange= (ImageView) root.findViewById(R.id.orientation_change);

  }
}
