/*
 * Binds a NewTaskListApi.OrdersBean to the views of a card-shaped order list item. The constructor
 * maps the inflated view tree into the view fields of the parent binding. setOrder stores the
 * order, marks it dirty and asks for a rebind. executeBindings later takes and clears the dirty
 * mask under the object's lock, derives texts and visibilities from the order (or from defaults
 * when it is null), and pushes them to the views through TextViewBindingAdapter,
 * DetailTransferBindings and CommonBindingAdapter. mDirtyFlags is the only state shared by the
 * setter side and the binding side, and every access to it is synchronized on this.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.NewTaskListApi;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.Tag;

public class ItemOrderTaskNewBindingImpl extends ItemOrderTaskNewBinding  {

    /**
     * A null value means this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 16 to 22 of the bindings
     * array. Slots 0 to 15 hold the views located through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_amount_symbol, 16);
        sViewsWithIds.put(R.id.line_header, 17);
        sViewsWithIds.put(R.id.grop_send, 18);
        sViewsWithIds.put(R.id.view_ver_line, 19);
        sViewsWithIds.put(R.id.line_bottom, 20);
        sViewsWithIds.put(R.id.tv_tag1, 21);
        sViewsWithIds.put(R.id.ll_expandable, 22);
    }
    /**
     * Root CardView from slot 0; it is held only so that its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * mapBindings walks the root and fills an array of 23 slots, one more than the highest slot
     * index 22 used in sViewsWithIds.
     */
    public ItemOrderTaskNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the parent constructor's parameter order, or construction fails with a
     * ClassCastException. The 0 passed as local field count means no observable fields are
     * watched, which is why onFieldChange always returns false.
     */
    private ItemOrderTaskNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeButton) bindings[14]
            , (net.belmelor.kfwknight.view.SlideLockView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[17]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[22]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.coding.widget.view.SlantedTextView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[19]
            );
        // The tags that let mapBindings find these views are cleared once the views are captured,
        // so the tags are free for other uses.
        this.btnAssignOrder.setTag(null);
        this.btnRushOrder.setTag(null);
        this.llTagsContainer.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDeadlineDesc.setTag(null);
        this.tvDistancePick.setTag(null);
        this.tvDistanceSend.setTag(null);
        this.tvOneway.setTag(null);
        this.tvOrderInfo.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvSendDesc.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvSlantedText.setTag(null);
        this.tvTipsDesc.setTag(null);
        // setRootTag ties this binding to the root view, so the data binding runtime can later
        // find the binding from that view.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view with the null-order defaults
        // even if setOrder is never called.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x2 rather than OR-ing it in. Bit 0x2 means "rebind all" and bit 0x1
     * means "order changed", and executeBindings treats either bit in 0x3 as a reason for a full
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is still set, that is, from invalidateAll or setOrder until
     * executeBindings clears the mask.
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
     * Generic setter used by variable id. Only id 9 is accepted and routed to setOrder, matching
     * the id that setOrder notifies. Any other id leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value that is not an OrdersBean makes this cast throw ClassCastException. A null value
        // passes and clears the order.
        if (9 == variableId) {
            setOrder((net.belmelor.net.api.NewTaskListApi.OrdersBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken. OR-ing 0x1 keeps any pending 0x2 bit from
     * invalidateAll, and requestRebind schedules executeBindings rather than running it at once.
     */
    @Override
    public void setOrder(@Nullable net.belmelor.net.api.NewTaskListApi.OrdersBean Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The snapshot-and-reset happens under the lock, so a setOrder that arrives during this pass
     * sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mOrder is read once, so every view in this pass reflects the same order even if setOrder
        // runs concurrently.
        NewTaskListApi.OrdersBean order = mOrder;
        List<Tag> orderTags = null;
        java.lang.String orderOInfo;
        List<LDistBean> orderLDist;
        java.lang.String oneWayText;
        java.lang.String amountTextCalled;
        int tvPickDescVisibility;
        java.lang.String pickTitle;
        int tvTipsDescVisibility;
        int btnAssignOrderVisibility;
        java.lang.String tipsText;
        java.lang.String sendTitle;
        java.lang.String receiverNameText;
        int tvSendDescVisibility;
        int tvOnewayVisibility;
        java.lang.String pickDesc;
        if ((dirtyFlags & 0x3L) != 0) {
            // The formatter receives the order itself, which may be null.
            pickTitle = OrderTextFormatter.formatPickTitle(order);
            boolean orderIsAssignable;
            java.lang.String orderReceiverName;
            double orderCourierIncome;
            int orderFraction;
            java.lang.String orderCustomerName;
            double orderOrderTips;
            // With a null order every text source is null and every number 0. This makes the
            // assign button, one-way label, pick description, send description and tips label all
            // come out GONE.
            if (order != null) {
                orderIsAssignable = order.isAssignable();
                orderReceiverName = order.receiver_name;
                orderCourierIncome = order.courier_income;
                orderTags = order.tags;
                orderFraction = order.fraction;
                orderCustomerName = order.customer_name;
                orderOrderTips = order.order_tips;
                orderOInfo = order.o_info;
                orderLDist = order.l_dist;
            } else {
                orderCustomerName = null;
                orderOInfo = null;
                orderLDist = null;
                orderReceiverName = null;
                orderTags = null;
                orderFraction = 0;
                orderOrderTips = 0.0;
                orderIsAssignable = false;
                orderCourierIncome = 0.0;
            }
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= orderIsAssignable ? 0x20L : 0x10L;
            }
            // The assign button is shown only when isAssignable returns true; otherwise it is
            // removed from the layout entirely.
            btnAssignOrderVisibility = ((orderIsAssignable) ? (View.VISIBLE) : (View.GONE));
            boolean orderReceiverNameEmpty = TextUtils.isEmpty(orderReceiverName);
            receiverNameText = tvSendDesc.getResources().getString(R.string.receiver_name_format, orderReceiverName);
            // courier_income is kept in cents
            double courierMoney = (orderCourierIncome) / (100.0);
            // The label is the fraction followed by a fixed suffix. For example, fraction 35 gives
            // "35" plus that suffix.
            oneWayText = orderFraction + "%顺路";
            // A fraction of exactly 0 hides the one-way label; any other value, including
            // negatives, shows it.
            boolean fractionEqual0 = (orderFraction) == (0);
            boolean customerNameEmpty = TextUtils.isEmpty(orderCustomerName);
            // Only tips strictly above 0.0 show the tips label.
            boolean orderTipsGreaterThan0 = (orderOrderTips) > (0.0);
            tipsText = OrderTextFormatter.formatTips(orderOrderTips);
            // Both the send title and the pick description are derived from the same l_dist list,
            // which is null when the order is null.
            sendTitle = OrderTextFormatter.formatSendTitle(orderLDist);
            pickDesc = OrderTextFormatter.formatPickDesc(orderLDist);
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= orderReceiverNameEmpty ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= fractionEqual0 ? 0x80L : 0x40L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= customerNameEmpty ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= orderTipsGreaterThan0 ? 0x200L : 0x100L;
            }
            tvSendDescVisibility = ((orderReceiverNameEmpty) ? (View.GONE) : (View.VISIBLE));
            // courierMoney is income divided by 100. For example, courier_income 1250 gives 12.5,
            // which amountText turns into the amount string.
            amountTextCalled = OrderTextFormatter.formatAmount(courierMoney);
            tvPickDescVisibility = ((customerNameEmpty) ? (View.GONE) : (View.VISIBLE));
            tvTipsDescVisibility = ((orderTipsGreaterThan0) ? (View.VISIBLE) : (View.GONE));
            tvOnewayVisibility = ((fractionEqual0) ? (View.GONE) : (View.VISIBLE));
        } else {
            pickDesc = null;
            pickTitle = null;
            receiverNameText = null;
            oneWayText = null;
            amountTextCalled = null;
            orderOInfo = null;
            orderLDist = null;
            tipsText = null;
            sendTitle = null;
            tvSendDescVisibility = 0;
            tvPickDescVisibility = 0;
            btnAssignOrderVisibility = 0;
            tvOnewayVisibility = 0;
            tvTipsDescVisibility = 0;
        }
        // Every view is written whenever bit 0x1 or 0x2 was set. A null order therefore overwrites
        // the previous values instead of leaving stale content.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnAssignOrder.setVisibility(btnAssignOrderVisibility);
            // These adapters take the whole order, which may be null, rather than single fields.
            DetailTransferBindings.slideButtonForNew(this.btnRushOrder, order);
            DetailTransferBindings.tags(this.llTagsContainer, orderTags);
            TextViewBindingAdapter.setText(this.tvAmount, amountTextCalled);
            DetailTransferBindings.deadlineDescTimer(this.tvDeadlineDesc, order);
            DetailTransferBindings.distanceNewStart(this.tvDistancePick, orderLDist);
            DetailTransferBindings.distanceEnd(this.tvDistanceSend, orderLDist);
            this.tvOneway.setVisibility(tvOnewayVisibility);
            this.tvOneway.setText(oneWayText);
            // o_info goes through setExpandContent rather than a plain setText, because
            // tvOrderInfo is an ExpandableTextView.
            CommonBindingAdapter.setExpandContent(this.tvOrderInfo, orderOInfo);
            TextViewBindingAdapter.setText(this.tvPickDesc, pickDesc);
            this.tvPickDesc.setVisibility(tvPickDescVisibility);
            TextViewBindingAdapter.setText(this.tvPickTitle, pickTitle);
            TextViewBindingAdapter.setText(this.tvSendDesc, receiverNameText);
            this.tvSendDesc.setVisibility(tvSendDescVisibility);
            TextViewBindingAdapter.setText(this.tvSendTitle, sendTitle);
            DetailTransferBindings.newOrderSlantedBehavior(this.tvSlantedText, order);
            TextViewBindingAdapter.setText(this.tvTipsDesc, tipsText);
            this.tvTipsDesc.setVisibility(tvTipsDescVisibility);
        }
    }
    /**
     * The constructor's invalidateAll overwrites this starting value with 0x2 before the first
     * binding pass.
     */
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
