/*
 * Concrete binding for the wallet screen: it takes the layout's views from a mapped array and
 * keeps them in step with the nine State values of WalletActivity.PageState and the handlers of
 * WalletActivity.ClickProxy. Every change only ORs a bit into mDirtyFlags under the instance lock
 * and asks for a rebind: setting vm or click, a State firing, or invalidateAll. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set. Bits 0x1 to
 * 0x100 belong to the nine States (local field ids 0 to 8), 0x200 to vm, 0x400 to click, and 0x800
 * to a full refresh that every view mask contains.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityWalletBindingImpl extends ActivityWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final net.belmelor.kfwknight.databinding.IncludedBinding mboundView11;
    // variables
    private ClickWithdrawRecordListener mClickClickWithdrawRecordAndroidViewViewOnClickListener;
    private ClickPayHistoryListener mClickClickPayHistoryAndroidViewViewOnClickListener;
    private ClickIncomeRecordListener mClickClickIncomeRecordAndroidViewViewOnClickListener;
    private ClickWithdrawListener mClickClickWithdrawAndroidViewViewOnClickListener;
    private ClickBondListener mClickClickBondAndroidViewViewOnClickListener;
    private ClickServiceFeeListener mClickClickServiceFeeAndroidViewViewOnClickListener;
    private ClickBindCardListener mClickClickBindCardAndroidViewViewOnClickListener;

    public ActivityWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array with the views found under root; the private
        // constructor reads slots 0 to 15 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields, matching registration slots 0 to 8 in
        // executeBindings. The casts fix which slot becomes which view; for example, slot 14
        // becomes btnWithdraw and slot 2 becomes tvAmount.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Each mapped view's tag is reset to null once its reference is held; setRootTag then ties
        // the root view to this binding.
        this.btnWithdraw.setTag(null);
        this.ivHelp.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included layout is bound only if slot 15 held a view, so mboundView11 may be null;
        // executeBindings never updates it.
        this.mboundView11 = bindings[15] != null ? net.belmelor.kfwknight.databinding.IncludedBinding.bind((android.view.View) bindings[15]) : null;
        this.tvAcceptCount.setTag(null);
        this.tvAmount.setTag(null);
        this.tvConsumeCount.setTag(null);
        this.tvCredit.setTag(null);
        this.tvExpenseWallet.setTag(null);
        this.tvIncomeSum.setTag(null);
        this.tvInsure.setTag(null);
        this.tvItemBindCard.setTag(null);
        this.tvItemIncomeRecord.setTag(null);
        this.tvItemPayHistory.setTag(null);
        this.tvItemWithdrawRecord.setTag(null);
        setRootTag(root);
        // Starts the first full bind. mDirtyFlags starts as all ones and is replaced here by
        // 0x800, which every mask in executeBindings contains.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. 0x800 alone already forces every view and all
                // listeners to refresh, so any pending bits add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters and change handlers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 10 goes to setVm and 2 to setClick. Any other id returns
        // false and changes nothing. A non-null object of the wrong type for 10 or 2 throws
        // ClassCastException.
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.wallet.WalletActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.WalletActivity.PageState Vm) {
        // The field is stored before the bit is set, so the rebind that follows reads the new
        // PageState. Bit 0x200 is in every PageState mask, so all nine States are re-read and
        // re-registered.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding that the vm property changed; requestRebind schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x400 and 0x800 together make 0xc00, the only mask that touches click listeners, so
            // setting click never re-reads PageState values.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered State fires. localFieldId is the slot passed to
        // updateRegistration in executeBindings, and each cast relies on that slot always holding
        // the matching State type. Unknown ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmConsumeCount((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCreditBackground((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIncomeSum((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmCreditTextColor((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmExpenseWallet((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmShowHelpIcon((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmAcceptCount((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmWalletAmount((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmCreditText((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmConsumeCount(com.kunminx.architecture.ui.state.State<java.lang.String> VmConsumeCount, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the views
        // alone. The same rule holds for the eight handlers below, each owning one bit from 0x2 to
        // 0x100.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditBackground(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmCreditBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIncomeSum(com.kunminx.architecture.ui.state.State<java.lang.String> VmIncomeSum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditTextColor(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmCreditTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmExpenseWallet(com.kunminx.architecture.ui.state.State<java.lang.String> VmExpenseWallet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowHelpIcon(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmShowHelpIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAcceptCount(com.kunminx.architecture.ui.state.State<java.lang.String> VmAcceptCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWalletAmount(com.kunminx.architecture.ui.state.State<java.lang.String> VmWalletAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // For example, a new wallet amount sets 0x80; the next pass then matches only
                    // mask 0xa80 and rewrites tvAmount alone.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditText(com.kunminx.architecture.ui.state.State<java.lang.String> VmCreditText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and zeroes them under the lock. A change that arrives while views
        // are being set then marks a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmConsumeCountGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmConsumeCount = null;
        java.lang.String vmIncomeSumGet = null;
        int vmCreditBackgroundGet = 0;
        int vmCreditTextColorGet = 0;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmIncomeSum = null;
        java.lang.String vmExpenseWalletGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmCreditBackground = null;
        // vm and click are read once into locals, so the whole pass works from one pair of values.
        net.belmelor.kfwknight.ui.account.wallet.WalletActivity.PageState vm = mVm;
        java.lang.String vmAcceptCountGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAcceptCount = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmCreditTextColor = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmShowHelpIcon = null;
        boolean vmShowHelpIconGetVmShowHelpIcon = false;
        net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmExpenseWallet = null;
        java.lang.String vmWalletAmountGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmWalletAmount = null;
        int serviceFeeViewVISIBLEViewGONE = 0;
        int vmShowHelpIconVmVisibleInt4 = 0;
        java.lang.String vmCreditTextGet = null;
        boolean serviceFeeView_isKNVisible = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmCreditText = null;
        ClickWithdrawListener clickWithdrawListener = null;
        ClickBondListener clickBondListener = null;
        ClickServiceFeeListener clickServiceFeeListener = null;
        ClickPayHistoryListener clickPayHistoryListener = null;
        ClickIncomeRecordListener clickIncomeRecordListener = null;
        ClickWithdrawRecordListener clickWithdrawRecordListener = null;
        ClickBindCardListener clickBindCardListener = null;

        // 0xbff covers the nine State bits, vm (0x200) and full refresh (0x800), but not click
        // (0x400), so a click-only change skips every PageState read.
        if ((dirtyFlags & 0xbffL) != 0) {


            // Each block re-fetches one State from vm and calls updateRegistration on its slot.
            // That moves the change observer onto the current State, or drops it when vm or the
            // State is null. The shown value is then null for strings and 0 or false for boxed
            // numbers and booleans.
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (vm != null) {
                        vmConsumeCount = vm.getConsumeCount();
                    }
                    updateRegistration(0, vmConsumeCount);


                    if (vmConsumeCount != null) {
                        vmConsumeCountGet = vmConsumeCount.get();
                    }
            }
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (vm != null) {
                        vmCreditBackground = vm.getGuaranteeIcon();
                    }
                    updateRegistration(1, vmCreditBackground);


                    // safeUnbox turns a missing Integer into 0 instead of throwing, so a null
                    // State hands 0 to WalletActivity.setBackground.
                    vmCreditBackgroundGet = safeUnbox(vmCreditBackground != null ? vmCreditBackground.get() : null);
            }
            if ((dirtyFlags & 0xa04L) != 0) {

                    if (vm != null) {
                        vmIncomeSum = vm.getIncomeSum();
                    }
                    updateRegistration(2, vmIncomeSum);


                    if (vmIncomeSum != null) {
                        vmIncomeSumGet = vmIncomeSum.get();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {

                    if (vm != null) {
                        vmCreditTextColor = vm.getGuaranteeColor();
                    }
                    updateRegistration(3, vmCreditTextColor);


                    vmCreditTextColorGet = safeUnbox(vmCreditTextColor != null ? vmCreditTextColor.get() : null);
            }
            if ((dirtyFlags & 0xa10L) != 0) {

                    if (vm != null) {
                        vmExpenseWallet = vm.getExpenseWallet();
                    }
                    updateRegistration(4, vmExpenseWallet);


                    if (vmExpenseWallet != null) {
                        vmExpenseWalletGet = vmExpenseWallet.get();
                    }
            }
            if ((dirtyFlags & 0xa20L) != 0) {

                    if (vm != null) {
                        vmShowHelpIcon = vm.getGuaranteeVisible();
                    }
                    updateRegistration(5, vmShowHelpIcon);


                    // A null State or null value gives false, so the help icon is made invisible.
                    vmShowHelpIconGetVmShowHelpIcon = safeUnbox(vmShowHelpIcon != null ? vmShowHelpIcon.get() : null);
                if((dirtyFlags & 0xa20L) != 0) {
                    if(vmShowHelpIconGetVmShowHelpIcon) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // help icon keeps its space when hidden
                    vmShowHelpIconVmVisibleInt4 = ((vmShowHelpIconGetVmShowHelpIcon) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xa40L) != 0) {

                    if (vm != null) {
                        vmAcceptCount = vm.getAcceptCount();
                    }
                    updateRegistration(6, vmAcceptCount);


                    if (vmAcceptCount != null) {
                        vmAcceptCountGet = vmAcceptCount.get();
                    }
            }
            if ((dirtyFlags & 0xa80L) != 0) {

                    if (vm != null) {
                        vmWalletAmount = vm.getAmount();
                    }
                    updateRegistration(7, vmWalletAmount);


                    if (vmWalletAmount != null) {
                        vmWalletAmountGet = vmWalletAmount.get();
                    }
            }
            // 0xb00 is 0x800 plus vm's 0x200 plus the credit-text bit 0x100.
            if ((dirtyFlags & 0xb00L) != 0) {

                    if (vm != null) {
                        vmCreditText = vm.getGuaranteeText();
                    }
                    updateRegistration(8, vmCreditText);


                    if (vmCreditText != null) {
                        vmCreditTextGet = vmCreditText.get();
                    }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {

                // isKNVisible is not observed. It is evaluated only when 0x800 is set, that is on
                // the first pass or after invalidateAll, so tvInsure keeps its old visibility if
                // the result changes in between.
                serviceFeeView_isKNVisible = com.coding.me.common.utils.AppUtils.isKNVisible();
            if((dirtyFlags & 0x800L) != 0) {
                if(serviceFeeView_isKNVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // false hides tvInsure with GONE, which also removes its space.
                serviceFeeViewVISIBLEViewGONE = ((serviceFeeView_isKNVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With click null this block is skipped and every listener local stays null.
        if ((dirtyFlags & 0xc00L) != 0 && click != null) {
            // listener stubs are created once and re-pointed at the current click proxy
            if (mClickClickIncomeRecordAndroidViewViewOnClickListener == null) {
                mClickClickIncomeRecordAndroidViewViewOnClickListener = new ClickIncomeRecordListener();
            }
            // setValue re-points the reused stub at the current proxy and returns it; it returns
            // null only for a null proxy, which the guard above rules out.
            clickIncomeRecordListener = mClickClickIncomeRecordAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickBindCardAndroidViewViewOnClickListener == null) {
                mClickClickBindCardAndroidViewViewOnClickListener = new ClickBindCardListener();
            }
            clickBindCardListener = mClickClickBindCardAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickServiceFeeAndroidViewViewOnClickListener == null) {
                mClickClickServiceFeeAndroidViewViewOnClickListener = new ClickServiceFeeListener();
            }
            clickServiceFeeListener = mClickClickServiceFeeAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickPayHistoryAndroidViewViewOnClickListener == null) {
                mClickClickPayHistoryAndroidViewViewOnClickListener = new ClickPayHistoryListener();
            }
            clickPayHistoryListener = mClickClickPayHistoryAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickWithdrawAndroidViewViewOnClickListener == null) {
                mClickClickWithdrawAndroidViewViewOnClickListener = new ClickWithdrawListener();
            }
            clickWithdrawListener = mClickClickWithdrawAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickBondAndroidViewViewOnClickListener == null) {
                mClickClickBondAndroidViewViewOnClickListener = new ClickBondListener();
            }
            clickBondListener = mClickClickBondAndroidViewViewOnClickListener.setValue(click);
            if (mClickClickWithdrawRecordAndroidViewViewOnClickListener == null) {
                mClickClickWithdrawRecordAndroidViewViewOnClickListener = new ClickWithdrawRecordListener();
            }
            clickWithdrawRecordListener = mClickClickWithdrawRecordAndroidViewViewOnClickListener.setValue(click);
        }

        if ((dirtyFlags & 0xc00L) != 0) {

            // Runs on 0x800 or 0x400 even when click is null. In that case all seven views get a
            // null listener, so none keeps calling an earlier proxy.
            this.btnWithdraw.setOnClickListener(clickWithdrawListener);
            this.tvCredit.setOnClickListener(clickBondListener);
            this.tvInsure.setOnClickListener(clickServiceFeeListener);
            this.tvItemBindCard.setOnClickListener(clickBindCardListener);
            this.tvItemIncomeRecord.setOnClickListener(clickIncomeRecordListener);
            this.tvItemPayHistory.setOnClickListener(clickPayHistoryListener);
            this.tvItemWithdrawRecord.setOnClickListener(clickWithdrawRecordListener);
        }
        // View updates run after all values are read. Each one is guarded by the same mask as its
        // read, so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0xa20L) != 0) {

            this.ivHelp.setVisibility(vmShowHelpIconVmVisibleInt4);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcceptCount, vmAcceptCountGet);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, vmWalletAmountGet);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsumeCount, vmConsumeCountGet);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            // tvCredit takes three separate bindings: background (0x2), text (0x100) and text
            // color (0x8). Each is applied only when its own bit, vm or a full refresh is set.
            net.belmelor.kfwknight.ui.account.wallet.WalletActivity.setBackground(this.tvCredit, vmCreditBackgroundGet);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCredit, vmCreditTextGet);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            net.belmelor.kfwknight.ui.account.wallet.WalletActivity.setTextColor(this.tvCredit, vmCreditTextColorGet);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpenseWallet, vmExpenseWalletGet);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIncomeSum, vmIncomeSumGet);
        }
        // Applies the visibility only on a full refresh, the only time isKNVisible was evaluated.
        if ((dirtyFlags & 0x800L) != 0) {

            this.tvInsure.setVisibility(serviceFeeViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ClickWithdrawRecordListener implements android.view.View.OnClickListener{
        /**
         * Holds the proxy that clicks are forwarded to; each stub class below works the same way
         * for one ClickProxy method.
         */
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickWithdrawRecordListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the caller pass the result straight to
            // setOnClickListener to detach the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to whichever proxy the last setValue stored.
            this.value.clickWithdrawRecord(arg0); 
        }
    }
    public static class ClickPayHistoryListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickPayHistoryListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPayHistory(arg0); 
        }
    }
    public static class ClickWithdrawListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickWithdrawListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickWithdraw(arg0); 
        }
    }
    public static class ClickBindCardListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickBindCardListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickBindCard(arg0); 
        }
    }
    public static class ClickIncomeRecordListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickIncomeRecordListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickIncomeRecord(arg0); 
        }
    }
    public static class ClickServiceFeeListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickServiceFeeListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to tvInsure, which is GONE when isKNVisible was false at the last full
            // refresh, so it then gets no clicks.
            this.value.clickServiceFee(arg0); 
        }
    }
    public static class ClickBondListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value;
        public ClickBondListener setValue(net.belmelor.kfwknight.ui.account.wallet.WalletActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to tvCredit in executeBindings, so clicking the credit text calls clickBond.
            this.value.clickBond(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
