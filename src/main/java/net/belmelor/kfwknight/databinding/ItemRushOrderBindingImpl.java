/*
 * Binds one rush order card. It holds the inflated card's views, records in a bit set which inputs
 * changed, and on rebind derives texts and visibility from the order holder's detail. setItem and
 * invalidateAll only mark bits and request a rebind. executeBindings later reads and clears those
 * bits, computes every value from one snapshot of the item and writes them to the views. The
 * display rules themselves come from OrderTextFormatter and DetailTransferBindings.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

import order.OrderHolder;

public class ItemRushOrderBindingImpl extends ItemRushOrderBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, reaching
     * slots 10 to 20 by id; the bound views in slots 0 to 9 are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_amount_symbol, 10);
        sViewsWithIds.put(R.id.ll_tags_container, 11);
        sViewsWithIds.put(R.id.tv_tag1, 12);
        sViewsWithIds.put(R.id.line_header, 13);
        sViewsWithIds.put(R.id.tv_send_desc, 14);
        sViewsWithIds.put(R.id.grop_send, 15);
        sViewsWithIds.put(R.id.view_ver_line, 16);
        sViewsWithIds.put(R.id.line_bottom, 17);
        sViewsWithIds.put(R.id.ll_expandable, 18);
        sViewsWithIds.put(R.id.tv_order_info, 19);
        sViewsWithIds.put(R.id.lottie_animate_view, 20);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemRushOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 21 slots, one for each view index used below, and fills them from the inflated
        // root before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemRushOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked, then the views in the fixed
        // slot order the base class expects; a slot whose view has another type fails the cast
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (net.belmelor.kfwknight.view.expandtext.ExpandableTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags of the bound views once mapBindings has located them; setRootTag then
        // links root to this binding.
        this.mboundView0.setTag(null);
        this.rlLoading.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDeadlineDesc.setTag(null);
        this.tvDistancePick.setTag(null);
        this.tvDistanceSend.setTag(null);
        this.tvPickDesc.setTag(null);
        this.tvPickTitle.setTag(null);
        this.tvSendTitle.setTag(null);
        this.tvTipsDesc.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the card is filled even if setItem is never called; with no
        // item, that bind shows the loading view and hides the tips and the pick description.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the bits rather than ORing them. Bit 0x2 alone marks everything dirty, and
        // executeBindings treats it like an item change because both fall under mask 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known here, under the same id that setItem reports through
        // notifyPropertyChanged. A value of another type throws ClassCastException at the cast.
        if (5 == variableId) {
            setItem((OrderHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable OrderHolder Item) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new holder. Null is accepted and renders the no-detail state.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so field changes never
        // schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setItem that arrives during the bind
        // sets a fresh bit and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so every value below comes from the same holder even if setItem
        // replaces it meanwhile.
        OrderHolder item = mItem;
        int androidxDatabindingViewDataBindingSafeUnboxItemInvisibleItemGone = 0;
        java.lang.String pickTitle = null;
        java.util.List<net.belmelor.net.api.bean.LDistBean> itemLDist = null;
        java.lang.String sendTitle = null;
        java.lang.String tvTipsDescAndroidStringOrderTips = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemHideGroupBGone = 0;
        int groupTipsGoneGroupTipsVisible = 0;
        java.lang.String tvAmountAndroidStringConstantText916 = null;
        net.belmelor.net.api.OrderDetailApi.OrderDetailBean itemOrderDetail = null;
        java.lang.String itemCustomerName = null;
        double itemOrderTips = 0.0;
        double itemCourierIncome = 0.0;
        boolean itemOrderDetailNull = false;
        boolean customerNameEmpty = false;
        boolean groupTipsVisibleAttrBoolean = false;

        // Bits 0x1 and 0x2 both require a full recompute; when neither is set, nothing is written
        // to the views.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.getOrderDetail()
            if (item != null) {
                itemOrderDetail = item.getOrderDetail();
            }

                // With a null holder or a null detail, the name and distance list stay null and
                // tips and income stay 0.0, which the later steps turn into the empty state.
                if (itemOrderDetail != null) {
                    // read item.getOrderDetail().customer_name
                    itemCustomerName = itemOrderDetail.customer_name;
                    // read item.getOrderDetail().l_dist
                    itemLDist = itemOrderDetail.l_dist;
                    itemOrderTips = itemOrderDetail.getOrder_tips();
                    itemCourierIncome = itemOrderDetail.getCourier_income();
                }
                itemOrderDetailNull = itemOrderDetail == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemOrderDetailNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // TextUtils.isEmpty treats null and the empty string alike, so a missing detail
                // also hides the pick description.
                customerNameEmpty = TextUtils.isEmpty(itemCustomerName);
                pickTitle = net.belmelor.kfwknight.util.OrderTextFormatter.formatPickTitle(itemLDist);
                sendTitle = net.belmelor.kfwknight.util.OrderTextFormatter.formatSendTitle(itemLDist);
                tvTipsDescAndroidStringOrderTips = net.belmelor.kfwknight.util.OrderTextFormatter.formatTips(itemOrderTips);
                // Only strictly positive tips show the tips text; for example, 0.0 hides it while
                // 3.0 shows it.
                groupTipsVisibleAttrBoolean = (itemOrderTips > 0);
                // loading view only shows while there is no order detail
                androidxDatabindingViewDataBindingSafeUnboxItemHideGroupBGone = itemOrderDetailNull ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(customerNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(groupTipsVisibleAttrBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // A customer name of null or "" gives GONE, and any non-empty name gives VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxItemInvisibleItemGone = customerNameEmpty ? View.GONE : View.VISIBLE;
                // The income below is divided as a double, so 1250 reaches formatAmount as 12.5
                // and 1255 as 12.55, with no truncation.
                groupTipsGoneGroupTipsVisible = groupTipsVisibleAttrBoolean ? View.VISIBLE : View.GONE;
                // courier income is given in cents
                tvAmountAndroidStringConstantText916 = net.belmelor.kfwknight.util.OrderTextFormatter.formatAmount((itemCourierIncome / 100d));
        }
        // Applies every derived value in one pass; the two DetailTransferBindings helpers receive
        // the raw detail and distance list, either of which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.rlLoading.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemHideGroupBGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, tvAmountAndroidStringConstantText916);
            binding.DetailTransferBindings.deadlineDescTimer(this.tvDeadlineDesc, itemOrderDetail);
            binding.DetailTransferBindings.distanceStart(this.tvDistancePick, itemLDist);
            binding.DetailTransferBindings.distanceEnd(this.tvDistanceSend, itemLDist);
            this.tvPickDesc.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemInvisibleItemGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickTitle, pickTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTitle, sendTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTipsDesc, tvTipsDescAndroidStringOrderTips);
            this.tvTipsDesc.setVisibility(groupTipsGoneGroupTipsVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
