/*
 * Wraps the helmet_item_general_topic_skill layout so a list row can reach its container, skill
 * name text and play icon. inflate creates the tree, and the constructor then fills the final
 * fields once.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetItemGeneralTopicSkillBinding extends BaseViewBinding {
  public final LinearLayoutCompat topicSkillItem;

  public final MediumTextView topicSkillName;

  public final AppCompatImageView topicPlayIv;

  public static HelmetItemGeneralTopicSkillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemGeneralTopicSkillBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_general_topic_skill, parent, false);
    // Both conditions are needed: with attachToParent true but no parent there is nothing to add
    // to, so the root is simply returned unattached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemGeneralTopicSkillBinding(root);
  }

  public HelmetItemGeneralTopicSkillBinding(View root) {
    super(root);
    topicSkillItem = (LinearLayoutCompat) root.findViewById(R.id.topic_skill_item);
    topicSkillName = (MediumTextView) root.findViewById(R.id.topic_skill_name);
    topicPlayIv = (AppCompatImageView) root.findViewById(R.id.topic_play_iv);

  }
}
