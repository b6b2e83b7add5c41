/*
 * Binds the route-plan fragment's layout to three inputs: a page-state object, a click proxy and a
 * RecyclerView adapter. It copies their values into views. The setters and the observable-field
 * callbacks only set bits in mDirtyFlags under a lock and then ask for a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose inputs changed. Each of the
 * six observed page-state fields is registered under a local index from 0 to 5, and a change to it
 * comes back through onFieldChange with that index. Two reusable listener objects send the
 * overview-mode clicks to the proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class FragmentRoutePlanBindingImpl extends FragmentRoutePlanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included sub-layouts need their own bindings mapped.
        sIncludes = null;
        // Maps view ids to slots in the 28-entry bindings array. Slots 12 to 27 are filled by id,
        // while slots 0 to 11 are the tagged views whose tags the constructor clears. The super
        // call and the field casts read these same indices, so changing an entry here means
        // changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 12);
        sViewsWithIds.put(R.id.map_layout, 13);
        sViewsWithIds.put(R.id.map_oprater_container, 14);
        sViewsWithIds.put(R.id.nav_check_layout, 15);
        sViewsWithIds.put(R.id.map_operate_layout, 16);
        sViewsWithIds.put(R.id.view_bg, 17);
        sViewsWithIds.put(R.id.top_view, 18);
        sViewsWithIds.put(R.id.fl_top_slide_bar, 19);
        sViewsWithIds.put(R.id.bg_overview_number, 20);
        sViewsWithIds.put(R.id.tv_overview_number, 21);
        sViewsWithIds.put(R.id.tv_overview_desc, 22);
        sViewsWithIds.put(R.id.fl_guide_address, 23);
        sViewsWithIds.put(R.id.tv_remain_minutes, 24);
        sViewsWithIds.put(R.id.ll_expandable, 25);
        sViewsWithIds.put(R.id.overview_titleBar, 26);
        sViewsWithIds.put(R.id.tv_overview_title, 27);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView8;
    // listeners
    private FragmentRoutePlanBindingImpl.EnterOverviewClickListener mClickEnterOverviewModeAndroidViewViewOnClickListener;
    private FragmentRoutePlanBindingImpl.ExitOverviewClickListener mClickExitOverviewModeAndroidViewViewOnClickListener;

    public FragmentRoutePlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 28-slot array, one slot per view
        // the binding needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentRoutePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can register, matching local
        // indices 0 to 5 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[25]
            , (com.selveno.map.v2.MapLayout) bindings[13]
            , (net.belmelor.kfwknight.ui.detail.view.MapOperationView) bindings[16]
            , (android.widget.FrameLayout) bindings[14]
            , (net.belmelor.kfwknight.ui.detail.view.NavCheckView) bindings[15]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (com.hjq.shape.view.ShapeTextView) bindings[21]
            , (com.hjq.shape.view.ShapeTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was used to locate this view, so it does not stay on the view after
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rv.setTag(null);
        this.scrollerLayout.setTag(null);
        this.tvGuidePickTitle.setTag(null);
        this.tvOrderInfo.setTag(null);
        this.tvPickDesc.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Forces the first full bind, so every view gets its initial value before any input is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Flag 9 alone is enough, because every mask tested in
                // executeBindings includes 0x200, so this also replaces the all-ones starting
                // value without losing work.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including flag 9 after invalidateAll, means executeBindings still has
            // views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 10, 1 and 2 are the same ids that setVm, setClick and setAdapter pass to
        // notifyPropertyChanged. Any other id returns false, so the caller can tell this layout
        // has no such variable.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.PageState) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.PageState Vm) {
        // Flag 6 (0x40) is part of every page-state mask, so a new vm makes the next pass reread
        // and re-register all six observed fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 8 only reaches the listener section (mask 0x300), so a new proxy leaves texts
            // and visibility untouched.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Flag 7 only reaches mask 0x280. The list contents follow plannedOrderList
            // separately.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings. An unknown
        // index returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSubOrderDesc((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPlannedOrderList((com.kunminx.architecture.ui.state.State<java.util.List<net.belmelor.net.api.bean.IPlanOrderPoint>>) object, fieldId);
            case 2 :
                return onChangeVmTotalOrderDesc((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmViewMode((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.routeplan.ViewMode>) object, fieldId);
            case 4 :
                return onChangeVmSlideBackground((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmCurrentOrderPoint((com.kunminx.architecture.ui.state.State<net.belmelor.net.api.bean.IPlanOrderPoint>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSubOrderDesc(com.kunminx.architecture.ui.state.State<java.lang.String> VmSubOrderDesc, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other id returns false, so no rebind
        // follows. The other five handlers follow the same pattern, each setting its own flag bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlannedOrderList(com.kunminx.architecture.ui.state.State<java.util.List<net.belmelor.net.api.bean.IPlanOrderPoint>> VmPlannedOrderList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTotalOrderDesc(com.kunminx.architecture.ui.state.State<java.lang.String> VmTotalOrderDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmViewMode(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.ui.routeplan.ViewMode> VmViewMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSlideBackground(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmSlideBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentOrderPoint(com.kunminx.architecture.ui.state.State<net.belmelor.net.api.bean.IPlanOrderPoint> VmCurrentOrderPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 5 drives three text views at once: the title, the order remark and the
                    // address detail.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSubOrderDescGet = null;
        java.util.List<net.belmelor.net.api.bean.IPlanOrderPoint> vmPlannedOrderList = null;
        // Fields are copied to locals once, so the whole pass works from one consistent set of
        // inputs even if a setter runs concurrently.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        net.belmelor.kfwknight.ui.routeplan.ViewMode vmViewModeGet = null;
        java.lang.Integer vmSlideBackgroundGet = null;
        net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.PageState vm = mVm;
        int vmSlideBackgroundAndroidxDatabindingViewDataBindingSafeUnboxVmSlideBackgroundGet = 0;
        int vmViewModeGetBoxedVmViewModeGetRootView800 = 0;
        int vmViewModeGetRootView8 = 0;
        boolean vmViewModeGetBoxedVmViewModeGet = false;
        java.lang.String vmCurrentOrderPointGetAddressDetail = null;
        java.lang.String vmCurrentOrderPointGetOrderRemark = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmSlideBackground = null;
        java.lang.String vmTotalOrderDescGet = null;
        androidx.databinding.ObservableField<net.belmelor.kfwknight.ui.routeplan.ViewMode> vmViewMode = null;
        net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy click = mClick;
        androidx.databinding.ObservableField<net.belmelor.net.api.bean.IPlanOrderPoint> vmCurrentOrderPoint = null;
        net.belmelor.net.api.bean.IPlanOrderPoint vmCurrentOrderPointGet = null;
        java.lang.String vmCurrentOrderPointGetAddressHeader = null;
        androidx.databinding.ObservableField<java.util.List<net.belmelor.net.api.bean.IPlanOrderPoint>> vmPlannedOrderList1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmTotalOrderDesc = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubOrderDesc1 = null;
        FragmentRoutePlanBindingImpl.ExitOverviewClickListener clickExitOverviewModeAndroidViewViewOnClickListener = null;
        FragmentRoutePlanBindingImpl.EnterOverviewClickListener clickEnterOverviewModeAndroidViewViewOnClickListener = null;

        // 0x27f covers flags 0 to 6 plus flag 9, which is every page-state-derived input. When
        // only the adapter (0x80) or the click proxy (0x100) changed, this whole read section is
        // skipped.
        if ((dirtyFlags & 0x27fL) != 0) {


            // For example, 0x241 is flags 0, 6 and 9. subOrderDesc is reread when it fired, when
            // vm was replaced, or on a full invalidate.
            if ((dirtyFlags & 0x241L) != 0) {

                    // read vm.subOrderDesc.get()
                    vmSubOrderDesc1 = vm != null ? vm.getStatusText() : null;
                    // Moves the change listener for index 0 from the previously watched observable
                    // to this one, or drops it when this one is null. Later changes then arrive
                    // through onFieldChange case 0.
                    updateRegistration(0, vmSubOrderDesc1);
                    // A null vm or a null field leaves the text null.
                    vmSubOrderDescGet = vmSubOrderDesc1 != null ? vmSubOrderDesc1.get() : null;
            }
            if ((dirtyFlags & 0x242L) != 0) {

                    // read vm.plannedOrderList.get()
                    vmPlannedOrderList1 = vm != null ? vm.getOrderPoints() : null;
                    updateRegistration(1, vmPlannedOrderList1);
                    vmPlannedOrderList = vmPlannedOrderList1 != null ? vmPlannedOrderList1.get() : null;
            }
            if ((dirtyFlags & 0x244L) != 0) {

                    // read vm.totalOrderDesc.get()
                    vmTotalOrderDesc = vm != null ? vm.getTitleText() : null;
                    updateRegistration(2, vmTotalOrderDesc);
                    vmTotalOrderDescGet = vmTotalOrderDesc != null ? vmTotalOrderDesc.get() : null;
            }
            if ((dirtyFlags & 0x248L) != 0) {

                    // read vm.viewMode.get()
                    vmViewMode = vm != null ? vm.getViewMode() : null;
                    updateRegistration(3, vmViewMode);
                    // A null vm or null viewMode gives null here, which compares unequal to
                    // OVERVIEW and is therefore treated as the non-overview layout.
                    vmViewModeGet = vmViewMode != null ? vmViewMode.get() : null;


                    // read vm.viewMode.get() == net.belmelor.kfwknight.ui.routeplan.ViewMode.OVERVIEW
                    vmViewModeGetBoxedVmViewModeGet = (vmViewModeGet) == (net.belmelor.kfwknight.ui.routeplan.ViewMode.OVERVIEW);
                if((dirtyFlags & 0x248L) != 0) {
                    if(vmViewModeGetBoxedVmViewModeGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read (vm.viewMode.get()) == (net.belmelor.kfwknight.ui.routeplan.ViewMode.OVERVIEW) ? 8 : 0
                    vmViewModeGetBoxedVmViewModeGetRootView800 = ((vmViewModeGetBoxedVmViewModeGet) ? (8) : (0));
                    // read (vm.viewMode.get()) == (net.belmelor.kfwknight.ui.routeplan.ViewMode.OVERVIEW) ? 0 : 8
                    vmViewModeGetRootView8 = ((vmViewModeGetBoxedVmViewModeGet) ? (0) : (8));
            }
            if ((dirtyFlags & 0x250L) != 0) {

                    // read vm.slideBackground.get()
                    vmSlideBackground = vm != null ? vm.getIconRes() : null;
                    updateRegistration(4, vmSlideBackground);
                    vmSlideBackgroundGet = vmSlideBackground != null ? vmSlideBackground.get() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.slideBackground.get())
                    vmSlideBackgroundAndroidxDatabindingViewDataBindingSafeUnboxVmSlideBackgroundGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSlideBackgroundGet);
            }
            if ((dirtyFlags & 0x260L) != 0) {

                    // read vm.currentOrderPoint.get()
                    vmCurrentOrderPoint = vm != null ? vm.getSelectedPoint() : null;
                    updateRegistration(5, vmCurrentOrderPoint);
                    vmCurrentOrderPointGet = vmCurrentOrderPoint != null ? vmCurrentOrderPoint.get() : null;


                // When no current point is set, all three strings stay null, so the three text
                // views are cleared instead of keeping stale text.
                if (vmCurrentOrderPointGet != null) {
                    // read vm.currentOrderPoint.get().addressHeader
                    vmCurrentOrderPointGetAddressHeader = vmCurrentOrderPointGet.getAddressHeader();
                    // read vm.currentOrderPoint.get().addressDetail
                    vmCurrentOrderPointGetAddressDetail = vmCurrentOrderPointGet.getAddressDetail();
                    // read vm.currentOrderPoint.get().orderRemark
                    vmCurrentOrderPointGetOrderRemark = vmCurrentOrderPointGet.getOrderRemark();
                }
            }
        }
        // 0x300 is flag 8 or flag 9. If click is null, both listener locals stay null, and the
        // views below get null listeners.
        if ((dirtyFlags & 0x300L) != 0) {

                if (click != null) {
                    // read click::exitOverviewMode
                    if (mClickExitOverviewModeAndroidViewViewOnClickListener == null) {
                        mClickExitOverviewModeAndroidViewViewOnClickListener = new ExitOverviewClickListener();
                    }
                    // setProxy swaps the proxy on the cached object and returns that object, so
                    // repeated binds reuse one listener per action.
                    clickExitOverviewModeAndroidViewViewOnClickListener = mClickExitOverviewModeAndroidViewViewOnClickListener.setProxy(click);
                    // read click::enterOverviewMode
                    if (mClickEnterOverviewModeAndroidViewViewOnClickListener == null) {
                        mClickEnterOverviewModeAndroidViewViewOnClickListener = new EnterOverviewClickListener();
                    }
                    clickEnterOverviewModeAndroidViewViewOnClickListener = mClickEnterOverviewModeAndroidViewViewOnClickListener.setProxy(click);
                }
        }
        // Only the three views whose visibility depends on viewMode are touched, using the two
        // values computed in the read section.
        if ((dirtyFlags & 0x248L) != 0) {

            this.mboundView2.setVisibility(vmViewModeGetRootView8);
            this.mboundView7.setVisibility(vmViewModeGetBoxedVmViewModeGetRootView800);
            this.rv.setVisibility(vmViewModeGetRootView8);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmTotalOrderDescGet);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmSubOrderDescGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView5.setOnClickListener(clickExitOverviewModeAndroidViewViewOnClickListener);
            // mboundView8 goes through the debouncing click adapter, while mboundView5 gets a
            // plain listener.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.onClickWithDebouncing(this.mboundView8, clickEnterOverviewModeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Runs when the adapter flag 7 or the full-invalidate flag 9 is set.
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.rv, adapter);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            // Runs for plannedOrderList, vm or a full invalidate. A null vm or a null field passes
            // a null list.
            com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.rv, vmPlannedOrderList);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            // Receives 0 when slideBackground or vm is null, because of the safeUnbox step above.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.background(this.scrollerLayout, vmSlideBackgroundAndroidxDatabindingViewDataBindingSafeUnboxVmSlideBackgroundGet);
        }
        if ((dirtyFlags & 0x260L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGuidePickTitle, vmCurrentOrderPointGetAddressHeader);
            // The remark goes through the expandable-content adapter rather than plain setText.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.setExpandContent(this.tvOrderInfo, vmCurrentOrderPointGetOrderRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickDesc, vmCurrentOrderPointGetAddressDetail);
        }
    }
    // Listener Stub Implementations
    public static class EnterOverviewClickListener implements android.view.View.OnClickListener{
        /**
         * The proxy that receives the click. It is null until setProxy is called.
         */
        private net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy value;
        public EnterOverviewClickListener setProxy(net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets executeBindings clear the view's listener,
            // instead of attaching one that would dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes value is non-null. executeBindings only attaches this listener after a
            // non-null setProxy.
            this.value.enterOverviewMode(arg0); 
        }
    }
    public static class ExitOverviewClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy value;
        public ExitOverviewClickListener setProxy(net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.exitOverviewMode(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.subOrderDesc
        flag 1 (0x2L): vm.plannedOrderList
        flag 2 (0x4L): vm.totalOrderDesc
        flag 3 (0x8L): vm.viewMode
        flag 4 (0x10L): vm.slideBackground
        flag 5 (0x20L): vm.currentOrderPoint
        flag 6 (0x40L): vm
        flag 7 (0x80L): adapter
        flag 8 (0x100L): click
        flag 9 (0x200L): null
        flags 10-13 (0x400L-0x2000L): branches of vm.viewMode.get() == net.belmelor.kfwknight.ui.routeplan.ViewMode.OVERVIEW
    flag mapping end*/
}
