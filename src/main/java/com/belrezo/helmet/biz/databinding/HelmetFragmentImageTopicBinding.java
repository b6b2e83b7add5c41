/*
 * Binds the image topic fragment layout, exposing a back image, a title text and a
 * SubsamplingScaleImageView, each resolved once from the inflated root.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.image.SubsamplingScaleImageView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentImageTopicBinding extends ViewBinding {
  
    public final AppCompatImageView imageTopicBack;
  
  
    public final MediumTextView imageTopicTitle;
  
  
    public final SubsamplingScaleImageView h5TopicImage;

    public static HelmetFragmentImageTopicBinding inflate(LayoutInflater inflater) {
        // Returns a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentImageTopicBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_fragment_image_topic, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetFragmentImageTopicBinding(root);
    }

    public HelmetFragmentImageTopicBinding(View root) {
        super(root);
        // Each lookup searches only beneath root, and a missing id leaves the field null.
        this.imageTopicBack = root.findViewById(R.id.image_topic_back);
        this.imageTopicTitle = root.findViewById(R.id.image_topic_title);
        // Despite its h5 prefix, this field holds the SubsamplingScaleImageView of this image
        // layout, found under the id h5_topic_image.
        this.h5TopicImage = root.findViewById(R.id.h5_topic_image);
    }
    
}
