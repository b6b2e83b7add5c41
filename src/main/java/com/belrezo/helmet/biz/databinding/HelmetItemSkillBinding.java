/*
 * Binds a skill row from helmet_item_skill, exposing its name text and play icon. inflate creates
 * the row, and the constructor looks both views up once so callers avoid repeated findViewById
 * calls.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetItemSkillBinding extends BaseViewBinding {
  public final MediumTextView skillName;

  public final AppCompatImageView ivPlay;

  public static HelmetItemSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemSkillBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_skill, parent, false);
    // The view is added after inflation rather than by the inflater, and only when the caller both
    // asks for it and supplies a parent.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemSkillBinding(root);
  }

  public HelmetItemSkillBinding(View root) {
    super(root);
    skillName = (MediumTextView) root.findViewById(R.id.skill_name);
    ivPlay = (AppCompatImageView) root.findViewById(R.id.iv_play);

  }
}
