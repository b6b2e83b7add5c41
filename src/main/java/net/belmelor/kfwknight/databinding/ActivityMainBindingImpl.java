/*
 * Connects the main layout's DrawerLayout to a MainActivityStates and a DrawerListener through a
 * bit set of dirty flags. Setters and observable callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the bits under the object's lock, reads the current
 * values, and re-registers observers on vm.openDrawer and vm.allowDrawerOpen. It then calls the
 * DrawerBindings helper for each part whose inputs changed. Every read or write of mDirtyFlags is
 * synchronized on the binding itself.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return a one-slot array, and slot 0 holds the
        // DrawerLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for vm.openDrawer and 1 for vm.allowDrawerOpen. These match the
        // ids given to updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            );
        this.dl.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to apply every value, even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 appears in every mask in executeBindings
                // (0x15, 0x16, 0x18), so this bit alone makes all three DrawerBindings calls run
                // on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is synchronized so a bit set on another thread is seen. Any nonzero bit counts
        // as a pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, which lets the caller tell that the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 10: vm, 6: listener
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.MainActivity.MainActivityStates) variable);
        }
        else if (6 == variableId) {
            setListener((net.belmelor.kfwknight.ui.MainActivity.DrawerListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.MainActivity.MainActivityStates Vm) {
        // Bit 0x4 is in both 0x15 and 0x16, so a new vm causes both of its observables to be read
        // again and re-registered.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 10 is the vm variable, so observers of this binding itself hear about the change.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setListener(@Nullable net.belmelor.kfwknight.ui.MainActivity.DrawerListener Listener) {
        // Bit 0x8 only appears in mask 0x18. A new listener therefore reruns only
        // listenDrawerState, not the open or allow updates.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used. Returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOpenDrawer((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmAllowDrawerOpen((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole-value notification marks bit 0x1. Any other fieldId returns false and causes
     * no rebind.
     */
    private boolean onChangeVmOpenDrawer(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmOpenDrawer, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAllowDrawerOpen(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmAllowDrawerOpen, int fieldId) {
        // Same rule as for openDrawer, but it marks bit 0x2 for slot 1.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock. A setter that runs during this pass
        // sets fresh bits that schedule another pass, so those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so that one pass works with one value of each, even if
        // a setter runs partway through.
        net.belmelor.kfwknight.ui.MainActivity.MainActivityStates vm = mVm;
        net.belmelor.kfwknight.ui.MainActivity.DrawerListener listener = mListener;
        ObservableField<java.lang.Boolean> vmOpenDrawer = null;
        java.lang.Boolean vmOpenDrawerGet = null;
        boolean safeUnboxVmOpenDrawerGet = false;
        ObservableField<java.lang.Boolean> vmAllowDrawerOpen = null;
        java.lang.Boolean vmAllowDrawerOpenGet = null;
        boolean safeUnboxVmAllowDrawerOpenGet = false;

        // 0x15 is vm.openDrawer (0x1), vm (0x4) and full refresh (0x10). For example, after setVm
        // the flags are 0x4, and 0x4 & 0x15 is nonzero, so openDrawer is read again.
        if ((dirtyFlags & 0x15L) != 0) {

                if (vm != null) {
                    // read vm.openDrawer
                    vmOpenDrawer = vm.getOpenDrawer();
                }
                // When vm is null, vmOpenDrawer stays null and the registration passed for slot 0
                // is null. A new observable passed here replaces the one registered before.
                updateRegistration(0, vmOpenDrawer);

                // If vm is null or get() returns null, safeUnbox turns the null Boolean into
                // false. DrawerBindings.openDrawer then receives false.
                if (vmOpenDrawer != null) {
                    // read vm.openDrawer.get()
                    vmOpenDrawerGet = vmOpenDrawer.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.openDrawer.get())
                safeUnboxVmOpenDrawerGet = androidx.databinding.ViewDataBinding.safeUnbox(vmOpenDrawerGet);
        }
        // 0x16 is vm.allowDrawerOpen (0x2), vm (0x4) and full refresh (0x10). It is handled like
        // the openDrawer block, using slot 1.
        if ((dirtyFlags & 0x16L) != 0) {

                if (vm != null) {
                    // read vm.allowDrawerOpen
                    vmAllowDrawerOpen = vm.getAllowDrawerOpen();
                }
                updateRegistration(1, vmAllowDrawerOpen);

                if (vmAllowDrawerOpen != null) {
                    // read vm.allowDrawerOpen.get()
                    vmAllowDrawerOpenGet = vmAllowDrawerOpen.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.allowDrawerOpen.get())
                safeUnboxVmAllowDrawerOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(vmAllowDrawerOpenGet);
        }
        // Uses the same mask as the read above, so the value passed here was computed in this
        // pass.
        if ((dirtyFlags & 0x16L) != 0) {

            net.belmelor.kfwknight.ui.bind.DrawerBindings.allowDrawerOpen(this.dl, safeUnboxVmAllowDrawerOpenGet);
        }
        // 0x18 is listener (0x8) or full refresh (0x10). Replacing vm alone does not attach the
        // listener again.
        if ((dirtyFlags & 0x18L) != 0) {

            net.belmelor.kfwknight.ui.bind.DrawerBindings.listenDrawerState(this.dl, listener);
        }
        // In a full pass this call runs last, after allowDrawerOpen and listenDrawerState have
        // been applied to dl.
        if ((dirtyFlags & 0x15L) != 0) {

            net.belmelor.kfwknight.ui.bind.DrawerBindings.openDrawer(this.dl, safeUnboxVmOpenDrawerGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.openDrawer
        flag 1 (0x2L): vm.allowDrawerOpen
        flag 2 (0x4L): vm
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
}
