/*
 * Binds the other-tasks list: it observes one view-model field, loadingState, and shows it on a
 * StatusLayout together with a fixed retry callback, sets the back-to-top listener once and puts
 * the adapter on rv. In mDirtyFlags, 0x1 marks a loadingState change, 0x2 a new view model, 0x4 a
 * new adapter, 0x8 a new click proxy and 0x10 a full refresh. Setters and the change callback only
 * set bits and request a rebind, and executeBindings clears them and runs only the affected
 * blocks. The click proxy is read when a click happens, in _internalCallbackOnClick, not during
 * binding.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.generated.callback.ClickCallback;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.task.LoadingState;

public class FragmentTaskOthersBindingImpl extends FragmentTaskOthersBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by id; mapBindings fills the other slots of the 7-entry array
        // from the layout.
        sViewsWithIds.put(R.id.smart_refresh, 4);
        sViewsWithIds.put(R.id.smart_refresh_header, 5);
        sViewsWithIds.put(R.id.smart_refresh_footer, 6);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final net.belmelor.baselib.widget.StatusLayout mboundView1;
    /**
     * mCallback14 carries source id 1 (retry) and mCallback15 carries source id 2 (back to top);
     * the numbers in the field names are not these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentTaskOthersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentTaskOthersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one local field is tracked: loadingState, under id 0.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
                , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[6]
                , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[5]
        );
        this.ivBackToTop.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (net.belmelor.baselib.widget.StatusLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
        mCallback15 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask executeBindings tests, so this bit alone refreshes all
            // views.
            mDirtyFlags = 0x10L;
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
        // Id 10 is the view model, 1 the adapter and 2 the click proxy; any other id returns false
        // without changing anything.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates) variable);
        } else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized (this) {
            // No block in executeBindings tests 0x8, so a new click proxy only schedules a pass
            // that changes no view; clicks read mClick when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmLoadingState((State<LoadingState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmLoadingState(State<LoadingState> VmLoadingState, int fieldId) {
        // Only fieldId 0 sets the loadingState bit and asks for a rebind.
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
        synchronized (this) {
            // The bits are taken and cleared under the lock, so changes made during the bind set
            // new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates Vm = mVm;
        ObservableField<LoadingState> VmLoadingState = null;
        LoadingState VmLoadingStateValue = null;
        androidx.recyclerview.widget.RecyclerView.Adapter Adapter = mAdapter;

        // 0x13 covers a full refresh, a new view model or a loadingState change.
        if ((dirtyFlags & 0x13L) != 0) {


            if (Vm != null) {
                // read Vm.loadingState
                VmLoadingState = Vm.getLoadingState();
            }
            // A null view model registers null, which drops the observer on the earlier
            // loadingState field.
            updateRegistration(0, VmLoadingState);


            if (VmLoadingState != null) {
                // read Vm.loadingState.get()
                VmLoadingStateValue = VmLoadingState.get();
            }
        }
        // Only on a full refresh, since mCallback15 never changes after construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivBackToTop.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // No error text is passed here; the retry callback is mCallback14, so its clicks
            // arrive as source id 1.
            CommonBindingAdapter.loadingState(this.mboundView1, VmLoadingStateValue, null, mCallback14);
        }
        // 0x14 covers a full refresh or a new adapter instance.
        if ((dirtyFlags & 0x14L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rv, Adapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click.clickBackToTop()
        net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy Click = mClick;
        // Click.clickRetry()
        net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy Click2 = mClick;



        // A null mClick at click time drops the click, and an id other than 1 or 2 does nothing.
        switch (sourceId) {
            case 1: {

                ClickJavaLangObjectNull = (Click2) != (null);
                if (ClickJavaLangObjectNull) {


                    Click2.clickRetry();
                }
                break;
            }
            case 2: {

                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {


                    Click.clickBackToTop();
                }
                break;
            }
        }
    }
}
