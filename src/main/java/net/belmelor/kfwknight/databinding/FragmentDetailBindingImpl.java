/*
 * Binds the order detail screen's views to a DetailActivityStates state holder and a ClickProxy
 * handler. The public constructor collects the 75 views of the inflated layout into one array and
 * keeps the ones that receive values. It then marks everything dirty so the first pass fills every
 * view. setVm, setListener and changes in the four observed fields each set a bit in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits and refreshes only the views
 * that depend on them, and clicks go through small static stubs that forward to the matching
 * ClickProxy method.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.detail.DetailFragment;

public class FragmentDetailBindingImpl extends FragmentDetailBinding  {

    /**
     * Null because no included sub-layout has a binding of its own, so mapBindings resolves every
     * view into this binding's single array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding expression to fixed slots 50 through 74
     * of the bindings array. Slots below 50 hold the views that binding expressions touch.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.view_top lands in slot 50, which the private constructor casts to View and
        // passes as the last superclass argument.
        sViewsWithIds.put(R.id.view_top, 50);
        sViewsWithIds.put(R.id.map_layout, 51);
        sViewsWithIds.put(R.id.map_oprater_container, 52);
        sViewsWithIds.put(R.id.map_operate_layout, 53);
        sViewsWithIds.put(R.id.view_bg, 54);
        sViewsWithIds.put(R.id.top_view, 55);
        sViewsWithIds.put(R.id.detail_scroller_layout, 56);
        sViewsWithIds.put(R.id.fl_top_slide_bar, 57);
        sViewsWithIds.put(R.id.line_header, 58);
        sViewsWithIds.put(R.id.tv_pick, 59);
        sViewsWithIds.put(R.id.tv_send, 60);
        sViewsWithIds.put(R.id.line_address_bottom, 61);
        sViewsWithIds.put(R.id.ll_user_info, 62);
        sViewsWithIds.put(R.id.tag_order_info, 63);
        sViewsWithIds.put(R.id.ll_order, 64);
        sViewsWithIds.put(R.id.tv_pay_info, 65);
        sViewsWithIds.put(R.id.line_order_bottom, 66);
        sViewsWithIds.put(R.id.tag_dispatch_info, 67);
        sViewsWithIds.put(R.id.recycler_ps, 68);
        sViewsWithIds.put(R.id.line2, 69);
        sViewsWithIds.put(R.id.tv_require_send, 70);
        sViewsWithIds.put(R.id.ll_require_send, 71);
        sViewsWithIds.put(R.id.detail_titleBar, 72);
        sViewsWithIds.put(R.id.tv_detail_top_tips, 73);
        sViewsWithIds.put(R.id.top_title_line, 74);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Views that receive bound values but are not exposed through the superclass. The number in
     * each name is the view's slot in the bindings array, so mboundView24 is bindings[24].
     */
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    /**
     * Its visibility is set by visibilityForDetailTransfer from the current order detail.
     */
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView39;
    /**
     * Receives deadlineForTransfer with the order detail on every order-derived pass.
     */
    @NonNull
    private final net.belmelor.kfwknight.ui.task.countdown.TransferTimerView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView40;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView41;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView42;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView43;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView44;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView45;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView46;
    /**
     * The only bound view that forwards a click to closeDetail.
     */
    @NonNull
    private final com.hjq.shape.view.ShapeImageView mboundView48;
    /**
     * Receives returningNoticeDetail with the order detail.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    // listeners
    private FetchActionPicClickListener mListenerViewFetchActionPicAndroidViewViewOnClickListener;
    /**
     * Each stub is created lazily on the first bind with a non-null ClickProxy and then reused. A
     * later rebind only swaps the proxy it holds instead of allocating a new listener.
     */
    private PickUpActionPicClickListener mListenerViewPickUpActionPicAndroidViewViewOnClickListener;
    private NavigateReceiveClickListener mListenerNavigateReceiveAndroidViewViewOnClickListener;
    private ClickMoreClickListener mListenerClickMoreAndroidViewViewOnClickListener;
    private CloseDetailClickListener mListenerCloseDetailAndroidViewViewOnClickListener;
    private ViewOrderPicClickListener mListenerViewOrderPicAndroidViewViewOnClickListener;
    private ChatClickListener mListenerOnClickChatAndroidViewViewOnClickListener;
    private NavigatePickClickListener mListenerNavigatePickAndroidViewViewOnClickListener;

    /**
     * Resolves all 75 views of the inflated root, slots 0 to 74, into one array in a single pass,
     * then hands that array to the private constructor.
     */
    public FragmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type, so a layout whose view at a slot has a different type
     * fails here with ClassCastException. The superclass receives the views it exposes as fields,
     * in the order of its own constructor parameters.
     */
    private FragmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding can register. It matches local
        // field ids 0 to 3 used by updateRegistration in executeBindings and by onFieldChange.
        super(bindingComponent, root, 4
            , (com.hjq.shape.view.ShapeImageView) bindings[49]
            , (net.belmelor.kfwknight.ui.detail.DetailBottomActionBar) bindings[47]
            , (androidx.core.widget.NestedScrollView) bindings[56]
            , (android.widget.FrameLayout) bindings[72]
            , (android.widget.FrameLayout) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.view.View) bindings[69]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[66]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[62]
            , (com.selveno.map.v2.MapLayout) bindings[51]
            , (net.belmelor.kfwknight.ui.detail.view.MapOperationView) bindings[53]
            , (android.widget.FrameLayout) bindings[52]
            , (net.belmelor.kfwknight.ui.detail.view.NavCheckView) bindings[1]
            , (android.widget.LinearLayout) bindings[68]
            , (net.belmelor.kfwknight.ui.account.introduce.RoundImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (com.google.android.flexbox.FlexboxLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (android.view.View) bindings[74]
            , (android.widget.FrameLayout) bindings[55]
            , (net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.hjq.shape.view.ShapeTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (com.hjq.shape.view.ShapeTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[50]
            );
        // Clears the tag on every view that carries a binding expression once the lookup is done,
        // leaving the tag free. Views in slots 50 to 74 were found by id and are not touched.
        this.actionMore.setTag(null);
        this.detailBottomActionBar.setTag(null);
        this.imgOrderPic.setTag(null);
        this.ivChat.setTag(null);
        this.ivDeliveryActionPic1.setTag(null);
        this.ivDeliveryActionPic2.setTag(null);
        this.ivDeliveryActionPic3.setTag(null);
        this.ivFetchActionPic1.setTag(null);
        this.ivFetchActionPic2.setTag(null);
        this.ivFetchActionPic3.setTag(null);
        this.llExpandable.setTag(null);
        this.llPickOption.setTag(null);
        this.llReceiveOption.setTag(null);
        // Slot 0 is the layout's root FrameLayout, kept here so its tag can be cleared too.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView39 = (androidx.appcompat.widget.AppCompatTextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (net.belmelor.kfwknight.ui.task.countdown.TransferTimerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (androidx.appcompat.widget.AppCompatTextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatTextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatTextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (androidx.appcompat.widget.AppCompatTextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (androidx.appcompat.widget.AppCompatTextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatTextView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (androidx.appcompat.widget.AppCompatTextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView48 = (com.hjq.shape.view.ShapeImageView) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.navCheckLayout.setTag(null);
        this.roundHead.setTag(null);
        this.tagLayout.setTag(null);
        this.tvCountdown.setTag(null);
        this.tvDetailPrice.setTag(null);
        this.tvDetailTopDesc.setTag(null);
        this.tvDistanceSend.setTag(null);
        this.tvExpandOrderInfo.setTag(null);
        this.tvOrderInfo.setTag(null);
        this.tvOrderNumber.setTag(null);
        this.tvOrderNumberCopy.setTag(null);
        this.tvOrderTime.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickNav.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvReceiveNav.setTag(null);
        this.tvReturningNotice.setTag(null);
        this.tvSendDesc.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvUserName.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        // Schedules the first pass before any variable is set. With vm and listener still null,
        // that pass hides the three toggled rows and navCheckLayout, removes every click handler
        // and calls each order adapter with a null order detail.
        invalidateAll();
    }

    /**
     * Forces a full refresh on the next pass regardless of which sources changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 6 (0x40), which is part of every mask executeBindings checks
                // (0x51, 0x52, 0x54, 0x58, 0x60, 0x78), so this one bit refreshes every view
                // group. It replaces rather than ORs, because any other pending bit is already
                // covered.
                mDirtyFlags = 0x40L;
        }
        // Called outside the lock, so scheduling the pass does not hold this binding's monitor.
        requestRebind();
    }

    /**
     * Only this binding's own flags count, because there are no included layouts with child
     * bindings to ask. A field change that has been flagged but not yet bound also makes this
     * return true.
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
     * Routes a generic variable id to its typed setter: 6 is the listener and 10 is vm. Any other
     * id returns false, telling the caller the variable does not belong to this layout, and a
     * value of the wrong type for 6 or 10 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setListener((net.belmelor.kfwknight.ui.detail.DetailFragment.ClickProxy) variable);
        }
        else if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.detail.DetailFragment.DetailActivityStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the proxy before setting flag 5 (0x20), so the pass it triggers reads the new value.
     * Flag 5 falls only under masks 0x60 and 0x78: every click listener is rewired and
     * detailAction reruns, but no text or visibility is recomputed.
     */
    @Override
    public void setListener(@Nullable net.belmelor.kfwknight.ui.detail.DetailFragment.ClickProxy Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets anything observing this binding as an Observable know that property 6, the
        // listener, changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Flag 4 (0x10) is in every vm-derived mask (0x51, 0x52, 0x54, 0x58, 0x78). A new vm therefore
     * re-reads all four observable fields and re-registers on them, dropping the registrations on
     * the previous vm's fields. A null vm leaves all four slots unregistered and hides the toggled
     * views.
     */
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.detail.DetailFragment.DetailActivityStates Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot passed to
     * updateRegistration: 0 is the delivery picture preview flag, 1 the nav check flag, 2 the
     * fetch picture preview flag and 3 the order detail. An unknown slot returns false, so no
     * rebind is requested, while true makes the base class schedule one.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowDeliveryActionPicPreview((State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShowNavCheckView((State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmShowFetchActionPicPreview((State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmOrderDetail((State<net.belmelor.net.api.OrderDetailApi.OrderDetailBean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeVmShowDeliveryActionPicPreview(State<java.lang.Boolean> VmShowDeliveryActionPicPreview, int fieldId) {
        // Ignores any fieldId other than 0 because only the whole value is bound. Flag 0 (0x1)
        // falls only under mask 0x51, so such a change refreshes just mboundView35's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 (0x2) falls only under mask 0x52, so a change here re-evaluates only navCheckLayout's
     * visibility.
     */
    private boolean onChangeVmShowNavCheckView(State<java.lang.Boolean> VmShowNavCheckView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 2 (0x4) reaches only mask 0x54, which updates mboundView24 and mboundView31 together.
     */
    private boolean onChangeVmShowFetchActionPicPreview(State<java.lang.Boolean> VmShowFetchActionPicPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 3 (0x8) reaches masks 0x58 and 0x78. A new order detail recomputes every text,
     * visibility and adapter call derived from it and also reruns detailAction.
     */
    private boolean onChangeVmOrderDetail(State<net.belmelor.net.api.OrderDetailApi.OrderDetailBean> VmOrderDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes every bound value into locals first, then applies them to views, each group guarded
     * by the mask of flags it depends on. Example: after setListener alone the snapshot is 0x20.
     * The 0x78 block then reads the order detail but skips its derived values because 0x58 does
     * not match, and only the listener wiring and detailAction run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A field change arriving while
        // views are being updated sets a fresh bit and triggers another pass, rather than being
        // cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults here are what the adapters and text views receive when vm or its values are
        // null: null strings and lists, false flags and a 0 income.
        java.lang.Boolean vmShowDeliveryActionPicPreviewGet = null;
        java.lang.Boolean vmShowNavCheckViewGet = null;
        int vmShowFetchActionPicPreviewAndroidBooleanBoolean2Visible = 0;
        boolean vmShowFetchActionPicPreviewGetAndroidDatabindingViewDataBinding = false;
        java.lang.Boolean vmShowFetchActionPicPreviewGet = null;
        boolean vmShowDeliveryActionPicPreviewGetAndroidDatabindingViewDataBinding = false;
        // Reads the fields once, so the whole pass works with one listener and one vm even if a
        // setter runs meanwhile.
        net.belmelor.kfwknight.ui.detail.DetailFragment.ClickProxy listener = mListener;
        net.belmelor.net.api.OrderDetailApi.OrderDetailBean vmOrderDetailGetValue = null;
        boolean vmShowNavCheckViewGetAndroidDatabindingViewDataBinding = false;
        androidx.databinding.ObservableField<net.belmelor.net.api.OrderDetailApi.OrderDetailBean> vmOrderDetail = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowDeliveryActionPicPreview = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowNavCheckView = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowFetchActionPicPreview = null;
        int vmShowDeliveryActionPicPreviewAndroidDatabindingViewDataBinding2Visible = 0;
        int vmShowNavCheckViewAndroidBooleanBoolean2Visible = 0;
        net.belmelor.kfwknight.ui.detail.DetailFragment.DetailActivityStates vm = mVm;
        java.util.List<net.belmelor.net.api.bean.Tag> vmOrderDetailGetGetTags = null;
        boolean vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNull = false;
        boolean vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPic = false;
        double vmOrderDetailGetGetCourierIncome = 0;
        java.lang.String vmOrderDetailGetGetOrderInfo = null;
        java.util.List<net.belmelor.net.api.bean.LDistBean> vmOrderDetailGetGetLDist = null;
        int vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNullViewGONEViewVISIBLE = 0;
        java.lang.String vmOrderDetailGetGetOrderPic = null;
        java.lang.String vmOrderDetailGetGetReceiverName = null;
        java.lang.String vmOrderDetailGetGetCustomerName = null;
        java.lang.String vmOrderDetailGetGetOrderId = null;
        boolean vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverName = false;
        java.lang.String vmOrderDetailGetGetCTime = null;
        java.lang.String vmOrderDetailGetGetOtherInfo = null;
        int vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverNameAndroidViewVISIBLEAndroidViewGONE = 0;
        java.lang.String vmOrderDetailGetGetCustomerPic = null;
        java.lang.String orderTextFormatterPickTitleVmOrderDetailGet = null;
        java.lang.String orderTextFormatterSendTitleVmOrderDetailGetGetLDist = null;
        java.lang.String orderTextFormatterPickDescVmOrderDetailGetGetLDist = null;
        java.lang.String tvSendDescAndroidStringReceiverNameFormatVmOrderDetailGetGetReceiverName = null;
        int vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPicAndroidViewVISIBLEAndroidViewGONE = 0;
        int vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerNameAndroidViewVISIBLEAndroidViewGONE = 0;
        boolean vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerName = false;
        double vmOrderDetailGetGetCourierIncomeDivide100 = 0;

        // 0x7f covers flags 0 to 6, every source of change. When none of them is set, nothing
        // needs reading.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x51 matches flag 0 (its field changed), flag 4 (vm replaced) or flag 6 (full
            // invalidation).
            if ((dirtyFlags & 0x51L) != 0) {
                    if (vm != null) {
                        // read vm.showDeliveryActionPicPreview
                        vmShowDeliveryActionPicPreview = vm.getShowDeliveryActionPicPreview();
                    }
                    // Registers this binding on the current observable in slot 0, replacing any
                    // registration on a previous one. A null observable, as when vm is null, only
                    // removes the old registration.
                    updateRegistration(0, vmShowDeliveryActionPicPreview);
                    // A null observable and a null value both end as false after safeUnbox, so the
                    // delivery preview row stays GONE until a true value arrives.
                    if (vmShowDeliveryActionPicPreview != null) {
                        // read vm.showDeliveryActionPicPreview.get()
                        vmShowDeliveryActionPicPreviewGet = vmShowDeliveryActionPicPreview.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showDeliveryActionPicPreview.get())
                    vmShowDeliveryActionPicPreviewGetAndroidDatabindingViewDataBinding = androidx.databinding.ViewDataBinding.safeUnbox(vmShowDeliveryActionPicPreviewGet);
                if((dirtyFlags & 0x51L) != 0) {
                    if(vmShowDeliveryActionPicPreviewGetAndroidDatabindingViewDataBinding) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showDeliveryActionPicPreview.get()) ? View.VISIBLE : View.GONE
                    vmShowDeliveryActionPicPreviewAndroidDatabindingViewDataBinding2Visible = ((vmShowDeliveryActionPicPreviewGetAndroidDatabindingViewDataBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Same pattern as the delivery preview block, using slot 1 and mask 0x52 for the nav
            // check flag.
            if ((dirtyFlags & 0x52L) != 0) {


                    if (vm != null) {
                        // read vm.showNavCheckView
                        vmShowNavCheckView = vm.getShowNavCheckView();
                    }
                    updateRegistration(1, vmShowNavCheckView);


                    // A missing vm, observable or value again unboxes to false, leaving
                    // navCheckLayout GONE.
                    if (vmShowNavCheckView != null) {
                        // read vm.showNavCheckView.get()
                        vmShowNavCheckViewGet = vmShowNavCheckView.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showNavCheckView.get())
                    vmShowNavCheckViewGetAndroidDatabindingViewDataBinding = androidx.databinding.ViewDataBinding.safeUnbox(vmShowNavCheckViewGet);
                if((dirtyFlags & 0x52L) != 0) {
                    if(vmShowNavCheckViewGetAndroidDatabindingViewDataBinding) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showNavCheckView.get()) ? View.VISIBLE : View.GONE
                    vmShowNavCheckViewAndroidBooleanBoolean2Visible = ((vmShowNavCheckViewGetAndroidDatabindingViewDataBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Same pattern using slot 2 and mask 0x54. Its single visibility result is later
            // applied to two containers.
            if ((dirtyFlags & 0x54L) != 0) {


                    if (vm != null) {
                        // read vm.showFetchActionPicPreview
                        vmShowFetchActionPicPreview = vm.getShowFetchActionPicPreview();
                    }
                    updateRegistration(2, vmShowFetchActionPicPreview);


                    if (vmShowFetchActionPicPreview != null) {
                        // read vm.showFetchActionPicPreview.get()
                        vmShowFetchActionPicPreviewGet = vmShowFetchActionPicPreview.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showFetchActionPicPreview.get())
                    vmShowFetchActionPicPreviewGetAndroidDatabindingViewDataBinding = androidx.databinding.ViewDataBinding.safeUnbox(vmShowFetchActionPicPreviewGet);
                if((dirtyFlags & 0x54L) != 0) {
                    if(vmShowFetchActionPicPreviewGetAndroidDatabindingViewDataBinding) {
                                dirtyFlags |= 0x400L;
                    }
                    else {
                                dirtyFlags |= 0x200L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showFetchActionPicPreview.get()) ? View.VISIBLE : View.GONE
                    vmShowFetchActionPicPreviewAndroidBooleanBoolean2Visible = ((vmShowFetchActionPicPreviewGetAndroidDatabindingViewDataBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x78 adds listener flag 5 to the order detail sources, because detailAction needs
            // the current order detail whenever the listener changes too.
            if ((dirtyFlags & 0x78L) != 0) {


                    if (vm != null) {
                        // read vm.orderDetail
                        vmOrderDetail = vm.getOrderDetail();
                    }
                    // Slot 3 is the order detail observable. Registering it even on a
                    // listener-only pass keeps the registration pointed at the current vm's field.
                    updateRegistration(3, vmOrderDetail);


                    if (vmOrderDetail != null) {
                        // read vm.orderDetail.get()
                        vmOrderDetailGetValue = vmOrderDetail.get();
                    }
                // Derived values are recomputed only when the order, vm or everything changed. A
                // listener-only pass skips them since none of them depend on the listener.
                if ((dirtyFlags & 0x58L) != 0) {

                        // Called before the null check below, so pickTitle receives null when
                        // there is no order detail.
                        orderTextFormatterPickTitleVmOrderDetailGet = net.belmelor.kfwknight.util.OrderTextFormatter.formatPickTitle(vmOrderDetailGetValue);

                    // With no order detail every read below is skipped, leaving null strings and
                    // lists and an income of 0.
                    if (vmOrderDetailGetValue != null) {
                        // read vm.orderDetail.get().receiver_name
                        vmOrderDetailGetGetReceiverName = vmOrderDetailGetValue.receiver_name;
                        // read vm.orderDetail.get().getOrder_pic()
                        vmOrderDetailGetGetOrderPic = vmOrderDetailGetValue.getOrder_pic();
                        // read vm.orderDetail.get().order_id
                        vmOrderDetailGetGetOrderId = vmOrderDetailGetValue.order_id;
                        // read vm.orderDetail.get().c_time
                        vmOrderDetailGetGetCTime = vmOrderDetailGetValue.c_time;
                        // read vm.orderDetail.get().l_dist
                        vmOrderDetailGetGetLDist = vmOrderDetailGetValue.l_dist;
                        // read vm.orderDetail.get().getCourier_income()
                        vmOrderDetailGetGetCourierIncome = vmOrderDetailGetValue.getCourier_income();
                        // read vm.orderDetail.get().customer_pic
                        vmOrderDetailGetGetCustomerPic = vmOrderDetailGetValue.customer_pic;
                        // read vm.orderDetail.get().tags
                        vmOrderDetailGetGetTags = vmOrderDetailGetValue.tags;
                        // read vm.orderDetail.get().customer_name
                        vmOrderDetailGetGetCustomerName = vmOrderDetailGetValue.customer_name;
                        // read vm.orderDetail.get().getOrder_info()
                        vmOrderDetailGetGetOrderInfo = vmOrderDetailGetValue.getOrder_info();
                        // read vm.orderDetail.get().getOther_info()
                        vmOrderDetailGetGetOtherInfo = vmOrderDetailGetValue.getOther_info();
                    }


                        // read android.content.res.Resources.getString(R.string.receiver_name_format, vm.orderDetail.get().receiver_name)
                        tvSendDescAndroidStringReceiverNameFormatVmOrderDetailGetGetReceiverName = tvSendDesc.getResources().getString(R.string.receiver_name_format, vmOrderDetailGetGetReceiverName);
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().receiver_name)
                        vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverName = android.text.TextUtils.isEmpty(vmOrderDetailGetGetReceiverName);
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().getOrder_pic())
                        vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPic = android.text.TextUtils.isEmpty(vmOrderDetailGetGetOrderPic);
                        // sendTitle and pickDesc both take the l_dist list, which is null when
                        // there is no order detail.
                        orderTextFormatterSendTitleVmOrderDetailGetGetLDist = net.belmelor.kfwknight.util.OrderTextFormatter.formatSendTitle(vmOrderDetailGetGetLDist);
                        orderTextFormatterPickDescVmOrderDetailGetGetLDist = net.belmelor.kfwknight.util.OrderTextFormatter.formatPickDesc(vmOrderDetailGetGetLDist);
                        // read vm.orderDetail.get().getCourier_income() / 100
                        vmOrderDetailGetGetCourierIncomeDivide100 = (vmOrderDetailGetGetCourierIncome) / 100.0;
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().customer_name)
                        vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerName = android.text.TextUtils.isEmpty(vmOrderDetailGetGetCustomerName);
                        // read vm.orderDetail.get().getOrder_info() == null
                        vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNull = (vmOrderDetailGetGetOrderInfo) == (null);
                    if((dirtyFlags & 0x58L) != 0) {
                        if(vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverName) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if((dirtyFlags & 0x58L) != 0) {
                        if(vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPic) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x58L) != 0) {
                        if(vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerName) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().getOrder_pic()) ? View.GONE : View.VISIBLE
                        vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPicAndroidViewVISIBLEAndroidViewGONE = ((vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPic) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().customer_name) ? View.GONE : View.VISIBLE
                        vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerNameAndroidViewVISIBLEAndroidViewGONE = ((vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read android.text.TextUtils.isEmpty(vm.orderDetail.get().receiver_name) ? View.GONE : View.VISIBLE
                        vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverNameAndroidViewVISIBLEAndroidViewGONE = ((vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.orderDetail.get().getOrder_info() == null ? View.GONE : View.VISIBLE
                        vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNullViewGONEViewVISIBLE = ((vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    if((dirtyFlags & 0x58L) != 0) {
                        if(vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNull) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // Runs on a listener change (flag 5) or full invalidation. A null listener removes
            // every click handler; otherwise each stub is created once, and setValue gives it the
            // current proxy and returns the stub itself for setOnClickListener.
            this.actionMore.setOnClickListener(((listener == null) ? null : (((mListenerClickMoreAndroidViewViewOnClickListener == null) ? (mListenerClickMoreAndroidViewViewOnClickListener = new ClickMoreClickListener()) : mListenerClickMoreAndroidViewViewOnClickListener).setValue(listener))));
            this.imgOrderPic.setOnClickListener(((listener == null) ? null : (((mListenerViewOrderPicAndroidViewViewOnClickListener == null) ? (mListenerViewOrderPicAndroidViewViewOnClickListener = new ViewOrderPicClickListener()) : mListenerViewOrderPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivChat.setOnClickListener(((listener == null) ? null : (((mListenerOnClickChatAndroidViewViewOnClickListener == null) ? (mListenerOnClickChatAndroidViewViewOnClickListener = new ChatClickListener()) : mListenerOnClickChatAndroidViewViewOnClickListener).setValue(listener))));
            // The three delivery action pictures share one PickUpActionPicClickListener and the
            // three fetch pictures share one FetchActionPicClickListener. The clicked view is
            // passed through to ClickProxy, so the handler receives the specific picture that was
            // tapped.
            this.ivDeliveryActionPic1.setOnClickListener(((listener == null) ? null : (((mListenerViewPickUpActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewPickUpActionPicAndroidViewViewOnClickListener = new PickUpActionPicClickListener()) : mListenerViewPickUpActionPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivDeliveryActionPic2.setOnClickListener(((listener == null) ? null : (((mListenerViewPickUpActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewPickUpActionPicAndroidViewViewOnClickListener = new PickUpActionPicClickListener()) : mListenerViewPickUpActionPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivDeliveryActionPic3.setOnClickListener(((listener == null) ? null : (((mListenerViewPickUpActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewPickUpActionPicAndroidViewViewOnClickListener = new PickUpActionPicClickListener()) : mListenerViewPickUpActionPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivFetchActionPic1.setOnClickListener(((listener == null) ? null : (((mListenerViewFetchActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewFetchActionPicAndroidViewViewOnClickListener = new FetchActionPicClickListener()) : mListenerViewFetchActionPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivFetchActionPic2.setOnClickListener(((listener == null) ? null : (((mListenerViewFetchActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewFetchActionPicAndroidViewViewOnClickListener = new FetchActionPicClickListener()) : mListenerViewFetchActionPicAndroidViewViewOnClickListener).setValue(listener))));
            this.ivFetchActionPic3.setOnClickListener(((listener == null) ? null : (((mListenerViewFetchActionPicAndroidViewViewOnClickListener == null) ? (mListenerViewFetchActionPicAndroidViewViewOnClickListener = new FetchActionPicClickListener()) : mListenerViewFetchActionPicAndroidViewViewOnClickListener).setValue(listener))));
            // mboundView48's clicks go to closeDetail.
            this.mboundView48.setOnClickListener(((listener == null) ? null : (((mListenerCloseDetailAndroidViewViewOnClickListener == null) ? (mListenerCloseDetailAndroidViewViewOnClickListener = new CloseDetailClickListener()) : mListenerCloseDetailAndroidViewViewOnClickListener).setValue(listener))));
            this.tvPickNav.setOnClickListener(((listener == null) ? null : (((mListenerNavigatePickAndroidViewViewOnClickListener == null) ? (mListenerNavigatePickAndroidViewViewOnClickListener = new NavigatePickClickListener()) : mListenerNavigatePickAndroidViewViewOnClickListener).setValue(listener))));
            this.tvReceiveNav.setOnClickListener(((listener == null) ? null : (((mListenerNavigateReceiveAndroidViewViewOnClickListener == null) ? (mListenerNavigateReceiveAndroidViewViewOnClickListener = new NavigateReceiveClickListener()) : mListenerNavigateReceiveAndroidViewViewOnClickListener).setValue(listener))));
        }
        // Applies everything derived from the order detail. These values were computed under the
        // same 0x58 mask, so they are never stale defaults here.
        if ((dirtyFlags & 0x58L) != 0) {
            // showOrderOptionButtons gets the same order detail, possibly null, for actionMore and
            // both option rows.
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.showOrderOptionButtons(this.actionMore, vmOrderDetailGetValue);
            // Hidden only when order_info is null. An empty string still leaves llExpandable
            // visible, unlike the isEmpty checks used for order_pic, customer_name and
            // receiver_name.
            this.llExpandable.setVisibility(vmOrderDetailGetGetOrderInfoJavaLangObjectOrderInfoNullViewGONEViewVISIBLE);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.showOrderOptionButtons(this.llPickOption, vmOrderDetailGetValue);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.showOrderOptionButtons(this.llReceiveOption, vmOrderDetailGetValue);
            // mboundView29 is GONE when order_pic is null or empty and VISIBLE otherwise.
            this.mboundView29.setVisibility(vmOrderDetailGetGetOrderPicAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetOrderPicAndroidViewVISIBLEAndroidViewGONE);
            DetailTransferBindings.visibilityForDetailTransfer(this.mboundView3, vmOrderDetailGetValue);
            // The last argument, 0 to 3, selects the progress step. Each step pairs an icon view
            // (39, 41, 43, 45) given orderProgressIconState with a description view (40, 42, 44,
            // 46) given orderProgressDesc.
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressIconState(this.mboundView39, vmOrderDetailGetValue, 0);
            DetailTransferBindings.deadlineForTransfer(this.mboundView4, vmOrderDetailGetValue);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressDesc(this.mboundView40, vmOrderDetailGetValue, 0);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressIconState(this.mboundView41, vmOrderDetailGetValue, 1);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressDesc(this.mboundView42, vmOrderDetailGetValue, 1);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressIconState(this.mboundView43, vmOrderDetailGetValue, 2);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressDesc(this.mboundView44, vmOrderDetailGetValue, 2);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressIconState(this.mboundView45, vmOrderDetailGetValue, 3);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.orderProgressDesc(this.mboundView46, vmOrderDetailGetValue, 3);
            DetailTransferBindings.returningNoticeDetail(this.mboundView6, vmOrderDetailGetValue);
            // roundHead gets the customer picture url together with R.drawable.head; both are
            // passed even when the url is null.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.imageUrl(this.roundHead, vmOrderDetailGetGetCustomerPic, R.drawable.head);
            DetailTransferBindings.tags(this.tagLayout, vmOrderDetailGetGetTags);
            // The third argument is always false, since it is safeUnbox of Boolean.FALSE.
            DetailTransferBindings.countdownOrder(this.tvCountdown, vmOrderDetailGetValue, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.FALSE));
            // Courier income is divided by 100.0 in double arithmetic before formatting: 1250
            // gives 12.5, 5 gives 0.05, and 0 (also the value with no order detail) gives 0.0.
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.formatAmount(this.tvDetailPrice, vmOrderDetailGetGetCourierIncomeDivide100);
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.detailTopDescTimer(this.tvDetailTopDesc, vmOrderDetailGetValue);
            DetailTransferBindings.distanceEnd(this.tvDistanceSend, vmOrderDetailGetGetLDist);
            // other_info goes to the expandable text view, while order_info goes to tvOrderInfo
            // below.
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.setExpandContent(this.tvExpandOrderInfo, vmOrderDetailGetGetOtherInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderInfo, vmOrderDetailGetGetOrderInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNumber, vmOrderDetailGetGetOrderId);
            // The order id drives both tvOrderNumber's text and copyAction on the copy button, so
            // the two always show the same id.
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.copyAction(this.tvOrderNumberCopy, vmOrderDetailGetGetOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTime, vmOrderDetailGetGetCTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickDesc, orderTextFormatterPickDescVmOrderDetailGetGetLDist);
            // tvPickDesc's text comes from l_dist, but its visibility follows customer_name: it is
            // GONE when customer_name is null or empty.
            this.tvPickDesc.setVisibility(vmOrderDetailGetGetCustomerNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetCustomerNameAndroidViewVISIBLEAndroidViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickTitle, orderTextFormatterPickTitleVmOrderDetailGet);
            DetailTransferBindings.returningNoticeVisible(this.tvReturningNotice, vmOrderDetailGetValue);
            // The receiver name is formatted into receiver_name_format even when null or empty. In
            // that case tvSendDesc is set GONE on the next line, so the formatted text is not
            // shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendDesc, tvSendDescAndroidStringReceiverNameFormatVmOrderDetailGetGetReceiverName);
            this.tvSendDesc.setVisibility(vmOrderDetailGetGetReceiverNameAndroidTextTextUtilsIsEmptyVmOrderDetailGetGetReceiverNameAndroidViewVISIBLEAndroidViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTitle, orderTextFormatterSendTitleVmOrderDetailGetGetLDist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, vmOrderDetailGetGetCustomerName);
        }
        // Also runs on a listener-only change. detailAction receives both the order detail and the
        // listener, and a null listener is passed as is.
        if ((dirtyFlags & 0x78L) != 0) {
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.detailAction(this.detailBottomActionBar, vmOrderDetailGetValue, listener);
        }
        // One computed visibility covers both mboundView24 and mboundView31, so the two always
        // show or hide together.
        if ((dirtyFlags & 0x54L) != 0) {
            this.mboundView24.setVisibility(vmShowFetchActionPicPreviewAndroidBooleanBoolean2Visible);
            this.mboundView31.setVisibility(vmShowFetchActionPicPreviewAndroidBooleanBoolean2Visible);
        }
        // mboundView35 follows the delivery preview flag and is GONE unless the value is true.
        if ((dirtyFlags & 0x51L) != 0) {
            this.mboundView35.setVisibility(vmShowDeliveryActionPicPreviewAndroidDatabindingViewDataBinding2Visible);
        }
        // navCheckLayout follows the nav check flag, with the same null-means-GONE rule.
        if ((dirtyFlags & 0x52L) != 0) {
            this.navCheckLayout.setVisibility(vmShowNavCheckViewAndroidBooleanBoolean2Visible);
        }
    }
    // Listener Stub Implementations
    public static class FetchActionPicClickListener implements android.view.View.OnClickListener{
        /**
         * The proxy that clicks are forwarded to. It is replaced on every rebind that sets a
         * non-null listener.
         */
        private DetailFragment.ClickProxy value;
        /**
         * Returns this stub for a non-null proxy, so the call can be passed straight to
         * setOnClickListener; a null proxy yields null.
         */
        public FetchActionPicClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Requires value to be non-null. The binding ensures this by attaching the stub only
            // after setValue with a non-null proxy.
            this.value.viewFetchActionPic(arg0); 
        }
}
    /**
     * Same shape as FetchActionPicClickListener, forwarding to viewPickUpActionPic. The binding
     * attaches one shared instance to ivDeliveryActionPic1 to 3.
     */
    public static class PickUpActionPicClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public PickUpActionPicClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.viewPickUpActionPic(arg0); 
        }
}
    /**
     * Same shape, forwarding tvReceiveNav clicks to navigateReceive.
     */
    public static class NavigateReceiveClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public NavigateReceiveClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.navigateReceive(arg0); 
        }
}
    /**
     * Same shape, forwarding actionMore clicks to clickMore.
     */
    public static class ClickMoreClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public ClickMoreClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickMore(arg0); 
        }
}
    /**
     * Same shape, forwarding mboundView48 clicks to closeDetail.
     */
    public static class CloseDetailClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public CloseDetailClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeDetail(arg0); 
        }
}
    /**
     * Same shape, forwarding imgOrderPic clicks to viewOrderPic.
     */
    public static class ViewOrderPicClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public ViewOrderPicClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.viewOrderPic(arg0); 
        }
}
    /**
     * Same shape, forwarding ivChat clicks to onClickChat.
     */
    public static class ChatClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public ChatClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickChat(arg0); 
        }
}
    /**
     * Same shape, forwarding tvPickNav clicks to navigatePick.
     */
    public static class NavigatePickClickListener implements android.view.View.OnClickListener{
        private DetailFragment.ClickProxy value;
        public NavigatePickClickListener setValue(DetailFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.navigatePick(arg0); 
        }
}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showDeliveryActionPicPreview
        flag 1 (0x2L): vm.showNavCheckView
        flag 2 (0x4L): vm.showFetchActionPicPreview
        flag 3 (0x8L): vm.orderDetail
        flag 4 (0x10L): vm
        flag 5 (0x20L): listener
        flag 6 (0x40L): null
        flag 7 (0x80L): android.text.TextUtils.isEmpty(vm.orderDetail.get().receiver_name) is false
        flag 8 (0x100L): android.text.TextUtils.isEmpty(vm.orderDetail.get().receiver_name) is true
        flag 9 (0x200L): vm.showFetchActionPicPreview.get() is false
        flag 10 (0x400L): vm.showFetchActionPicPreview.get() is true
        flag 11 (0x800L): android.text.TextUtils.isEmpty(vm.orderDetail.get().customer_name) is false
        flag 12 (0x1000L): android.text.TextUtils.isEmpty(vm.orderDetail.get().customer_name) is true
        flag 13 (0x2000L): android.text.TextUtils.isEmpty(vm.orderDetail.get().order_pic) is false
        flag 14 (0x4000L): android.text.TextUtils.isEmpty(vm.orderDetail.get().order_pic) is true
        flag 15 (0x8000L): vm.orderDetail.get().order_info == null is false
        flag 16 (0x10000L): vm.orderDetail.get().order_info == null is true
        flag 17 (0x20000L): vm.showDeliveryActionPicPreview.get() is false
        flag 18 (0x40000L): vm.showDeliveryActionPicPreview.get() is true
        flag 19 (0x80000L): vm.showNavCheckView.get() is false
        flag 20 (0x100000L): vm.showNavCheckView.get() is true
    flag mapping end*/
    //end
}
