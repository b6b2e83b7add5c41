/*
 * Keeps the activity_qrcode title bar in step with a string from the page state. The constructor
 * maps the root, title bar, tab layout and view pager. executeBindings copies the current text of
 * the observable state returned by getDateState into the title bar's right title. Page-state
 * changes and updates from that observed state set bits in mDirtyFlags, and each pass clears them,
 * redrawing when they fall within the 0xb mask.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class ActivityQrcodeBindingImpl extends ActivityQrcodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 2 and 3, after the root at 0 and the tagged title bar at 1.
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Indices follow the superclass parameter order: slot 2 is the tab layout, 1 the title bar
        // and 3 the view pager.
        super(bindingComponent, root, 1
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8 and schedules a pass, so the title is written once even before a
        // page state exists.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 goes to setVm and id 2 to setClick; other ids return false and store nothing.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is within 0xb, so the next pass fetches the title state again from the new page
            // state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity.ClickProxy Click) {
        // Only stores the proxy, with no dirty bit and no rebind request; executeBindings does not
        // read it.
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
        // Only field id 0 sets 0x1 and returns true; any other id is ignored.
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
        // Taking and clearing under the lock keeps a change that arrives mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kunminx.architecture.ui.state.State<java.lang.String> vmRightTitle = null;
        java.lang.String vmRightTitleGet = null;
        net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity.PageState vm = mVm;

        // Example: after an update from the observed state the flags are 0x1, and 0x1 & 0xb is
        // nonzero, so the text is fetched again.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.rightTitle
                    vmRightTitle = vm.getDateState();
                }
                // Slot 0 now observes the state from getDateState and drops the previous one; null
                // leaves nothing observed.
                updateRegistration(0, vmRightTitle);


                if (vmRightTitle != null) {
                    // read vm.rightTitle.get()
                    vmRightTitleGet = vmRightTitle.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The text is null whenever the page state or its state object is missing.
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
