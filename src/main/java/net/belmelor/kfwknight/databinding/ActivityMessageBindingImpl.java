/*
 * Drives the message layout's ViewPager from the tab list held by MessageActivity.PageState. setVm
 * and the tab observable set dirty bits and request a rebind. executeBindings clears the bits,
 * re-registers the observer on the tab state and hands the current list to
 * OnlineStateHelper.initMessageTab. The click variable is only stored and never reaches the views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import tab.MainTab;

public class ActivityMessageBindingImpl extends ActivityMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The magic indicator is mapped by its id rather than by a tag, and is placed in slot 2 of the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.magic_indicator, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 3 gives slot 0 the root LinearLayout, slot 1 the ViewPager and slot 2 the
        // MagicIndicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, which holds the tab observable registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used for mapping are cleared, and the root is then tagged so the binding can be
        // found from the view later.
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of mask 0xb, so this alone makes the next pass call
                // initMessageTab.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than vm (10) or click (2).
        boolean variableSet = true;
        // 10: vm, 2: click
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.huanxin.MessageActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.huanxin.MessageActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.huanxin.MessageActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is in mask 0xb, so a new vm re-registers the tab observable and rebinds the
            // pager.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.huanxin.MessageActivity.ClickProxy Click) {
        // Only the field is written. No bit is set and no rebind is requested, and executeBindings
        // never reads mClick.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the tab observable registered in executeBindings, and the only slot this
        // binding uses.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTabs((com.kunminx.architecture.ui.state.State<java.util.List<MainTab>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, marks bit 0x1 and asks for a rebind.
     */
    private boolean onChangeVmTabs(com.kunminx.architecture.ui.state.State<java.util.List<MainTab>> VmTabs, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset in one synchronized step, so bits set during the pass schedule
        // a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.huanxin.MessageActivity.PageState vm = mVm;
        ObservableField<java.util.List<MainTab>> vmTabs = null;
        java.util.List<MainTab> vmTabsGet = null;

        // 0xb is tabs (0x1), vm (0x2) and full refresh (0x8). Every defined bit is in the mask, so
        // any pass rereads the tabs.
        if ((dirtyFlags & 0xbL) != 0) {

                // vm.tabs is read through getState(). A null vm leaves the observable null.
                if (vm != null) {
                    // read vm.tabs
                    vmTabs = (ObservableField) vm.getTabs();
                }
                // A null observable clears slot 0's previous registration, and a new one replaces
                // it.
                updateRegistration(0, vmTabs);

                if (vmTabs != null) {
                    // read vm.tabs.get()
                    vmTabsGet = vmTabs.get();
                }
        }
        // vmTabsGet is null when vm, its observable or the stored list is null. initMessageTab
        // receives that null as is.
        if ((dirtyFlags & 0xbL) != 0) {

            net.belmelor.kfwknight.huanxin.OnlineStateHelper.initMessageTab(this.viewPager, vmTabsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.tabs
        flag 1 (0x2L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
