/*
 * Declares the view fields and bindable variables of the guarantee fee payment layout, plus the
 * static entry points that inflate or bind it. setClick and setVm are abstract and left to a
 * subclass. The getters only return mClick and mVm, so they show whatever that subclass stored.
 * Every inflate and bind path casts the result for R.layout.activity_guaranteefeepayment to this
 * type, using DataBindingUtil's default component unless one is passed.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.shape.PressedCardView;
import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity;

public abstract class ActivityGuaranteefeepaymentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cbSelectAlipay;
    @NonNull
    public final ImageView cbSelectWx;
    @NonNull
    public final ImageView imgWx;
    @NonNull
    public final ImageView imgZfb;
    @NonNull
    public final PressedCardView payButtonContainer;
    @NonNull
    public final RelativeLayout rlAlipay;
    @NonNull
    public final RelativeLayout rlWxPay;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvTips;
    @Bindable
    protected GuaranteeFeePaymentActivity.ClickProxy mClick;
    @Bindable
    protected GuaranteeFeePaymentActivity.PageState mVm;

    /**
     * Views arrive already located and cast. _localFieldCount tells the base class how many
     * observable slots a subclass will register.
     */
    protected ActivityGuaranteefeepaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView cbSelectAlipay, ImageView cbSelectWx, ImageView imgWx, ImageView imgZfb,
        PressedCardView payButtonContainer, RelativeLayout rlAlipay, RelativeLayout rlWxPay,
        NestedScrollView scrollContent, TitleBar titleBar, TextView tvAmount, TextView tvPay,
        TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelectAlipay = cbSelectAlipay;
        this.cbSelectWx = cbSelectWx;
        this.imgWx = imgWx;
        this.imgZfb = imgZfb;
        this.payButtonContainer = payButtonContainer;
        this.rlAlipay = rlAlipay;
        this.rlWxPay = rlWxPay;
        this.scrollContent = scrollContent;
        this.titleBar = titleBar;
        this.tvAmount = tvAmount;
        this.tvPay = tvPay;
        this.tvTips = tvTips;
    }

    public abstract void setClick(@Nullable GuaranteeFeePaymentActivity.ClickProxy Click);

    @Nullable
    public GuaranteeFeePaymentActivity.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable GuaranteeFeePaymentActivity.PageState Vm);

    @Nullable
    public GuaranteeFeePaymentActivity.PageState getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityGuaranteefeepaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuaranteefeepaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGuaranteefeepaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_guaranteefeepayment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityGuaranteefeepaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_guaranteefeepayment, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that is already inflated. The cast assumes that view came from this layout.
     */
    public static ActivityGuaranteefeepaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuaranteefeepaymentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ActivityGuaranteefeepaymentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_guaranteefeepayment);
    }
}
