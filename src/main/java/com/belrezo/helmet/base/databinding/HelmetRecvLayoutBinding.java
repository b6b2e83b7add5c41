/*
 * Binds helmet_recv_layout and exposes a content frame, a list section with its RecyclerView, an
 * empty-state section and a back icon. All of them are found by id when the binding is created.
 * The static methods inflate the layout and optionally add it to a parent.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_recv_layout.xml</b></p>
 */
public class HelmetRecvLayoutBinding extends BaseBinding {
    public final FrameLayout layoutContent;
    public final LinearLayout layoutRecv;
    public final RecyclerView recv;
    public final LinearLayout layoutEmpty;
    public final StateImageView ivBack;

    /**
     * Five lookups run in sequence against root. Each is cast to its declared type, and a wrong
     * tag throws ClassCastException during construction.
     */
    public HelmetRecvLayoutBinding(View root) {
        super(root);
        layoutContent = (FrameLayout) root.findViewById(R.id.layout_content);
        layoutRecv = (LinearLayout) root.findViewById(R.id.layout_recv);
        recv = (RecyclerView) root.findViewById(R.id.recv);
        layoutEmpty = (LinearLayout) root.findViewById(R.id.layout_empty);
        ivBack = (StateImageView) root.findViewById(R.id.iv_back);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetRecvLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the returned root is never attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_recv_layout
     */
    public static HelmetRecvLayoutBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here. The actual add waits for the check below, so
        // a null parent never receives the view.
        View node = inflater.inflate(R.layout.helmet_recv_layout, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetRecvLayoutBinding(node);
    }
}
