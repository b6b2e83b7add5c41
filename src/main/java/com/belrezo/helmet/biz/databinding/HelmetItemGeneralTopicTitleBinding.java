/*
 * Holds the container, icon and name text of the helmet_item_general_topic_title layout. inflate
 * builds the tree from that layout, and the constructor resolves each child by id into a final
 * field for the caller to fill.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetItemGeneralTopicTitleBinding extends BaseViewBinding {
  public final LinearLayoutCompat topicTitleItem;

  public final AppCompatImageView topicTitleIv;

  public final AppCompatTextView topicTitleName;

  public static HelmetItemGeneralTopicTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemGeneralTopicTitleBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_general_topic_title, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemGeneralTopicTitleBinding(root);
  }

  /**
   * The root may come from inflate or be passed in directly, but it must contain these ids;
   * nothing here checks for null, so a missing view only surfaces when its field is used.
   */
  public HelmetItemGeneralTopicTitleBinding(View root) {
    super(root);
    topicTitleItem = (LinearLayoutCompat) root.findViewById(R.id.topic_title_item);
    topicTitleIv= (AppCompatImageView) root.findViewById(R.id.topic_title_iv);
    topicTitleName = (AppCompatTextView) root.findViewById(R.id.topic_title_name);

  }
}
