/*
 * Binds the H5 topic fragment layout. The back image, title, ProgressBar and WebView are found
 * directly, while the error view is an included sub-layout wrapped in its own binding.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.databinding.HelmetSub404ErrorBinding;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentH5TopicBinding extends ViewBinding {
  
    public final AppCompatImageView h5TopicBack;
  
  
    public final MediumTextView h5TopicTitle;
  
  
    public final ProgressBar pb;
  
  
    public final WebView webView;
  
  
    public final HelmetSub404ErrorBinding errorView;

    public static HelmetFragmentH5TopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentH5TopicBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The layout is inflated against the parent with attachToRoot false, so its params fit the
        // parent and attaching follows z.
        View root = inflater.inflate(R.layout.helmet_fragment_h5_topic, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetFragmentH5TopicBinding(root);
    }

    public HelmetFragmentH5TopicBinding(View root) {
        super(root);
        this.h5TopicBack = root.findViewById(R.id.h5_topic_back);
        this.h5TopicTitle = root.findViewById(R.id.h5_topic_title);
        this.pb = root.findViewById(R.id.pb);
        this.webView = root.findViewById(R.id.web_view);
        // The included layout's root is looked up by its include id and handed to
        // HelmetSub404ErrorBinding, so its children are reached through errorView rather than
        // through fields here.
        this.errorView = new HelmetSub404ErrorBinding(root.findViewById(R.id.error_view));
    }
    
}
