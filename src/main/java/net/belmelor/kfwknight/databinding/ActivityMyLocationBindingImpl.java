/*
 * Connects the my-location screen's views to a PageState and a ClickProxy. Setters and change
 * callbacks from observed values only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose inputs
 * changed. Three observable values from the PageState (updating, time, address) are registered as
 * local fields 0 to 2, so their changes come back through onFieldChange. Clicks go through two
 * listener objects that are kept and reused, and each forwards to whichever ClickProxy was current
 * at the last rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class ActivityMyLocationBindingImpl extends ActivityMyLocationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are given fixed slots 7 and 8 in the bindings
        // array, so mapBindings can find them by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loc_titleBar, 7);
        sViewsWithIds.put(R.id.map_layout, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.hjq.shape.view.ShapeImageView mboundView6;
    /**
     * Created once on the first non-null ClickProxy and reused on later rebinds; setValue only
     * swaps in the newest proxy.
     */
    private ActivityMyLocationBindingImpl.UpdateLocationClickListener mClickUpdateLocationAndroidViewViewOnClickListener;
    private ActivityMyLocationBindingImpl.BackClickListener mClickBackAndroidViewViewOnClickListener;

    public ActivityMyLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 6 are views with expressions, found by their tags, and 7 and 8 are the
        // id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the ids 0 to 2 used by
        // updateRegistration and by onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.selveno.map.v2.MapLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The tags were only needed to locate views during mapBindings, so each is cleared once
        // its view is stored.
        this.lottieLoading.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.hjq.shape.view.ShapeImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvLocationTitle.setTag(null);
        // Links this binding to the root view, so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // Called last, after every view field is assigned, so the first executeBindings pass can
        // touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The 0x20 bit is part of every mask tested in
                // executeBindings (0x29, 0x2a, 0x2c, 0x30), so on its own it forces every block to
                // run.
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
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.debug.MyLocationActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.debug.MyLocationActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in all three value masks (0x29, 0x2a, 0x2c), so a new PageState re-reads and
            // re-registers all three observables; the click block is left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x10 only matches the 0x30 mask, so a new ClickProxy rebuilds the listeners without
            // re-reading any PageState values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUpdatingLocation((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmLocationDate((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmLocationTitle((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUpdatingLocation(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmUpdatingLocation, int fieldId) {
        // fieldId 0 is treated as a change of the whole value; other field ids are ignored and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocationDate(com.kunminx.architecture.ui.state.State<java.lang.String> VmLocationDate, int fieldId) {
        // Sets only the time bit 0x2, which limits the next pass to the 0x2a blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocationTitle(com.kunminx.architecture.ui.state.State<java.lang.String> VmLocationTitle, int fieldId) {
        // Sets only the address bit 0x4, which limits the next pass to the 0x2c blocks.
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
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A change that arrives while views are
        // being updated therefore sets a fresh bit and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.debug.MyLocationActivity.PageState vm = mVm;
        boolean vmShowLoading = false;
        net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy click = mClick;
        int vmShowLoadingViewGONEViewVISIBLE = 0;
        boolean updateEnabled = false;
        java.lang.String vmLocationDateState = null;
        java.lang.String vmLocationTitleText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmUpdatingLocation = null;
        androidx.databinding.ObservableField<java.lang.String> vmLocationTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmLocationDate = null;
        int vmShowLoadingViewVISIBLEViewGONE = 0;
        ActivityMyLocationBindingImpl.UpdateLocationClickListener clickUpdateLocationListener = null;
        ActivityMyLocationBindingImpl.BackClickListener clickBackListener = null;

        // 0x2f covers the three values, vm and invalidate-all. A click-only change (0x10) skips
        // every PageState read.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 covers updating, vm and invalidate-all.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.updating
                        vmUpdatingLocation = vm.getUpdating();
                    }
                    // Registering under slot 0 routes later changes of this observable to
                    // onChangeVmUpdatingLocation.
                    updateRegistration(0, vmUpdatingLocation);


                    // If vm or its updating field is null, vmShowLoading keeps its false default,
                    // so the screen shows its idle state.
                    if (vmUpdatingLocation != null) {
                        // read vm.updating.get()
                        vmShowLoading = androidx.databinding.ViewDataBinding.safeUnbox(vmUpdatingLocation.get());
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(vmShowLoading) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !vm.updating.get()
                    updateEnabled = !vmShowLoading;


                    // read vm.updating.get() ? View.VISIBLE : View.GONE
                    vmShowLoadingViewGONEViewVISIBLE = ((vmShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.updating.get() ? View.GONE : View.VISIBLE
                    vmShowLoadingViewVISIBLEViewGONE = ((vmShowLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x2a covers time, vm and invalidate-all.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.time
                        vmLocationDate = vm.getTime();
                    }
                    updateRegistration(1, vmLocationDate);


                    if (vmLocationDate != null) {
                        // read vm.time.get()
                        vmLocationDateState = vmLocationDate.get();
                    }


                    // read ("最后更新时间：") + (vm.time.get())
                    vmLocationDateState = ("最后更新时间：") + (vmLocationDateState);
            }
            // 0x2c covers address, vm and invalidate-all; a null vm or a null address leaves the
            // title text null.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.address
                        vmLocationTitle = vm.getAddress();
                    }
                    updateRegistration(2, vmLocationTitle);


                    if (vmLocationTitle != null) {
                        // read vm.address.get()
                        vmLocationTitleText = vmLocationTitle.get();
                    }
            }
        }
        // 0x30 covers click and invalidate-all. With a null click, both listener locals stay null,
        // so the views below receive null listeners.
        if ((dirtyFlags & 0x30L) != 0) {

            if (click != null) {
                // read click::updateLocation
                clickUpdateLocationListener = (((mClickUpdateLocationAndroidViewViewOnClickListener == null) ? (mClickUpdateLocationAndroidViewViewOnClickListener = new ActivityMyLocationBindingImpl.UpdateLocationClickListener()) : mClickUpdateLocationAndroidViewViewOnClickListener).setValue(click));
                // read click::back
                clickBackListener = (((mClickBackAndroidViewViewOnClickListener == null) ? (mClickBackAndroidViewViewOnClickListener = new ActivityMyLocationBindingImpl.BackClickListener()) : mClickBackAndroidViewViewOnClickListener).setValue(click));
            }
        }
        // Views are written under the same masks used for the reads above, so each view is touched
        // only when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0x29L) != 0) {

            this.lottieLoading.setVisibility(vmShowLoadingViewGONEViewVISIBLE);
            this.mboundView3.setEnabled(updateEnabled);
            this.mboundView4.setVisibility(vmShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmLocationDateState);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Clicks on mboundView3 trigger updateLocation, and clicks on mboundView6 trigger
            // back.
            this.mboundView3.setOnClickListener(((View.OnClickListener)clickUpdateLocationListener));
            this.mboundView6.setOnClickListener(((View.OnClickListener)clickBackListener));
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationTitle, vmLocationTitleText);
        }
    }
    /**
     * Forwards a click to ClickProxy.back. setValue returns null for a null proxy, so the caller
     * then installs no listener.
     */
    public static class BackClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy value;
        public BackClickListener setValue(net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is only attached after setValue returned it for a non-null proxy, so
            // value is set whenever a view delivers this click.
            this.value.back(arg0); 
        }
    }
    /**
     * Same pattern as BackClickListener, but it forwards to ClickProxy.updateLocation.
     */
    public static class UpdateLocationClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy value;
        public UpdateLocationClickListener setValue(net.belmelor.kfwknight.debug.MyLocationActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.updateLocation(arg0); 
        }
    }
    // dirty flags: 0x1 updating, 0x2 date, 0x4 title, 0x8 vm, 0x10 click, 0x20 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
