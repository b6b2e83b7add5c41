/*
 * Binds a rush-order screen's views to a RushOrderFragment.MyState view model and a
 * RushOrderFragment.ClickProxy handler. Setters and observable-field callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, re-reads only the vm values whose bits are set, and pushes them into the views through
 * binding adapters. Six observable fields of the vm are watched in slots 0–5, each with its own
 * dirty bit, while 0x40 marks a new vm, 0x80 a new click proxy and 0x100 a full rebind. View
 * events reach the ClickProxy through small cached forwarder classes.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;

import java.util.List;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.ui.RushOrderFragment;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.net.api.bean.LDistBean;

/**
 * Concrete binding for the rush-order layout; the view fields it assigns through super are
 * declared in FragmentRushOrderBinding, and mVm and mClick hold the two bound variables.
 */
public class FragmentRushOrderBindingImpl extends FragmentRushOrderBinding  {

    /**
     * No included sub-layouts, so mapBindings has nothing to resolve through this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slot indices 27–38 in the bindings array for views that have an id but no
     * bound expression; indices 0–26 are views found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rush_constraint_layout, 27);
        sViewsWithIds.put(R.id.tv_pickup_time_note, 28);
        sViewsWithIds.put(R.id.ll_income, 29);
        sViewsWithIds.put(R.id.tv_xiaofei, 30);
        sViewsWithIds.put(R.id.container_order_detail, 31);
        sViewsWithIds.put(R.id.juli_start_root, 32);
        sViewsWithIds.put(R.id.juli_mid_root, 33);
        sViewsWithIds.put(R.id.juli_end_root, 34);
        sViewsWithIds.put(R.id.renwu, 35);
        sViewsWithIds.put(R.id.beizhu, 36);
        sViewsWithIds.put(R.id.rl_handle_btn_container, 37);
        sViewsWithIds.put(R.id.rush_dialog_close, 38);
    }
    // views
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView1;
    // listeners
    private CloseRushOrderClickListener mClickCloseRushOrderAndroidViewViewOnClickListener;
    private HideMapClickListener mClickHideMapAndroidViewViewOnClickListener;
    private GrabOrderSlideCallback mClickOnGrabOrderNetKfwKfwknightViewSlideLockViewCallback;
    private NextOrderClickListener mClickOnNextOrderAndroidViewViewOnClickListener;
    private PrevOrderClickListener mClickOnPrevOrderAndroidViewViewOnClickListener;
    private ShowMapClickListener mClickShowMapAndroidViewViewOnClickListener;
    private ViewOrderPicClickListener mClickViewOrderPicAndroidViewViewOnClickListener;

    /**
     * Collects all 39 views of the inflated root into one array, then hands it to the private
     * constructor that casts each slot to its view type.
     */
    public FragmentRushOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts passed to super must match the field order declared in
     * FragmentRushOrderBinding, so a layout change that adds or moves a view also shifts these
     * indices.
     */
    private FragmentRushOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding can register, matching localFieldId
        // 0–5 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.selveno.map.v2.MapLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.TextView) bindings[35]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (net.belmelor.kfwknight.view.LongPressCloseView) bindings[38]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            , (net.belmelor.kfwknight.view.SlideLockView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (net.belmelor.kfwknight.view.VoiceProgressView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            );
        // Clearing the tags that mapBindings used to locate bound views, so the views no longer
        // carry binding markers once they are stored in fields.
        this.imgOrderChips.setTag(null);
        this.llRoot.setTag(null);
        this.mapBack.setTag(null);
        this.mapLayoutRush.setTag(null);
        this.mapTips.setTag(null);
        // This view is held only here, not in the base class, because it is used just for showing
        // vm.orderSize.
        this.mboundView1 = (com.hjq.shape.view.ShapeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.orderDetailScroll.setTag(null);
        this.rushLlContainer.setTag(null);
        this.slideView.setTag(null);
        this.tvClose.setTag(null);
        this.tvDeliveryAddr.setTag(null);
        this.tvDeliveryDist.setTag(null);
        this.tvErrorMessage.setTag(null);
        this.tvIncome.setTag(null);
        this.tvMerchantName.setTag(null);
        this.tvNextOrder.setTag(null);
        this.tvOrderInfo.setTag(null);
        this.tvOrderSetInfo.setTag(null);
        this.tvOtherInfo.setTag(null);
        this.tvPickupAddr.setTag(null);
        this.tvPickupDist.setTag(null);
        this.tvPickupTime.setTag(null);
        this.tvPrevOrder.setTag(null);
        this.tvShowMap.setTag(null);
        this.voiceView.setTag(null);
        this.xiaopiao.setTag(null);
        this.yuyin.setTag(null);
        // The root is tagged so this binding can be found from its root view; invalidateAll then
        // schedules the first complete bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x100 instead of OR-ing it, because 0x100 is in every mask that executeBindings
     * tests, so the next pass refreshes every view no matter which other bits were set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings, including right after
     * construction.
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
     * Variable id 10 is vm and 2 is click, the same ids these setters pass to
     * notifyPropertyChanged; any other id returns false, and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.push.ui.RushOrderFragment.MyState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only 0x80 is set, so the next pass touches just the listener block and leaves the text and
     * visibility bindings alone; a null Click detaches every listener.
     */
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * 0x40 is in every vm-reading mask (0x140, 0x171, 0x152, 0x144, 0x148, 0x173), so a new vm
     * re-reads all of its fields and re-registers all six observable slots.
     */
    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.push.ui.RushOrderFragment.MyState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Dispatches a change from a registered observable to the handler for its slot; the slot
     * numbers are those given to updateRegistration in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAssignOrder((State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsAssignOrder1((State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmShowMap((State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmOrderSize((State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmOrderDetail((State<net.belmelor.net.api.OrderDetailApi.OrderDetailBean>) object, fieldId);
            case 5 :
                return onChangeVmRemineTime((State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-value change an ObservableField raises on
     * set, and marks its own bit; returning true tells the base class a rebind is needed.
     */
    private boolean onChangeVmIsAssignOrder(State<java.lang.Boolean> VmIsAssignOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 watches the same vm.getAssignEnabled() field as slot 0 but sets 0x2, which feeds the
     * 0x152 mask for the container colour and close-text colour instead of the slide button.
     */
    private boolean onChangeVmIsAssignOrder1(State<java.lang.Boolean> VmIsAssignOrder1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowMap(State<java.lang.Boolean> VmShowMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderSize(State<java.lang.String> VmOrderSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderDetail(State<net.belmelor.net.api.OrderDetailApi.OrderDetailBean> VmOrderDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in mask 0x171, so a ticking remaining time refreshes only the slide button and
     * leaves the order text untouched.
     */
    private boolean onChangeVmRemineTime(State<java.lang.Integer> VmRemineTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding's rebind pass. Each block below re-reads vm data only when its mask
     * overlaps the dirty bits, and the view writes after the batch use the same masks, so values
     * that were not re-read are never written.
     */
    @Override
    protected void executeBindings() {
        // The snapshot and reset happen together under the lock, so a change that arrives during
        // this pass sets a new bit for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one vm and one click for the whole pass even if a setter runs at the
        // same time.
        RushOrderFragment.MyState vm = mVm;
        RushOrderFragment.ClickProxy click = mClick;
        java.lang.String vmVmOrderSize = null;
        java.lang.String vmErrorMessage = null;
        int errorMessageVisibility = 0;
        boolean vmIsAssignOrderGet = false;
        boolean vmIsAssignOrderGet1 = false;
        int vmRemineTimeGet = 0;
        int vmShowMapVisibility = 0;
        int orderDetailScrollVisibility = 0;
        OrderDetailApi.OrderDetailBean vmOrderDetailGet = null;
        double vmOrderDetailGetCourierIncome = 0.0;
        java.lang.String vmOrderDetailGetOrderPic = null;
        java.lang.String vmOrderDetailGetOrderInfo = null;
        List<LDistBean> vmOrderDetailGetLDist = null;
        java.lang.String vmOrderDetailGetTimePoint = null;
        java.lang.String vmOrderDetailGetOtherInfo = null;
        java.lang.String vmOrderDetailGetMerchantName = null;
        java.lang.String vmOrderDetailPickupAddress = null;
        java.lang.String vmOrderDetailDeliveryAddress = null;
        int orderPicVisibility = 0;
        int voiceVisibility = 0;

        // 0x17f is every bit except 0x80, so a pass caused only by setClick skips all vm reads.
        if ((dirtyFlags & 0x17fL) != 0) {

            // errorMessage and showErrorMessage are plain getters, not observables, so they
            // refresh only on a new vm (0x40) or a full rebind (0x100), never on their own.
            if ((dirtyFlags & 0x140L) != 0) {
                boolean vmShowErrorMessage = false;
                if (vm != null) {
                    // read vm.errorMessage
                    vmErrorMessage = vm.getOrderId();
                    // read vm.showErrorMessage
                    vmShowErrorMessage = vm.getExpanded();
                }
                if((dirtyFlags & 0x140L) != 0) {
                    if(vmShowErrorMessage) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read vm.showErrorMessage ? View.VISIBLE : View.GONE
                    errorMessageVisibility = vmShowErrorMessage ? View.VISIBLE : View.GONE;
            }
            // Example: a remaining-time change sets only 0x20; 0x20 & 0x171 is non-zero, so both
            // isAssignOrder and remineTime are re-read here and the slide button is re-bound
            // later.
            if ((dirtyFlags & 0x171L) != 0) {
                ObservableField<java.lang.Boolean> vmIsAssignOrder = null;
                ObservableField<java.lang.Integer> vmRemineTime = null;
                if (vm != null) {
                    // read vm.isAssignOrder
                    vmIsAssignOrder = vm.getAssignEnabled();
                    // read vm.remineTime
                    vmRemineTime = vm.getCountdownState();
                }
                // updateRegistration moves the listener in each slot to the field now returned by
                // the vm, and clears it when the vm is null; it must come before the reads so
                // later changes are not missed.
                updateRegistration(0, vmIsAssignOrder);
                updateRegistration(5, vmRemineTime);

                    // read vm.isAssignOrder.get()
                    java.lang.Boolean vmIsAssignOrderValue = vmIsAssignOrder != null ? vmIsAssignOrder.get() : null;
                    // read vm.remineTime.get()
                    java.lang.Integer vmRemineTimeValue = vmRemineTime != null ? vmRemineTime.get() : null;
                    // safeUnbox turns null into false or 0, so a missing vm or unset field gives a
                    // slide button bound as not-assigned with 0 remaining time.
                    vmIsAssignOrderGet = ViewDataBinding.safeUnbox(vmIsAssignOrderValue);
                    vmRemineTimeGet = ViewDataBinding.safeUnbox(vmRemineTimeValue);
            }
            // Reads the same getter again for slot 1 so the colour bindings can be dirtied
            // separately from the slide button.
            if ((dirtyFlags & 0x152L) != 0) {
                ObservableField<java.lang.Boolean> vmIsAssignOrder1 = null;
                if (vm != null) {
                    // read vm.isAssignOrder
                    vmIsAssignOrder1 = vm.getAssignEnabled();
                }
                updateRegistration(1, vmIsAssignOrder1);

                    // read vm.isAssignOrder.get()
                    vmIsAssignOrderGet1 = ViewDataBinding.safeUnbox(vmIsAssignOrder1 != null ? vmIsAssignOrder1.get() : null);
            }
            // Map and order details share the space: when showMap is true, the map, its back
            // button and its tips are VISIBLE and the detail scroll is GONE; when false or null,
            // the reverse.
            if ((dirtyFlags & 0x144L) != 0) {
                ObservableField<java.lang.Boolean> vmShowMap = null;
                if (vm != null) {
                    // read vm.showMap
                    vmShowMap = vm.getMapVisible();
                }
                updateRegistration(2, vmShowMap);

                    // read vm.showMap.get()
                    boolean vmShowMapGet = ViewDataBinding.safeUnbox(vmShowMap != null ? vmShowMap.get() : null);
                if((dirtyFlags & 0x144L) != 0) {
                    if(vmShowMapGet) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read vm.showMap.get() ? View.VISIBLE : View.GONE
                    vmShowMapVisibility = vmShowMapGet ? View.VISIBLE : View.GONE;

                    // read vm.showMap.get() ? View.GONE : View.VISIBLE
                    orderDetailScrollVisibility = vmShowMapGet ? View.GONE : View.VISIBLE;
            }
            // vmVmOrderSize stays null when the vm or its field is null, which the setText call
            // later shows as empty text.
            if ((dirtyFlags & 0x148L) != 0) {
                ObservableField<java.lang.String> vmOrderSize = null;
                if (vm != null) {
                    // read vm.orderSize
                    vmOrderSize = vm.getTitle();
                }
                updateRegistration(3, vmOrderSize);

                if (vmOrderSize != null) {
                    // read vm.orderSize.get()
                    vmVmOrderSize = vmOrderSize.get();
                }
            }
            // 0x173 joins the masks of every consumer of the order bean (0x150 detail text, 0x152
            // colours, 0x171 slide button), so the bean is read whenever any of them will be
            // re-bound.
            if ((dirtyFlags & 0x173L) != 0) {
                ObservableField<OrderDetailApi.OrderDetailBean> vmOrderDetail = null;
                if (vm != null) {
                    // read vm.orderDetail
                    vmOrderDetail = vm.getOrderDetail();
                }
                updateRegistration(4, vmOrderDetail);

                if (vmOrderDetail != null) {
                    // read vm.orderDetail.get()
                    vmOrderDetailGet = vmOrderDetail.get();
                }
                // The bean's own fields are unpacked only for the detail views; the colour and
                // slide-button bindings below take the whole bean instead.
                if ((dirtyFlags & 0x150L) != 0) {
                    java.lang.String vmOrderDetailGetVoiceUrl = null;
                    // With a null bean every field stays null and income stays 0.0, so the detail
                    // texts are bound empty and the picture and voice views hidden.
                    if (vmOrderDetailGet != null) {
                        vmOrderDetailGetCourierIncome = vmOrderDetailGet.getCourier_income();
                        vmOrderDetailGetOrderPic = vmOrderDetailGet.getOrder_pic();
                        vmOrderDetailGetVoiceUrl = vmOrderDetailGet.getVoice_url();
                        vmOrderDetailGetOrderInfo = vmOrderDetailGet.getOrder_info();
                        vmOrderDetailGetLDist = vmOrderDetailGet.l_dist;
                        vmOrderDetailGetTimePoint = vmOrderDetailGet.time_point;
                        vmOrderDetailGetOtherInfo = vmOrderDetailGet.getOther_info();
                    }
                        // read vm.orderDetail.showMerchantName
                        vmOrderDetailGetMerchantName = OrderTextFormatter.merchantName(vmOrderDetailGet);
                        // income is stored in cents
                        vmOrderDetailGetCourierIncome = vmOrderDetailGetCourierIncome / 100.0;
                        // read TextUtils.isEmpty(vm.orderDetail.getOrder_pic())
                        boolean vmOrderDetailOrderPicIsEmpty = TextUtils.isEmpty(vmOrderDetailGetOrderPic);
                        // read TextUtils.isEmpty(vm.orderDetail.getVoice_url())
                        boolean vmVoiceIsEmpty = TextUtils.isEmpty(vmOrderDetailGetVoiceUrl);
                        // Both addresses come from the same l_dist list that the distance adapters
                        // use later, so address and distance stay paired for one bean.
                        vmOrderDetailPickupAddress = OrderTextFormatter.pickupAddress(vmOrderDetailGetLDist);
                        vmOrderDetailDeliveryAddress = OrderTextFormatter.deliveryAddress(vmOrderDetailGetLDist);
                    if((dirtyFlags & 0x150L) != 0) {
                            dirtyFlags |= vmOrderDetailOrderPicIsEmpty ? 0x4000L : 0x2000L;
                    }
                    if((dirtyFlags & 0x150L) != 0) {
                            dirtyFlags |= vmVoiceIsEmpty ? 0x1000L : 0x800L;
                    }

                        // read TextUtils.isEmpty(vm.orderDetail.getOrder_pic()) ? View.GONE : View.VISIBLE
                        orderPicVisibility = vmOrderDetailOrderPicIsEmpty ? View.GONE : View.VISIBLE;
                        // read TextUtils.isEmpty(vm.orderDetail.getVoice_url()) ? View.GONE : View.VISIBLE
                        voiceVisibility = vmVoiceIsEmpty ? View.GONE : View.VISIBLE;
                }
            }
        }
        // batch finished

        HideMapClickListener hideMapListener = null;
        CloseRushOrderClickListener closeRushOrderListener = null;
        ShowMapClickListener showMapListener = null;
        ViewOrderPicClickListener viewOrderPicListener = null;
        GrabOrderSlideCallback grabOrderCallback = null;
        NextOrderClickListener nextOrderListener = null;
        PrevOrderClickListener prevOrderListener = null;
        // Listeners are rebuilt only for a new click proxy or a full rebind; with a null click
        // every local stays null and the views below lose their listeners.
        if ((dirtyFlags & 0x180L) != 0 && click != null) {
            if (mClickHideMapAndroidViewViewOnClickListener == null) {
                mClickHideMapAndroidViewViewOnClickListener = new HideMapClickListener();
            }
            // setValue points the cached forwarder at the current proxy and returns the forwarder
            // itself, so one instance per event is reused across rebinds.
            hideMapListener = mClickHideMapAndroidViewViewOnClickListener.setValue(click);
            if (mClickCloseRushOrderAndroidViewViewOnClickListener == null) {
                mClickCloseRushOrderAndroidViewViewOnClickListener = new CloseRushOrderClickListener();
            }
            closeRushOrderListener = mClickCloseRushOrderAndroidViewViewOnClickListener.setValue(click);
            if (mClickShowMapAndroidViewViewOnClickListener == null) {
                mClickShowMapAndroidViewViewOnClickListener = new ShowMapClickListener();
            }
            showMapListener = mClickShowMapAndroidViewViewOnClickListener.setValue(click);
            if (mClickViewOrderPicAndroidViewViewOnClickListener == null) {
                mClickViewOrderPicAndroidViewViewOnClickListener = new ViewOrderPicClickListener();
            }
            viewOrderPicListener = mClickViewOrderPicAndroidViewViewOnClickListener.setValue(click);
            if (mClickOnGrabOrderNetKfwKfwknightViewSlideLockViewCallback == null) {
                mClickOnGrabOrderNetKfwKfwknightViewSlideLockViewCallback = new GrabOrderSlideCallback();
            }
            grabOrderCallback = mClickOnGrabOrderNetKfwKfwknightViewSlideLockViewCallback.setValue(click);
            if (mClickOnNextOrderAndroidViewViewOnClickListener == null) {
                mClickOnNextOrderAndroidViewViewOnClickListener = new NextOrderClickListener();
            }
            nextOrderListener = mClickOnNextOrderAndroidViewViewOnClickListener.setValue(click);
            if (mClickOnPrevOrderAndroidViewViewOnClickListener == null) {
                mClickOnPrevOrderAndroidViewViewOnClickListener = new PrevOrderClickListener();
            }
            prevOrderListener = mClickOnPrevOrderAndroidViewViewOnClickListener.setValue(click);
        }
        // Runs even when click is null, which clears old listeners so a detached proxy is no
        // longer called.
        if ((dirtyFlags & 0x180L) != 0) {
            this.imgOrderChips.setOnClickListener(viewOrderPicListener);
            this.mapBack.setOnClickListener(hideMapListener);
            this.slideView.setCallback(grabOrderCallback);
            this.tvClose.setOnClickListener(closeRushOrderListener);
            this.tvNextOrder.setOnClickListener(nextOrderListener);
            this.tvPrevOrder.setOnClickListener(prevOrderListener);
            this.tvShowMap.setOnClickListener(showMapListener);
        }
        // Example: an order_pic of "" with a voice_url set gives orderPicVisibility GONE for both
        // imgOrderChips and xiaopiao, and voiceVisibility VISIBLE for both voiceView and yuyin.
        if ((dirtyFlags & 0x150L) != 0) {
            this.imgOrderChips.setVisibility(orderPicVisibility);
            // The picture loader is called with the URL even when it is empty and the image is
            // hidden, so it must cope with a null or empty value.
            net.belmelor.kfwknight.push.ui.RushOrderFragmentV1.loadOrderPic(this.imgOrderChips, vmOrderDetailGetOrderPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryAddr, vmOrderDetailDeliveryAddress);
            DetailTransferBindings.distanceEnd(this.tvDeliveryDist, vmOrderDetailGetLDist);
            // Receives the income after the division by 100 above, so a courier_income of 1250
            // reaches the formatter as 12.5.
            net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter.formatAmount(this.tvIncome, vmOrderDetailGetCourierIncome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchantName, vmOrderDetailGetMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderInfo, vmOrderDetailGetOrderInfo);
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.setExpandContentNoPrefix(this.tvOtherInfo, vmOrderDetailGetOtherInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickupAddr, vmOrderDetailPickupAddress);
            DetailTransferBindings.distanceStart(this.tvPickupDist, vmOrderDetailGetLDist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickupTime, vmOrderDetailGetTimePoint);
            this.voiceView.setVisibility(voiceVisibility);
            this.xiaopiao.setVisibility(orderPicVisibility);
            this.yuyin.setVisibility(voiceVisibility);
        }
        // One flag drives four views, so the map group and the detail scroll always switch
        // together.
        if ((dirtyFlags & 0x144L) != 0) {
            this.mapBack.setVisibility(vmShowMapVisibility);
            this.mapLayoutRush.setVisibility(vmShowMapVisibility);
            this.mapTips.setVisibility(vmShowMapVisibility);
            this.orderDetailScroll.setVisibility(orderDetailScrollVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmVmOrderSize);
        }
        // Colour bindings take the bean and the slot-1 assign flag together, so a change to either
        // recolours both views.
        if ((dirtyFlags & 0x152L) != 0) {
            DetailTransferBindings.shapeSolidColor(this.rushLlContainer, vmOrderDetailGet, vmIsAssignOrderGet1);
            DetailTransferBindings.rushIgnoreTextColor(this.tvClose, vmOrderDetailGet, vmIsAssignOrderGet1);
        }
        // The slide button gets the bean, the slot-0 assign flag and the remaining time in one
        // call, refreshed when any of the three changes.
        if ((dirtyFlags & 0x171L) != 0) {
            DetailTransferBindings.slideButtonForDialog(this.slideView, vmOrderDetailGet, vmIsAssignOrderGet, vmRemineTimeGet);
        }
        // Text and visibility come from the same vm read, so a new vm updates both at once.
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMessage, vmErrorMessage);
            this.tvErrorMessage.setVisibility(errorMessageVisibility);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderSetInfo, vmOrderDetailGet != null ? "合" + vmOrderDetailGet.getSetCount() + "\u5355" : null);
        }
    }
    // Listener Stub Implementations
    public static class GrabOrderSlideCallback implements net.belmelor.kfwknight.view.SlideLockView.Callback {
        /**
         * The proxy that receives the event; set by setValue on each listener rebind.
         */
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        /**
         * Returns null for a null proxy, so a caller can attach the result directly and get no
         * callback instead of one that would dereference null.
         */
        public GrabOrderSlideCallback setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Called by SlideLockView once the slide completes; forwards to onGrabOrder, which takes
         * no view argument.
         */
        @Override
        public void onUnlock() {
            this.value.onGrabOrder();
        }
    }
    /**
     * Forwards taps on the order picture to the proxy's viewOrderPic with the tapped view.
     */
    public static class ViewOrderPicClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        /**
         * Same null rule as the other forwarders: a null proxy yields no listener.
         */
        public ViewOrderPicClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.viewOrderPic(arg0);
        }
    }
    /**
     * Attached to mapBack; forwards taps to hideMap.
     */
    public static class HideMapClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        public HideMapClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hideMap(arg0);
        }
    }
    /**
     * Attached to tvClose; forwards taps to closeRushOrder.
     */
    public static class CloseRushOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        public CloseRushOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeRushOrder(arg0);
        }
    }
    /**
     * Attached to tvPrevOrder; forwards taps to onPrevOrder.
     */
    public static class PrevOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        public PrevOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrevOrder(arg0);
        }
    }
    /**
     * Attached to tvShowMap; forwards taps to showMap.
     */
    public static class ShowMapClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        public ShowMapClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showMap(arg0);
        }
    }
    /**
     * Attached to tvNextOrder; forwards taps to onNextOrder.
     */
    public static class NextOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value;
        public NextOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFragment.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextOrder(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
