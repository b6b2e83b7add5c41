/*
 * Inflates helmet_activity_webview and binds a progress bar, a WebView and two nested bindings for
 * its included error and empty views. Each nested binding is built from the view found at its
 * include id, and its own constructor then resolves the inner children.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_activity_webview.xml</b></p>
 */
public class HelmetActivityWebviewBinding extends BaseBinding {
    public final ProgressBar pb;
    public final WebView webView;
    public final HelmetSubNetworkErrorBinding errorView;
    public final HelmetSub404ErrorBinding emptyView;

    public HelmetActivityWebviewBinding(View root) {
        super(root);
        pb = (ProgressBar) root.findViewById(R.id.pb);
        webView = (WebView) root.findViewById(R.id.web_view);
        // The findViewById result is passed straight in. If error_view is absent, the nested
        // binding receives a null root.
        errorView = new HelmetSubNetworkErrorBinding(root.findViewById(R.id.error_view));
        // The empty slot uses the 404 binding. That binding then searches for empty_view again,
        // starting from the view found here.
        emptyView = new HelmetSub404ErrorBinding(root.findViewById(R.id.empty_view));
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_activity_webview
     */
    public static HelmetActivityWebviewBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call, and attachToParent alone decides whether parent
        // gets the view.
        View node = inflater.inflate(R.layout.helmet_activity_webview, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetActivityWebviewBinding(node);
    }
}
