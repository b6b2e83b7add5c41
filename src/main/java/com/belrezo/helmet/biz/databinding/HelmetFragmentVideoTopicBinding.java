/*
 * Binds the helmet_fragment_video_topic layout to typed fields. inflate creates the tree and
 * optionally adds it to a parent, and the constructor resolves the video content frame, the video
 * view, cover image, load spinner, play and close icons, and the title bar with its back icon and
 * title text. Each field is set once, so renaming or retyping a view in the layout means changing
 * the matching lookup and cast here.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.view.video.VideoView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFragmentVideoTopicBinding extends BaseViewBinding {
  public final FrameLayout topicVideoContentLayout;

  public final VideoView topicVideoView;

  public final AppCompatImageView topicVideoImage;

  public final ProgressBar topicVideoLoad;

  public final AppCompatImageView topicVideoPlay;

  public final AppCompatImageView ivClose;

  public final RelativeLayout videoTopicTitleLayout;

  public final AppCompatImageView videoTopicBack;

  public final MediumTextView videoTopicTitle;

  public static HelmetFragmentVideoTopicBinding inflate(LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's own
    // layout attributes are ignored until a later addView supplies params.
    return inflate(inflater, null, false);
  }

  public static HelmetFragmentVideoTopicBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_fragment_video_topic, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentVideoTopicBinding(root);
  }

  public HelmetFragmentVideoTopicBinding(View root) {
    super(root);
    topicVideoContentLayout = (FrameLayout) root.findViewById(R.id.topic_video_content_layout);
    topicVideoView = (VideoView) root.findViewById(R.id.topic_video_view);
    topicVideoImage= (AppCompatImageView) root.findViewById(R.id.topic_video_image);
    topicVideoLoad = (ProgressBar) root.findViewById(R.id.topic_video_load);
    topicVideoPlay = (AppCompatImageView) root.findViewById(R.id.topic_video_play);
    ivClose = (AppCompatImageView) root.findViewById(R.id.iv_close);
    videoTopicTitleLayout = (RelativeLayout) root.findViewById(R.id.video_topic_title_layout);
    videoTopicBack = (AppCompatImageView) root.findViewById(R.id.video_topic_back);
    videoTopicTitle = (MediumTextView) root.findViewById(R.id.video_topic_title);

  }
}
