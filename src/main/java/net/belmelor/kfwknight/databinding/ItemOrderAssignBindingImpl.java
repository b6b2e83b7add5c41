/*
 * Binds one NewTaskListApi.OrdersBean onto the order-assign item views. The constructor locates
 * all twenty views through mapBindings, hands them to the base class and calls invalidateAll.
 * setOrder marks a dirty bit and requests a rebind. executeBindings later drains the dirty bits
 * under the instance lock and writes text, tags, distances and visibilities from the order. Bit
 * 0x1 means the order changed and bit 0x2 means everything must be rebound. Either bit refreshes
 * the whole set of bound views, since every one of them depends on the order.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.NewTaskListApi;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.Tag;

public class ItemOrderAssignBindingImpl extends ItemOrderAssignBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no bound expressions, mapped to their slots in the bindings array.
     * Slots 10 to 19 are filled from this table, slot 0 is the root, and slots 1 to 9 hold the
     * views that carry bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_amount_symbol, 10);
        sViewsWithIds.put(R.id.tv_tag1, 11);
        sViewsWithIds.put(R.id.line_header, 12);
        sViewsWithIds.put(R.id.tv_send_desc, 13);
        sViewsWithIds.put(R.id.grop_send, 14);
        sViewsWithIds.put(R.id.view_ver_line, 15);
        sViewsWithIds.put(R.id.line_bottom, 16);
        sViewsWithIds.put(R.id.ll_expandable, 17);
        sViewsWithIds.put(R.id.btn_assign_order, 18);
        sViewsWithIds.put(R.id.btn_rush_order, 19);
    }

    @NonNull
    private final CardView cardRoot;

    /**
     * Starts with every bit set, so the object counts as dirty even before the constructor's
     * invalidateAll narrows it to 0x2. Every read and write of it happens while holding this.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 20 is the size of the bindings array and covers slots 0 through 19 used below.
     */
    public ItemOrderAssignBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemOrderAssignBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slot for each view is fixed by the layout. For example, tvAmount comes from slot 2
        // and tvDeadlineDesc from slot 1, so changing an index ties a field to a different widget.
        super(bindingComponent, root, 0, (ShapeButton) bindings[18], (SlideLockView) bindings[19],
                (Group) bindings[14], (View) bindings[16], (View) bindings[12],
                (ShapeTextView) bindings[17], (FlexboxLayout) bindings[4],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[8], (ShapeTextView) bindings[11],
                (AppCompatTextView) bindings[3], (View) bindings[15]);
        // Clears the tags that mapBindings used to find the bound views, so they are free for
        // other use.
        this.llTagsContainer.setTag(null);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDeadlineDesc.setTag(null);
        this.tvDistancePick.setTag(null);
        this.tvDistanceSend.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvTipsDesc.setTag(null);
        setRootTag(root);
        // Queues the first full bind. Until it runs, the views show whatever the layout itself
        // defines.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // requestRebind schedules the work rather than running it here, so several changes made
        // before it runs are handled by a single executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, set by setOrder or invalidateAll, means executeBindings still has
            // work to do.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is accepted, the same id setOrder reports through notifyPropertyChanged. Any
        // other id returns false and leaves the binding untouched.
        if (9 == variableId) {
            // A non-null value of another type throws ClassCastException here.
            setOrder((NewTaskListApi.OrdersBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable NewTaskListApi.OrdersBean Order) {
        // The field is written before the dirty bit is set, so the pending rebind always reads the
        // new order.
        this.mOrder = Order;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Informs any registered property callbacks, separately from the view rebind requested
        // next.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding has no observable fields (the constructor passes 0), so no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        List<Tag> OrderTags = null;
        String customerName = null;
        String sendTitle = null;
        String amountText = null;
        String tipsDesc = null;
        double orderTips = 0.0D;
        String pickTitle = null;
        List<LDistBean> lDist = null;
        // Copies and clears the flags in one locked step, so a setOrder that arrives during the
        // bind sets a fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NewTaskListApi.OrdersBean Order = this.mOrder;
        boolean isNameEmpty = false;
        double orderAmount = 0.0D;
        String pickDesc = null;
        boolean tipsVisible = false;
        // With a null order every value keeps its default: the tags and lDist stay null, the name
        // counts as empty, and tips and amount are 0.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (Order != null) {
                OrderTags = Order.tags;
                customerName = Order.customer_name;
                orderTips = Order.order_tips;
                lDist = Order.l_dist;
                orderAmount = Order.courier_income;
            }
            // The formatters receive the whole order or the raw lDist list, nulls included, and
            // their results are the strings shown.
            pickTitle = OrderTextFormatter.formatPickTitle(Order);
            isNameEmpty = TextUtils.isEmpty(customerName);
            tipsDesc = OrderTextFormatter.formatTips(orderTips);
            tipsVisible = orderTips > 0.0D;
            pickDesc = OrderTextFormatter.formatPickDesc(lDist);
            sendTitle = OrderTextFormatter.formatSendTitle(lDist);
            // courier_income is divided by 100 before formatting. For example, 1250 becomes 12.5,
            // which formatAmount then turns into the amount text.
            orderAmount = orderAmount / 100.0D;
            if ((dirtyFlags & 0x3L) != 0L)
                if (isNameEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            if ((dirtyFlags & 0x3L) != 0L)
                if (tipsVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
        }
        int pickDescVisibility = 0, tipsVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0L) {
            // 8 and 0 are View.GONE and View.VISIBLE. The pickup description is hidden when
            // customer_name is null or empty, whatever its own text. The tips line shows only for
            // tips above zero, so 0 or a negative value hides it.
            pickDescVisibility = isNameEmpty ? 8 : 0;
            tipsVisibility = tipsVisible ? 0 : 8;
            amountText = OrderTextFormatter.formatAmount(orderAmount);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // DetailTransferBindings receives the tags list, the order and lDist for the tag
            // container, deadline and distance views. Plain strings go through
            // TextViewBindingAdapter.setText.
            DetailTransferBindings.tags(this.llTagsContainer, OrderTags);
            TextViewBindingAdapter.setText(this.tvAmount, amountText);
            DetailTransferBindings.deadlineDesc(this.tvDeadlineDesc, Order);
            DetailTransferBindings.distanceStart(this.tvDistancePick, lDist);
            DetailTransferBindings.distanceEnd(this.tvDistanceSend, lDist);
            TextViewBindingAdapter.setText(this.tvPickDesc, pickDesc);
            this.tvPickDesc.setVisibility(pickDescVisibility);
            TextViewBindingAdapter.setText(this.tvPickTitle, pickTitle);
            TextViewBindingAdapter.setText(this.tvSendTitle, sendTitle);
            TextViewBindingAdapter.setText(this.tvTipsDesc, tipsDesc);
            this.tvTipsDesc.setVisibility(tipsVisibility);
        }
    }
}
