/*
 * Binds the search-address screen's views to a SearchAddressActivity.PageState, a RecyclerView
 * adapter and a ClickProxy. Setters and observed State changes OR bits into mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and touches only
 * the views whose inputs changed. The vm's searchTips, nearbyList and searchStatus states are
 * observed as local fields 0, 1 and 2, so their changes arrive through onFieldChange. A tap on
 * tvCancel goes through a ClickCallback to _internalCallbackOnClick, which reads the current click
 * proxy at the moment of the tap.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.generated.callback.ClickCallback;

/**
 * Dirty bits used below: 0x1 means searchTips changed, 0x2 nearbyList changed and 0x4 searchStatus
 * changed. 0x8 means vm was set, 0x10 adapter set, 0x20 click set, and 0x40 marks a full
 * invalidation. Bits 0x80 to 0x1000 only record which way a searchStatus test went within one
 * executeBindings pass.
 */
public class ActivitySearchAddressBindingImpl extends ActivitySearchAddressBinding implements ClickCallback.ClickCallbackListener {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression get slots 6, 7 and 8, after the root (0)
     * and the five bound views (1 to 5), for 9 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_title_bar, 6);
        sViewsWithIds.put(R.id.et_search, 7);
        sViewsWithIds.put(R.id.tv_tips_title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor and attached to tvCancel only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ActivitySearchAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 9-entry array whose size must cover the highest
        // slot used, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per observed State. Each array index cast here must
        // match the slot that view received from the layout tags or sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // The layout tags were only needed for mapBindings to locate these views, so they are
        // cleared once the views are held in fields.
        this.llSearchTips.setTag(null);
        this.lvSearchResult.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvTipsContent.setTag(null);
        this.tvTipsStatus.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new ClickCallback(this, 1);
        // Runs last, after the fields and the listener exist, and replaces the all-ones starting
        // value of mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone triggers a full refresh, because every mask tested in executeBindings
                // includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x20 from setClick, even though no view changes
        // for it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so the caller can tell that this layout has no such variable.
        boolean variableSet = true;
        // variable ids: 10 = vm, 1 = adapter, 2 = click
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.PageState) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.PageState Vm) {
        // Bit 0x8 makes all three vm sections in executeBindings re-read the new vm's states and
        // move their observers onto them.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        // Bit 0x10 re-runs only the adapter assignment on lvSearchResult.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.ClickProxy Click) {
        // Bit 0x20 appears in no executeBindings mask, because the proxy is read only when
        // tvCancel is tapped. The rebind request only drains the flag.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration. Returning true marks the
        // change as one this binding reacts to.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchTips((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmNearbyList((com.kunminx.architecture.ui.state.State<java.util.List<com.selveno.map.v2.bean.LocationPoint>>) object, fieldId);
            case 2 :
                return onChangeVmSearchStatus((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchTips(com.kunminx.architecture.ui.state.State<java.lang.String> VmSearchTips, int fieldId) {
        // Only fieldId 0, the whole-object notification, sets a dirty bit. Any other property id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNearbyList(com.kunminx.architecture.ui.state.State<java.util.List<com.selveno.map.v2.bean.LocationPoint>> VmNearbyList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchStatus(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmSearchStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock, so a bit set by another thread during
        // this pass stays in mDirtyFlags and drives the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works from one consistent set even
        // if a setter runs meanwhile.
        net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.PageState vm = mVm;
        java.util.List<com.selveno.map.v2.bean.LocationPoint> vmNearbyListGet = null;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        int llSearchTipsVisibility = 0;
        java.lang.String vmSearchTipsGet = null;
        int tvTipsStatusVisibility = 0;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmSearchStatus = null;
        int lvSearchResultVisibility = 0;
        int vmSearchStatusBoxingUnboxVmSearchStatus = 0;
        boolean vmSearchStatusEquals2 = false;
        boolean vmSearchStatusNotEquals1 = false;
        boolean vmSearchStatusEquals1 = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmSearchTips = null;
        com.kunminx.architecture.ui.state.State<java.util.List<com.selveno.map.v2.bean.LocationPoint>> vmNearbyList = null;

        // 0x4f covers a full invalidation, a new vm, or any of the three State changes.
        if ((dirtyFlags & 0x4fL) != 0) {


            // 0x49 is 0x40, 0x8 and 0x1, so searchTips is re-read on a full rebind, a new vm, or a
            // searchTips change.
            if ((dirtyFlags & 0x49L) != 0) {
                    // read vm.searchTips
                    vmSearchTips = null;
                    if (vm != null) {
                        // read vm.searchTips
                        vmSearchTips = vm.getHintText();
                    }
                    // Moves the field 0 observer onto the current State. With a null vm, the State
                    // and the text are both null.
                    updateRegistration(0, vmSearchTips);


                    if (vmSearchTips != null) {
                        // read vm.searchTips.get()
                        vmSearchTipsGet = vmSearchTips.get();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    // read vm.nearbyList
                    vmNearbyList = null;
                    if (vm != null) {
                        // read vm.nearbyList
                        vmNearbyList = vm.getResults();
                    }
                    // Same pattern for field 1. vmNearbyListGet stays null when vm or its state is
                    // null.
                    updateRegistration(1, vmNearbyList);


                    if (vmNearbyList != null) {
                        // read vm.nearbyList.get()
                        vmNearbyListGet = vmNearbyList.get();
                    }
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    // read vm.searchStatus
                    vmSearchStatus = null;
                    if (vm != null) {
                        // read vm.searchStatus
                        vmSearchStatus = vm.getStatus();
                    }
                    // Same pattern for field 2.
                    updateRegistration(2, vmSearchStatus);


                    // read vm.searchStatus.get()
                    vmSearchStatusBoxingUnboxVmSearchStatus = androidx.databinding.ViewDataBinding.safeUnbox(vmSearchStatus != null ? vmSearchStatus.get() : null);


                    // read BoxingUnbox(vm.searchStatus.get()) == 2
                    vmSearchStatusEquals2 = (vmSearchStatusBoxingUnboxVmSearchStatus) == (2);
                    // read BoxingUnbox(vm.searchStatus.get()) != 1
                    vmSearchStatusNotEquals1 = (vmSearchStatusBoxingUnboxVmSearchStatus) != (1);
                    // read BoxingUnbox(vm.searchStatus.get()) == 1
                    vmSearchStatusEquals1 = (vmSearchStatusBoxingUnboxVmSearchStatus) == (1);
                // A snapshot containing 0x4c always passes this check, since it sits inside the
                // block guarded by the same mask.
                if((dirtyFlags & 0x4cL) != 0) {
                    if(vmSearchStatusEquals2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(vmSearchStatusNotEquals1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(vmSearchStatusEquals1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read BoxingUnbox(vm.searchStatus.get()) == 2 ? View.VISIBLE : View.GONE
                    tvTipsStatusVisibility = (vmSearchStatusEquals2) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read BoxingUnbox(vm.searchStatus.get()) == 1 ? View.VISIBLE : View.GONE
                    lvSearchResultVisibility = (vmSearchStatusEquals1) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read BoxingUnbox(vm.searchStatus.get()) != 1 ? View.VISIBLE : View.GONE
                    llSearchTipsVisibility = (vmSearchStatusNotEquals1) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Example: status 1 shows the result list and hides the tips block and status text. Status
        // 2 shows the tips block and status text and hides the list. Status 0, which includes a
        // null state, or any other value shows only the tips block.
        if ((dirtyFlags & 0x4cL) != 0) {

            this.llSearchTips.setVisibility(llSearchTipsVisibility);
            this.lvSearchResult.setVisibility(lvSearchResultVisibility);
            this.tvTipsStatus.setVisibility(tvTipsStatusVisibility);
        }
        // Runs on a full rebind or a new adapter, which may be null.
        if ((dirtyFlags & 0x50L) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.lvSearchResult, adapter);
        }
        // Pushes the nearby list on a full rebind, a new vm, or a nearbyList change.
        if ((dirtyFlags & 0x4aL) != 0) {

            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.lvSearchResult, vmNearbyListGet);
        }
        // Attached only on full invalidation, because mCallback11 never changes after
        // construction.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tvCancel.setOnClickListener(mCallback11);
        }
        // Updates the tip text under the same conditions that re-read searchTips.
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTipsContent, vmSearchTipsGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // sourceId is not checked, since tvCancel is the only callback source. A tap before
        // setClick, or after setClick(null), does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.cancel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
