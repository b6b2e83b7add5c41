/*
 * Binds the helmet_list_skill layout, giving callers a status wrapper and the RecyclerView inside
 * it. inflate creates the tree, and the constructor resolves both views by id once.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetListSkillBinding extends BaseViewBinding {
  public final LinearStatusView skillLayout;

  public final RecyclerView skillRv;

  public static HelmetListSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetListSkillBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_list_skill, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetListSkillBinding(root);
  }

  public HelmetListSkillBinding(View root) {
    super(root);
    skillLayout = (LinearStatusView) root.findViewById(R.id.skill_layout);
    // The RecyclerView is only located here; its layout manager and adapter are left to whoever
    // holds this binding.
    skillRv = (RecyclerView)root.findViewById(R.id.skill_rv);

  }
}
