/*
 * Inflates the network-error layout, finds its error container and retry text view by id, and
 * exposes them as final fields on a binding around the root view.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetSubNetworkErrorBinding extends BaseViewBinding {
    public final LinearLayoutCompat errorView;
    public final StateTextView errorRetryView;
    
    public HelmetSubNetworkErrorBinding(View rootView) {
        super(rootView);
        // findViewById returns null when the id is missing from the inflated layout, so these
        // fields are only set if the layout defines both ids.
        errorView = rootView.findViewById(R.id.error_view);
        errorRetryView = rootView.findViewById(R.id.error_retry_view);
    }
    
    public static HelmetSubNetworkErrorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }
    
    public static HelmetSubNetworkErrorBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // while still using the parent's layout params; attaching happens separately below.
        View root = inflater.inflate(R.layout.helmet_sub_network_error, parent, false);
        // If attachToRoot is true but parent is null, the view is returned detached.
        if (attachToRoot && parent != null) {
            parent.addView(root);
        }
        HelmetSubNetworkErrorBinding binding = new HelmetSubNetworkErrorBinding(root);
        return binding;
    }
}
