/*
 * Binds fragment_task_delivery: it pushes the vm's loading and bottom-bar states and the adapter
 * into the views, and routes a retry click to ClickProxy. Setters and observable changes only set
 * bits in mDirtyFlags and request a rebind. executeBindings later reads those bits, recomputes
 * just the affected values and calls the static binding functions. The bits are 0x1 for a
 * loadingState change, 0x2 for bottomState, 0x4 for vm, 0x8 for adapter, 0x10 for click and 0x20
 * for full invalidation.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import net.belmelor.baselib.widget.StatusLayout;
import com.kunminx.architecture.ui.state.State;

import state.BottomState;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.LoadingState;

public class FragmentTaskDeliveryBindingImpl extends FragmentTaskDeliveryBinding implements net.belmelor.kfwknight.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 come from view ids. Slots 0 to 3 hold views found by their layout tags,
        // which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sort_view_delivery, 4);
        sViewsWithIds.put(R.id.smart_refresh, 5);
        sViewsWithIds.put(R.id.smart_refresh_header, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final StatusLayout mboundView1;
    /**
     * Handed to the loading-state binding; its clicks come back through _internalCallbackOnClick
     * with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentTaskDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTaskDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable registration slots: 0 for vm.loadingState and 1 for vm.bottomState.
        super(bindingComponent, root, 2
            , (net.belmelor.kfwknight.view.BottomActionBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[6]
            , (net.belmelor.kfwknight.ui.task.sortfilter.sort.SortView) bindings[4]
            );
        this.bottomActionBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (net.belmelor.baselib.widget.StatusLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x20, but every mask in executeBindings includes 0x20, so the first
                // pass evaluates all bindings.
                mDirtyFlags = 0x20L;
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
        // These ids match the ones each setter sends to notifyPropertyChanged. An unknown id
        // returns false and changes no variable.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.OrderTaskStates) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.OrderTaskStates Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 falls inside both the loading mask and the bottom-state mask, since both values
            // are read through vm.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // A click change also reruns the bottom-state binding (mask 0x36), because
            // BottomBarBindings.bottomState receives click. The loading binding uses the fixed
            // mCallback6 and reads mClick only when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class schedule a rebind; an unknown slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoadingState((State<LoadingState>) object, fieldId);
            case 1 :
                return onChangeVmBottomState((State<BottomState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoadingState(State<LoadingState> VmLoadingState, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomState(State<BottomState> VmBottomState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass sets fresh
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.OrderTaskStates vmVm = mVm;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.ClickProxy click = mClick;
        LoadingState vmLoadingStateGet = null;
        BottomState vmBottomStateGet = null;

        // 0x37 is the union of the two inner masks, so an adapter-only change (0x8) skips reading
        // vm.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableField<LoadingState> vmLoadingState = null;
                if (vmVm != null) {
                    // read vm.loadingState
                    vmLoadingState = vmVm.getLoadingState();
                }
                // When vm is null this registers null, which drops any field observed before, so a
                // discarded vm no longer triggers rebinds.
                updateRegistration(0, vmLoadingState);
                if (vmLoadingState != null) {
                    vmLoadingStateGet = vmLoadingState.get();
                }
            }
            if ((dirtyFlags & 0x36L) != 0) {
                ObservableField<BottomState> vmBottomState = null;
                if (vmVm != null) {
                    // read vm.bottomState
                    vmBottomState = vmVm.getButtonState();
                }
                updateRegistration(1, vmBottomState);
                if (vmBottomState != null) {
                    vmBottomStateGet = vmBottomState.get();
                }
            }
        }
        // Example: when only bottomState fires, dirtyFlags is 0x2. That passes 0x36 but not 0x25
        // or 0x28, so only the bottom bar is rebound.
        if ((dirtyFlags & 0x36L) != 0) {
            net.belmelor.kfwknight.ui.main.bind.BottomBarBindings.bottomState(this.bottomActionBar, vmBottomStateGet, click);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // With vm or its loadingState null, vmLoadingStateGet stays null and null is passed
            // on.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.loadingState(this.mboundView1, vmLoadingStateGet, null, mCallback6);
        }
        // Only a new adapter or a full invalidation reaches this call; vm and click changes do
        // not.
        if ((dirtyFlags & 0x28L) != 0) {
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rv, adapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.belmelor.kfwknight.ui.task.TaskDeliveringFragment.ClickProxy click = mClick;
        // sourceId is ignored because mCallback6 is the only callback. With no click set, the tap
        // does nothing.
        if (click != null) {
            click.clickRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
