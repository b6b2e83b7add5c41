/*
 * Holds typed references to the nine views of the fragment_complete_order layout, together with
 * two bindable variables: a CompleteOrderActivity.PageState and a ClickProxy. Their setters are
 * abstract, and their getters return the protected fields as they are. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_complete_order. When no component is given, they use
 * DataBindingUtil.getDefaultComponent().
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity;

public abstract class FragmentCompleteOrderBinding extends ViewDataBinding {

    // Bindable
    @Bindable
    protected CompleteOrderActivity.PageState mVm;
    @Bindable
    protected CompleteOrderActivity.ClickProxy mClick;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots. The views are
     * stored exactly as passed, and callers are expected to supply them non-null.
     */
    protected FragmentCompleteOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etAddrDetail, android.widget.EditText etPhoneSend
        , android.widget.ImageView ivOrderPic
        , android.widget.LinearLayout llChosenAddr, android.widget.LinearLayout llChosenAddrContainer
        , android.widget.TextView tvAddr, android.widget.TextView tvAddrTitle
        , android.widget.TextView tvOtherInfo, com.hjq.shape.view.ShapeTextView tvSubmit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAddrDetail = etAddrDetail;
        this.etPhoneSend = etPhoneSend;
        this.ivOrderPic = ivOrderPic;
        this.llChosenAddr = llChosenAddr;
        this.llChosenAddrContainer = llChosenAddrContainer;
        this.tvAddr = tvAddr;
        this.tvAddrTitle = tvAddrTitle;
        this.tvOtherInfo = tvOtherInfo;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public final android.widget.EditText etAddrDetail;
    @NonNull
    public final android.widget.EditText etPhoneSend;
    @NonNull
    public final android.widget.ImageView ivOrderPic;
    @NonNull
    public final android.widget.LinearLayout llChosenAddr;
    @NonNull
    public final android.widget.LinearLayout llChosenAddrContainer;
    @NonNull
    public final android.widget.TextView tvAddr;
    @NonNull
    public final android.widget.TextView tvAddrTitle;
    @NonNull
    public final android.widget.TextView tvOtherInfo;
    @NonNull
    public final com.hjq.shape.view.ShapeTextView tvSubmit;
    /**
     * mVm stays null until an implementation of setVm assigns it, so getVm can return null.
     */
    public abstract void setVm(@Nullable CompleteOrderActivity.PageState vm);
    @Nullable
    public CompleteOrderActivity.PageState getVm() {
        return mVm;
    }
    /**
     * Like setVm, this leaves storing mClick to the implementation, and getClick returns the field
     * directly.
     */
    public abstract void setClick(@Nullable CompleteOrderActivity.ClickProxy click);
    @Nullable
    public CompleteOrderActivity.ClickProxy getClick() {
        return mClick;
    }

    /**
     * Passing a root with attachToRoot true adds the inflated layout to that parent, while false
     * only uses the parent for layout parameters.
     */
    @NonNull
    public static FragmentCompleteOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view
     * somewhere itself.
     */
    @NonNull
    public static FragmentCompleteOrderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is expected to be the root of a fragment_complete_order layout that was already
     * inflated.
     */
    public static FragmentCompleteOrderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * These overloads take an explicit binding component in place of the default one.
     */
    @NonNull
    @Deprecated
    public static FragmentCompleteOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentCompleteOrderBinding>inflateInternal(inflater, R.layout.fragment_complete_order, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentCompleteOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentCompleteOrderBinding>inflateInternal(inflater, R.layout.fragment_complete_order, null, false, component);
    }
    @Deprecated
    public static FragmentCompleteOrderBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The result is cast to this type because the generic bind call returns the base binding
        // type.
        return (FragmentCompleteOrderBinding)bind(component, view, R.layout.fragment_complete_order);
    }
}
