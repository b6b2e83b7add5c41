/*
 * Drives the assign order list screen. The vm's two State objects (rushOrderList in slot 0,
 * orderSize in slot 1) and the adapter variable feed a text view and a recycler through bit flags
 * that executeBindings consumes. The bits are 0x1 for the list State, 0x2 for the order size
 * State, 0x4 for vm, 0x8 for adapter and 0x20 for a full refresh. Each view update runs only when
 * its own mask overlaps the dirty set. The click variable is stored but never marked dirty and not
 * read during binding.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAssignOrderBindingImpl extends FragmentAssignOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // All three views carry binding expressions, so no id map is needed and mapBindings gets
        // three slots: the root, the text view and the recycler.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentAssignOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAssignOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: the list State and the order size State.
        super(bindingComponent, root, 2
                , (com.hjq.shape.layout.ShapeRecyclerView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rushOrderRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is contained in every mask in executeBindings, so all three view updates run.
            mDirtyFlags = 0x20L;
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
        // Id 10 is vm, 1 is adapter and 2 is click. A value of the wrong type fails its cast, and
        // other ids return false.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.push.ui.AssignOrderFragment.MyState) variable);
        } else if (1 == variableId) {
            setAdapter((net.belmelor.kfwknight.push.ui.AssignOrderAdapter) variable);
        } else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.push.ui.AssignOrderFragment.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.push.ui.AssignOrderFragment.MyState Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable net.belmelor.kfwknight.push.ui.AssignOrderAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.push.ui.AssignOrderFragment.ClickProxy Click) {
        // Only stores the proxy. No dirty bit, notification or rebind follows, and executeBindings
        // never reads mClick.
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 for the list State
        // and 1 for the order size State.
        switch (localFieldId) {
            case 0:
                return onChangeVmRushOrderList((com.kunminx.architecture.ui.state.State<java.util.List<model.OrderItem>>) object, fieldId);
            case 1:
                return onChangeVmOrderSize((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmRushOrderList(com.kunminx.architecture.ui.state.State<java.util.List<model.OrderItem>> VmRushOrderList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOrderSize(com.kunminx.architecture.ui.state.State<java.lang.String> VmOrderSize, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.kunminx.architecture.ui.state.State<java.util.List<model.OrderItem>> vm.rushOrderList
        com.kunminx.architecture.ui.state.State<java.util.List<model.OrderItem>> VmRushOrderList = null;
        // adapter
        net.belmelor.kfwknight.push.ui.AssignOrderAdapter adapter = mAdapter;
        // vm.orderSize
        java.lang.String VmOrderSize = null;
        // vm
        net.belmelor.kfwknight.push.ui.AssignOrderFragment.MyState Vm = mVm;
        // vm.rushOrderList.get()
        java.util.List<model.OrderItem> vmRushOrderListGet = null;
        // vm.orderSize
        com.kunminx.architecture.ui.state.State<java.lang.String> VmOrderSize1 = null;
        // vm.orderSize.get()
        java.lang.String vmOrderSizeGet = null;

        // 0x27 covers anything that touches the vm or its States; the adapter bit 0x8 on its own
        // skips these reads.
        if ((dirtyFlags & 0x27L) != 0) {


            // 0x25 is full refresh, vm, or list State. This block re-registers slot 0 on the
            // current list State and reads its value; a missing vm or State leaves the list null.
            if ((dirtyFlags & 0x25L) != 0) {


                    if (Vm != null) {
                        // read vm.rushOrderList
                        VmRushOrderList = Vm.getOrders();
                    }
                    updateRegistration(0, VmRushOrderList);


                    if (VmRushOrderList != null) {
                        // read vm.rushOrderList.get()
                        vmRushOrderListGet = VmRushOrderList.get();
                    }
            }
            // 0x26 is full refresh, vm, or order size State. For example, if only the order size
            // State fires, dirtyFlags is 0x2, so this block and the text update run while the list
            // block and submitList are skipped.
            if ((dirtyFlags & 0x26L) != 0) {


                    if (Vm != null) {
                        // read vm.orderSize
                        VmOrderSize1 = Vm.getTipText();
                    }
                    updateRegistration(1, VmOrderSize1);


                    if (VmOrderSize1 != null) {
                        // read vm.orderSize.get()
                        vmOrderSizeGet = VmOrderSize1.get();
                    }


                    // read vm.orderSize
                    VmOrderSize = vmOrderSizeGet;
            }
        }
        if ((dirtyFlags & 0x26L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmOrderSize);
        }
        // 0x28 is full refresh or adapter. Within one pass, the adapter step runs before the list
        // step.
        if ((dirtyFlags & 0x28L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rushOrderRecycler, adapter);
        }
        // Runs with a null list when the vm or its State is absent.
        if ((dirtyFlags & 0x25L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.rushOrderRecycler, vmRushOrderListGet);
        }
    }
}
