/*
 * Holds typed references to the views of the helmet_fragment_skill layout. inflate builds the view
 * tree and hands its root to the constructor, which looks up each child once by id and stores it
 * in a final field. Callers then reach the banner, the skill status views, the prompt frame, the
 * tab strip and the pager through these fields instead of repeated lookups.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.banner.Banner;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFragmentSkillBinding extends BaseViewBinding {
  public final Banner imgBanner;

  public final LinearStatusView layoutBanner;

  public final LinearStatusView layoutSkill;

  public final FrameLayout layoutPrompt;

  public final StateImageView ivClosePrompt;

  public final SlidingTabLayout tabLayout;

  public final ViewPager2 viewPager;

  public static HelmetFragmentSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetFragmentSkillBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the root's layout
    // attributes, while false holds off attaching; adding the root below only when asked avoids
    // attaching it twice.
    View root = inflater.inflate(R.layout.helmet_fragment_skill, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentSkillBinding(root);
  }

  public HelmetFragmentSkillBinding(View root) {
    super(root);
    layoutBanner = (LinearStatusView) root.findViewById(R.id.layout_banner);
    imgBanner = (Banner) root.findViewById(R.id.img_banner);
    layoutSkill = (LinearStatusView) root.findViewById(R.id.layout_skill);
    tabLayout= (SlidingTabLayout) root.findViewById(R.id.tab_layout);
    layoutPrompt = (FrameLayout) root.findViewById(R.id.layout_prompt);
    ivClosePrompt = (StateImageView) root.findViewById(R.id.iv_close_prompt);
    viewPager = (ViewPager2) root.findViewById(R.id.view_pager);

  }
}
