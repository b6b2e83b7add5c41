/*
 * Shows one Order on a delivery task card and keeps the card's views in step with it. The
 * constructor takes the views out of the array that mapBindings fills, clears their tags and marks
 * the whole binding dirty. setOrder stores the order and sets the order bit, and both paths ask
 * for a rebind. executeBindings then takes and clears the dirty bits under the object's lock,
 * works out every display value from the order in one pass, and writes them to the views through
 * static binding adapters. mOrder and mDirtyFlags are the only shared state, and mDirtyFlags is
 * only touched while synchronized on this.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.net.api.bean.Order;

/**
 * Subclass that supplies setOrder and the binding pass for the abstract delivery-card binding; it
 * holds the two views the base class does not expose, the card root and the sno text.
 */
public class ItemOrderTaskDeliveryBindingImpl extends ItemOrderTaskDeliveryBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array: slots 17
     * to 30 follow slots 0 to 16, which hold the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 17);
        sViewsWithIds.put(R.id.tv_amount_symbol, 18);
        sViewsWithIds.put(R.id.line_header, 19);
        sViewsWithIds.put(R.id.tv_distance_pick, 20);
        sViewsWithIds.put(R.id.tv_nav_start, 21);
        sViewsWithIds.put(R.id.tv_nav_end, 22);
        sViewsWithIds.put(R.id.tv_tag1, 23);
        sViewsWithIds.put(R.id.grop_send, 24);
        sViewsWithIds.put(R.id.view_ver_line, 25);
        sViewsWithIds.put(R.id.line_bottom, 26);
        sViewsWithIds.put(R.id.ll_expandable, 27);
        sViewsWithIds.put(R.id.ll_other_operation, 28);
        sViewsWithIds.put(R.id.tv_chat, 29);
        sViewsWithIds.put(R.id.tv_call, 30);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView boundCardView;
    /**
     * Shows order.getSno(); it is reached only through this private field.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView boundSnoView;

    public ItemOrderTaskDeliveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the bindings array size, one slot for each index from 0 to 30 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot in the layout, or construction fails with a
     * ClassCastException.
     */
    private ItemOrderTaskDeliveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable objects are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (net.belmelor.kfwknight.view.SlideLockView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView) bindings[2]
            , (net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[25]
            );
        // Clears the tags that mapBindings used to find these views, so the views' tags are free
        // again.
        this.btnRushOrder.setTag(null);
        this.llTagsContainer.setTag(null);
        this.boundCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.boundCardView.setTag(null);
        this.boundSnoView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.boundSnoView.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCompletion.setTag(null);
        this.tvCountdown.setTag(null);
        this.tvDeadlineDesc.setTag(null);
        this.tvDistanceSend.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvOrderInfo.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvReturningNotice.setTag(null);
        this.tvSendDesc.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvTipsDesc.setTag(null);
        // Links the root view to this binding so that it can be found again from the view.
        setRootTag(root);
        // Forces a first full binding pass even if setOrder is never called; the views are then
        // filled from a null order.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with bit 1 only. executeBindings tests 0x3, so this
                // bit alone is enough to recompute and rewrite every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or setOrder, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is handled; any other id returns false so the caller can tell this
        // layout has no such variable. A value that is not an Order throws ClassCastException.
        if (9 == variableId) {
            setOrder((Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable Order Order) {
        // Stored before the bit is set, so the pass that the bit triggers reads the new order from
        // mOrder.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Several setOrder calls made before the scheduled pass runs share one executeBindings
        // call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside Order is observed, so a change to an order's fields shows only after
        // setOrder is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits together under the lock means a setOrder that lands during
        // this pass sets a new bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderSno = null;
        net.belmelor.net.api.bean.Order order = mOrder;
        double amount = 0.0;
        java.lang.String orderReceiverName = null;
        java.lang.String orderOrderId = null;
        java.util.List<net.belmelor.net.api.bean.LDistBean> orderLDist = null;
        java.lang.String orderCustomerName = null;
        java.util.List<net.belmelor.net.api.bean.Tag> orderTags = null;
        java.lang.String orderOInfo = null;
        boolean orderOrderTipsGreaterThanZero = false;
        boolean orderReceiverNameIsEmpty = false;
        boolean orderCustomerNameIsEmpty = false;
        java.lang.String formatReceiverName = null;
        java.lang.String textPickTitle = null;
        java.lang.String textPickDesc = null;
        java.lang.String formatTipsTips = null;
        float orderOrderTips = 0f;
        int orderOrderTipsGreaterThanZeroViewGONEViewVISIBLE = 0;
        java.lang.String textSendTitle = null;
        int orderReceiverNameIsEmptyViewGONEViewVISIBLE = 0;
        int orderCustomerNameIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String textAmount = null;

        // True when the order changed (0x1) or after invalidateAll (0x2); everything is recomputed
        // together, with no per-field dirty tracking.
        if ((dirtyFlags & 0x3L) != 0) {

                // read OrderTextFormatter.formatPickTitle(order)
                textPickTitle = net.belmelor.kfwknight.util.OrderTextFormatter.formatPickTitle(order);

                // With a null order every value keeps its default: null strings and lists, amount
                // 0.0, tips 0f. Both name checks then report empty and the tips row hides.
                if (order != null) {
                    // read order.getOrder_id()
                    orderOrderId = order.getOrder_id();
                    // read order.receiver_name
                    orderReceiverName = order.receiver_name;
                    // read order.getSno()
                    orderSno = order.getSno();
                    // read order.courier_income
                    amount = order.courier_income;
                    // read order.tags
                    orderTags = order.tags;
                    // read order.customer_name
                    orderCustomerName = order.customer_name;
                    // read order.order_tips
                    orderOrderTips = order.order_tips;
                    // read order.o_info
                    orderOInfo = order.o_info;
                    // read order.l_dist
                    orderLDist = order.l_dist;
                }


                // read TextUtils.isEmpty(order.receiver_name)
                orderReceiverNameIsEmpty = android.text.TextUtils.isEmpty(orderReceiverName);
                // read @string/receiver_name_format
        android.content.res.Resources resources = tvSendDesc.getResources();
        // Formatted even when receiver_name is null; in that case tvSendDesc is set to GONE below,
        // so the text is not visible.
        formatReceiverName = resources.getString(R.string.receiver_name_format, orderReceiverName);

                // read order.courier_income / 100.0
                amount = amount / 100.0;
                // read TextUtils.isEmpty(order.customer_name)
                orderCustomerNameIsEmpty = android.text.TextUtils.isEmpty(orderCustomerName);
                // read order.order_tips > 0
                orderOrderTipsGreaterThanZero = (orderOrderTips) > (0f);

                // These bits go only into the local copy and record which branch each visibility
                // choice took, following the flag mapping at the end of the class.
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderReceiverNameIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderCustomerNameIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderOrderTipsGreaterThanZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                        // read order.order_tips > 0 ? View.VISIBLE : View.GONE
                        orderOrderTipsGreaterThanZeroViewGONEViewVISIBLE = orderOrderTipsGreaterThanZero ? View.VISIBLE : View.GONE;
                        // read OrderTextFormatter.formatTips(order.order_tips)
                        formatTipsTips = net.belmelor.kfwknight.util.OrderTextFormatter.formatTips(orderOrderTips);
                // read TextUtils.isEmpty(order.receiver_name) ? View.GONE : View.VISIBLE
                orderReceiverNameIsEmptyViewGONEViewVISIBLE = orderReceiverNameIsEmpty ? View.GONE : View.VISIBLE;
                // read OrderTextFormatter.formatAmount(amount)
                textAmount = net.belmelor.kfwknight.util.OrderTextFormatter.formatAmount(amount);
                // read TextUtils.isEmpty(order.customer_name) ? View.GONE : View.VISIBLE
                orderCustomerNameIsEmptyViewGONEViewVISIBLE = orderCustomerNameIsEmpty ? View.GONE : View.VISIBLE;
                // read OrderTextFormatter.formatSendTitle(order.l_dist)
                textSendTitle = net.belmelor.kfwknight.util.OrderTextFormatter.formatSendTitle(orderLDist);
                // read OrderTextFormatter.formatPickDesc(order.l_dist)
                textPickDesc = net.belmelor.kfwknight.util.OrderTextFormatter.formatPickDesc(orderLDist);
        }
        // Every view is rewritten in one block whenever either bit is set, even if only one value
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // These adapters take the whole order, or whole lists from it, and decide their own
            // display, including for null.
            binding.DetailTransferBindings.slideButtonForDeliveray(this.btnRushOrder, order);
            binding.DetailTransferBindings.tags(this.llTagsContainer, orderTags);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundSnoView, orderSno);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, textAmount);
            binding.DetailTransferBindings.showOrderCompletion(this.tvCompletion, order);
            // safeUnbox on a boolean literal just passes true.
            binding.DetailTransferBindings.countdownOrder(this.tvCountdown, order, androidx.databinding.ViewDataBinding.safeUnbox(true));
            binding.DetailTransferBindings.deadlineDescTimer(this.tvDeadlineDesc, order);
            binding.DetailTransferBindings.distanceEnd(this.tvDistanceSend, orderLDist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, orderOrderId);
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.setExpandContent(this.tvOrderInfo, orderOInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickDesc, textPickDesc);
            // Visibility follows customer_name while the text comes from l_dist: an empty customer
            // name hides the pick description even when l_dist has data.
            this.tvPickDesc.setVisibility(orderCustomerNameIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickTitle, textPickTitle);
            binding.DetailTransferBindings.returningNoticeVisible(this.tvReturningNotice, order);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendDesc, formatReceiverName);
            // An empty or null receiver_name hides the send description.
            this.tvSendDesc.setVisibility(orderReceiverNameIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTitle, textSendTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTipsDesc, formatTipsTips);
            // Hidden unless order_tips is greater than 0, so a formatted zero tip is never shown.
            this.tvTipsDesc.setVisibility(orderOrderTipsGreaterThanZeroViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(order.customer_name) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(order.customer_name) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): order.order_tips > 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): order.order_tips > 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): TextUtils.isEmpty(order.receiver_name) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(order.receiver_name) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
