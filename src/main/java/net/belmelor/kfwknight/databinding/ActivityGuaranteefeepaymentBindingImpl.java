/*
 * Binds a payment page's views to a PageState and a ClickProxy, and on each pass rewrites only the
 * parts that changed. Setters and observable callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits, reads the three observables it needs,
 * and writes text, checkmark drawables and click listeners to the views. Each observable is
 * registered again on every pass that reads it, so a replaced or null observable stops driving
 * updates. Every read and write of mDirtyFlags holds the instance lock, so flag updates never
 * interleave with the snapshot taken at the start of a pass.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

/**
 * Supplies the update logic for the view fields and bindable variables that the abstract parent
 * declares.
 */
public class ActivityGuaranteefeepaymentBindingImpl extends ActivityGuaranteefeepaymentBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, each with its slot in the
        // bindings array. Slots 8–12 follow the bound views, which take slots 1–7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.scroll_content, 9);
        sViewsWithIds.put(R.id.img_wx, 10);
        sViewsWithIds.put(R.id.img_zfb, 11);
        sViewsWithIds.put(R.id.pay_button_container, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // cached click listeners, reused across rebinds
    private ClickAliPayListener mAliPayListener;
    private ClickPayListener mPayListener;
    private ClickWxPayListener mWxPayListener;

    public ActivityGuaranteefeepaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 13-slot array: slot 0 is the root
        // ConstraintLayout, slots 1–7 are the bound views, and slots 8–12 are the id-only views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGuaranteefeepaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding can register, 0–2, matching the
        // cases in onFieldChange. Each bindings index must line up with the parent constructor
        // parameter it is passed as.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.coding.widget.view.shape.PressedCardView) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.hjq.bar.TitleBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used to find the bound views; setRootTag then links this
        // binding to the root view.
        this.cbSelectAlipay.setTag(null);
        this.cbSelectWx.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAlipay.setTag(null);
        this.rlWxPay.setTag(null);
        this.tvAmount.setTag(null);
        this.tvPay.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        // Sets the full-refresh flag so the first executeBindings writes every view.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20, which every mask in executeBindings includes, so the
     * next pass recomputes tips, amount, pay type and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the all-ones value mDirtyFlags starts with.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 10 routes to setVm and 2 to setClick, each after a cast, so an object of the wrong type
     * throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of the tips, amount and pay-type masks, so all three are read again from the
     * new state, or cleared if Vm is null.
     */
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears only in the listener mask 0x30, so a new ClickProxy rewires the click
     * listeners without touching text or icons.
     */
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 for tips, 1 for
     * amount, 2 for pay type. A true result tells the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmDepositTips((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmDepositAmount((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPayType((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on change id 0. It sets bit 0x1, which only the 0x29 mask tests, so only tvTips is
     * rewritten.
     */
    private boolean onChangeVmDepositTips(com.kunminx.architecture.ui.state.State<java.lang.String> VmDepositTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls only under the 0x2a mask, so only tvAmount is rewritten.
     */
    private boolean onChangeVmDepositAmount(com.kunminx.architecture.ui.state.State<java.lang.String> VmDepositAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls only under the 0x2c mask, so only the two checkmark icons are recomputed.
     */
    private boolean onChangeVmPayType(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmPayType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during the pass sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals once, so the whole pass works against one vm and one click.
        net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.PageState vm = mVm;
        java.lang.Integer vmPayTypeGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmPayType = null;
        java.lang.String vmDepositTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDepositTips = null;
        net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy click = mClick;
        boolean vmPayTypeEmpty1 = false;
        boolean vmPayTypeEmpty0 = false;
        androidx.databinding.ObservableField<java.lang.String> vmDepositAmount = null;
        java.lang.String vmDepositAmountGet = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesCbSelectAlipayA = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesCbSelectWxA = null;
        ClickWxPayListener clickClickWxPay = null;
        ClickPayListener clickClickPay = null;
        ClickAliPayListener clickClickAliPay = null;

        // 0x2f is the union of the three observable masks below. A pass with only 0x10 set skips
        // every vm read.
        if ((dirtyFlags & 0x2fL) != 0) {



                // 0x29 is full refresh (0x20), a new vm (0x8) or a tips change (0x1). With a null
                // vm, vmDepositTips stays null, slot 0 is unregistered, and tvTips receives null
                // text.
                if ((dirtyFlags & 0x29L) != 0) {
                        if (vm != null) {
                            // read vm.depositTips
                            vmDepositTips = vm.getDepositInfoText();
                        }
                        // Registering again on each pass moves the observer to the observable the
                        // current vm returns and drops the old one.
                        updateRegistration(0, vmDepositTips);


                        if (vmDepositTips != null) {
                            // read vm.depositTips.get()
                            vmDepositTipsGet = vmDepositTips.get();
                        }
                }
                // 0x2a is 0x20, 0x8 or an amount change (0x2). The null handling is the same as
                // for tips and feeds tvAmount.
                if ((dirtyFlags & 0x2aL) != 0) {
                        if (vm != null) {
                            // read vm.depositAmount
                            vmDepositAmount = vm.getAmountText();
                        }
                        updateRegistration(1, vmDepositAmount);


                        if (vmDepositAmount != null) {
                            // read vm.depositAmount.get()
                            vmDepositAmountGet = vmDepositAmount.get();
                        }
                }
                // 0x2c is 0x20, 0x8 or a pay-type change (0x4). safeUnbox turns a null Integer
                // into 0, so a missing vm or value marks cbSelectWx as chosen. For example, a
                // value of 1 gives cbSelectAlipay duigou and cbSelectWx duigou_, while a value of
                // 2 gives both icons duigou_.
                if ((dirtyFlags & 0x2cL) != 0) {
                        if (vm != null) {
                            // read vm.payType
                            vmPayType = vm.getPayChannel();
                        }
                        updateRegistration(2, vmPayType);


                        if (vmPayType != null) {
                            // read vm.payType.get()
                            vmPayTypeGet = vmPayType.get();
                        }


                        // read vm.payType.get() == 0
                        vmPayTypeEmpty0 = (androidx.databinding.ViewDataBinding.safeUnbox(vmPayTypeGet)) == (0);
                        // read vm.payType.get() == 1
                        vmPayTypeEmpty1 = (androidx.databinding.ViewDataBinding.safeUnbox(vmPayTypeGet)) == (1);
                    if((dirtyFlags & 0x2cL) != 0) {
                        if(vmPayTypeEmpty0) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0x2cL) != 0) {
                        if(vmPayTypeEmpty1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read vm.payType.get() == 0 ? duigou : duigou_
                        androidxAppCompatResourcesCbSelectWxA = vmPayTypeEmpty0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelectWx.getContext(), R.drawable.duigou) : androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelectWx.getContext(), R.drawable.duigou_);
                        // read vm.payType.get() == 1 ? duigou : duigou_
                        androidxAppCompatResourcesCbSelectAlipayA = vmPayTypeEmpty1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelectAlipay.getContext(), R.drawable.duigou) : androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelectAlipay.getContext(), R.drawable.duigou_);
                }
        }

        // Runs on full refresh or a click change (0x30). With a null click nothing is built, so
        // the three locals stay null and the views below lose their listeners.
        if ((dirtyFlags & 0x30L) != 0) {
            if (click != null) {
                    // read click::clickWxPay
                    mWxPayListener = (mWxPayListener == null) ? (new ClickWxPayListener()) : mWxPayListener;
                    clickClickWxPay = mWxPayListener.setValue(click);
                    // read click::clickPay
                    mPayListener = (mPayListener == null) ? (new ClickPayListener()) : mPayListener;
                    clickClickPay = mPayListener.setValue(click);
                    // read click::clickAliPay
                    mAliPayListener = (mAliPayListener == null) ? (new ClickAliPayListener()) : mAliPayListener;
                    clickClickAliPay = mAliPayListener.setValue(click);
            }
        }
        // Uses the same mask as the drawable computation, so the icons only receive drawables
        // computed in this pass.
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.cbSelectAlipay, androidxAppCompatResourcesCbSelectAlipayA);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.cbSelectWx, androidxAppCompatResourcesCbSelectWxA);
        }
        // The two rows and tvPay are the tap targets; a null local removes that view's listener.
        if ((dirtyFlags & 0x30L) != 0) {
            this.rlAlipay.setOnClickListener(clickClickAliPay);
            this.rlWxPay.setOnClickListener(clickClickWxPay);
            this.tvPay.setOnClickListener(clickClickPay);
        }
        // Each text updates only under its own mask, so a change to the amount leaves tvTips
        // untouched, and the reverse.
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, vmDepositAmountGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, vmDepositTipsGet);
        }
    }
    // Listener Stub Implementations
    public static class ClickWxPayListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value;
        /**
         * Returns null for a null proxy, so the result can go straight to setOnClickListener; the
         * stored value is overwritten in either case.
         */
        public ClickWxPayListener setValue(net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * value is non-null whenever this listener is attached, because setValue returns null
         * instead of this for a null proxy.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWxPay(arg0);
        }
    }
    /**
     * Same pattern as ClickWxPayListener, forwarding taps on tvPay to clickPay.
     */
    public static class ClickPayListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value;
        public ClickPayListener setValue(net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPay(arg0);
        }
    }
    /**
     * Same pattern, forwarding taps on rlAlipay to clickAliPay.
     */
    public static class ClickAliPayListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value;
        public ClickAliPayListener setValue(net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaymentActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickAliPay(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.depositTips
        flag 1 (0x2L): vm.depositAmount
        flag 2 (0x4L): vm.payType
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.payType.get() == 0 is false
        flag 7 (0x80L): vm.payType.get() == 0 is true
        flag 8 (0x100L): vm.payType.get() == 1 is false
        flag 9 (0x200L): vm.payType.get() == 1 is true
    flag mapping end
    */
}
