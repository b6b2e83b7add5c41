/*
 * Binds a rush-order dialog layout to a RushOrderFloatView.MyState state object and a ClickProxy
 * handler. Setting either variable, or a change in one of six observed state fields, sets a bit in
 * a shared dirty mask and schedules a rebind. executeBindings later takes and clears that mask
 * under a lock, reads only the values whose bits are set, and pushes them into the views. Order
 * texts, income, picture and voice visibility come from the state's order-detail bean, map and
 * detail-scroll visibility switch on showMap, and click and slide events go through cached
 * listener objects that forward to the ClickProxy.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kunminx.architecture.ui.state.State;

import java.util.List;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.push.ui.RushOrderFloatView;
import net.belmelor.kfwknight.push.ui.RushOrderFragmentV1;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.detail.bind.DetailBindingAdapter;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.net.api.bean.LDistBean;

/**
 * Dirty bits: 0x1 showMap, 0x2 orderSize, 0x4 remineTime, 0x8 and 0x10 the two registrations of
 * isAssignOrder, 0x20 orderDetail, 0x40 the vm variable, 0x80 the click variable and 0x100 a full
 * invalidation. Every group mask in executeBindings contains 0x100, so a full invalidation
 * refreshes every view and every listener.
 */
public class FragmentRushOrderDialogBindingImpl extends FragmentRushOrderDialogBinding  {

    /**
     * With no included layouts, mapBindings resolves only plain views of this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are views that have ids but no binding expressions. mapBindings stores each at the
     * index given here, 27 to 41, after the bound views at 0 to 26.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.ll_root, 27);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.rush_constraint_layout, 28);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.tv_pickup_time_note, 29);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.ll_income, 30);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.tv_xiaofei, 31);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.container_order_detail, 32);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.juli_start_root, 33);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.juli_mid_root, 34);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.juli_end_root, 35);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.renwu, 36);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.beizhu, 37);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.rl_handle_btn_container, 38);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.rush_dialog_close, 39);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.iv_preview, 40);
        sViewsWithIds.put(net.belmelor.kfwknight.R.id.iv_preview_close, 41);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The root and the order-size text view are cast from bindings[0] and bindings[1] but are not
     * passed to the base constructor, so they are kept here.
     */
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView1;
    // listeners
    private ShowMapClickListener mClickShowMapListener;
    /**
     * Each listener object is created on the first bind that has a non-null click proxy and is
     * reused after that. Later binds only swap the proxy it forwards to.
     */
    private HideMapClickListener mClickHideMapListener;
    private ViewOrderPicClickListener mClickViewPicListener;
    private CloseRushOrderClickListener mClickCloseListener;
    private GrabOrderSlideCallback mClickSlideCallback;
    private NextOrderClickListener mClickNextListener;
    private PrevOrderClickListener mClickPrevListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root into a 42-slot array, placing id-only views by sViewsWithIds. The
     * private constructor then unpacks that array.
     */
    public FragmentRushOrderDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentRushOrderDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots. It matches registrations 0 to 5 made in
        // executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[20]
            , (com.luck.picture.lib.photoview.PhotoView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[7]
            , (com.selveno.map.v2.MapLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.TextView) bindings[36]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (net.belmelor.kfwknight.view.LongPressCloseView) bindings[39]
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
            , (android.widget.TextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (net.belmelor.kfwknight.view.VoiceProgressView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            );
        // Bound views carry a layout tag that mapBindings used to find them. Clearing it leaves
        // those view tags empty once binding is set up.
        this.imgOrderChips.setTag(null);
        this.mapBack.setTag(null);
        this.mapLayout.setTag(null);
        this.mapTips.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Links the root view back to this binding object.
        setRootTag(root);
        // Schedules the first full bind. invalidateAll overwrites the all-ones starting value of
        // mDirtyFlags with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. Nothing is lost,
                // because 0x100 alone passes every group test in executeBindings.
                mDirtyFlags = 0x100L;
        }
        // The bind is deferred rather than run here, so several changes made before it runs share
        // one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true whenever any change has been recorded since executeBindings last
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 selects the state and id 2 the click proxy. Any other id returns false so the
        // caller knows it was not handled. A value of the wrong type throws ClassCastException at
        // the cast.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.push.ui.RushOrderFloatView.MyState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.push.ui.RushOrderFloatView.MyState Vm) {
        // Only the dirty bit is guarded by the lock. executeBindings copies mVm into a local after
        // taking the bits.
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 is part of every state group mask but not of the click mask 0x180. A new state
            // therefore refreshes all data views without rewiring listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(net.belmelor.kfwknight.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x80 is tested only by the click mask 0x180 and is left out of 0x17f. A new proxy
            // therefore rewires listeners and skips re-reading the state.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(net.belmelor.kfwknight.BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 showMap, 1 orderSize, 2
        // remineTime, 3 and 4 isAssignOrder, 5 orderDetail. Returning true asks the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowMap((State<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmOrderSize((State<String>) object, fieldId);
            case 2 :
                return onChangeVmRemineTime((State<Integer>) object, fieldId);
            case 3 :
                return onChangeVmIsAssignOrder((State<Boolean>) object, fieldId);
            case 4 :
                return onChangeVmIsAssignOrder1((State<Boolean>) object, fieldId);
            case 5 :
                return onChangeVmOrderDetail((State<OrderDetailApi.OrderDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowMap(State<Boolean> VmShowMap, int fieldId) {
        // Only the whole-object change id marks the field dirty. A change reported with any other
        // field id returns false and causes no rebind; the other five handlers follow the same
        // rule.
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderSize(State<String> VmOrderSize, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemineTime(State<Integer> VmRemineTime, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAssignOrder(State<Boolean> VmIsAssignOrder, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is registered with the same getIsAssignOrder result as slot 3. When the getter
     * returns the same field each time, one change sets both 0x8 and 0x10.
     */
    private boolean onChangeVmIsAssignOrder1(State<Boolean> VmIsAssignOrder1, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderDetail(State<OrderDetailApi.OrderDetailBean> VmOrderDetail, int fieldId) {
        if (fieldId == net.belmelor.kfwknight.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass uses one state and one proxy
        // even if setVm or setClick runs meanwhile.
        RushOrderFloatView.MyState vm = mVm;
        RushOrderFloatView.ClickProxy click = mClick;
        double courierIncomeYuan = 0.0;
        List<LDistBean> lDist;
        String orderSize;
        int orderDetailScrollVisibility;
        String errorMessage;
        boolean isAssignOrder;
        int orderPicVisibility;
        String orderPic;
        String deliveryAddr;
        int remineTime;
        int errorMessageVisibility;
        String timePoint;
        String merchantName;
        String pickupAddr;
        String orderInfo;
        String otherInfo;
        int voiceVisibility;
        int mapVisibility;
        OrderDetailApi.OrderDetailBean orderDetail;
        boolean isAssignOrder1;

        // 0x17f is every bit except the click bit 0x80. When only the proxy changed, the state is
        // not read, and every local gets a default that no view block below applies.
        if ((dirtyFlags & 0x17fL) != 0) {
            long showMapFlags = dirtyFlags & 0x141L;
            // GONE is the fallback kept when the voice URL is empty. Only a non-empty URL in the
            // order-detail branch changes it to VISIBLE.
            voiceVisibility = View.GONE;
            if (showMapFlags != 0) {
                ObservableField<Boolean> vmShowMap = null;
                if (vm != null) {
                    // read vm.showMap
                    vmShowMap = vm.getMapVisible();
                }
                // Registering a null field removes any earlier observer on slot 0, so a cleared
                // state stops reporting showMap changes.
                updateRegistration(0, vmShowMap);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showMap.get())
                boolean showMap = ViewDataBinding.safeUnbox(vmShowMap != null ? vmShowMap.get() : null);
                if (showMapFlags != 0) {
                    dirtyFlags |= showMap ? 263168L : 131584L;
                }
                // The map group and the detail scroll always get opposite values: true gives map
                // VISIBLE and scroll GONE, false the reverse.
                mapVisibility = showMap ? View.VISIBLE : View.GONE;
                orderDetailScrollVisibility = showMap ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are never applied, because the visibility block below tests the same
                // 0x141 mask as this branch.
                mapVisibility = 0;
                orderDetailScrollVisibility = 0;
            }
            // 0x142 covers orderSize, a new state or a full invalidation, which are the only
            // inputs of the order-size text.
            if ((dirtyFlags & 0x142L) != 0) {
                ObservableField<String> vmOrderSize = null;
                if (vm != null) {
                    // read vm.orderSize
                    vmOrderSize = vm.getPicUrl();
                }
                updateRegistration(1, vmOrderSize);
                if (vmOrderSize != null) {
                    // read vm.orderSize.get()
                    orderSize = vmOrderSize.get();
                } else {
                    orderSize = null;
                }
            } else {
                orderSize = null;
            }
            // 0x16c covers remineTime, isAssignOrder slot 3, orderDetail, a new state and
            // invalidation. These are the inputs of the slide button set near the end.
            if ((dirtyFlags & 0x16cL) != 0) {
                ObservableField<Integer> vmRemineTime = null;
                ObservableField<Boolean> vmIsAssignOrder = null;
                if (vm != null) {
                    // read vm.remineTime
                    vmRemineTime = vm.getCountdown();
                    // read vm.isAssignOrder
                    vmIsAssignOrder = vm.getAssign();
                }
                updateRegistration(2, vmRemineTime);
                updateRegistration(3, vmIsAssignOrder);
                Integer vmRemineTimeGet = vmRemineTime != null ? vmRemineTime.get() : null;
                Boolean vmIsAssignOrderGet = vmIsAssignOrder != null ? vmIsAssignOrder.get() : null;
                // A null remaining time becomes 0 and a null assign flag becomes false.
                remineTime = ViewDataBinding.safeUnbox(vmRemineTimeGet);
                isAssignOrder = ViewDataBinding.safeUnbox(vmIsAssignOrderGet);
            } else {
                remineTime = 0;
                isAssignOrder = false;
            }
            // The error text and its visibility come from plain getters, not observed fields. They
            // refresh only when a new state is set or everything is invalidated, not when the
            // existing state changes them in place.
            long errorFlags = dirtyFlags & 0x140L;
            if (errorFlags != 0) {
                boolean showError;
                if (vm != null) {
                    errorMessage = vm.getErrorMessage();
                    showError = vm.isError();
                } else {
                    errorMessage = null;
                    showError = false;
                }
                if (errorFlags != 0) {
                    dirtyFlags |= showError ? 16384L : 8192L;
                }
                errorMessageVisibility = showError ? View.VISIBLE : View.GONE;
            } else {
                errorMessageVisibility = 0;
                errorMessage = null;
            }
            // 0x170 covers the second isAssignOrder slot, orderDetail, a new state and
            // invalidation. These are the inputs of the container and close-button colours.
            if ((dirtyFlags & 0x170L) != 0) {
                ObservableField<Boolean> vmIsAssignOrder1 = null;
                if (vm != null) {
                    // read vm.isAssignOrder
                    vmIsAssignOrder1 = vm.getAssign();
                }
                updateRegistration(4, vmIsAssignOrder1);
                isAssignOrder1 = ViewDataBinding.safeUnbox(vmIsAssignOrder1 != null ? vmIsAssignOrder1.get() : null);
            } else {
                isAssignOrder1 = false;
            }
            // 0x17c is the union of the three consumers of orderDetail (0x160, 0x16c and 0x170).
            // The bean is therefore re-read whenever any of them will run.
            if ((dirtyFlags & 0x17cL) != 0) {
                ObservableField<OrderDetailApi.OrderDetailBean> vmOrderDetail = null;
                if (vm != null) {
                    // read vm.orderDetail
                    vmOrderDetail = vm.getOrderDetail();
                }
                updateRegistration(5, vmOrderDetail);
                if (vmOrderDetail != null) {
                    // read vm.orderDetail.get()
                    orderDetail = vmOrderDetail.get();
                } else {
                    orderDetail = null;
                }
                // Texts and visibilities derived from the bean are rebuilt only for 0x160 changes.
                // A remaining-time or assign-flag change reuses the bean for the slide button and
                // colours but leaves these views untouched.
                long orderDetailFlags = dirtyFlags & 0x160L;
                if (orderDetailFlags != 0) {
                    merchantName = OrderTextFormatter.merchantName(orderDetail);
                    String voiceUrl;
                    double courierIncome;
                    // A null bean gives zero income and null texts. The merchant name and both
                    // addresses are still computed by OrderTextFormatter, which then receives
                    // null.
                    if (orderDetail != null) {
                        orderPic = orderDetail.getOrder_pic();
                        voiceUrl = orderDetail.getVoice_url();
                        lDist = orderDetail.l_dist;
                        timePoint = orderDetail.time_point;
                        courierIncome = orderDetail.getCourier_income();
                        orderInfo = orderDetail.getOrder_info();
                        otherInfo = orderDetail.getOther_info();
                    } else {
                        courierIncome = 0.0;
                        lDist = null;
                        timePoint = null;
                        orderPic = null;
                        voiceUrl = null;
                        orderInfo = null;
                        otherInfo = null;
                    }
                    // TextUtils.isEmpty treats null and an empty string alike. A missing picture
                    // or voice URL therefore hides the related views.
                    boolean orderPicEmpty = TextUtils.isEmpty(orderPic);
                    boolean voiceUrlEmpty = TextUtils.isEmpty(voiceUrl);
                    deliveryAddr = OrderTextFormatter.deliveryAddress(lDist);
                    pickupAddr = OrderTextFormatter.pickupAddress(lDist);
                    // courier income is given in cents
                    courierIncomeYuan = courierIncome / 100.0;
                    if (orderDetailFlags != 0) {
                        dirtyFlags |= orderPicEmpty ? 65536L : 32768L;
                    }
                    if ((dirtyFlags & 0x160L) != 0) {
                        dirtyFlags |= voiceUrlEmpty ? 4096L : 2048L;
                    }
                    // One value drives both the picture and xiaopiao. A non-empty URL gives
                    // VISIBLE for both.
                    orderPicVisibility = orderPicEmpty ? View.GONE : View.VISIBLE;
                    if (!voiceUrlEmpty) {
                        voiceVisibility = View.VISIBLE;
                    }
                } else {
                    // These defaults are never applied, because the 0x160 view block does not run
                    // on this path.
                    lDist = null;
                    timePoint = null;
                    orderPic = null;
                    voiceVisibility = 0;
                    orderPicVisibility = 0;
                    merchantName = null;
                    orderInfo = null;
                    otherInfo = null;
                    deliveryAddr = null;
                    pickupAddr = null;
                }
            } else {
                merchantName = null;
                lDist = null;
                timePoint = null;
                voiceVisibility = 0;
                pickupAddr = null;
                otherInfo = null;
                orderPicVisibility = 0;
                deliveryAddr = null;
                orderInfo = null;
                orderDetail = null;
                courierIncomeYuan = 0.0;
                orderPic = null;
            }
        } else {
            courierIncomeYuan = 0.0;
            merchantName = null;
            lDist = null;
            timePoint = null;
            voiceVisibility = 0;
            pickupAddr = null;
            otherInfo = null;
            orderPicVisibility = 0;
            deliveryAddr = null;
            orderPic = null;
            orderInfo = null;
            errorMessageVisibility = 0;
            remineTime = 0;
            isAssignOrder = false;
            orderDetail = null;
            isAssignOrder1 = false;
            orderSize = null;
            orderDetailScrollVisibility = 0;
            mapVisibility = 0;
            errorMessage = null;
        }

        // The click mask 0x180 is set by a new proxy or by a full invalidation.
        long clickFlags = dirtyFlags & 0x180L;
        HideMapClickListener clickHideMapListener;
        GrabOrderSlideCallback clickGrabOrderCallback;
        ShowMapClickListener clickShowMapListener;
        CloseRushOrderClickListener clickCloseRushOrderListener;
        PrevOrderClickListener clickPrevOrderListener;
        ViewOrderPicClickListener clickViewOrderPicListener;
        NextOrderClickListener clickNextOrderListener;
        // With a null proxy every listener local is null, and the block below removes the handlers
        // from the views. Otherwise each cached object has its proxy swapped by setValue, which
        // returns that same object.
        if (clickFlags != 0 && click != null) {
            // read click::hideMap
            clickHideMapListener = (((mClickHideMapListener == null) ? (mClickHideMapListener = new HideMapClickListener()) : mClickHideMapListener).setValue(click));
            // read click::showMap
            clickShowMapListener = (((mClickShowMapListener == null) ? (mClickShowMapListener = new ShowMapClickListener()) : mClickShowMapListener).setValue(click));
            // read click::viewOrderPic
            clickViewOrderPicListener = (((mClickViewPicListener == null) ? (mClickViewPicListener = new ViewOrderPicClickListener()) : mClickViewPicListener).setValue(click));
            // read click::closeRushOrder
            clickCloseRushOrderListener = (((mClickCloseListener == null) ? (mClickCloseListener = new CloseRushOrderClickListener()) : mClickCloseListener).setValue(click));
            // read click::onGrabOrder
            clickGrabOrderCallback = (((mClickSlideCallback == null) ? (mClickSlideCallback = new GrabOrderSlideCallback()) : mClickSlideCallback).setValue(click));
            // read click::onNextOrder
            clickNextOrderListener = (((mClickNextListener == null) ? (mClickNextListener = new NextOrderClickListener()) : mClickNextListener).setValue(click));
            // read click::onPrevOrder
            clickPrevOrderListener = (((mClickPrevListener == null) ? (mClickPrevListener = new PrevOrderClickListener()) : mClickPrevListener).setValue(click));
        } else {
            clickShowMapListener = null;
            clickGrabOrderCallback = null;
            clickViewOrderPicListener = null;
            clickHideMapListener = null;
            clickCloseRushOrderListener = null;
            clickNextOrderListener = null;
            clickPrevOrderListener = null;
        }

        // Listeners are reapplied only for click or full-invalidation changes. State changes never
        // touch them.
        if (clickFlags != 0) {
            // The picture view goes through CommonBindingAdapter.bindOnSingleClick, while the
            // other views use setOnClickListener directly.
            CommonBindingAdapter.bindOnSingleClick(this.imgOrderChips, clickViewOrderPicListener);
            this.mapBack.setOnClickListener(clickHideMapListener);
            // The slide view takes a completion callback rather than a click listener.
            this.slideView.setCallback(clickGrabOrderCallback);
            this.tvClose.setOnClickListener(clickCloseRushOrderListener);
            this.tvNextOrder.setOnClickListener(clickNextOrderListener);
            this.tvPrevOrder.setOnClickListener(clickPrevOrderListener);
            this.tvShowMap.setOnClickListener(clickShowMapListener);
        }
        // Both addresses and both distances are derived from the same l_dist list of the bean.
        if ((dirtyFlags & 0x160L) != 0) {
            this.imgOrderChips.setVisibility(orderPicVisibility);
            // loadOrderPic is still called when the picture is null or empty. In that case the
            // previous line has already hidden the view.
            RushOrderFragmentV1.loadOrderPic(this.imgOrderChips, orderPic);
            TextViewBindingAdapter.setText(this.tvDeliveryAddr, deliveryAddr);
            DetailTransferBindings.distanceEnd(this.tvDeliveryDist, lDist);
            DetailBindingAdapter.formatAmount(this.tvIncome, courierIncomeYuan);
            TextViewBindingAdapter.setText(this.tvMerchantName, merchantName);
            TextViewBindingAdapter.setText(this.tvOrderInfo, orderInfo);
            CommonBindingAdapter.setExpandContentNoPrefix(this.tvOtherInfo, otherInfo);
            TextViewBindingAdapter.setText(this.tvPickupAddr, pickupAddr);
            DetailTransferBindings.distanceStart(this.tvPickupDist, lDist);
            TextViewBindingAdapter.setText(this.tvPickupTime, timePoint);
            this.voiceView.setVisibility(voiceVisibility);
            this.xiaopiao.setVisibility(orderPicVisibility);
            this.yuyin.setVisibility(voiceVisibility);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The back button, map and map tips share one visibility, opposite to the detail
            // scroll.
            this.mapBack.setVisibility(mapVisibility);
            this.mapLayout.setVisibility(mapVisibility);
            this.mapTips.setVisibility(mapVisibility);
            this.orderDetailScroll.setVisibility(orderDetailScrollVisibility);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, orderSize);
        }
        if ((dirtyFlags & 0x170L) != 0) {
            // The container fill and the close text colour depend on the bean and the assign flag
            // from slot 4.
            DetailTransferBindings.shapeSolidColor(this.rushLlContainer, orderDetail, isAssignOrder1);
            DetailTransferBindings.rushIgnoreTextColor(this.tvClose, orderDetail, isAssignOrder1);
        }
        if ((dirtyFlags & 0x16cL) != 0) {
            // The slide button uses the assign flag from slot 3 together with the remaining time.
            // A countdown change therefore sets only 0x4 and redraws only this view.
            DetailTransferBindings.slideButtonForDialog(this.slideView, orderDetail, isAssignOrder, remineTime);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.tvErrorMessage, errorMessage);
            this.tvErrorMessage.setVisibility(errorMessageVisibility);
        }
        // The set-count text is written whenever the order detail, the state or everything is
        // invalidated.
        if ((dirtyFlags & 0x160L) != 0) {
            // the set count is read from the order-detail bean
            TextViewBindingAdapter.setText(this.tvOrderSetInfo, orderDetail != null ? "\u5408" + orderDetail.getSetCount() + "\u5355" : null);
        }
    }
    // Listener Stub Implementations
    public static class ShowMapClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        /**
         * This returns null for a null proxy, so the view receives no listener; otherwise it
         * returns this same object. The six stubs below follow the same pattern.
         */
        public ShowMapClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this object is attached to a view, since setValue hands
            // it out only for a non-null proxy.
            this.value.showMap(arg0); 
        }
    }
    public static class HideMapClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public HideMapClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hideMap(arg0); 
        }
    }
    public static class ViewOrderPicClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public ViewOrderPicClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.viewOrderPic(arg0); 
        }
    }
    public static class CloseRushOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public CloseRushOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeRushOrder(arg0); 
        }
    }
    /**
     * Adapts the slide view's completion callback to the proxy's no-argument onGrabOrder. Unlike
     * the click stubs, it passes no view.
     */
    public static class GrabOrderSlideCallback implements net.belmelor.kfwknight.view.SlideLockView.Callback{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public GrabOrderSlideCallback setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onUnlock() {
            this.value.onGrabOrder(); 
        }
    }
    public static class NextOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public NextOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is forwarded unchanged to the proxy, as in the other click stubs.
            this.value.onNextOrder(arg0); 
        }
    }
    public static class PrevOrderClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value;
        public PrevOrderClickListener setValue(net.belmelor.kfwknight.push.ui.RushOrderFloatView.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrevOrder(arg0); 
        }
    }
}
