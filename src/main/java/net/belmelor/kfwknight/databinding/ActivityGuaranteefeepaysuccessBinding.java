/*
 * Declares the view fields and bindable variables for a layout that shows an amount, tips and a
 * phone line, plus the static entry points that create its binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with layout activity_guaranteefeepaysuccess. bind attaches to a
 * view tree that already exists. Both cast the result to this type, and the concrete subclass
 * supplies setVm, setClick and the view updates. The getters return whatever those setters last
 * stored.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGuaranteefeepaysuccessBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgWenhao;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTipsTitle;
    /**
     * Protected so the subclass can read it during binding; outside code goes through setVm and
     * getVm.
     */
    @Bindable
    protected net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState mVm;
    @Bindable
    protected net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.ClickProxy mClick;
    /**
     * _localFieldCount sizes the table of observable slots the subclass may register. The views
     * are stored final and never change for the life of the binding.
     */
    protected ActivityGuaranteefeepaysuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgWenhao
        , TextView tvAmount
        , TextView tvPhone
        , TextView tvTips
        , TextView tvTipsTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgWenhao = imgWenhao;
        this.tvAmount = tvAmount;
        this.tvPhone = tvPhone;
        this.tvTips = tvTips;
        this.tvTipsTitle = tvTipsTitle;
    }
    public abstract void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState Vm);
    @Nullable
    public net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState getVm() {
        return mVm;
    }
    public abstract void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.ClickProxy Click);
    @Nullable
    public net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static ActivityGuaranteefeepaysuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGuaranteefeepaysuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGuaranteefeepaysuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaysuccessBinding)ViewDataBinding.inflateInternal(inflater, net.belmelor.kfwknight.R.layout.activity_guaranteefeepaysuccess, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityGuaranteefeepaysuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaysuccessBinding)ViewDataBinding.inflateInternal(inflater, net.belmelor.kfwknight.R.layout.activity_guaranteefeepaysuccess, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds with the default component to a view that already holds this layout.
     */
    public static ActivityGuaranteefeepaysuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGuaranteefeepaysuccessBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaysuccessBinding)bind(bindingComponent, view, net.belmelor.kfwknight.R.layout.activity_guaranteefeepaysuccess);
    }
}
