/*
 * Connects the nickname screen: the nickname inside vm's userInfo value fills etName, and taps on
 * btnSubmit reach ClickProxy.clickBaoCun through a reused SaveClickListener. Like the other
 * screens, setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits and updates only the affected views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNickBindingImpl extends ActivityNickBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so all 3 bindings slots are filled from view tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private ActivityNickBindingImpl.SaveClickListener mClickClickBaoCunAndroidViewViewOnClickListener;

    public ActivityNickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, slot 1 is etName and slot 2 is btnSubmit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the userInfo observable, registered as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.btnSubmit.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks tested in executeBindings (0xb and 0xc), so it forces a
                // full pass.
                mDirtyFlags = 0x8L;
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
        // Uses the same variable ids as the my-location screen: 10 for vm and 2 for click.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 matches only the 0xb mask, so the userInfo observable is looked up and
            // registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 matches only the 0xc mask, so only the submit listener is rebuilt.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserInfo((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
        // Only a whole-value change (fieldId 0) marks 0x1; other field ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserInfoModelNickname = null;
        net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.PageState vm = mVm;
        androidx.databinding.ObservableField<net.belmelor.kfwknight.model.UserInfo> vmUserInfo = null;
        net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.ClickProxy click = mClick;
        net.belmelor.kfwknight.model.UserInfo vmUserInfoModel = null;
        ActivityNickBindingImpl.SaveClickListener clickBaoCunListener = null;

        // 0xb covers user info, vm and invalidate-all. A null at any step (vm, the observable, or
        // the UserInfo) leaves the nickname null, and that null is what setText receives.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfoState();
                }
                // Registering under slot 0 routes later changes of this observable to
                // onChangeVmUserInfo.
                updateRegistration(0, vmUserInfo);


                if (vmUserInfo != null) {
                    // read vm.userInfo.get()
                    vmUserInfoModel = vmUserInfo.get();
                }


                if (vmUserInfoModel != null) {
                    // read vm.userInfo.get().nickname
                    vmUserInfoModelNickname = vmUserInfoModel.getNickname();
                }
        }
        // 0xc covers click and invalidate-all; with a null click, the listener stays null and
        // btnSubmit gets no click handler.
        if ((dirtyFlags & 0xcL) != 0) {

            if (click != null) {
                // read click::clickBaoCun
                clickBaoCunListener = (((mClickClickBaoCunAndroidViewViewOnClickListener == null) ? (mClickClickBaoCunAndroidViewViewOnClickListener = new ActivityNickBindingImpl.SaveClickListener()) : mClickClickBaoCunAndroidViewViewOnClickListener).setValue(click));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnSubmit.setOnClickListener(((android.view.View.OnClickListener)clickBaoCunListener));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Only runs when user info, vm or invalidate-all changed, so a click-only rebind
            // leaves the text the user has typed in etName untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmUserInfoModelNickname);
        }
    }
    /**
     * Reused across rebinds. setValue returns null for a null proxy, so no listener holding a null
     * proxy is ever attached.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.ClickProxy value;
        public SaveClickListener setValue(net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever the button calls this, because the listener is only
            // attached after a non-null setValue.
            this.value.clickBaoCun(arg0); 
        }
    }
    // dirty flags: 0x1 user info, 0x2 vm, 0x4 click, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
