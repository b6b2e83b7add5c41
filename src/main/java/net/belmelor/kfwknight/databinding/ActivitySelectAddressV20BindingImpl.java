/*
 * Keeps the address-selection screen's views in sync with a page-state object, a click proxy and
 * two RecyclerView adapters. Setters and observed State changes only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose inputs changed. Four State objects read from the page state
 * (history list, tabs, shown index, nearby list) are registered as observed slots 0–3, so a change
 * to any of them comes back through onFieldChange. Clicks go through three reusable listener
 * classes that forward to the current click proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.map.v2.MapLayout;
import com.selveno.map.v2.bean.LocationPoint;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeImageView;
import com.kunminx.architecture.ui.state.State;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

import tab.MainTab;

public class ActivitySelectAddressV20BindingImpl extends ActivitySelectAddressV20Binding  {

    /**
     * The layout has no included layouts, so nothing extra is mapped for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * map_view, img_loc_bottom and ll_title_bar are found by id and stored at slots 9, 10 and 11
     * of the bindings array. The constructor casts exactly those slots, so the numbers here and
     * there must stay in step.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 9);
        sViewsWithIds.put(R.id.img_loc_bottom, 10);
        sViewsWithIds.put(R.id.ll_title_bar, 11);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    private SearchClickListener mClickOnClickSearchAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on the first pass that has a non-null click proxy and are then
     * reused; later passes only swap the proxy they forward to.
     */
    private LocationClickListener mClickOnClickLocationAndroidViewViewOnClickListener;
    private BackClickListener mClickBackAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view into a 12-slot array (indexes 0–11), which the private
     * constructor reads by position.
     */
    public ActivitySelectAddressV20BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAddressV20BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching the registration slots 0–3 used in
        // executeBindings and onFieldChange. Slot 0 is the root frame, slots 1–8 are the bound
        // views and slots 9–11 come from sViewsWithIds.
        super(bindingComponent, root, 4
            , (ImageView) bindings[10]
            , (ShapeImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[3]
            , (MapLayout) bindings[9]
            , (ShapeFrameLayout) bindings[7]
            , (ShapeRelativeLayout) bindings[8]
            , (MagicIndicator) bindings[6]
            );
        // Clears the tag of each bound view once it has been located.
        this.imgRequestLocation.setTag(null);
        this.llHistory.setTag(null);
        this.llNearby.setTag(null);
        this.lvHistory.setTag(null);
        this.lvNearby.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlBack.setTag(null);
        this.rlSearch.setTag(null);
        this.tabLayout.setTag(null);
        // setRootTag links this binding to its root view. invalidateAll comes last so that the
        // first pass sees every view field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x100 is part of every mask tested in executeBindings, so the next pass runs every
        // block. Plain assignment is enough here because this bit already covers all the others.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set since the last executeBindings is still pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids map as follows: 4 is the history adapter, 10 the page state, 7 the nearby
        // adapter and 2 the click proxy. Any other id stores nothing and returns false. A value of
        // the wrong type fails at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setHistoryAdapter((RecyclerView.Adapter) variable);
        }
        else if (10 == variableId) {
            setVm((SelectAddressActivity.PageState) variable);
        }
        else if (7 == variableId) {
            setNearbyAdapter((RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClick((SelectAddressActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistoryAdapter(@Nullable RecyclerView.Adapter HistoryAdapter) {
        // Each setter stores its value before setting its own bit: 0x10 for the history adapter,
        // 0x20 for vm, 0x40 for the nearby adapter and 0x80 for click. It then notifies with the
        // same id that setVariable uses and schedules a pass.
        this.mHistoryAdapter = HistoryAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable SelectAddressActivity.PageState Vm) {
        // A new vm (0x20) re-runs all four State blocks, which read the State objects again and
        // move the observations from the old page state to the new one.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setNearbyAdapter(@Nullable RecyclerView.Adapter NearbyAdapter) {
        this.mNearbyAdapter = NearbyAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable SelectAddressActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // The click bit drives the three listeners and also the tab setup, because
            // initTabCommon receives the proxy.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the history list, 1 the tabs,
        // 2 showIndex and 3 the nearby list. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHistoryList((State<List<LocationPoint>>) object, fieldId);
            case 1 :
                return onChangeVmTabs((State<List<MainTab>>) object, fieldId);
            case 2 :
                return onChangeVmShowIndex((State<Integer>) object, fieldId);
            case 3 :
                return onChangeVmNearbyList((State<List<LocationPoint>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHistoryList(State<List<LocationPoint>> VmHistoryList, int fieldId) {
        // Only fieldId 0, a change of the whole State, marks the binding dirty (bit 0x1) and
        // returns true. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTabs(State<List<MainTab>> VmTabs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowIndex(State<Integer> VmShowIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNearbyList(State<List<LocationPoint>> VmNearbyList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout: 0x1 history list, 0x2 tabs, 0x4 showIndex, 0x8 nearby list, 0x10 history
     * adapter, 0x20 vm, 0x40 nearby adapter, 0x80 click, 0x100 full invalidate.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock. A change arriving during this pass sets fresh
        // bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.Adapter historyAdapter = mHistoryAdapter;
        List<LocationPoint> vmHistoryList = null;
        SelectAddressActivity.PageState vm = mVm;
        List<LocationPoint> vmNearbyList = null;
        int historyVisibility = 0;
        int nearbyVisibility = 0;
        RecyclerView.Adapter nearbyAdapter = mNearbyAdapter;
        SelectAddressActivity.ClickProxy click = mClick;
        List<MainTab> vmTabsGet = null;

        // 0x121 is 0x100, 0x20 and 0x1 combined. With a null vm, registration slot 0 is cleared
        // and the list handed on below stays null.
        if ((dirtyFlags & 0x121) != 0) {
                State<List<LocationPoint>> vmHistoryListState = null;
                if (vm != null) {
                    // read vm.historyList
                    vmHistoryListState = vm.getHistoryState();
                }
                updateRegistration(0, vmHistoryListState);
                if (vmHistoryListState != null) {
                    vmHistoryList = vmHistoryListState.get();
                }
        }
        // 0x1a2 is 0x100, 0x80, 0x20 and 0x2 combined; the click bit is included because the tab
        // setup at the end also uses click.
        if ((dirtyFlags & 0x1a2) != 0) {
                State<List<MainTab>> vmTabsState = null;
                if (vm != null) {
                    // read vm.tabs
                    vmTabsState = vm.getTabsState();
                }
                updateRegistration(1, vmTabsState);
                if (vmTabsState != null) {
                    vmTabsGet = vmTabsState.get();
                }
        }
        if ((dirtyFlags & 0x124) != 0) {
                State<Integer> vmShowIndexState = null;
                if (vm != null) {
                    // read vm.showIndex
                    vmShowIndexState = vm.getPageIndexState();
                }
                updateRegistration(2, vmShowIndexState);
                // safeUnbox turns a missing State or a null value into 0. Worked values: index 1
                // makes history VISIBLE and nearby GONE; null becomes 0, so nearby is shown; 2
                // hides both lists.
                int vmShowIndex = safeUnbox(vmShowIndexState != null ? vmShowIndexState.get() : null);
                // index 0 shows the nearby list, index 1 the history list
                boolean showNearby = vmShowIndex == 0;
                boolean showHistory = vmShowIndex == 1;
                dirtyFlags |= showNearby ? 0x400L : 0x200L;
                dirtyFlags |= showHistory ? 0x1000L : 0x800L;
                historyVisibility = showHistory ? View.VISIBLE : View.GONE;
                nearbyVisibility = showNearby ? View.VISIBLE : View.GONE;
        }
        // 0x128 is 0x100, 0x20 and 0x8 combined, mirroring the history block.
        if ((dirtyFlags & 0x128) != 0) {
                State<List<LocationPoint>> vmNearbyListState = null;
                if (vm != null) {
                    // read vm.nearbyList
                    vmNearbyListState = vm.getNearbyState();
                }
                updateRegistration(3, vmNearbyListState);
                if (vmNearbyListState != null) {
                    vmNearbyList = vmNearbyListState.get();
                }
        }

        LocationClickListener locationListener = null;
        BackClickListener backListener = null;
        SearchClickListener searchListener = null;
        // The listeners are prepared only when click is non-null. Otherwise the three locals stay
        // null.
        if ((dirtyFlags & 0x180) != 0 && click != null) {
                // read click::onClickLocation
                if (this.mClickOnClickLocationAndroidViewViewOnClickListener == null) {
                   this.mClickOnClickLocationAndroidViewViewOnClickListener = new LocationClickListener();
                }
                // setValue returns the listener itself for a non-null proxy and null otherwise.
                locationListener = mClickOnClickLocationAndroidViewViewOnClickListener.setValue(click);
                if (this.mClickBackAndroidViewViewOnClickListener == null) {
                   this.mClickBackAndroidViewViewOnClickListener = new BackClickListener();
                }
                backListener = mClickBackAndroidViewViewOnClickListener.setValue(click);
                // read click::onClickSearch
                if (this.mClickOnClickSearchAndroidViewViewOnClickListener == null) {
                   this.mClickOnClickSearchAndroidViewViewOnClickListener = new SearchClickListener();
                }
                searchListener = mClickOnClickSearchAndroidViewViewOnClickListener.setValue(click);
        }
        // This block runs even when click is null, so clearing the proxy sets all three click
        // listeners to null.
        if ((dirtyFlags & 0x180) != 0) {
                this.imgRequestLocation.setOnClickListener(locationListener);
                this.rlBack.setOnClickListener(backListener);
                this.rlSearch.setOnClickListener(searchListener);
        }
        // Uses the same mask as the showIndex block, so both visibility values were computed in
        // this pass.
        if ((dirtyFlags & 0x124) != 0) {

                this.llHistory.setVisibility(historyVisibility);
                this.llNearby.setVisibility(nearbyVisibility);
        }
        // Adapter and list updates depend on separate bits. A history-list change (0x1) repeats
        // only the list call, and a new history adapter (0x10) repeats only the adapter call. When
        // both run, the adapter call comes first.
        if ((dirtyFlags & 0x110) != 0) {
                com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.lvHistory, historyAdapter);
        }
        if ((dirtyFlags & 0x121) != 0) {
                com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.lvHistory, vmHistoryList);
        }
        if ((dirtyFlags & 0x140) != 0) {
                com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.setAdapter(this.lvNearby, nearbyAdapter);
        }
        if ((dirtyFlags & 0x128) != 0) {
                com.kunminx.binding_recyclerview.binding_adapter.RecyclerViewBindingAdapter.submitList(this.lvNearby, vmNearbyList);
        }
        // The tab data and the click proxy are passed together, so a change to either one repeats
        // the whole tab setup.
        if ((dirtyFlags & 0x1a2) != 0) {
                CommonBindingAdapter.initTabCommon(this.tabLayout, vmTabsGet, click);
        }
    }
    // Listener Stub Implementations
    public static class LocationClickListener implements View.OnClickListener{
        /**
         * Proxy set by the latest setValue; the listener forwards clicks to it.
         */
        private SelectAddressActivity.ClickProxy value;
        /**
         * Rebinds the listener to a new proxy. The returned value is what executeBindings installs
         * on the view, so a null proxy yields no listener.
         */
        public LocationClickListener setValue(SelectAddressActivity.ClickProxy value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls onClickLocation on the stored proxy. This binding attaches the listener only
            // after setValue received a non-null proxy.
            this.value.onClickLocation(arg0); 
        }
    }
    public static class SearchClickListener implements View.OnClickListener{
        private SelectAddressActivity.ClickProxy value;
        public SearchClickListener setValue(SelectAddressActivity.ClickProxy value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the proxy's onClickSearch.
            this.value.onClickSearch(arg0); 
        }
    }
    public static class BackClickListener implements View.OnClickListener{
        private SelectAddressActivity.ClickProxy value;
        public BackClickListener setValue(SelectAddressActivity.ClickProxy value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the proxy's back method.
            this.value.back(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
