/*
 * Binds a net.belmelor.net.api.bean.Order to the views of another card-shaped order list item. That
 * item shows order id, delay state, deadline, pick and send titles, amount, tips and tags.
 * setOrder marks the order dirty and requests a rebind, and executeBindings takes and clears the
 * shared dirty mask under the object's lock. It then derives texts and visibilities once, falling
 * back to defaults for a null order, and writes them to the views through the binding adapters.
 * All mDirtyFlags access is synchronized on this.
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
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.Order;
import net.belmelor.net.api.bean.Tag;

public class ItemOrderTaskOtherBindingImpl extends ItemOrderTaskOtherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to slots 10 to 18. The tag-bound views occupy
     * slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_type_desc, 10);
        sViewsWithIds.put(R.id.tv_amount_symbol, 11);
        sViewsWithIds.put(R.id.line_header, 12);
        sViewsWithIds.put(R.id.tv_distance_pick, 13);
        sViewsWithIds.put(R.id.tv_send_desc, 14);
        sViewsWithIds.put(R.id.tv_distance_send, 15);
        sViewsWithIds.put(R.id.grop_send, 16);
        sViewsWithIds.put(R.id.view_ver_line, 17);
        sViewsWithIds.put(R.id.line_bottom, 18);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * The array has 19 slots, one more than the highest slot index 18.
     */
    public ItemOrderTaskOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must line up with the parent constructor's parameter order. A local field count of
     * 0 matches onFieldChange always returning false.
     */
    private ItemOrderTaskOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[12]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[17]
            );
        // Binding tags used to locate the views are cleared after capture. setRootTag then ties
        // the binding to the root, and invalidateAll forces a first pass.
        this.llTagsContainer.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDeadlineDesc.setTag(null);
        this.tvDelayState.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvTipsDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2, the "rebind all" bit. Together with 0x1 from setOrder, it
     * forms the 0x3 test in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from any dirty bit until executeBindings resets the mask to 0.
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
     * Only variable id 9 is accepted and routed to setOrder, the same id setOrder notifies. A
     * value of the wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setOrder((net.belmelor.net.api.bean.Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the order, then ORs bit 0x1 so that a pending 0x2 bit is kept, notifies listeners for
     * id 9 and schedules a rebind.
     */
    @Override
    public void setOrder(@Nullable net.belmelor.net.api.bean.Order Order) {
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
     * Taking and clearing the mask in one locked step means a setOrder arriving mid-pass schedules
     * a new pass rather than being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mOrder is read once, so all views in this pass describe one order.
        Order order = mOrder;
        List<Tag> orderTags = null;
        java.lang.String orderId;
        java.lang.String pickDesc;
        java.lang.String sendTitle;
        java.lang.String amountText;
        int tvPickDescVisibility;
        java.lang.String pickTitle;
        java.lang.String tipsText;
        int tvTipsDescVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String orderCustomerName;
            float orderOrderTips;
            List<LDistBean> orderLDist;
            double orderCourierIncome;
            // A null order yields a null id, list and name, zero income and zero tips. With these
            // defaults, the pick description and tips label are hidden.
            if (order != null) {
                orderTags = order.tags;
                orderCustomerName = order.customer_name;
                orderOrderTips = order.order_tips;
                orderId = order.getOrder_id();
                orderLDist = order.l_dist;
                orderCourierIncome = order.courier_income;
            } else {
                orderId = null;
                orderLDist = null;
                orderTags = null;
                orderCourierIncome = 0.0;
                orderCustomerName = null;
                orderOrderTips = 0f;
            }
            // The formatter receives the order itself, which may be null.
            pickTitle = OrderTextFormatter.formatPickTitle(order);
            boolean customerNameEmpty = TextUtils.isEmpty(orderCustomerName);
            tipsText = OrderTextFormatter.formatTips(orderOrderTips);
            // order_tips is a float here, compared against 0f. Only values strictly above zero
            // show the tips label, so 0 and negatives hide it.
            boolean tipsGreaterThan0 = (orderOrderTips) > (0f);
            pickDesc = OrderTextFormatter.formatPickDesc(orderLDist);
            sendTitle = OrderTextFormatter.formatSendTitle(orderLDist);
            // courier_income is kept in cents
            double courierMoney = (orderCourierIncome) / (100.0);
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= customerNameEmpty ? 0x20L : 0x10L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= tipsGreaterThan0 ? 0x8L : 0x4L;
            }
            tvPickDescVisibility = ((customerNameEmpty) ? (View.GONE) : (View.VISIBLE));
            tvTipsDescVisibility = ((tipsGreaterThan0) ? (View.VISIBLE) : (View.GONE));
            // For example, courier_income 899 gives courierMoney 8.99 before amountText formats
            // it.
            amountText = OrderTextFormatter.formatAmount(courierMoney);
        } else {
            amountText = null;
            pickTitle = null;
            pickDesc = null;
            tipsText = null;
            sendTitle = null;
            orderId = null;
            tvTipsDescVisibility = 0;
            tvPickDescVisibility = 0;
        }
        // All bound views are written whenever bit 0x1 or 0x2 was set. A null order therefore
        // replaces earlier content on a reused item.
        if ((dirtyFlags & 0x3L) != 0) {
            DetailTransferBindings.tags(this.llTagsContainer, orderTags);
            TextViewBindingAdapter.setText(this.tvAmount, amountText);
            // The deadline and delay-state adapters take the whole order, which may be null,
            // rather than individual fields.
            DetailTransferBindings.deadlineDesc4other(this.tvDeadlineDesc, order);
            DetailTransferBindings.delayState(this.tvDelayState, order);
            TextViewBindingAdapter.setText(this.tvOrderId, orderId);
            TextViewBindingAdapter.setText(this.tvPickDesc, pickDesc);
            this.tvPickDesc.setVisibility(tvPickDescVisibility);
            TextViewBindingAdapter.setText(this.tvPickTitle, pickTitle);
            TextViewBindingAdapter.setText(this.tvSendTitle, sendTitle);
            TextViewBindingAdapter.setText(this.tvTipsDesc, tipsText);
            this.tvTipsDesc.setVisibility(tvTipsDescVisibility);
        }
    }
    /**
     * invalidateAll in the constructor replaces this starting value with 0x2 before any binding
     * pass runs.
     */
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
