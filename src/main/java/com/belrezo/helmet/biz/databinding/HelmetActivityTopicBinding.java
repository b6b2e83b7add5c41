/*
 * Binds the topic screen layout, whose fields give a status layout, a frame container and a back
 * image with its surrounding layout, all resolved once in the constructor from the inflated root.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityTopicBinding extends ViewBinding {
  
    public final LinearStatusView topicLayout;
  
  
    public final FrameLayout topicContainer;
  
  
    public final RelativeLayout topicBackLayout;
  
  
    public final AppCompatImageView topicBack;

    public static HelmetActivityTopicBinding inflate(LayoutInflater inflater) {
        // This shortcut leaves attaching entirely to the caller, since no parent is given and z is
        // false.
        return inflate(inflater, null, false);
    }

    public static HelmetActivityTopicBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_activity_topic, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetActivityTopicBinding(root);
    }

    public HelmetActivityTopicBinding(View root) {
        super(root);
        // Each field holds whatever view the layout declares under its id. A missing id leaves
        // that field null rather than failing here.
        this.topicLayout = root.findViewById(R.id.topic_layout);
        this.topicContainer = root.findViewById(R.id.topic_container);
        this.topicBackLayout = root.findViewById(R.id.topic_back_layout);
        this.topicBack = root.findViewById(R.id.topic_back);
    }
    
}
