/*
 * Inflates the memo and remind activity layout and binds its close, edit and clear controls, the
 * sliding tab strip and the ViewPager2. The constructor finds all five views by id once. Nothing
 * here connects tabLayout to viewPager, so the caller must wire tabs to pages.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityMemoRemindBinding extends ViewBinding {
  @NonNull
  public final StateImageView ivClose;

  @NonNull
  public final StateImageView ivEdit;

  @NonNull
  public final StateTextView tvClear;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public static HelmetActivityMemoRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetActivityMemoRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root gets layout params from parent when one is given, but it is only added to
    // parent by the check below.
    View root = inflater.inflate(R.layout.helmet_activity_memo_remind, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetActivityMemoRemindBinding(root);
  }

  public HelmetActivityMemoRemindBinding(@NonNull View rootView) {
    super(rootView);
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.ivEdit = rootView.findViewById(R.id.iv_edit);
    this.tvClear = rootView.findViewById(R.id.tv_clear);
    this.tabLayout = rootView.findViewById(R.id.tab_layout);
    // No adapter is set here, so the pager shows nothing until the caller supplies one.
    this.viewPager = rootView.findViewById(R.id.view_pager);
  }
}
