/*
 * Gives an introduce list item typed access to its frame, image and text views: inflate creates
 * the helmet_item_general_topic_introduce tree and the constructor fetches the three children by
 * id.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetItemGeneralTopicIntroduceBinding extends BaseViewBinding {
  public final FrameLayout topicIntroduceItem;

  public final AppCompatImageView generalTopicImage;

  public final MediumTextView generalTopicIntroduce;

  public static HelmetItemGeneralTopicIntroduceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemGeneralTopicIntroduceBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_general_topic_introduce, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemGeneralTopicIntroduceBinding(root);
  }

  /**
   * Each lookup runs only once here; an id absent from the layout leaves its field null, and a
   * view of another class makes the cast throw ClassCastException during construction.
   */
  public HelmetItemGeneralTopicIntroduceBinding(View root) {
    super(root);
    topicIntroduceItem = (FrameLayout) root.findViewById(R.id.topic_introduce_item);
    generalTopicImage= (AppCompatImageView) root.findViewById(R.id.general_topic_image);
    generalTopicIntroduce = (MediumTextView) root.findViewById(R.id.general_topic_introduce);

  }
}
