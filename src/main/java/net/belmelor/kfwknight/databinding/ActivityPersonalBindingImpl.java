/*
 * Fills the activity_personal views from a page state's observable user info and wires two click
 * handlers to a click proxy. Setting the page state, setting the proxy, or a change in the
 * observed user info each sets a bit in mDirtyFlags and schedules executeBindings. That pass
 * updates only the groups whose bits are set: name, mobile and certification views for user data,
 * and the head-image and name listeners for the proxy. The two listener classes are created once,
 * reused across passes and re-pointed at the current proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;
import bindingadapters.BindingAdapters;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 6 to 11, after the root at 0 and the five tagged views at 1 to
        // 5.
        sViewsWithIds.put(R.id.rl_head, 6);
        sViewsWithIds.put(R.id.iv_select, 7);
        sViewsWithIds.put(R.id.ll_car_authentication, 8);
        sViewsWithIds.put(R.id.iv_car_select, 9);
        sViewsWithIds.put(R.id.tv_modify_mobile, 10);
        sViewsWithIds.put(R.id.tv_pwd, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private LogoClickListener logoClickListener;
    @Nullable
    private ChangeNickNameListener changeNickNameListener;

    public ActivityPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Indices follow the superclass's parameter order, not slot order: 9 is ivCarSelect, 4
        // ivCertified, 1 ivHead, 7 ivSelect, 8 llCarAuthentication, 6 rlHead, 2 tvAccount, 5
        // tvCertificate, 10 tvModifyMobile, 3 tvName and 11 tvPwd.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Only the views that executeBindings writes carried binding tags, and those tags are
        // cleared here once mapping is done.
        this.ivCertified.setTag(null);
        this.ivHead.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccount.setTag(null);
        this.tvCertificate.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8, which passes both the 0xb and 0xc masks, so the first pass fills
        // every text and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 10 goes to setVm and id 2 to setClick; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.PersonalActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.PersonalActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls within 0xb only, so a new page state redraws the user views and moves the
            // observer registration, but leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 falls within 0xc only, so a new proxy rebuilds the listeners without touching
            // the user-info views.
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
    /**
     * Runs when the observed user-info state reports field id 0. It sets 0x1 so that the texts and
     * certification views are redrawn; other ids are ignored.
     */
    private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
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
            // Taking and clearing the bits under the lock lets a change that arrives mid-pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer vmUserInfoCourierStatus = null;
        int vmUserInfoCourierStatusUnboxed = 0;
        net.belmelor.kfwknight.ui.account.PersonalActivity.PageState vm = mVm;
        java.lang.String vmUserInfoName = null;
        net.belmelor.kfwknight.model.UserInfo vmUserInfoGet = null;
        java.lang.String vmUserInfoMobile = null;
        net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> vmUserInfo = null;
        LogoClickListener clickLogoClick = null;
        ChangeNickNameListener clickChangeNickName = null;

        // Example: flags of 0x4 from setClick alone give 0x4 & 0xb = 0, so this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfo();
                }
                // Watches the new user-info state in slot 0 and drops the previous one. If there
                // is no page state, null is registered and nothing is observed.
                updateRegistration(0, vmUserInfo);


                if (vmUserInfo != null) {
                    // read vm.userInfo.get()
                    vmUserInfoGet = vmUserInfo.get();
                }

                // With no user value, name and mobile stay null and the status stays null, which
                // the unboxing below turns into 0.
                if (vmUserInfoGet != null) {
                    // read vm.userInfo.get().name
                    vmUserInfoName = vmUserInfoGet.getName();
                    // read vm.userInfo.get().mobile
                    vmUserInfoMobile = vmUserInfoGet.getMobile();
                    // read vm.userInfo.get().courierStatus
                    vmUserInfoCourierStatus = vmUserInfoGet.getCourierStatus();
                }
                // a missing courier status counts as 0
                vmUserInfoCourierStatusUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmUserInfoCourierStatus);
        }
        // 0xc is the proxy bit (0x4) plus full refresh (0x8); only these two rebuild the
        // listeners.
        if ((dirtyFlags & 0xcL) != 0) {
                if (click != null) {
                    // read click::logoClick
                    logoClickListener = logoClickListener == null ? new LogoClickListener() : logoClickListener;
                    clickLogoClick = logoClickListener.setValue(click);
                }
                if (click != null) {
                    // read click::changeNickName
                    changeNickNameListener = changeNickNameListener == null ? new ChangeNickNameListener() : changeNickNameListener;
                    clickChangeNickName = changeNickNameListener.setValue(click);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The same unboxed status, 0 when absent, drives both the certification image and its
            // text.
            BindingAdapters.certificationImage(this.ivCertified, vmUserInfoCourierStatusUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, vmUserInfoMobile);
            BindingAdapters.certificationText(this.tvCertificate, vmUserInfoCourierStatusUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserInfoName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When the proxy is null both listeners are null here, which removes click handling
            // from the head image and the name.
            this.ivHead.setOnClickListener(clickLogoClick);
            this.tvName.setOnClickListener(clickChangeNickName);
        }
    }
    /**
     * Forwards clicks to the proxy's logoClick. setValue returns null for a null proxy, so this
     * listener is attached only while value is non-null.
     */
    public static class LogoClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy value;
        public LogoClickListener setValue(net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.logoClick(arg0); 
        }
    }
    /**
     * Forwards clicks on the name to the proxy's changeNickName, under the same null rule as
     * LogoClickListener.
     */
    public static class ChangeNickNameListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy value;
        public ChangeNickNameListener setValue(net.belmelor.kfwknight.ui.account.PersonalActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.changeNickName(arg0); 
        }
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
