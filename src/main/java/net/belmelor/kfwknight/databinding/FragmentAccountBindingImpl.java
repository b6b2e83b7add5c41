/*
 * Concrete binding for fragment_account that pushes the page state's user name and mobile into
 * tvName and tvPhone, and wires the click proxy's handlers to the top container and the head
 * image. Setters and the observable callback only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and reruns only the groups they
 * touch. The user info observable is registered in local slot 0, so a change to it arrives in
 * onFieldChange and marks the text group dirty again.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.belmelor.kfwknight.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding array indices 5 through 10 for views that have an id but no
     * expression; mapBindings fills indices 0 through 4 from the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_courier_level, 5);
        sViewsWithIds.put(R.id.tv_tongji, 6);
        sViewsWithIds.put(R.id.tv_finish_order_count_title, 7);
        sViewsWithIds.put(R.id.tv_finish_order_count, 8);
        sViewsWithIds.put(R.id.tv_income_title, 9);
        sViewsWithIds.put(R.id.tv_income_count, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private ClickPersonalListener mClickPersonalListener;
    /**
     * Both listener wrappers are created once and reused across rebinds; only the proxy stored in
     * them is replaced.
     */
    private ClickLogoListener mClickLogoListener;

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates eleven slots, indices 0 through 10, matching the highest index used by the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for vm.userInfo; the casts follow the
        // superclass parameter order rather than index order, for example tvFinishOrderCount is
        // index 8 while its title is 7.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hjq.shape.view.ShapeImageView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the views that mapBindings found by tag once mapping is done.
        this.accountTopContainer.setTag(null);
        this.imgHead.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        // Forces a first full bind, since no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: bit 0x8 alone is enough, because it lies inside
            // both masks, 0xb and 0xc, that executeBindings checks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means a rebind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Unknown ids return false so the caller can tell that this layout has no such
            // variable; the cast throws ClassCastException if a value of the wrong class is passed
            // for a known id.
            if (10 == variableId) {
                setVm((net.belmelor.kfwknight.ui.account.AccountFragment.PageState) variable);
            }
            else if (2 == variableId) {
                setClick((net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.AccountFragment.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0xb, so a new page state re-reads the user info and its
            // texts but leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        // 10 is the id of the "vm" variable
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 only meets mask 0xc: with flags 0x4, 0x4 & 0xb is 0 and 0x4 & 0xc is 4, so
            // only the click listeners are rebound.
            mDirtyFlags |= 0x4L;
        }
        // 2 is the id of the "click" variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered for vm.userInfo in executeBindings.
                return onChangeVmUserInfo((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes reported with a property id other than 0 are treated as not handled and cause no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a setter that runs during the bind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass works from one consistent pair.
        net.belmelor.kfwknight.ui.account.AccountFragment.PageState vm = mVm;
        net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy click = mClick;
        androidx.databinding.ObservableField<net.belmelor.kfwknight.model.UserInfo> vmUserInfo = null;
        java.lang.String vmUserInfoName = null;
        net.belmelor.kfwknight.model.UserInfo vmUserInfoGet = null;
        java.lang.String vmUserInfoMobile = null;
        ClickPersonalListener clickClickPersonalAndroidViewViewOnClickListener = null;
        ClickLogoListener clickLogoClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xbL) != 0) {



                // With vm null, vmUserInfo stays null and the null checks below leave both name
                // and mobile null.
                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfo();
                }
                // Called even with null, so the change listener moves off the previous observable
                // when vm or its userInfo changes, and is dropped when there is none.
                updateRegistration(0, vmUserInfo);


                if (vmUserInfo != null) {
                    // read vm.userInfo.get()
                    vmUserInfoGet = vmUserInfo.get();
                }


                if (vmUserInfoGet != null) {
                    // read vm.userInfo.get().name
                    vmUserInfoName = vmUserInfoGet.getName();
                    // read vm.userInfo.get().mobile
                    vmUserInfoMobile = vmUserInfoGet.getMobile();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // When click is null this block is skipped and both listeners stay null, which
                // removes the handlers from the views; otherwise the cached wrappers are reused
                // with the new proxy.
                if (click != null) {
                    // read click::clickPersonal
                    clickClickPersonalAndroidViewViewOnClickListener = ((mClickPersonalListener == null) ? (mClickPersonalListener = new ClickPersonalListener()) : mClickPersonalListener).setValue(click);
                    // read click::logoClick
                    clickLogoClickAndroidViewViewOnClickListener = ((mClickLogoListener == null) ? (mClickLogoListener = new ClickLogoListener()) : mClickLogoListener).setValue(click);
                }
        }
        // Uses the same 0xc mask as the block above, so listeners are assigned exactly when they
        // were recomputed.
        if ((dirtyFlags & 0xcL) != 0) {

            this.accountTopContainer.setOnClickListener(clickClickPersonalAndroidViewViewOnClickListener);
            this.imgHead.setOnClickListener(clickLogoClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Both texts come from the same pass, and a null name or mobile is passed on as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, vmUserInfoMobile);
        }
    }
    // Listener Stub Implementations
    public static class ClickPersonalListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        /**
         * Returns null for a null proxy, so the caller clears the view's listener instead of
         * attaching one with nothing to call.
         */
        public ClickPersonalListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the proxy stored by the most recent setValue.
            this.value.clickPersonal(arg0);        }
    }
    public static class ClickLogoListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public ClickLogoListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding as ClickPersonalListener, but to logoClick, for the head image.
            this.value.logoClick(arg0);        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userInfo
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
