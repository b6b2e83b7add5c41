/*
 * Binds the layout's views to a MineActivity.PageState (vm) and a MineActivity.ClickProxy (click).
 * Each source of change owns a bit in mDirtyFlags: the four observed State fields of vm (0x1
 * helmet connected, 0x2 user info, 0x4 mobile masked, 0x8 shown mobile), vm itself (0x10), click
 * (0x20) and a full refresh (0x40). Setters and onFieldChange only set bits and request a rebind.
 * executeBindings later takes and clears the bits, reads only the values whose bits are set, and
 * pushes them into the views. Clicks go through small reusable listener objects that forward to
 * the proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kunminx.architecture.ui.state.State;

import bindingadapters.BindingAdapters;
import net.belmelor.kfwknight.BR;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.account.mine.MineActivity;
import net.belmelor.kfwknight.ui.account.wallet.WalletActivity;

public class ActivityMineBindingImpl extends ActivityMineBinding  {

    /**
     * No layouts are included, so mapBindings gets null for included-layout data.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions, mapped to fixed slots 15 to 19 of the 20-slot
     * bindings array; slots 0 to 14 are found through the binding tags on the views themselves.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_top_container, 15);
        sViewsWithIds.put(R.id.img_head, 16);
        sViewsWithIds.put(R.id.img_jiankangzheng, 17);
        sViewsWithIds.put(R.id.tv1, 18);
        sViewsWithIds.put(R.id.sfl_ai, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    private MineCarClickListener mClickMineCarRootAndroidViewViewOnClickListener;
    /**
     * Like the car listener above, these cached listeners are created at most once each and then
     * reused on every rebind, only their stored proxy being replaced.
     */
    private MineDeviceClickListener mClickMineDeviceRootAndroidViewViewOnClickListener;
    private MineHealthClickListener mClickMineHealthRootAndroidViewViewOnClickListener;
    private MineRealnameClickListener mClickMineRealnameRootAndroidViewViewOnClickListener;
    private PhoneBtnClickListener mClickPhoneBtnAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 20-element array with the views; the private constructor
     * then casts and stores them.
     */
    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, matching slots 0 to 3 used by
        // updateRegistration and onFieldChange; each cast must agree with its slot's view type or
        // construction throws ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (com.hjq.shape.view.ShapeImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.coding.widget.view.shape.PressedLinearLayout) bindings[9]
            , (com.coding.widget.view.shape.PressedLinearLayout) bindings[12]
            , (com.coding.widget.view.shape.PressedLinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (com.coding.widget.view.shape.PressedLinearLayout) bindings[7]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it, leaving
        // the tag free once mapping is done.
        this.imgBaoxian.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mineCarRoot.setTag(null);
        this.mineDeviceRoot.setTag(null);
        this.mineHealthRoot.setTag(null);
        this.mineRank.setTag(null);
        this.mineRealnameRoot.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        this.tvPhoneBtn.setTag(null);
        // Links this binding to its root view so a later bind or getBinding call on that view can
        // find it.
        setRootTag(root);
        // Leaves only bit 0x40 set, which every mask tested in executeBindings includes, so the
        // first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone already selects every branch of
                // executeBindings, so any other pending bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1 (all bits set), so this reports true even before the first
            // invalidateAll; any bit left by a change not yet executed keeps it true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by integer id: 10 goes to setVm and 2 to setClick, each cast to its type,
     * so a wrong type throws ClassCastException. Any other id returns false, telling the caller
     * this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.mine.MineActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every vm-related mask (0x51, 0x52, 0x54, 0x58), so the next pass rereads all
     * four State fields and re-registers against the new vm's objects. notifyPropertyChanged tells
     * listeners on this binding about the new value.
     */
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.mine.MineActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x20 only selects the listener section (mask 0x60), so a new click proxy leaves the
     * displayed data untouched.
     */
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so 0 to 3 map
        // to helmet connected, user info, mobile masked and shown mobile. A true result makes the
        // base class schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAIHelmetConnected((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmUserInfo((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
            case 2 :
                return onChangeVmIsMobileMasked((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmShowMobile((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1; any other fieldId returns false and
     * triggers no rebind. The three handlers below keep the same rule for bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeVmIsAIHelmetConnected(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmIsAIHelmetConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMobileMasked(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmIsMobileMasked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowMobile(com.kunminx.architecture.ui.state.State<java.lang.String> VmShowMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change arriving while views are being
        // updated sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm and click are read once and everything below uses these locals, so a setter running
        // mid-pass only affects the next pass.
        MineActivity.PageState vm = mVm;
        MineActivity.ClickProxy click = mClick;
        // These locals keep their defaults (null or 0) when their source is null; a view is only
        // written when its section's bits are set, so the defaults reach views only when data is
        // absent, not when a section is skipped.
        String mboundView14AndroidStringIsAIHelmetConnectedMboundView14AndroidStringIsAIHelmetConnected = null;
        String vmUserInfoName = null;
        Integer vmUserInfoAuditStatus = null;
        Integer vmUserInfoLevel = null;
        Drawable vmUserInfoIsGuaranteedImgBaoxianAndroidDrawableAccount14ImgBaoxianAndroidDrawableAccount13 = null;
        int vmUserInfoCarStatus = 0;
        int vmIsAIHelmetConnectedColorQfGreenColorOrange = 0;
        Drawable mboundView13AndroidDrawableIconHelmentGreenMboundView13AndroidDrawableIconHelment = null;
        String vmShowMobileValue = null;
        Drawable vmIsMobileMaskedTvPhoneBtnAndroidDrawableIconYincangTvPhoneBtnAndroidDrawableIconXianshi = null;
        MineCarClickListener mineCarRootAndroidViewViewOnClickListener = null;
        MineDeviceClickListener mineDeviceRootAndroidViewViewOnClickListener = null;
        MineHealthClickListener mineHealthRootAndroidViewViewOnClickListener = null;
        MineRealnameClickListener mineRealnameRootAndroidViewViewOnClickListener = null;
        PhoneBtnClickListener tvPhoneBtnAndroidViewViewOnClickListener = null;

        // 0x5f covers the full refresh, the vm bit and the four State bits; each inner block then
        // narrows to one State bit plus 0x40 and 0x10. Example: a change to the shown mobile sets
        // only 0x8, so of the inner masks only 0x58 matches and just tvPhone is rewritten.
        if ((dirtyFlags & 0x5fL) != 0) {

                if ((dirtyFlags & 0x51L) != 0) {
                    State<Boolean> vmIsAIHelmetConnected = null;
                    if (vm != null) {
                        // read vm.isAIHelmetConnected
                        vmIsAIHelmetConnected = vm.getLoggedIn();
                    }
                    // Points slot 0 at the current State, replacing any earlier one, so changes
                    // from a new vm reach onFieldChange; null stops observation, and safeUnbox
                    // below turns a missing value into false.
                    updateRegistration(0, vmIsAIHelmetConnected);

                    // read vm.isAIHelmetConnected.value
                    boolean vmIsAIHelmetConnectedBoolean = ViewDataBinding.safeUnbox(vmIsAIHelmetConnected != null ? vmIsAIHelmetConnected.get() : null);

                    if((dirtyFlags & 0x51L) != 0) {
                        if(vmIsAIHelmetConnectedBoolean) {
                                dirtyFlags |= 0x14400L;
                        }
                        else {
                                dirtyFlags |= 0xa200L;
                        }
                    }
                    // The color stays a resource id, green when connected and orange otherwise,
                    // and is handed as an id to WalletActivity.setTextColor.
                    vmIsAIHelmetConnectedColorQfGreenColorOrange = vmIsAIHelmetConnectedBoolean ? R.color.qf_green : R.color.orange;
                    // AppCompatResources loads the drawable with the target view's context, which
                    // also handles vector drawables on older platform versions.
                    mboundView13AndroidDrawableIconHelmentGreenMboundView13AndroidDrawableIconHelment = AppCompatResources.getDrawable(mboundView13.getContext(), vmIsAIHelmetConnectedBoolean ? R.drawable.icon_helment_green : R.drawable.icon_helment);
                    // The two literal labels are picked by the same flag as the icon and the
                    // color, so text, icon and color always change together.
                    mboundView14AndroidStringIsAIHelmetConnectedMboundView14AndroidStringIsAIHelmetConnected = vmIsAIHelmetConnectedBoolean ? "\u5df2\u8fde\u63a5" : "\u672a\u8fde\u63a5";
                }

                if ((dirtyFlags & 0x52L) != 0) {
                    State<UserInfo> vmUserInfo = null;
                    if (vm != null) {
                        // read vm.userInfo
                        vmUserInfo = vm.getUserInfo();
                    }
                    // Slot 1 follows the user info State; when it or its value is null, name,
                    // audit status and level stay null and car status stays 0.
                    updateRegistration(1, vmUserInfo);

                    UserInfo vmUserInfoValue = null;
                    if (vmUserInfo != null) {
                        // read vm.userInfo.value
                        vmUserInfoValue = vmUserInfo.get();
                    }

                    boolean vmUserInfoIsGuaranteed = false;
                    if(vmUserInfoValue != null) {
                        // read vm.userInfo.value.name
                        vmUserInfoName = vmUserInfoValue.getName();
                        // read vm.userInfo.value.auditStatus
                        vmUserInfoAuditStatus = vmUserInfoValue.getAuditStatus();
                        // read vm.userInfo.value.level
                        vmUserInfoLevel = vmUserInfoValue.getLevel();
                        // read vm.userInfo.value.carStatus
                        vmUserInfoCarStatus = vmUserInfoValue.getCarStatus();
                        // read vm.userInfo.value.isGuaranteed
                        vmUserInfoIsGuaranteed = vmUserInfoValue.isGuaranteed();
                    }

                    if((dirtyFlags & 0x52L) != 0) {
                        if(vmUserInfoIsGuaranteed) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // With no user info the flag stays false, so the account_13 drawable is shown.
                    vmUserInfoIsGuaranteedImgBaoxianAndroidDrawableAccount14ImgBaoxianAndroidDrawableAccount13 = ((vmUserInfoIsGuaranteed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_14)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_13)));
                }

                if ((dirtyFlags & 0x54L) != 0) {
                    State<Boolean> vmIsMobileMasked = null;
                    if (vm != null) {
                        // read vm.isMobileMasked
                        vmIsMobileMasked = vm.getPhoneVisible();
                    }
                    // Slot 2 follows the masking flag; a null State or null value counts as false
                    // and picks icon_xianshi.
                    updateRegistration(2, vmIsMobileMasked);

                    // read vm.isMobileMasked.value
                    boolean vmIsMobileMaskedBoolean = ViewDataBinding.safeUnbox(vmIsMobileMasked != null ? vmIsMobileMasked.get() : null);

                    if ((dirtyFlags & 0x54L) != 0) {
                        if(vmIsMobileMaskedBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read vm.isMobileMasked.value ? icon_yincang : icon_xianshi
                    vmIsMobileMaskedTvPhoneBtnAndroidDrawableIconYincangTvPhoneBtnAndroidDrawableIconXianshi = AppCompatResources.getDrawable(tvPhoneBtn.getContext(), vmIsMobileMaskedBoolean ? R.drawable.icon_yincang : R.drawable.icon_xianshi);
                }

                if ((dirtyFlags & 0x58L) != 0) {
                    State<String> vmShowMobile = null;
                    if (vm != null) {
                        // read vm.showMobile
                        vmShowMobile = vm.getMobile();
                    }
                    // Slot 3 follows the shown mobile text; a null State leaves the text null.
                    updateRegistration(3, vmShowMobile);

                    if (vmShowMobile != null) {
                        // read vm.showMobile.value
                        vmShowMobileValue = vmShowMobile.get();
                    }
                }
        }
        // setValue swaps the current proxy into the reused listener. When click is null these
        // locals stay null, so the setOnClickListener calls below clear the handlers instead of
        // keeping an old proxy.
        if ((dirtyFlags & 0x60L) != 0 && click != null) {
            // click::mineDeviceRoot
            mineDeviceRootAndroidViewViewOnClickListener = (((mClickMineDeviceRootAndroidViewViewOnClickListener == null) ? (mClickMineDeviceRootAndroidViewViewOnClickListener = new MineDeviceClickListener()) : mClickMineDeviceRootAndroidViewViewOnClickListener).setValue(click));
            // click::mineCarRoot
            mineCarRootAndroidViewViewOnClickListener = (((mClickMineCarRootAndroidViewViewOnClickListener == null) ? (mClickMineCarRootAndroidViewViewOnClickListener = new MineCarClickListener()) : mClickMineCarRootAndroidViewViewOnClickListener).setValue(click));
            // click::mineRealnameRoot
            mineRealnameRootAndroidViewViewOnClickListener = (((mClickMineRealnameRootAndroidViewViewOnClickListener == null) ? (mClickMineRealnameRootAndroidViewViewOnClickListener = new MineRealnameClickListener()) : mClickMineRealnameRootAndroidViewViewOnClickListener).setValue(click));
            // click::mineHealthRoot
            mineHealthRootAndroidViewViewOnClickListener = (((mClickMineHealthRootAndroidViewViewOnClickListener == null) ? (mClickMineHealthRootAndroidViewViewOnClickListener = new MineHealthClickListener()) : mClickMineHealthRootAndroidViewViewOnClickListener).setValue(click));
            // click::phoneBtn
            tvPhoneBtnAndroidViewViewOnClickListener = (((mClickPhoneBtnAndroidViewViewOnClickListener == null) ? (mClickPhoneBtnAndroidViewViewOnClickListener = new PhoneBtnClickListener()) : mClickPhoneBtnAndroidViewViewOnClickListener).setValue(click));
        }
        // mboundView10 shows car status and mboundView8 audit status, each through the same color
        // and text adapters; level feeds both mboundView2 and mineRank.
        if ((dirtyFlags & 0x52L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imgBaoxian, vmUserInfoIsGuaranteedImgBaoxianAndroidDrawableAccount14ImgBaoxianAndroidDrawableAccount13);
            BindingAdapters.certificationStatusColor(this.mboundView10, vmUserInfoCarStatus);
            BindingAdapters.certificationStatusText(this.mboundView10, vmUserInfoCarStatus);
            BindingAdapters.courierLevelSmall(this.mboundView2, vmUserInfoLevel);
            BindingAdapters.certificationStatusColor(this.mboundView8, vmUserInfoAuditStatus);
            BindingAdapters.certificationStatusText(this.mboundView8, vmUserInfoAuditStatus);
            BindingAdapters.courierLevel(this.mineRank, vmUserInfoLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserInfoName);
        }
        // Helmet icon, label and label color are all written together from the values picked by
        // one flag.
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView13, mboundView13AndroidDrawableIconHelmentGreenMboundView13AndroidDrawableIconHelment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, mboundView14AndroidStringIsAIHelmetConnectedMboundView14AndroidStringIsAIHelmetConnected);
            WalletActivity.setTextColor(this.mboundView14, vmIsAIHelmetConnectedColorQfGreenColorOrange);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mineCarRoot.setOnClickListener(mineCarRootAndroidViewViewOnClickListener);
            this.mineDeviceRoot.setOnClickListener(mineDeviceRootAndroidViewViewOnClickListener);
            this.mineHealthRoot.setOnClickListener(mineHealthRootAndroidViewViewOnClickListener);
            this.mineRealnameRoot.setOnClickListener(mineRealnameRootAndroidViewViewOnClickListener);
            this.tvPhoneBtn.setOnClickListener(tvPhoneBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhone, vmShowMobileValue);
        }
        // tvPhoneBtn gets its drawable here and its listener in the 0x60 block, so the button's
        // icon and action update independently.
        if ((dirtyFlags & 0x54L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tvPhoneBtn, vmIsMobileMaskedTvPhoneBtnAndroidDrawableIconYincangTvPhoneBtnAndroidDrawableIconXianshi);
        }
    }
    // callback impls
    public static class MineCarClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value;
        /**
         * Returns null when given null so the caller attaches no listener; otherwise returns this
         * same instance with the new proxy stored.
         */
        public MineCarClickListener setValue(net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // value is set here, because the instance is only attached after setValue returned it
            // non-null.
            this.value.mineCarRoot(arg0); }
    }
    /**
     * The remaining listeners keep the same setValue contract and differ only in which proxy
     * method onClick calls.
     */
    public static class MineDeviceClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value;
        public MineDeviceClickListener setValue(net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.mineDeviceRoot(arg0); }
    }
    public static class MineHealthClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value;
        public MineHealthClickListener setValue(net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.mineHealthRoot(arg0); }
    }
    public static class MineRealnameClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value;
        public MineRealnameClickListener setValue(net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.mineRealnameRoot(arg0); }
    }
    public static class PhoneBtnClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value;
        public PhoneBtnClickListener setValue(net.belmelor.kfwknight.ui.account.mine.MineActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.phoneBtn(arg0); }
    }
}
