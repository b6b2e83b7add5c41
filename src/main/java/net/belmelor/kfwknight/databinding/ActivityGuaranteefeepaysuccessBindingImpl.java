/*
 * Writes an amount and a tips text from a PageState into a LinearLayout-rooted layout, using the
 * same dirty-flag scheme. setVm and two observable callbacks set bits and request a rebind.
 * executeBindings snapshots and clears the bits, registers observers on the amount and tips
 * observables again, and writes only the texts whose bits are set. click is stored but never read
 * here, so setting it triggers no rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityGuaranteefeepaysuccessBindingImpl extends ActivityGuaranteefeepaysuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 3–5, after the root at 0 and the two bound text views at 1 and
        // 2.
        sViewsWithIds.put(R.id.img_wenhao, 3);
        sViewsWithIds.put(R.id.tv_tips_title, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGuaranteefeepaysuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the bindings array for slots 0–5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGuaranteefeepaysuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots handled in onFieldChange: 0 for tips, 1 for
        // amount.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of both text masks, so this forces both texts to be rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those in the payment binding: 10 goes to setVm and 2 to setClick. Any
        // other id returns false.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState Vm) {
        // Bit 0x4 falls in both 0x15 and 0x16, so a new state refreshes both texts.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.ClickProxy Click) {
        // Sets no dirty bit and calls neither notifyPropertyChanged nor requestRebind, since
        // executeBindings never reads mClick.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with the tips observable and slot 1 with the amount observable. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDepositTips((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmAmount((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on change id 0 and sets 0x2, which refreshes tvAmount alone.
     */
    private boolean onChangeVmAmount(com.kunminx.architecture.ui.state.State<java.lang.String> VmAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Acts only on change id 0 and sets 0x1, which refreshes tvTips alone.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the lock, so changes during the pass land in the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity.PageState vm = mVm;
        java.lang.String vmAmountGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDepositTips = null;
        java.lang.String vmDepositTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmAmount = null;

        // 0x17 covers every bit that can require a read; setClick sets none of them.
        if ((dirtyFlags & 0x17L) != 0) {



                // 0x15 is full refresh (0x10), a new vm (0x4) or a tips change (0x1). For example,
                // after setVm the flags are 0x4, so both this block and the amount block run.
                if ((dirtyFlags & 0x15L) != 0) {
                        if (vm != null) {
                            // read vm.depositTips
                            vmDepositTips = vm.getDepositInfoText();
                        }
                        updateRegistration(0, vmDepositTips);


                        if (vmDepositTips != null) {
                            // read vm.depositTips.get()
                            vmDepositTipsGet = vmDepositTips.get();
                        }
                }
                // 0x16 is 0x10, 0x4 or an amount change (0x2). A null vm leaves vmAmount null,
                // unregisters slot 1 and clears tvAmount.
                if ((dirtyFlags & 0x16L) != 0) {
                        if (vm != null) {
                            // read vm.amount
                            vmAmount = vm.getAmountText();
                        }
                        updateRegistration(1, vmAmount);


                        if (vmAmount != null) {
                            // read vm.amount.get()
                            vmAmountGet = vmAmount.get();
                        }
                }
        }
        // Each write checks the same mask as its read, so only the changed text is touched.
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, vmAmountGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, vmDepositTipsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.depositTips
        flag 1 (0x2L): vm.amount
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end
    */
}
