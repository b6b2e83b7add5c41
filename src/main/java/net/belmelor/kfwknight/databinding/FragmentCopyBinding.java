/*
 * Declares the binding type for the fragment_copy layout and the static entry points that either
 * inflate that layout or bind a view already inflated from it. It exposes no views and no
 * variables. The overloads that take no component delegate to the ones that do, passing
 * DataBindingUtil's default component.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public abstract class FragmentCopyBinding extends ViewDataBinding {

    /**
     * _localFieldCount goes straight to ViewDataBinding; the matching implementation passes 0
     * because it observes nothing.
     */
    protected FragmentCopyBinding(Object _bindingComponent, View _root, int _localFieldCount ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates the binding with the provided {@link LayoutInflater}.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The new instance.
     */
    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding with the provided {@link LayoutInflater}.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param bindingComponent The DataBindingComponent used to inflate the binding.
     * @return The new instance.
     */
    @Deprecated
    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false means the new view is added to no parent and gets no
        // layout params from one.
        return ViewDataBinding.<FragmentCopyBinding>inflateInternal(inflater, R.layout.fragment_copy, null, false, bindingComponent);
    }

    /**
     * Inflates the binding with the provided {@link LayoutInflater}.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the inflated view is attached to root.
     * @return The new instance.
     */
    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding with the provided {@link LayoutInflater}.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the inflated view is attached to root.
     * @param bindingComponent The DataBindingComponent used to inflate the binding.
     * @return The new instance.
     */
    @Deprecated
    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.<FragmentCopyBinding>inflateInternal(inflater, R.layout.fragment_copy, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view.
     *
     * @param view The view to bind.
     * @return The new instance.
     */
    public static FragmentCopyBinding bind(@NonNull View view) {
        // The view must come from fragment_copy, because the layout id passed below is what
        // selects the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view.
     *
     * @param view The view to bind.
     * @param bindingComponent The DataBindingComponent used to bind.
     * @return The new instance.
     */
    @Deprecated
    public static FragmentCopyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast is needed because the generic bind returns the base binding type.
        return (FragmentCopyBinding)ViewDataBinding.<FragmentCopyBinding>bind(bindingComponent, view, R.layout.fragment_copy);
    }

}
