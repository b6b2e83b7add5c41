/*
 * Binds the general topic fragment layout to typed fields: a RecyclerView, a plain View under a
 * title-background id, a back image and a title text. The constructor resolves each of them once.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentGeneralTopicBinding extends ViewBinding {
  
    public final RecyclerView generalTopicSkillRecv;
  
  
    public final View generalTopicTitleBg;
  
  
    public final AppCompatImageView generalTopicBack;
  
  
    public final MediumTextView generalTopicTitle;

    public static HelmetFragmentGeneralTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentGeneralTopicBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the container with z false, as a fragment's onCreateView would, returns a root
        // with params for that container but leaves it detached.
        View root = inflater.inflate(R.layout.helmet_fragment_general_topic, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetFragmentGeneralTopicBinding(root);
    }

    public HelmetFragmentGeneralTopicBinding(View root) {
        super(root);
        this.generalTopicSkillRecv = root.findViewById(R.id.general_topic_skill_recv);
        // This field is typed as a plain View, so only View methods such as background or
        // visibility are available without a cast.
        this.generalTopicTitleBg = root.findViewById(R.id.general_topic_title_bg);
        this.generalTopicBack = root.findViewById(R.id.general_topic_back);
        this.generalTopicTitle = root.findViewById(R.id.general_topic_title);
    }
    
}
