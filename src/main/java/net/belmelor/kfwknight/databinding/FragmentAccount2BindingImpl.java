/*
 * Binds an account screen's views to two variables: a PageState whose observable fields (banners,
 * user info, a phone string and a phone-masked flag) feed texts, images and a banner, and a
 * ClickProxy whose methods become the click handlers of fifteen views. The constructor finds the
 * views in a 36-slot array and then calls invalidateAll, so the first binding pass refreshes
 * everything. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. Every read and write of mDirtyFlags happens under the instance lock.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kunminx.architecture.ui.state.State;

import bindingadapters.BindingAdapters;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.util.OrderTextFormatter;

/**
 * Each observable field read in executeBindings is registered under a local id from 0 to 3, and
 * onFieldChange switches on the same ids, so the two places must change together. The 4 passed to
 * the superclass constructor is how many such ids exist.
 */
public class FragmentAccount2BindingImpl extends FragmentAccount2Binding {

    /**
     * Null because mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that take part in no binding expression to their slots in the bindings
     * array, 23 to 35. mapBindings fills the other slots from the views' tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_top_container, 23);
        sViewsWithIds.put(R.id.img_jiankangzheng, 24);
        sViewsWithIds.put(R.id.card_stats, 25);
        sViewsWithIds.put(R.id.tv_count_hint, 26);
        sViewsWithIds.put(R.id.tv_money_hint, 27);
        sViewsWithIds.put(R.id.tv_fuwu_hint, 28);
        sViewsWithIds.put(R.id.rfl_banner, 29);
        sViewsWithIds.put(R.id.card_work, 30);
        sViewsWithIds.put(R.id.img_fuli, 31);
        sViewsWithIds.put(R.id.img_fuli_tv, 32);
        sViewsWithIds.put(R.id.card_common, 33);
        sViewsWithIds.put(R.id.rv_menu_list, 34);
        sViewsWithIds.put(R.id.card_more, 35);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final android.widget.LinearLayout llStatOne;
    @NonNull
    private final android.widget.LinearLayout llStatTwo;
    @NonNull
    private final android.widget.LinearLayout llStatThree;
    @NonNull
    private final android.widget.ImageView imgLevel;
    // variables
    private BannerClickListener mClickBannerAndroidViewViewOnClickListener;
    /**
     * Cached listener instances, one per proxy method. Each starts null, is created on the first
     * pass that has a non-null click, and is reused on every later pass.
     */
    private WalletClickListener mClickWalletAndroidViewViewOnClickListener;
    private SettingClickListener mClickSettingAndroidViewViewOnClickListener;
    private PhoneBtnClickListener mClickPhoneBtnAndroidViewViewOnClickListener;
    private BaozhangClickListener mClickBaozhangAndroidViewViewOnClickListener;
    private CountClickListener mClickCountAndroidViewViewOnClickListener;
    private LogoClickListener mClickLogoClickAndroidViewViewOnClickListener;
    private ServiceEvaluateClickListener mClickServiceEvaluateAndroidViewViewOnClickListener;
    private PaihangClickListener mClickPaihangAndroidViewViewOnClickListener;
    private ContactServiceClickListener mClickContactServiceAndroidViewViewOnClickListener;
    private RankClickListener mClickRankAndroidViewViewOnClickListener;
    private EnterAnOrderClickListener mClickEnterAnOrderAndroidViewViewOnClickListener;
    private FuliClickListener mClickFuliAndroidViewViewOnClickListener;
    private PushTestClickListener mClickPushTestAndroidViewViewOnClickListener;
    private YaoqingClickListener mClickYaoqingAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills an array of 36 views, with index 0 holding the root
     * FrameLayout. A different count would misalign every cast in the private constructor.
     */
    public FragmentAccount2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentAccount2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from a fixed slot, so a slot index here must match the index given
        // in sViewsWithIds or by the view's tag. A wrong index hands the superclass the wrong view
        // or fails the cast with ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[23]
            , (com.hjq.shape.view.ShapeButton) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.ImageView) bindings[24]
            , (com.youth.banner.Banner) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (com.coding.widget.view.RoundFrameLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Views found through binding tags have those tags cleared once they are located, so each
        // of these views is left with a null tag.
        this.btnContactService.setTag(null);
        this.imgBaoxian.setTag(null);
        this.imgHead.setTag(null);
        this.ivBanner.setTag(null);
        this.ivSetting.setTag(null);
        this.llBaozhang.setTag(null);
        this.llFuli.setTag(null);
        this.llPaihang.setTag(null);
        this.llYaoqing.setTag(null);
        // These five views are bound but have no field in the superclass, so they are kept here.
        // Slot 0 is the root itself.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.llStatOne = (android.widget.LinearLayout) bindings[19];
        this.llStatOne.setTag(null);
        this.llStatTwo = (android.widget.LinearLayout) bindings[20];
        this.llStatTwo.setTag(null);
        this.llStatThree = (android.widget.LinearLayout) bindings[21];
        this.llStatThree.setTag(null);
        this.imgLevel = (android.widget.ImageView) bindings[3];
        this.imgLevel.setTag(null);
        this.tvCountBtn.setTag(null);
        this.tvCountNumber.setTag(null);
        this.tvFuwuBtn.setTag(null);
        this.tvFuwuNumber.setTag(null);
        this.tvMoneyBtn.setTag(null);
        this.tvMoneyNumber.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        this.tvPhoneBtn.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Comes last because it schedules the first pass, and that pass needs every view field
        // above to be assigned already.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the pending bits with 0x40 instead of ORing it in. Every mask tested in
        // executeBindings contains 0x40, so the next pass recomputes and re-applies every value.
        // For example, 0x40 & 0x5f and 0x40 & 0x60 are both nonzero.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is waiting. executeBindings clears the bits when it
        // takes its snapshot, so this stays true until that pass has started.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id: 10 selects vm and 2 selects click. Any other id returns
     * false, so the caller can tell the id was not handled. A value of the wrong type for a known
     * id fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.AccountFragment.PageState Vm) {
        // The field is written outside the lock and the flag inside it. notifyPropertyChanged(10)
        // reports the vm change to observers of this binding. requestRebind then schedules a pass
        // that re-reads all four fields, because 0x10 is part of the masks 0x51, 0x52, 0x54 and
        // 0x58.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy Click) {
        // Follows the same pattern as setVm, with flag 0x20. Only the 0x60 mask contains that bit.
        // With only 0x20 dirty, 0x20 & 0x5f is 0, so no text or image is touched, while 0x20 &
        // 0x60 is nonzero, so all fifteen listeners are re-attached.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    /**
     * Called when a registered observable reports a change. localFieldId is the id passed to
     * updateRegistration: 0 for banners, 1 for user info, 2 for the phone-masked flag and 3 for
     * the phone. A true result means a dirty bit was set, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmBannerList((State<java.util.List<net.belmelor.net.api.BannerApi.BannerBean>>) object, fieldId);
            case 1 :
                return onChangeVmUserInfo((State<net.belmelor.kfwknight.model.UserInfo>) object, fieldId);
            case 2 :
                return onChangeVmIsMobileMasked((State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmShowMobile((State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1; a change reported under any other property id is ignored. Data
     * binding uses 0 for a change of the whole value. The three handlers below follow the same
     * rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeVmBannerList(State<java.util.List<net.belmelor.net.api.BannerApi.BannerBean>> VmBannerList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInfo(State<net.belmelor.kfwknight.model.UserInfo> VmUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMobileMasked(State<java.lang.Boolean> VmIsMobileMasked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowMobile(State<java.lang.String> VmShowMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. Each mask combines one input bit with 0x10 (vm) and 0x40 (full
     * refresh): 0x51 for banners, 0x52 for user info, 0x54 for the masked flag and 0x58 for the
     * phone. 0x60 combines click with full refresh. Values are computed first and applied to the
     * views afterwards, and each view group is guarded by the same mask its values were computed
     * under.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step. A change that arrives during this
        // pass sets fresh bits and leads to another pass, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when vm, a field or its value is null: null
        // for texts, lists and drawables, 0 for count and income, and false for the flags.
        java.util.List<net.belmelor.net.api.BannerApi.BannerBean> vmBannerListGet = null;
        net.belmelor.kfwknight.ui.account.AccountFragment.PageState vm = mVm;
        java.lang.String vmUserInfoScore = null;
        java.lang.Boolean vmIsMobileMaskedGet = null;
        java.lang.String vmUserInfoName = null;
        int vmUserInfoCountToday = 0;
        java.lang.String countTodayText = null;
        java.lang.String moneyText = null;
        java.lang.String vmShowMobileGet = null;
        net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy click = mClick;
        net.belmelor.kfwknight.model.UserInfo vmUserInfoGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsMobileMasked = false;
        androidx.databinding.ObservableField<net.belmelor.kfwknight.model.UserInfo> vmUserInfo1 = null;
        boolean vmUserInfoIsGuaranteed = false;
        androidx.databinding.ObservableField<java.util.List<net.belmelor.net.api.BannerApi.BannerBean>> vmBannerList = null;
        androidx.databinding.ObservableField<java.lang.String> vmShowMobile1 = null;
        float vmUserInfoIncomeToday = 0f;
        java.lang.Integer vmUserInfoLevel = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsMobileMasked1 = null;
        android.graphics.drawable.Drawable vmIsMobileMaskedDraw = null;
        android.graphics.drawable.Drawable vmUserInfoGuaranteedDrawBaoxianGetContextGetDrawableVmUserInfoGuaranteedRDr = null;
        YaoqingClickListener clickYaoqing = null;
        PushTestClickListener clickPushTest = null;
        FuliClickListener clickFuli = null;
        EnterAnOrderClickListener clickEnterAnOrder = null;
        RankClickListener clickRank = null;
        ContactServiceClickListener clickContactService = null;
        PaihangClickListener clickPaihang = null;
        ServiceEvaluateClickListener clickServiceEvaluate = null;
        LogoClickListener clickLogoClick = null;
        CountClickListener clickCount = null;
        BaozhangClickListener clickBaozhang = null;
        WalletClickListener clickWallet = null;
        BannerClickListener clickBanner = null;
        PhoneBtnClickListener clickPhoneBtn = null;
        SettingClickListener clickSetting = null;

        // 0x5f covers bits 0 to 4 and bit 6, which is everything except click. The whole block is
        // skipped when only the click proxy changed.
        if ((dirtyFlags & 0x5fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                    if (vm != null) {
                        // read vm.bannerList
                        vmBannerList = vm.getBanners();
                    }
                    // Registers even when vmBannerList is null, and before reading it. This moves
                    // the observer on id 0 to the current object. A null removes the old observer,
                    // so a replaced vm no longer drives the banner.
                    updateRegistration(0, vmBannerList);

                    // read vm.bannerList.get()
                    if (vmBannerList != null) {
                        vmBannerListGet = vmBannerList.get();
                    }
            }
            // For example, a user info change sets 0x2, and 0x2 & 0x52 is nonzero. So this block
            // re-reads the user and later refreshes six views, while the banner, phone text and
            // phone icon are left unchanged.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (vm != null) {
                        // read vm.userInfo
                        vmUserInfo1 = vm.getUserInfo();
                    }
                    // Uses the same registration rule as banners, under id 1, so replacing the
                    // whole UserInfo value triggers a rebind.
                    updateRegistration(1, vmUserInfo1);

                    // read vm.userInfo.get()
                    if (vmUserInfo1 != null) {
                        vmUserInfoGet = vmUserInfo1.get();
                    }


                    // When no user is set, all six values keep their defaults. The views then show
                    // count 0, the formatted 0f income and a null name, and the guaranteed image
                    // takes its false branch.
                    if (vmUserInfoGet != null) {
                        // read vm.userInfo.name
                        vmUserInfoName = vmUserInfoGet.getName();
                        // read vm.userInfo.incomeToday
                        vmUserInfoIncomeToday = vmUserInfoGet.getIncomeToday();
                        // read vm.userInfo.level
                        vmUserInfoLevel = vmUserInfoGet.getLevel();
                        // read vm.userInfo.courierScore
                        vmUserInfoScore = vmUserInfoGet.getCourierScore();
                        // read vm.userInfo.countToday
                        vmUserInfoCountToday = vmUserInfoGet.getCountToday();
                        // read vm.userInfo.isGuaranteed
                        vmUserInfoIsGuaranteed = vmUserInfoGet.isGuaranteed();
                    }
                // Records in the local snapshot which drawable branch the guaranteed flag takes:
                // 0x100 for true and 0x80 for false. The ternary below makes the same choice.
                if((dirtyFlags & 0x52L) != 0) {
                    if(vmUserInfoIsGuaranteed) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                        // These conversions run even without a user, using the defaults, so a
                        // count of 0 becomes the text 0. String.valueOf keeps a non-null score as
                        // it is and turns a null one into the text null. The drawable after these
                        // lines is account_14 for a guaranteed user and account_13 otherwise,
                        // loaded with imgBaoxian's context.
                        moneyText = OrderTextFormatter.formatAmount(vmUserInfoIncomeToday);
                        // read String.valueOf(vm.userInfo.courierScore)
                        vmUserInfoScore = java.lang.String.valueOf(vmUserInfoScore);
                        // read String.valueOf(vm.userInfo.countToday)
                        countTodayText = java.lang.String.valueOf(vmUserInfoCountToday);


                        // read vm.userInfo.isGuaranteed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_14) : androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_13)
                        vmUserInfoGuaranteedDrawBaoxianGetContextGetDrawableVmUserInfoGuaranteedRDr = ((vmUserInfoIsGuaranteed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_14)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgBaoxian.getContext(), R.drawable.account_13)));
            }
            // Masked-flag group: bit 2 combined with vm and full refresh.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (vm != null) {
                        // read vm.phoneMasked
                        vmIsMobileMasked1 = vm.getPhoneMasked();
                    }
                    // The masked flag is observed under id 2, using the same swap rule as the
                    // other fields.
                    updateRegistration(2, vmIsMobileMasked1);

                    // read vm.phoneMasked.get()
                    if (vmIsMobileMasked1 != null) {
                        vmIsMobileMaskedGet = vmIsMobileMasked1.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.phoneMasked.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmIsMobileMasked = androidx.databinding.ViewDataBinding.safeUnbox(vmIsMobileMaskedGet);

                // safeUnbox has already turned a null Boolean into false, so a missing flag takes
                // the false branch: bit 0x200 and the icon_xianshi drawable. True gives bit 0x400
                // and icon_yincang. Both are loaded with tvPhoneBtn's context.
                if((dirtyFlags & 0x54L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsMobileMasked) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                        // read vm.phoneMasked.get() ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPhoneBtn.getContext(), R.drawable.icon_yincang) : androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPhoneBtn.getContext(), R.drawable.icon_xianshi)
                        vmIsMobileMaskedDraw = ((androidxDatabindingViewDataBindingSafeUnboxVmIsMobileMasked) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPhoneBtn.getContext(), R.drawable.icon_yincang)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPhoneBtn.getContext(), R.drawable.icon_xianshi)));
            }
            // Phone text group, observed under id 3. The value read here goes to tvPhone as it is,
            // including null.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (vm != null) {
                        // read vm.phone
                        vmShowMobile1 = vm.getPhone();
                    }
                    updateRegistration(3, vmShowMobile1);

                    // read vm.phone.get()
                    if (vmShowMobile1 != null) {
                        vmShowMobileGet = vmShowMobile1.get();
                    }
            }
        }

        // This group runs on a click change or a full refresh. When click is null, the local
        // listeners stay null, and the setters below then remove every listener.
        if ((dirtyFlags & 0x60L) != 0) {

            // Each listener is created once, kept in its field and pointed at the current proxy.
            // setValue returns the listener itself for a non-null proxy, so the same instance is
            // reused across passes.
            if (click != null) {
                    // read click::yaoqing
                    mClickYaoqingAndroidViewViewOnClickListener = (mClickYaoqingAndroidViewViewOnClickListener == null) ? new YaoqingClickListener() : mClickYaoqingAndroidViewViewOnClickListener;
                    clickYaoqing = mClickYaoqingAndroidViewViewOnClickListener.setValue(click);
                    // read click::pushTest
                    mClickPushTestAndroidViewViewOnClickListener = (mClickPushTestAndroidViewViewOnClickListener == null) ? new PushTestClickListener() : mClickPushTestAndroidViewViewOnClickListener;
                    clickPushTest = mClickPushTestAndroidViewViewOnClickListener.setValue(click);
                    // read click::fuli
                    mClickFuliAndroidViewViewOnClickListener = (mClickFuliAndroidViewViewOnClickListener == null) ? new FuliClickListener() : mClickFuliAndroidViewViewOnClickListener;
                    clickFuli = mClickFuliAndroidViewViewOnClickListener.setValue(click);
                    // read click::enterAnOrder
                    mClickEnterAnOrderAndroidViewViewOnClickListener = (mClickEnterAnOrderAndroidViewViewOnClickListener == null) ? new EnterAnOrderClickListener() : mClickEnterAnOrderAndroidViewViewOnClickListener;
                    clickEnterAnOrder = mClickEnterAnOrderAndroidViewViewOnClickListener.setValue(click);
                    // read click::rank
                    mClickRankAndroidViewViewOnClickListener = (mClickRankAndroidViewViewOnClickListener == null) ? new RankClickListener() : mClickRankAndroidViewViewOnClickListener;
                    clickRank = mClickRankAndroidViewViewOnClickListener.setValue(click);
                    // read click::contactService
                    mClickContactServiceAndroidViewViewOnClickListener = (mClickContactServiceAndroidViewViewOnClickListener == null) ? new ContactServiceClickListener() : mClickContactServiceAndroidViewViewOnClickListener;
                    clickContactService = mClickContactServiceAndroidViewViewOnClickListener.setValue(click);
                    // read click::paihang
                    mClickPaihangAndroidViewViewOnClickListener = (mClickPaihangAndroidViewViewOnClickListener == null) ? new PaihangClickListener() : mClickPaihangAndroidViewViewOnClickListener;
                    clickPaihang = mClickPaihangAndroidViewViewOnClickListener.setValue(click);
                    // read click::serviceEvaluate
                    mClickServiceEvaluateAndroidViewViewOnClickListener = (mClickServiceEvaluateAndroidViewViewOnClickListener == null) ? new ServiceEvaluateClickListener() : mClickServiceEvaluateAndroidViewViewOnClickListener;
                    clickServiceEvaluate = mClickServiceEvaluateAndroidViewViewOnClickListener.setValue(click);
                    // read click::logoClick
                    mClickLogoClickAndroidViewViewOnClickListener = (mClickLogoClickAndroidViewViewOnClickListener == null) ? new LogoClickListener() : mClickLogoClickAndroidViewViewOnClickListener;
                    clickLogoClick = mClickLogoClickAndroidViewViewOnClickListener.setValue(click);
                    // read click::count
                    mClickCountAndroidViewViewOnClickListener = (mClickCountAndroidViewViewOnClickListener == null) ? new CountClickListener() : mClickCountAndroidViewViewOnClickListener;
                    clickCount = mClickCountAndroidViewViewOnClickListener.setValue(click);
                    // read click::baozhang
                    mClickBaozhangAndroidViewViewOnClickListener = (mClickBaozhangAndroidViewViewOnClickListener == null) ? new BaozhangClickListener() : mClickBaozhangAndroidViewViewOnClickListener;
                    clickBaozhang = mClickBaozhangAndroidViewViewOnClickListener.setValue(click);
                    // read click::wallet
                    mClickWalletAndroidViewViewOnClickListener = (mClickWalletAndroidViewViewOnClickListener == null) ? new WalletClickListener() : mClickWalletAndroidViewViewOnClickListener;
                    clickWallet = mClickWalletAndroidViewViewOnClickListener.setValue(click);
                    // read click::banner
                    mClickBannerAndroidViewViewOnClickListener = (mClickBannerAndroidViewViewOnClickListener == null) ? new BannerClickListener() : mClickBannerAndroidViewViewOnClickListener;
                    clickBanner = mClickBannerAndroidViewViewOnClickListener.setValue(click);
                    // read click::phoneBtn
                    mClickPhoneBtnAndroidViewViewOnClickListener = (mClickPhoneBtnAndroidViewViewOnClickListener == null) ? new PhoneBtnClickListener() : mClickPhoneBtnAndroidViewViewOnClickListener;
                    clickPhoneBtn = mClickPhoneBtnAndroidViewViewOnClickListener.setValue(click);
                    // read click::setting
                    mClickSettingAndroidViewViewOnClickListener = (mClickSettingAndroidViewViewOnClickListener == null) ? new SettingClickListener() : mClickSettingAndroidViewViewOnClickListener;
                    clickSetting = mClickSettingAndroidViewViewOnClickListener.setValue(click);
            }
        }
        // Uses the same mask as the computation above, so listeners are only attached in passes
        // that recomputed them.
        if ((dirtyFlags & 0x60L) != 0) {

            this.btnContactService.setOnClickListener(clickContactService);
            this.imgHead.setOnClickListener(clickLogoClick);
            this.ivBanner.setOnClickListener(clickBanner);
            this.ivSetting.setOnClickListener(clickSetting);
            this.llBaozhang.setOnClickListener(clickBaozhang);
            this.llFuli.setOnClickListener(clickFuli);
            this.llPaihang.setOnClickListener(clickPaihang);
            this.llYaoqing.setOnClickListener(clickYaoqing);
            // This block is the only place that decides which proxy method a view calls. For
            // example, llStatOne forwards to pushTest, llStatTwo to enterAnOrder and tvFuwuBtn to
            // rank.
            this.llStatOne.setOnClickListener(clickPushTest);
            this.llStatTwo.setOnClickListener(clickEnterAnOrder);
            this.llStatThree.setOnClickListener(clickServiceEvaluate);
            this.tvCountBtn.setOnClickListener(clickCount);
            this.tvFuwuBtn.setOnClickListener(clickRank);
            this.tvMoneyBtn.setOnClickListener(clickWallet);
            this.tvPhoneBtn.setOnClickListener(clickPhoneBtn);
        }
        // Applied together because all six values come from one user snapshot. When no user is
        // set, courierLevelSmall receives a null level.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgBaoxian, vmUserInfoGuaranteedDrawBaoxianGetContextGetDrawableVmUserInfoGuaranteedRDr);
            BindingAdapters.courierLevelSmall(this.imgLevel, vmUserInfoLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountNumber, countTodayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFuwuNumber, vmUserInfoScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoneyNumber, moneyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUserInfoName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Receives the banners list, or null when vm, the field or its value is missing.
            BindingAdapters.banner(this.ivBanner, vmBannerListGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, vmShowMobileGet);
        }
        // tvPhoneBtn is typed ImageView, so it receives the masked or unmasked drawable rather
        // than text.
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tvPhoneBtn, vmIsMobileMaskedDraw);
        }
    }
    // Listener Stub Implementations
    public static class BannerClickListener implements android.view.View.OnClickListener{
        /**
         * The proxy that a click on ivBanner is forwarded to. setValue replaces it during
         * executeBindings.
         */
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public BannerClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            // Returns null for a null proxy, so the caller attaches no listener. Otherwise it
            // returns this same instance, now holding the new proxy.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never checked here. executeBindings only calls setValue with a non-null
            // click before attaching the listener, so an attached listener has a non-null value.
            this.value.banner(arg0); 
        }
    }
    /**
     * Attached to tvMoneyBtn and forwards clicks to wallet, with the same setValue contract as the
     * banner listener.
     */
    public static class WalletClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public WalletClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.wallet(arg0); 
        }
    }
    /**
     * Attached to ivSetting and forwards clicks to setting.
     */
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public SettingClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setting(arg0); 
        }
    }
    /**
     * Attached to tvPhoneBtn and forwards clicks to phoneBtn, while the icon on that same view
     * follows the masked flag.
     */
    public static class PhoneBtnClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public PhoneBtnClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.phoneBtn(arg0); 
        }
    }
    /**
     * Attached to llBaozhang and forwards clicks to baozhang.
     */
    public static class BaozhangClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public BaozhangClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.baozhang(arg0); 
        }
    }
    /**
     * Attached to tvCountBtn and forwards clicks to count.
     */
    public static class CountClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public CountClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.count(arg0); 
        }
    }
    /**
     * Attached to imgHead and forwards clicks to logoClick.
     */
    public static class LogoClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public LogoClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.logoClick(arg0); 
        }
    }
    /**
     * Attached to llStatThree and forwards clicks to serviceEvaluate.
     */
    public static class ServiceEvaluateClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public ServiceEvaluateClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.serviceEvaluate(arg0); 
        }
    }
    /**
     * Attached to llPaihang and forwards clicks to paihang.
     */
    public static class PaihangClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public PaihangClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.paihang(arg0); 
        }
    }
    /**
     * Attached to btnContactService and forwards clicks to contactService.
     */
    public static class ContactServiceClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public ContactServiceClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.contactService(arg0); 
        }
    }
    /**
     * Attached to tvFuwuBtn and forwards clicks to rank.
     */
    public static class RankClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public RankClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.rank(arg0); 
        }
    }
    /**
     * Attached to llStatTwo and forwards clicks to enterAnOrder.
     */
    public static class EnterAnOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public EnterAnOrderClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.enterAnOrder(arg0); 
        }
    }
    /**
     * Attached to llFuli and forwards clicks to fuli.
     */
    public static class FuliClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public FuliClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.fuli(arg0); 
        }
    }
    /**
     * Attached to llStatOne and forwards clicks to pushTest.
     */
    public static class PushTestClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public PushTestClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pushTest(arg0); 
        }
    }
    /**
     * Attached to llYaoqing and forwards clicks to yaoqing. Like the others, it keeps its last
     * proxy even after click becomes null, but it is detached from the view in that case.
     */
    public static class YaoqingClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value;
        public YaoqingClickListener setValue(net.belmelor.kfwknight.ui.account.AccountFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged as the proxy method's only argument.
            this.value.yaoqing(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bannerList
        flag 1 (0x2L): vm.userInfo
        flag 2 (0x4L): vm.phoneMasked
        flag 3 (0x8L): vm.phone
        flag 4 (0x10L): vm
        flag 5 (0x20L): click
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.userInfo.isGuaranteed ? R.drawable.account_14 : R.drawable.account_13
        flag 8 (0x100L): vm.userInfo.isGuaranteed ? R.drawable.account_14 : R.drawable.account_13
        flag 9 (0x200L): vm.phoneMasked.get() ? R.drawable.icon_yincang : R.drawable.icon_xianshi
        flag 10 (0x400L): vm.phoneMasked.get() ? R.drawable.icon_yincang : R.drawable.icon_xianshi
    flag mapping end*/
}
