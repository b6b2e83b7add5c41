/*
 * Concrete binding for activity_insure that locates seven views, connects the buy button to the
 * click handler and records which variables changed in a dirty-flag bitmask. The constructor maps
 * the hierarchy into a seven-slot array and passes the slots to the superclass. It then calls
 * invalidateAll so the first pass treats everything as stale. setClick sets bit 0x2 and requests a
 * rebind. executeBindings takes and clears the flags under the lock, and when bit 0x2 or 0x4 is
 * set it installs or removes the tvBuy listener. setVm only stores its value, so it never starts a
 * pass.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityInsureBindingImpl extends ActivityInsureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (tvBuy) have
        // no entry here; they are located through their tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_info, 2);
        sViewsWithIds.put(R.id.tv_today_status, 3);
        sViewsWithIds.put(R.id.tv_insure_time, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private InsureClickListener mClickInsureAndroidViewViewOnClickListener;

    public ActivityInsureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: indices 0 to 6 cover the root, tvBuy and the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInsureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that located the root and tvBuy during mapping. setRootTag then links
        // the root view back to this binding.
        this.mboundView0.setTag(null);
        this.tvBuy.setTag(null);
        setRootTag(root);
        // Schedules the first pass so tvBuy gets a listener matching whatever mClick holds at that
        // time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value is replaced by the single
                // bit 0x4.
                mDirtyFlags = 0x4L;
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
        // Id 10 routes to setVm and id 2 to setClick. Any other id returns false so the caller
        // knows this layout has no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.product.InsureActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.product.InsureActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.product.InsureActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.product.InsureActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the same field.
            // notifyPropertyChanged(2) then informs this binding's observers that the click
            // variable changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and resetting it together means a setter running after this
            // point sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.product.InsureActivity.ClickProxy clickProxy = mClick;
        InsureClickListener clickClickInsureAndroidViewViewOnClickListener = null;

        // 0x6 combines 0x2 (set by setClick) and 0x4 (set by invalidateAll). For example, right
        // after the constructor the flags are 0x4, and 0x4 & 0x6 is non-zero, so the listener is
        // applied; flags of 0 would skip it.
        if ((dirtyFlags & 0x6L) != 0) {

            if (clickProxy != null) {
                // read click::insure
                clickClickInsureAndroidViewViewOnClickListener = (((mClickInsureAndroidViewViewOnClickListener == null) ? (mClickInsureAndroidViewViewOnClickListener = new InsureClickListener()) : mClickInsureAndroidViewViewOnClickListener).setProxy(clickProxy));
            }

            // When clickProxy is null the local variable stays null, so this call removes any
            // earlier listener from tvBuy.
            this.tvBuy.setOnClickListener(clickClickInsureAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a tap to the handler's insure method. One instance is kept and its proxy is swapped
     * on each pass.
     */
    public static class InsureClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.product.InsureActivity.ClickProxy proxy;

        public InsureClickListener setProxy(net.belmelor.kfwknight.ui.account.product.InsureActivity.ClickProxy clickProxy) {
            proxy = clickProxy;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return clickProxy == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // proxy is non-null while this object is the installed listener. A null handler makes
            // setProxy return null, so the listener is not installed in that case.
            proxy.insure(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
