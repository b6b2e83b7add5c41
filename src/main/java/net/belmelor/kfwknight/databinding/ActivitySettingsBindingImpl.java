/*
 * Binds a settings screen's layout to a page-state object and a click proxy, copying user name,
 * nickname, courier status, mobile text and gender text into views and routing row clicks to the
 * proxy. Setting vm or click, or a change in one of vm's three observed State values, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose mask overlaps them. Views are found once in the constructor
 * through mapBindings, and click listeners are cached and re-pointed at whichever proxy is
 * current.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include entries to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array; slots 17 to 41 are views found by id,
     * while slots 0 to 16 are views that carry bindings and are located by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once during class initialisation and only read afterwards, by mapBindings in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 17);
        sViewsWithIds.put(R.id.root_name, 18);
        sViewsWithIds.put(R.id.tv_name1, 19);
        sViewsWithIds.put(R.id.tv_nicheng1, 20);
        sViewsWithIds.put(R.id.img_arrow1, 21);
        sViewsWithIds.put(R.id.root_xingbie, 22);
        sViewsWithIds.put(R.id.tv_xingbie1, 23);
        sViewsWithIds.put(R.id.tv_phone1, 24);
        sViewsWithIds.put(R.id.img_arrow3, 25);
        sViewsWithIds.put(R.id.tv_mima1, 26);
        sViewsWithIds.put(R.id.img_arrow4, 27);
        sViewsWithIds.put(R.id.tv_tuisong1, 28);
        sViewsWithIds.put(R.id.img_arrow5, 29);
        sViewsWithIds.put(R.id.tv_gexing1, 30);
        sViewsWithIds.put(R.id.person_cell_open_close, 31);
        sViewsWithIds.put(R.id.tv_qidong1, 32);
        sViewsWithIds.put(R.id.img_arrow7, 33);
        sViewsWithIds.put(R.id.tv_huancun1, 34);
        sViewsWithIds.put(R.id.img_arrow8, 35);
        sViewsWithIds.put(R.id.tv_guanyu1, 36);
        sViewsWithIds.put(R.id.img_arrow9, 37);
        sViewsWithIds.put(R.id.tv_zhuxiao1, 38);
        sViewsWithIds.put(R.id.img_arrow10, 39);
        sViewsWithIds.put(R.id.tv_zhuxiao, 40);
        sViewsWithIds.put(R.id.tv_tuichu, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0 and 16 are kept here because the superclass constructor takes no parameter for them;
     * slot 16 receives the Tuichu listener in executeBindings.
     */
    @NonNull
    private final com.coding.widget.view.shape.PressedLinearLayout mboundView16;
    // listeners
    private GexingClickListener mGexingClickListener;
    /**
     * Each listener is created lazily on the first rebind that has a non-null click proxy, then
     * reused, with only its proxy reference swapped.
     */
    private GuanyuClickListener mGuanyuClickListener;
    private HeadClickListener mHeadClickListener;
    private HuancunClickListener mHuancunClickListener;
    private MimaClickListener mMimaClickListener;
    private NichengClickListener mNichengClickListener;
    private PhoneClickListener mPhoneClickListener;
    private QidongClickListener mQidongClickListener;
    private TuisongClickListener mTuisongClickListener;
    private ZhuxiaoClickListener mZhuxiaoClickListener;
    private TuichuClickListener mTuichuClickListener;

    // bits: 0x1 vm.genderText, 0x2 vm.userInfo, 0x4 vm.maskedMobile, 0x8 vm, 0x10 click, 0x20 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills a 42-slot array, indices 0 to 41, which
     * the private constructor then casts into the typed view fields.
     */
    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The casts depend on the slot each view was mapped to; changing the layout's ids or bound
     * views moves those slots, so the indices here and in sViewsWithIds must change together.
     */
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[11]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[14]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[1]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[13]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[4]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[7]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[12]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.coding.widget.view.shape.PressedConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            );
        // These views were tagged so that mapBindings could find them; with the lookup done, the
        // tags are cleared so they hold no binding data.
        this.imgRenzheng.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (com.coding.widget.view.shape.PressedLinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.rootGexing.setTag(null);
        this.rootGuanyu.setTag(null);
        this.rootHead.setTag(null);
        this.rootHuancun.setTag(null);
        this.rootMima.setTag(null);
        this.rootNicheng.setTag(null);
        this.rootPhone.setTag(null);
        this.rootQidong.setTag(null);
        this.rootTuisong.setTag(null);
        this.rootZhuxiao.setTag(null);
        this.tvName.setTag(null);
        this.tvNicheng.setTag(null);
        this.tvPhone.setTag(null);
        this.tvXingbie.setTag(null);
        // setRootTag lets the binding be found again from its root view; invalidateAll then
        // schedules the first full bind, since nothing is drawn from vm or click until
        // executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the initial all-ones value with the single 0x20 bit; every mask tested in
     * executeBindings includes 0x20, so one bit forces every group to refresh.
     */
    @Override
    public void invalidateAll() {
        // Flags are read and written under this lock because State changes and variable setters
        // can reach the binding from other threads than the one running executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is unconsumed; after executeBindings clears mDirtyFlags it returns
     * false until the next setter or observed change.
     */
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
     * Variable id 10 goes to setVm and 2 goes to setClick, and any other id is refused with false;
     * a value of the wrong type for a matched id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.setting.SettingsActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new page state before setting bit 0x8, so a bind triggered by requestRebind reads
     * the new mVm; null is accepted and clears the vm-derived text on the next bind.
     */
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.setting.SettingsActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding under the same id that setVariable uses for vm.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x10 touches only the listener block; for example setting click alone gives dirtyFlags
     * 0x10, which fails the 0x2f test and passes the 0x30 test, so only the listeners are
     * reassigned.
     */
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot passed to
     * updateRegistration, so slot 0 is gender text, 1 user info and 2 the mobile State, and
     * unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmGenderText((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmUserInfo((com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
            case 2 :
                return onChangeVmMaskedMobile((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the gender bit 0x1 and returns true; any other field id is ignored and
     * returns false, so no rebind follows.
     */
    private boolean onChangeVmGenderText(com.kunminx.architecture.ui.state.State<java.lang.String> VmGenderText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the gender handler, marking bit 0x2, which feeds the name, nickname and
     * certification image group.
     */
    private boolean onChangeVmUserInfo(com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again with bit 0x4, which feeds only the phone text view.
     */
    private boolean onChangeVmMaskedMobile(com.kunminx.architecture.ui.state.State<java.lang.String> VmMaskedMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits, reads vm and click once, derives the displayed values
     * for the dirty groups, then writes only to the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock before any reading means a change arriving mid-bind sets a
            // fresh bit and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.setting.SettingsActivity.PageState vm = mVm;
        net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy click = mClick;
        // Defaults used when vm, a State or its value is null: text becomes null and courier
        // status 0, so views are reset rather than left showing old data.
        int vmUserInfoCourierStatus = 0;
        java.lang.String vmUserInfoName = null;
        java.lang.String vmUserInfoNickname = null;
        java.lang.String vmMobileGet = null;
        java.lang.String vmGenderTextGet = null;

        // 0x2f is the union of bits 0x20, 0x8, 0x4, 0x2 and 0x1, so all vm reads are skipped when
        // only the click bit 0x10 is set.
        if ((dirtyFlags & 0x2fL) != 0) {

            // 0x29 is 0x20 or 0x8 or 0x1; for example after setVm the flags are 0x8, which passes
            // this test and the 0x2a and 0x2c tests, so all three States are re-read and
            // re-registered.
            if ((dirtyFlags & 0x29L) != 0) {
                com.kunminx.architecture.ui.state.State<java.lang.String> vmGenderText = null;
                if (vm != null) {
                    // read vm.genderText
                    vmGenderText = vm.getGenderText();
                }
                // Registers the current gender State in slot 0 so its changes reach onFieldChange;
                // passing null when vm is null drops any earlier registration, so an old vm's
                // State stops triggering rebinds.
                updateRegistration(0, vmGenderText);

                if (vmGenderText != null) {
                    // read vm.genderText.get()
                    vmGenderTextGet = vmGenderText.get();
                }
            }
            // 0x2a is 0x20 or 0x8 or 0x2, so this runs on a full invalidate, a new vm, or a change
            // in the user-info State.
            if ((dirtyFlags & 0x2aL) != 0) {
                com.kunminx.architecture.ui.state.State<net.belmelor.kfwknight.model.UserInfo> vmUserInfo = null;
                net.belmelor.kfwknight.model.UserInfo vmUserInfoGet = null;
                java.lang.Integer courierStatus = null;
                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfo();
                }
                // Registration must happen even when the value is null so a later set on the State
                // is still observed.
                updateRegistration(1, vmUserInfo);

                if (vmUserInfo != null) {
                    // read vm.userInfo.get()
                    vmUserInfoGet = vmUserInfo.get();
                }

                if (vmUserInfoGet != null) {
                    vmUserInfoName = vmUserInfoGet.getName();
                    vmUserInfoNickname = vmUserInfoGet.getNickname();
                    courierStatus = vmUserInfoGet.getCourierStatus();
                }
                // safeUnbox turns a null status into 0, so a missing user or missing status gives
                // certificationImage2 the value 0.
                vmUserInfoCourierStatus = androidx.databinding.ViewDataBinding.safeUnbox(courierStatus);
            }
            // 0x2c is 0x20 or 0x8 or 0x4; the value shown in tvPhone comes from vm.getMobileText.
            if ((dirtyFlags & 0x2cL) != 0) {
                com.kunminx.architecture.ui.state.State<java.lang.String> vmMobile = null;
                if (vm != null) {
                    // read vm.mobileText
                    vmMobile = vm.getMobileText();
                }
                updateRegistration(2, vmMobile);

                if (vmMobile != null) {
                    // read vm.mobileText.get()
                    vmMobileGet = vmMobile.get();
                }
            }
        }

        // These stay null when click is null or the click bit is unset; with the click bit set and
        // click null, the null values detach every row's listener.
        TuisongClickListener clickTuisong = null;
        ZhuxiaoClickListener clickZhuxiao = null;
        PhoneClickListener clickPhone = null;
        TuichuClickListener clickTuichu = null;
        QidongClickListener clickQidong = null;
        GexingClickListener clickGexing = null;
        NichengClickListener clickNicheng = null;
        MimaClickListener clickMima = null;
        HuancunClickListener clickHuancun = null;
        GuanyuClickListener clickGuanyu = null;
        HeadClickListener clickHead = null;
        // the listeners are cached and only rebound to the current click proxy
        if ((dirtyFlags & 0x30L) != 0 && click != null) {
            // setValue returns the listener itself for a non-null proxy, so each local here is
            // non-null inside this branch.
            clickTuisong = (mTuisongClickListener == null ? (mTuisongClickListener = new TuisongClickListener()) : mTuisongClickListener).setValue(click);
            clickZhuxiao = (mZhuxiaoClickListener == null ? (mZhuxiaoClickListener = new ZhuxiaoClickListener()) : mZhuxiaoClickListener).setValue(click);
            clickPhone = (mPhoneClickListener == null ? (mPhoneClickListener = new PhoneClickListener()) : mPhoneClickListener).setValue(click);
            clickTuichu = (mTuichuClickListener == null ? (mTuichuClickListener = new TuichuClickListener()) : mTuichuClickListener).setValue(click);
            clickQidong = (mQidongClickListener == null ? (mQidongClickListener = new QidongClickListener()) : mQidongClickListener).setValue(click);
            clickGexing = (mGexingClickListener == null ? (mGexingClickListener = new GexingClickListener()) : mGexingClickListener).setValue(click);
            clickNicheng = (mNichengClickListener == null ? (mNichengClickListener = new NichengClickListener()) : mNichengClickListener).setValue(click);
            clickMima = (mMimaClickListener == null ? (mMimaClickListener = new MimaClickListener()) : mMimaClickListener).setValue(click);
            clickHuancun = (mHuancunClickListener == null ? (mHuancunClickListener = new HuancunClickListener()) : mHuancunClickListener).setValue(click);
            clickGuanyu = (mGuanyuClickListener == null ? (mGuanyuClickListener = new GuanyuClickListener()) : mGuanyuClickListener).setValue(click);
            clickHead = (mHeadClickListener == null ? (mHeadClickListener = new HeadClickListener()) : mHeadClickListener).setValue(click);
        }

        // Name, nickname and certification image share one mask because all three come from the
        // same UserInfo read.
        if ((dirtyFlags & 0x2aL) != 0) {
            bindingadapters.BindingAdapters.certificationImage2(this.imgRenzheng, vmUserInfoCourierStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNicheng, vmUserInfoNickname);
        }
        // Applied whenever 0x10 or 0x20 is set, including with null listeners, which is how
        // clearing click removes row click handling.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView16.setOnClickListener(clickTuichu);
            this.rootGexing.setOnClickListener(clickGexing);
            this.rootGuanyu.setOnClickListener(clickGuanyu);
            this.rootHead.setOnClickListener(clickHead);
            this.rootHuancun.setOnClickListener(clickHuancun);
            this.rootMima.setOnClickListener(clickMima);
            this.rootNicheng.setOnClickListener(clickNicheng);
            this.rootPhone.setOnClickListener(clickPhone);
            this.rootQidong.setOnClickListener(clickQidong);
            this.rootTuisong.setOnClickListener(clickTuisong);
            this.rootZhuxiao.setOnClickListener(clickZhuxiao);
        }
        // Updated independently of the other groups, so a change to only the mobile State touches
        // only this view.
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, vmMobileGet);
        }
        // After a gender change alone the flags are 0x1, and this is the only view write that
        // runs.
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvXingbie, vmGenderTextGet);
        }
    }
    /**
     * Forwards a click on its row to the proxy's clickRootGexing; the same pattern repeats for
     * every listener class below, each calling one proxy method.
     */
    public static class GexingClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public GexingClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the caller pass the result straight to
            // setOnClickListener to detach the listener, and guarantees an attached listener never
            // has a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value cannot be null here, because a listener is only attached after setValue
            // returned it for a non-null proxy.
            this.value.clickRootGexing(arg0); 
        }
    }
    /**
     * Forwards clicks on rootGuanyu to clickRootGuanyu on the current proxy.
     */
    public static class GuanyuClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public GuanyuClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootGuanyu(arg0); 
        }
    }
    /**
     * Forwards clicks on rootHead to clickRootHead; reused across rebinds with only its proxy
     * swapped.
     */
    public static class HeadClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public HeadClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootHead(arg0); 
        }
    }
    /**
     * Forwards clicks on rootHuancun to clickRootHuancun.
     */
    public static class HuancunClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public HuancunClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootHuancun(arg0); 
        }
    }
    /**
     * Forwards clicks on rootMima to clickRootMima.
     */
    public static class MimaClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public MimaClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootMima(arg0); 
        }
    }
    /**
     * Forwards clicks on rootNicheng to clickRootNicheng.
     */
    public static class NichengClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public NichengClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootNicheng(arg0); 
        }
    }
    /**
     * Forwards clicks on rootPhone to clickRootPhone.
     */
    public static class PhoneClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public PhoneClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootPhone(arg0); 
        }
    }
    /**
     * Forwards clicks on rootQidong to clickRootQidong.
     */
    public static class QidongClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public QidongClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootQidong(arg0); 
        }
    }
    /**
     * Attached to mboundView16, not to a root row field, and forwards to clickTuichu.
     */
    public static class TuichuClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public TuichuClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickTuichu(arg0); 
        }
    }
    /**
     * Forwards clicks on rootTuisong to clickRootTuisong.
     */
    public static class TuisongClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public TuisongClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootTuisong(arg0); 
        }
    }
    /**
     * Forwards clicks on rootZhuxiao to clickRootZhuxiao; like the others it keeps its last proxy
     * even after being detached, until setValue is called again.
     */
    public static class ZhuxiaoClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value;
        public ZhuxiaoClickListener setValue(net.belmelor.kfwknight.ui.account.setting.SettingsActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRootZhuxiao(arg0); 
        }
    }
}
