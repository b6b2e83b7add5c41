/*
 * Binds the order history screen's layout to a page state, keeping the title bar's right-hand
 * title in step with a string held in an observable state that the page state returns. The
 * constructor maps the root layout, title bar, refresh layout and recycler view into fields.
 * Setters and observable callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits and pushes the current text into the title bar.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class ActivityOrderHistoryBindingImpl extends ActivityOrderHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views known only by id take the slots after the tagged ones. Slot 0 is the root layout
        // and slot 1 the title bar, so these ids get slots 2 and 3.
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.order_recycler, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must cover every slot index read in the constructor below, 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOrderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings fills with the title
        // state through updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8 and schedules the first pass, so the title
        // is written once even before any page state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Routes a variable by numeric id: 10 goes to setVm and 2 to setClick. Any other id returns
     * false and stores nothing, and a value of the wrong type throws ClassCastException in the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies inside the 0xb mask, so the next pass re-reads the title state from the
            // new page state and moves the observer registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity.ClickProxy Click) {
        // Only stores the proxy: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmRightTitle((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRightTitle(com.kunminx.architecture.ui.state.State<java.lang.String> VmRightTitle, int fieldId) {
        // Only a field id of 0 sets bit 0x1 and returns true; any other id is ignored and causes
        // no rebind.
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
        // Snapshotting and clearing under the lock means a change that arrives while this pass
        // runs sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kunminx.architecture.ui.state.State<java.lang.String> vmRightTitle = null;
        java.lang.String vmRightTitleGet = null;
        net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity.PageState vm = mVm;

        // 0xb is the title state (0x1), page state (0x2) and full refresh (0x8). Example: after
        // setVm alone the flags are 0x2, and 0x2 & 0xb is nonzero, so the text is re-read.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.rightTitle
                    vmRightTitle = vm.getDateText();
                }
                // Slot 0 now observes the new state object and drops the one registered before.
                // With no page state it receives null, so nothing is observed.
                updateRegistration(0, vmRightTitle);


                if (vmRightTitle != null) {
                    // read vm.rightTitle.get()
                    vmRightTitleGet = vmRightTitle.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The text passed here is null whenever the page state or its state object is missing.
            net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity.setRightTitle(this.titleBar, vmRightTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.rightTitle
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
