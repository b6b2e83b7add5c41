/*
 * Connects the assign screen's layout to its page state and click handler. The constructor caches
 * the views, wires two click callbacks and marks everything dirty. The setters and the observed
 * visibility State then raise bits in mDirtyFlags, and executeBindings consumes those bits to
 * update the views. The bits are 0x1 for the bottomBtnVisible State, 0x2 for the vm, 0x4 for the
 * click proxy and 0x8 for a full refresh. Clicks come back through _internalCallbackOnClick by
 * source id, which reads the click proxy when the click happens rather than when binding runs.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class FragmentAssignBindingImpl extends FragmentAssignBinding implements net.belmelor.kfwknight.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions get fixed slots 4 to 7 in the bindings
        // array. Slots 0 to 3 hold the root and the three bound views, which is why mapBindings is
        // asked for 8 slots.
        sViewsWithIds.put(R.id.map_layout, 4);
        sViewsWithIds.put(R.id.map_operate_layout, 5);
        sViewsWithIds.put(R.id.iv_assign, 6);
        sViewsWithIds.put(R.id.iv_call, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentAssignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentAssignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single State
        // (vm.bottomBtnVisible) watched in slot 0 by onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (com.selveno.map.v2.MapLayout) bindings[4]
                , (net.belmelor.kfwknight.ui.detail.view.MapOperationView) bindings[5]
                , (com.coding.widget.view.shape.PressedRelativeLayout) bindings[2]
                , (com.coding.widget.view.shape.PressedRelativeLayout) bindings[3]
        );
        // The tags used to locate views during mapping are cleared on the bound views, and
        // setRootTag then tags the root so the binding can be found from it.
        this.llBottomBtnContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAssign.setTag(null);
        this.rlCall.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 2);
        mCallback9 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone is enough because every check in executeBindings includes it, so the
            // visibility is recomputed and both listeners are attached again.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the vm variable and id 2 the click variable. An object of the wrong type for a
        // matched id fails the cast with ClassCastException, and any other id returns false.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.assign.AssignFragment.PageState) variable);
        } else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.assign.AssignFragment.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.assign.AssignFragment.PageState Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.assign.AssignFragment.ClickProxy Click) {
        // Bit 0x4 is not part of any mask in executeBindings, so swapping the click proxy changes
        // no view. The callbacks pick up the new value from mClick on the next click.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the State registered by updateRegistration(0, ...) in
                // executeBindings; any other slot reports no change.
                return onChangeVmBottomBtnVisible((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmBottomBtnVisible(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmBottomBtnVisible, int fieldId) {
        // Field id 0 stands for a change of the whole observed value, and other field ids are
        // ignored. Returning true tells the base class that a rebind is needed.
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
        // Flags are copied and cleared under the lock, so changes that arrive while views are
        // being updated set fresh bits and lead to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.kunminx.architecture.ui.state.State<java.lang.Boolean> vm.bottomBtnVisible
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmBottomBtnVisible = null;
        // vm.bottomBtnVisible.get()
        java.lang.Boolean VmBottomBtnVisibleGet = null;
        // vm
        net.belmelor.kfwknight.ui.assign.AssignFragment.PageState Vm = mVm;
        // vm.bottomBtnVisible.get() ? View.VISIBLE : View.GONE
        int VmBottomBtnVisibleViewVISIBLEViewGONE = 0;

        // Mask 0xb is the State bit, the vm bit and the full-refresh bit; any of them means the vm
        // or its State may have changed.
        if ((dirtyFlags & 0xbL) != 0) {



                if (Vm != null) {
                    // read vm.bottomBtnVisible
                    VmBottomBtnVisible = Vm.getBottomBtnVisible();
                }
                // Moves the observer to the current State and drops the old one; when vm is null,
                // null is passed and slot 0 is simply unregistered.
                updateRegistration(0, VmBottomBtnVisible);


                if (VmBottomBtnVisible != null) {
                    // read vm.bottomBtnVisible.get()
                    VmBottomBtnVisibleGet = VmBottomBtnVisible.get();
                }
                // read safeUnbox(vm.bottomBtnVisible.get())
                boolean VmBottomBtnVisibleGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(VmBottomBtnVisibleGet);
            // safeUnbox turns a missing vm, State or value into false, which makes the container
            // GONE. For example, a null vm gives GONE and a State holding true gives VISIBLE. The
            // 0x20 and 0x10 bits set here live only in the local copy.
            if((dirtyFlags & 0xbL) != 0) {
                if(VmBottomBtnVisibleGetJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read vm.bottomBtnVisible.get() ? View.VISIBLE : View.GONE
                VmBottomBtnVisibleViewVISIBLEViewGONE = ((VmBottomBtnVisibleGetJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.llBottomBtnContainer.setVisibility(VmBottomBtnVisibleViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full refresh, so they are set once after construction
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rlAssign.setOnClickListener(mCallback9);
            this.rlCall.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        net.belmelor.kfwknight.ui.assign.AssignFragment.ClickProxy click = mClick;



        // If no click proxy is set when the click arrives, the click is dropped without effect.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // click != null
                if (clickJavaLangObjectNull) {


                    click.onAssignClick();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // click != null
                if (clickJavaLangObjectNull) {


                    click.onCallClick();
                }
                break;
            }
        }
    }
}
