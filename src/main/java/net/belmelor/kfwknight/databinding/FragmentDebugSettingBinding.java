/*
 * Abstract binding for the debug-settings layout. It holds six views as public fields and two
 * bindable variables, a DebugState and a ClickProxy from DebugSettingFragment. A subclass supplies
 * setVm and setClick and does the actual view updates. The static inflate and bind methods create
 * an instance from R.layout.fragment_debug_setting, and the constructor only stores the views it
 * is given.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.layout.SettingBar;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.login.DebugSettingFragment;

public abstract class FragmentDebugSettingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SettingBar debugChangeHost;
    @NonNull
    public final ShapeLinearLayout llDebug;
    @NonNull
    public final FlexboxLayout llTagsContainer;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvExceptionDetection;
    @NonNull
    public final AppCompatTextView tvPushTest;
    // variables
    @Bindable
    protected DebugSettingFragment.DebugState mVm;
    /**
     * Holds the last click proxy passed to the subclass's setClick; it stays null until one is
     * set.
     */
    @Bindable
    protected DebugSettingFragment.ClickProxy mClick;

    /**
     * The views are stored as given; _localFieldCount, the number of observable fields the
     * subclass watches, is passed up to ViewDataBinding.
     */
    protected FragmentDebugSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingBar debugChangeHost
        , ShapeLinearLayout llDebug
        , FlexboxLayout llTagsContainer
        , TitleBar titleBar
        , AppCompatTextView tvExceptionDetection
        , AppCompatTextView tvPushTest
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugChangeHost = debugChangeHost;
        this.llDebug = llDebug;
        this.llTagsContainer = llTagsContainer;
        this.titleBar = titleBar;
        this.tvExceptionDetection = tvExceptionDetection;
        this.tvPushTest = tvPushTest;
    }

    //getters
    @Nullable
    public DebugSettingFragment.DebugState getVm() {
        // Returns the last DebugState stored by the subclass, or null before setVm has run.
        return mVm;
    }
    @Nullable
    public DebugSettingFragment.ClickProxy getClick() {
        return mClick;
    }
    // property setters
    public abstract void setVm(@Nullable DebugSettingFragment.DebugState Vm);
    /**
     * The subclass decides how a new click proxy reaches the views.
     */
    public abstract void setClick(@Nullable DebugSettingFragment.ClickProxy Click);

    /**
     * Inflates the binding with the provided {@link LayoutInflater}.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The new instance.
     */
    @NonNull
    public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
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
    public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false leaves the inflated tree detached.
        return ViewDataBinding.<FragmentDebugSettingBinding>inflateInternal(inflater, R.layout.fragment_debug_setting, null, false, bindingComponent);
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
    public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.<FragmentDebugSettingBinding>inflateInternal(inflater, R.layout.fragment_debug_setting, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view.
     *
     * @param view The view to bind.
     * @return The new instance.
     */
    public static FragmentDebugSettingBinding bind(@NonNull View view) {
        // The view must come from fragment_debug_setting, since that layout id selects the
        // binding.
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
    public static FragmentDebugSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast narrows the generic bind result to this binding type.
        return (FragmentDebugSettingBinding)ViewDataBinding.<FragmentDebugSettingBinding>bind(bindingComponent, view, R.layout.fragment_debug_setting);
    }

}
