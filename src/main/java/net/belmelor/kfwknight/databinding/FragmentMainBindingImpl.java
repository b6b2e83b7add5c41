/*
 * Binds a main-screen layout of 21 mapped views to two variables: a MainStates object that holds
 * observable State values, and a ClickProxy that holds click handlers. Setters and State change
 * callbacks record what changed as bits in mDirtyFlags and then ask for a rebind. executeBindings
 * takes and clears those bits under the instance lock, reads only the affected values, and then
 * pushes visibility, text, online state, tab setup and click listeners onto the views. Each State
 * is registered under a slot from 0 to 6, and onFieldChange maps that slot back to its bit, so the
 * slot numbers and the flag masks must stay aligned.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tab.MainTab;

/**
 * Keeps the mapped views plus the current vm and click, which live in the superclass fields mVm
 * and mClick. The setters only store values and mark bits; every view write happens in
 * executeBindings.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding  {

    /**
     * Stays null, so mapBindings is given no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 11 to 20 of the bindings array, and the constructor reads each
     * view back from those indices. Slots 0 to 10 hold the views this class updates or clears tags
     * on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array index where mapBindings stores that view, so changing a number
        // here changes which constructor argument receives which view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.appbar_layout, 11);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.iv_bg, 12);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.toolbar, 13);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.card_meun, 14);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.card_meun_online_state, 15);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.card_notification, 16);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.card_nav_plan, 17);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.magic_indicator, 18);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.btn_permission_open, 19);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.btn_notification_open, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * mboundView3 is the image whose visibility follows the State from getHelmet and whose clicks
     * go to onClickHelmet; mboundView0 is the root CoordinatorLayout at slot 0.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    // variables
    private StartRunningOrderPlanListener startRunningOrderPlanListener;
    /**
     * The eight listener adapters are created lazily on the first pass that has a non-null click,
     * then reused. Later passes only repoint them at the current ClickProxy through setValue.
     */
    private ClickStateListener clickStateListener;
    private ToggleMenuListener toggleMenuListener;
    private OpenMessageFragmentListener openMessageFragmentListener;
    private ClickHelmetListener clickHelmetListener;
    private RequestIgnoreBatteryOptPermissionListener requestIgnoreBatteryOptPermissionListener;
    private RequestNotificationPermissionListener requestNotificationPermissionListener;
    private RequestPermissionListener requestPermissionListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root into a 21-slot array, one more than the highest index used (20),
     * before the private constructor casts each slot to its view type.
     */
    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the superclass how many observable fields this binding can register, which
        // matches slots 0 to 6 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[20]
            , (com.hjq.shape.view.ShapeTextView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (com.hjq.shape.view.ShapeImageView) bindings[4]
            , (com.hjq.shape.view.ShapeImageView) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[18]
            , (net.belmelor.kfwknight.view.OnlineStateView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // The views in slots 0 to 10 were located by their layout tags during mapBindings; these
        // calls set those tags back to null once the views are held in fields.
        this.ivMenu.setTag(null);
        this.ivNotification.setTag(null);
        this.ivNvPlan.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.onlineStateView.setTag(null);
        this.rlIgnoreBat.setTag(null);
        this.rlNotificationPermission.setTag(null);
        this.rlPermissionView.setTag(null);
        this.tvNoticeCount.setTag(null);
        this.viewPager.setTag(null);
        // Links the root view to this binding object so the binding can later be found from the
        // view.
        setRootTag(root);
        // Schedules the first full pass. Without it, the views keep their layout defaults until
        // some setter or State change requests a rebind.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 9 (0x200) alone rather than ORing it in, which also overwrites
     * the all-ones starting value of mDirtyFlags. Every mask tested in executeBindings includes
     * 0x200, so this single bit makes every section recompute.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Called after the lock is released; the actual view work happens later in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 9 on its own after invalidateAll. The
            // flags only drop to zero when executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id: 10 goes to setVm and 2 goes to setClick, the same ids those setters
     * pass to notifyPropertyChanged. A value of the wrong type fails at the cast with
     * ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.main.MainFragment.MainStates) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            // True whenever the id matched, even if the value given was null.
            return variableSet;
    }

    /**
     * Sets bit 7 (0x80), which is part of every vm mask (0x281, 0x282, 0x284, 0x288, 0x290, 0x2c0
     * and 0x3a0) but not of 0x300. So a new vm re-reads and re-registers all seven States, while
     * the click listeners are left alone. A null vm is accepted, and every State then reads as
     * null.
     */
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.main.MainFragment.MainStates Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Informs observers of this binding that variable 10 changed; the rebind request that
        // follows is what actually refreshes the views.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Sets bit 8 (0x100), which is in 0x300 for the eight click listeners and in 0x3a0 for the tab
     * setup, because initTab also receives click. None of the State sections are rerun for a click
     * change alone.
     */
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when a registered State reports a change. localFieldId is the slot given to
     * updateRegistration: 0 is the State from getOnlineState, 1 getTabIndex, 2 getHelmet, 3
     * getBatteryWarning, 4 getNotificationDenied, 5 getTabList and 6 getLocationDenied. Returning
     * true makes the superclass request a rebind. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmOnlineState((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.constant.OnlineState>) object, fieldId);
            case 1 :
                return onChangeVmNoticeCount((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIsAIHelmetConnected((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmShowBatteryPermissionTips((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmShowNotificationPermission((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmTabs((com.kunminx.architecture.ui.state.State<java.util.List<MainTab>>) object, fieldId);
            case 6 :
                return onChangeVmShowLocationPermission((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks bit 0 (0x1). A change reported under any single
     * property id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeVmOnlineState(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.constant.OnlineState> VmOnlineState, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, marking bit 1 (0x2), which drives the text and visibility of
     * tvNoticeCount.
     */
    private boolean onChangeVmNoticeCount(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmNoticeCount, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 2, marking bit 2 (0x4), which drives the visibility of mboundView3.
     */
    private boolean onChangeVmIsAIHelmetConnected(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmIsAIHelmetConnected, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 3, marking bit 3 (0x8), which drives the visibility of rlIgnoreBat.
     */
    private boolean onChangeVmShowBatteryPermissionTips(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmShowBatteryPermissionTips, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 4, marking bit 4 (0x10), which drives the visibility of
     * rlNotificationPermission.
     */
    private boolean onChangeVmShowNotificationPermission(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmShowNotificationPermission, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 5, marking bit 5 (0x20), which reruns the tab setup on viewPager.
     */
    private boolean onChangeVmTabs(com.kunminx.architecture.ui.state.State<java.util.List<MainTab>> VmTabs, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 6, marking bit 6 (0x40), which drives the visibility of rlPermissionView.
     */
    private boolean onChangeVmShowLocationPermission(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmShowLocationPermission, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first compute the values for each dirty group, then write them to the
     * views, with each write gated by the same mask as its read. Because the flags are copied and
     * zeroed inside the lock, a change that arrives while views are being updated sets fresh bits
     * and is applied on a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm and click are read into locals once, and the whole pass works from those values.
        net.belmelor.kfwknight.ui.main.MainFragment.MainStates vm = mVm;
        // Every computed value starts as null, 0 or false. A skipped section never uses its
        // default, because the matching view write below is skipped by the same mask.
        java.lang.String vmNoticeCountGet = null;
        int vmShowBatteryPermissionTipsViewVISIBLEViewGONE = 0;
        int vmIsAIHelmetConnectedViewVISIBLEViewGONE = 0;
        net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy click = mClick;
        net.belmelor.kfwknight.constant.OnlineState vmOnlineStateGet = null;
        java.lang.Integer vmNoticeCountGet1 = null;
        boolean vmNoticeCountGreaterThanZero = false;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmShowBatteryPermissionTips = null;
        com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.constant.OnlineState> vmOnlineState = null;
        int vmShowLocationPermissionViewVISIBLEViewGONE = 0;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmIsAIHelmetConnected = null;
        int vmNoticeCountJavaLangObjectNullViewVISIBLEViewGONE = 0;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmShowLocationPermission = null;
        java.lang.Boolean vmShowNotificationPermissionGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmNoticeCount = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmShowNotificationPermission = null;
        java.lang.Boolean vmIsAIHelmetConnectedGet = null;
        java.lang.Boolean vmShowBatteryPermissionTipsGet = null;
        java.lang.Boolean vmShowLocationPermissionGet = null;
        int vmShowNotificationPermissionViewVISIBLEViewGONE = 0;
        com.kunminx.architecture.ui.state.State<java.util.List<MainTab>> vmTabs = null;
        java.util.List<MainTab> vmTabsGet = null;
        StartRunningOrderPlanListener clickStartRunningOrderPlanListener = null;
        ClickStateListener clickClickStateListener = null;
        ToggleMenuListener clickToggleMenuListener = null;
        OpenMessageFragmentListener clickOpenMessageFragmentListener = null;
        ClickHelmetListener clickClickHelmetListener = null;
        RequestIgnoreBatteryOptPermissionListener clickRequestIgnoreBatteryOptPermissionListener = null;
        RequestNotificationPermissionListener clickRequestNotificationPermissionListener = null;
        RequestPermissionListener clickRequestPermissionListener = null;

        // 0x3ff covers bits 0 to 9, so a change to any State, to vm, to click, or a full
        // invalidation enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x281 is bit 0 (online State), bit 7 (vm) and bit 9 (full invalidation). The online
            // State is re-read when it changed, when vm was replaced, or after invalidateAll.
            if ((dirtyFlags & 0x281L) != 0) {
                    if (vm != null) {
                        // read vm.onlineState
                        vmOnlineState = vm.getOnlineState();
                    }
                    // Registers before calling get(), so a later change to this State reaches
                    // onFieldChange as slot 0. When vm is null, null is registered, which releases
                    // whatever slot 0 watched before.
                    updateRegistration(0, vmOnlineState);


                    if (vmOnlineState != null) {
                        // read vm.onlineState.get()
                        vmOnlineStateGet = vmOnlineState.get();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                    // Slot 1 watches the State returned by getTabIndex, and its Integer value
                    // feeds the notice count badge.
                    if (vm != null) {
                        // read vm.noticeCount
                        vmNoticeCount = vm.getTabIndex();
                    }
                    updateRegistration(1, vmNoticeCount);


                    if (vmNoticeCount != null) {
                        // read vm.noticeCount.get()
                        vmNoticeCountGet1 = vmNoticeCount.get();
                    }


                    // read vm.noticeCount.get() > 0x0
                    vmNoticeCountGreaterThanZero = (androidx.databinding.ViewDataBinding.safeUnbox(vmNoticeCountGet1)) > (0x0);
                // Records which side of the badge condition was taken, bit 15 (count above zero)
                // or bit 14, in the local copy only; mDirtyFlags is not changed here.
                if((dirtyFlags & 0x282L) != 0) {
                    if(vmNoticeCountGreaterThanZero) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.noticeCount.get() > 0x0 ? View.VISIBLE : View.GONE
                    vmNoticeCountJavaLangObjectNullViewVISIBLEViewGONE = (vmNoticeCountGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE);


                    // read vm.noticeCount.get().toString()
                    if (vmNoticeCountGet1 != null) {
                        // safeUnbox treats a null Integer as 0, so the badge is hidden and its
                        // text stays null. A value of 3 gives text "3" and VISIBLE. A value of 0
                        // gives text "0" but GONE, because only counts above zero show the badge;
                        // a negative count is hidden the same way.
                        vmNoticeCountGet = vmNoticeCountGet1.toString();
                    }
            }
            // 0x284 is bit 2 with bits 7 and 9. safeUnbox maps a null Boolean to false, so
            // mboundView3 is GONE unless the State from getHelmet holds true.
            if ((dirtyFlags & 0x284L) != 0) {
                    if (vm != null) {
                        // read vm.isAIHelmetConnected
                        vmIsAIHelmetConnected = vm.getHelmet();
                    }
                    updateRegistration(2, vmIsAIHelmetConnected);


                    if (vmIsAIHelmetConnected != null) {
                        // read vm.isAIHelmetConnected.get()
                        vmIsAIHelmetConnectedGet = vmIsAIHelmetConnected.get();
                    }
                // Notes the chosen branch as bit 13 (true) or bit 12 in the local copy.
                if((dirtyFlags & 0x284L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(vmIsAIHelmetConnectedGet)) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vm.isAIHelmetConnected.get() ? View.VISIBLE : View.GONE
                    vmIsAIHelmetConnectedViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmIsAIHelmetConnectedGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x288 is bit 3 with bits 7 and 9. The State from getBatteryWarning decides whether
            // rlIgnoreBat is shown, and null counts as hidden.
            if ((dirtyFlags & 0x288L) != 0) {
                    if (vm != null) {
                        // read vm.showBatteryPermissionTips
                        vmShowBatteryPermissionTips = vm.getBatteryWarning();
                    }
                    updateRegistration(3, vmShowBatteryPermissionTips);


                    if (vmShowBatteryPermissionTips != null) {
                        // read vm.showBatteryPermissionTips.get()
                        vmShowBatteryPermissionTipsGet = vmShowBatteryPermissionTips.get();
                    }
                // Notes the chosen branch as bit 19 (true) or bit 18 in the local copy.
                if((dirtyFlags & 0x288L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(vmShowBatteryPermissionTipsGet)) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read vm.showBatteryPermissionTips.get() ? View.VISIBLE : View.GONE
                    vmShowBatteryPermissionTipsViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmShowBatteryPermissionTipsGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x290 is bit 4 with bits 7 and 9. The State from getNotificationDenied decides
            // whether rlNotificationPermission is shown, and null counts as hidden.
            if ((dirtyFlags & 0x290L) != 0) {
                    if (vm != null) {
                        // read vm.showNotificationPermission
                        vmShowNotificationPermission = vm.getNotificationDenied();
                    }
                    updateRegistration(4, vmShowNotificationPermission);


                    if (vmShowNotificationPermission != null) {
                        // read vm.showNotificationPermission.get()
                        vmShowNotificationPermissionGet = vmShowNotificationPermission.get();
                    }
                // Notes the chosen branch as bit 11 (true) or bit 10 in the local copy.
                if((dirtyFlags & 0x290L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(vmShowNotificationPermissionGet)) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vm.showNotificationPermission.get() ? View.VISIBLE : View.GONE
                    vmShowNotificationPermissionViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmShowNotificationPermissionGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x3a0 adds bit 8 (click) to bits 5, 7 and 9, because the tab setup below receives
            // click as well as the list. A new ClickProxy therefore re-reads and re-registers the
            // tab list too.
            if ((dirtyFlags & 0x3a0L) != 0) {
                    if (vm != null) {
                        // read vm.tabs
                        vmTabs = vm.getTabList();
                    }
                    updateRegistration(5, vmTabs);


                    if (vmTabs != null) {
                        // read vm.tabs.get()
                        vmTabsGet = vmTabs.get();
                    }
            }
            // 0x2c0 is bit 6 with bits 7 and 9. The State from getLocationDenied decides whether
            // rlPermissionView is shown, and null counts as hidden.
            if ((dirtyFlags & 0x2c0L) != 0) {
                    if (vm != null) {
                        // read vm.showLocationPermission
                        vmShowLocationPermission = vm.getLocationDenied();
                    }
                    updateRegistration(6, vmShowLocationPermission);


                    if (vmShowLocationPermission != null) {
                        // read vm.showLocationPermission.get()
                        vmShowLocationPermissionGet = vmShowLocationPermission.get();
                    }
                // Notes the chosen branch as bit 17 (true) or bit 16 in the local copy.
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(vmShowLocationPermissionGet)) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read vm.showLocationPermission.get() ? View.VISIBLE : View.GONE
                    vmShowLocationPermissionViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmShowLocationPermissionGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished



        if ((dirtyFlags & 0x300L) != 0) {

                // Each adapter is created the first time it is needed and reused afterwards;
                // setValue points it at the current click and returns it. With a null click this
                // block is skipped, and all eight listener locals stay null.
                if (click != null) {
                    // read click::startRunningOrderPlan
                    clickStartRunningOrderPlanListener = ((startRunningOrderPlanListener == null) ? (startRunningOrderPlanListener = new StartRunningOrderPlanListener()) : startRunningOrderPlanListener).setValue(click);
                    // read click::clickState
                    clickClickStateListener = ((clickStateListener == null) ? (clickStateListener = new ClickStateListener()) : clickStateListener).setValue(click);
                    // read click::toggleMenu
                    clickToggleMenuListener = ((toggleMenuListener == null) ? (toggleMenuListener = new ToggleMenuListener()) : toggleMenuListener).setValue(click);
                    // read click::openMessageFragment
                    clickOpenMessageFragmentListener = ((openMessageFragmentListener == null) ? (openMessageFragmentListener = new OpenMessageFragmentListener()) : openMessageFragmentListener).setValue(click);
                    // read click::onClickHelmet
                    clickClickHelmetListener = ((clickHelmetListener == null) ? (clickHelmetListener = new ClickHelmetListener()) : clickHelmetListener).setValue(click);
                    // read click::requestIgnoreBatteryOptPermission
                    clickRequestIgnoreBatteryOptPermissionListener = ((requestIgnoreBatteryOptPermissionListener == null) ? (requestIgnoreBatteryOptPermissionListener = new RequestIgnoreBatteryOptPermissionListener()) : requestIgnoreBatteryOptPermissionListener).setValue(click);
                    // read click::requestNotificationPermission
                    clickRequestNotificationPermissionListener = ((requestNotificationPermissionListener == null) ? (requestNotificationPermissionListener = new RequestNotificationPermissionListener()) : requestNotificationPermissionListener).setValue(click);
                    // read click::requestPermission
                    clickRequestPermissionListener = ((requestPermissionListener == null) ? (requestPermissionListener = new RequestPermissionListener()) : requestPermissionListener).setValue(click);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {

            // Runs when bit 8 or bit 9 is set. A null click writes null listeners here, which
            // removes any handler installed by an earlier pass.
            this.ivMenu.setOnClickListener(clickToggleMenuListener);
            this.ivNotification.setOnClickListener(clickOpenMessageFragmentListener);
            this.ivNvPlan.setOnClickListener(clickStartRunningOrderPlanListener);
            this.mboundView3.setOnClickListener(clickClickHelmetListener);
            this.onlineStateView.setOnClickListener(clickClickStateListener);
            this.rlIgnoreBat.setOnClickListener(clickRequestIgnoreBatteryOptPermissionListener);
            this.rlNotificationPermission.setOnClickListener(clickRequestNotificationPermissionListener);
            this.rlPermissionView.setOnClickListener(clickRequestPermissionListener);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // Uses the value computed under the same 0x284 mask, so it is GONE when vm or the
            // State is null.
            this.mboundView3.setVisibility(vmIsAIHelmetConnectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // Passes the OnlineStateView and the State value, which is null when vm or its State
            // is null, to OnlineStateHelper.onLineState.
            net.belmelor.kfwknight.huanxin.OnlineStateHelper.onLineState(this.onlineStateView, vmOnlineStateGet);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // Shown only when the State from getBatteryWarning held true during this pass.
            this.rlIgnoreBat.setVisibility(vmShowBatteryPermissionTipsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // Shown only when the State from getNotificationDenied held true during this pass.
            this.rlNotificationPermission.setVisibility(vmShowNotificationPermissionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            // Shown only when the State from getLocationDenied held true during this pass.
            this.rlPermissionView.setVisibility(vmShowLocationPermissionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // Text and visibility are written together from the same read, so the badge never
            // pairs a count from one pass with a visibility from another.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoticeCount, vmNoticeCountGet);
            this.tvNoticeCount.setVisibility(vmNoticeCountJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3a0L) != 0) {

            // Receives the viewPager, the tab list (null if vm or its State is null) and click. It
            // runs again whenever any of these inputs changes or the whole binding is invalidated.
            net.belmelor.kfwknight.ui.main.bind.BottomBarBindings.initTab(this.viewPager, vmTabsGet, click);
        }
    }
    // Listener Stub Implementations
    public static class StartRunningOrderPlanListener implements android.view.View.OnClickListener{
        /**
         * The ClickProxy that onClick forwards to; it is replaced on every pass that has a
         * non-null click.
         */
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        /**
         * Returning null for a null value means executeBindings installs no listener at all, so
         * onClick only runs on an instance whose value was non-null when it was installed.
         */
        public StartRunningOrderPlanListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Installed on ivNvPlan and passes the clicked view to startRunningOrderPlan.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.startRunningOrderPlan(arg0); 
        }
    }
    /**
     * Same pattern as the adapter above, but installed on onlineStateView.
     */
    public static class ClickStateListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public ClickStateListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to clickState.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickState(arg0); 
        }
    }
    /**
     * Same pattern, but installed on ivMenu.
     */
    public static class ToggleMenuListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public ToggleMenuListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to toggleMenu.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleMenu(arg0); 
        }
    }
    /**
     * Same pattern, but installed on ivNotification.
     */
    public static class OpenMessageFragmentListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public OpenMessageFragmentListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to openMessageFragment.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openMessageFragment(arg0); 
        }
    }
    /**
     * Same pattern, but installed on mboundView3, the image whose visibility follows the helmet
     * State.
     */
    public static class ClickHelmetListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public ClickHelmetListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to onClickHelmet.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickHelmet(arg0); 
        }
    }
    /**
     * Same pattern, but installed on rlIgnoreBat, which is only visible while the battery State is
     * true.
     */
    public static class RequestIgnoreBatteryOptPermissionListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public RequestIgnoreBatteryOptPermissionListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to requestIgnoreBatteryOptPermission.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.requestIgnoreBatteryOptPermission(arg0); 
        }
    }
    /**
     * Same pattern, but installed on rlNotificationPermission.
     */
    public static class RequestNotificationPermissionListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public RequestNotificationPermissionListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to requestNotificationPermission.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.requestNotificationPermission(arg0); 
        }
    }
    /**
     * Same pattern, but installed on rlPermissionView, which follows the State from
     * getLocationDenied.
     */
    public static class RequestPermissionListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value;
        public RequestPermissionListener setValue(net.belmelor.kfwknight.ui.main.MainFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to requestPermission.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.requestPermission(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.onlineState
        flag 1 (0x2L): vm.noticeCount
        flag 2 (0x4L): vm.isAIHelmetConnected
        flag 3 (0x8L): vm.showBatteryPermissionTips
        flag 4 (0x10L): vm.showNotificationPermission
        flag 5 (0x20L): vm.tabs
        flag 6 (0x40L): vm.showLocationPermission
        flag 7 (0x80L): vm
        flag 8 (0x100L): click
        flag 9 (0x200L): null
        flag 10 (0x400L): vm.showNotificationPermission.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): vm.showNotificationPermission.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): vm.isAIHelmetConnected.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): vm.isAIHelmetConnected.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): vm.noticeCount.get() > 0x0 ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): vm.noticeCount.get() > 0x0 ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): vm.showLocationPermission.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): vm.showLocationPermission.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): vm.showBatteryPermissionTips.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): vm.showBatteryPermissionTips.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
