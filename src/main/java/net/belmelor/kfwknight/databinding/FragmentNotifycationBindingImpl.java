/*
 * Records as bits in mDirtyFlags which of the page state, its list and the adapter have changed,
 * and on the next rebind pushes the adapter and the current notice list into rvNotify. Setters and
 * the listener on vm.list only set bits and request a rebind. executeBindings then takes and
 * clears the bits under the lock and applies only the updates those bits select. The single
 * observed object is the State returned by vm.getList(), registered under local id 0, so its
 * changes arrive through onFieldChange.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class FragmentNotifycationBindingImpl extends FragmentNotifycationBinding  {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1, the root LinearLayout and
     * rvNotify, are not listed: they are found through tags, which the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.list_itease_layout, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.unread_msg_number, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.msg_state, 8);
        sViewsWithIds.put(R.id.message, 9);
        sViewsWithIds.put(R.id.rl_unread_right, 10);
        sViewsWithIds.put(R.id.unread_msg_number_right, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNotifycationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot per mapped view, with indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNotifycationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: only vm.list, at local id 0.
        super(bindingComponent, root, 1
            , (com.hyphenate.easeui.widget.EaseImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used to find these views during mapping.
        this.mboundView0.setTag(null);
        this.rvNotify.setTag(null);
        setRootTag(root);
        // Starts from the 0x10 bit, so the first executeBindings pass sets both the adapter and
        // the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x10 passes both masks in executeBindings, so
                // any earlier bits add nothing.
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
        // The ids match those given to notifyPropertyChanged in the setters. An unknown id returns
        // false, telling the caller that this binding has no such variable.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.huanxin.NotificationFragment.PageState) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.huanxin.NotificationFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.huanxin.NotificationFragment.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: if only setVm ran since the last pass, the bits are 0x2. 0x2 & 0x13 is
            // nonzero, so the list is read again and resubmitted. 0x2 & 0x14 is 0, so the adapter
            // is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.huanxin.NotificationFragment.ClickProxy Click) {
        // Only stores the value: no dirty bit is set and no rebind is requested, because
        // executeBindings never reads mClick.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the registration made by updateRegistration(0, vmList) in
                // executeBindings.
                return onChangeVmList((com.kunminx.architecture.ui.state.State<java.util.List<net.belmelor.net.api.NoticeApi.NoticeItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmList(com.kunminx.architecture.ui.state.State<java.util.List<net.belmelor.net.api.NoticeApi.NoticeItem>> VmList, int fieldId) {
        // fieldId 0 signals a change to the observed State as a whole. Returning true makes the
        // base class schedule a rebind, which reads vm.list again.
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
        synchronized(this) {
            // Reads and clears the bits under the lock. Bits set by a setter that runs meanwhile
            // are kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.huanxin.NotificationFragment.PageState vm = mVm;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        java.util.List<net.belmelor.net.api.NoticeApi.NoticeItem> vmListGet = null;
        com.kunminx.architecture.ui.state.State<java.util.List<net.belmelor.net.api.NoticeApi.NoticeItem>> vmList = null;

        if ((dirtyFlags & 0x13L) != 0) {



                if (vm != null) {
                    // read vm.list
                    vmList = vm.getItems();
                }
                // Runs even when vm or its list is null. Registering null drops the listener on
                // any earlier list, so a replaced page state stops triggering rebinds.
                updateRegistration(0, vmList);


                if (vmList != null) {
                    // read vm.list.get()
                    vmListGet = vmList.get();
                }
        }
        // Example: if only setAdapter ran, the bits are 0x4. That passes this 0x14 test but not
        // 0x13, so the adapter is swapped without resubmitting the list.
        if ((dirtyFlags & 0x14L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rvNotify, adapter);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Comes after the adapter step of the same pass. It passes null when vm, its list or
            // the list's value is null.
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.rvNotify, vmListGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.list
        0x2L: vm
        0x4L: adapter
        0x10L: set by invalidateAll
      flag mapping end*/
}
