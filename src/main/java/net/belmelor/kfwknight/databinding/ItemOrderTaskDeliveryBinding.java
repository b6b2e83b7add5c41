/*
 * Exposes the views of the item_order_task_delivery layout as public final fields and holds one
 * bindable Order, from net.belmelor.net.api.bean, that a concrete subclass binds onto them. inflate
 * builds the tree from R.layout.item_order_task_delivery, and bind wraps a tree already inflated
 * from it. Besides the views it shares with the order-assign item, it adds views named tvCall,
 * tvChat, tvCompletion, tvCountdown, tvNavStart, tvNavEnd, tvOrderId, tvOrderInfo and
 * tvReturningNotice. It takes Order rather than NewTaskListApi.OrdersBean, so the two bindings
 * cannot be given the same order object.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.bean.Order;

public abstract class ItemOrderTaskDeliveryBinding extends ViewDataBinding {
    @NonNull
    public final SlideLockView btnRushOrder;

    @NonNull
    public final Group gropSend;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineHeader;

    @NonNull
    public final ShapeLinearLayout llExpandable;

    @NonNull
    public final LinearLayout llOtherOperation;

    @NonNull
    public final FlexboxLayout llTagsContainer;

    /**
     * Set only through the subclass's setOrder and null until then. Bound expressions read it when
     * the pending rebind runs.
     */
    @Bindable
    protected Order mOrder;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvAmountSymbol;

    @NonNull
    public final AppCompatTextView tvCall;

    @NonNull
    public final AppCompatTextView tvChat;

    @NonNull
    public final AppCompatTextView tvCompletion;

    @NonNull
    public final CountdownTimerView tvCountdown;

    /**
     * Typed as DeadlineTimerView here, while the field of the same name in the order-assign item
     * is an AppCompatTextView, so code handling both items cannot treat it alike.
     */
    @NonNull
    public final DeadlineTimerView tvDeadlineDesc;

    /**
     * An AppCompatImageView despite its name, as are tvNavEnd and tvNavStart, so callers need
     * image calls on it rather than setText.
     */
    @NonNull
    public final AppCompatImageView tvDistancePick;

    @NonNull
    public final AppCompatTextView tvDistanceSend;

    @NonNull
    public final AppCompatImageView tvNavEnd;

    @NonNull
    public final AppCompatImageView tvNavStart;

    @NonNull
    public final AppCompatTextView tvOrderId;

    /**
     * An ExpandableTextView from the expandtext widget package rather than a plain text view.
     */
    @NonNull
    public final ExpandableTextView tvOrderInfo;

    @NonNull
    public final AppCompatTextView tvPickDesc;

    @NonNull
    public final AppCompatTextView tvPickTitle;

    @NonNull
    public final AppCompatTextView tvReturningNotice;

    @NonNull
    public final AppCompatTextView tvSendDesc;

    @NonNull
    public final AppCompatTextView tvSendTitle;

    @NonNull
    public final ShapeTextView tvTag1;

    @NonNull
    public final AppCompatTextView tvTipsDesc;

    @NonNull
    public final View viewVerLine;

    /**
     * Stores each located view unchanged. The argument order must match what the subclass passes:
     * neighbouring parameters of the same type, such as the run of AppCompatTextView, would swap
     * silently if reordered.
     */
    protected ItemOrderTaskDeliveryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SlideLockView btnRushOrder, Group gropSend, View lineBottom,
            View lineHeader, ShapeLinearLayout llExpandable, LinearLayout llOtherOperation,
            FlexboxLayout llTagsContainer, LinearLayout topContainer, AppCompatTextView tvAmount,
            AppCompatTextView tvAmountSymbol, AppCompatTextView tvCall, AppCompatTextView tvChat,
            AppCompatTextView tvCompletion, CountdownTimerView tvCountdown,
            DeadlineTimerView tvDeadlineDesc, AppCompatImageView tvDistancePick,
            AppCompatTextView tvDistanceSend, AppCompatImageView tvNavEnd,
            AppCompatImageView tvNavStart, AppCompatTextView tvOrderId,
            ExpandableTextView tvOrderInfo, AppCompatTextView tvPickDesc,
            AppCompatTextView tvPickTitle, AppCompatTextView tvReturningNotice,
            AppCompatTextView tvSendDesc, AppCompatTextView tvSendTitle, ShapeTextView tvTag1,
            AppCompatTextView tvTipsDesc, View viewVerLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRushOrder = btnRushOrder;
        this.gropSend = gropSend;
        this.lineBottom = lineBottom;
        this.lineHeader = lineHeader;
        this.llExpandable = llExpandable;
        this.llOtherOperation = llOtherOperation;
        this.llTagsContainer = llTagsContainer;
        this.topContainer = topContainer;
        this.tvAmount = tvAmount;
        this.tvAmountSymbol = tvAmountSymbol;
        this.tvCall = tvCall;
        this.tvChat = tvChat;
        this.tvCompletion = tvCompletion;
        this.tvCountdown = tvCountdown;
        this.tvDeadlineDesc = tvDeadlineDesc;
        this.tvDistancePick = tvDistancePick;
        this.tvDistanceSend = tvDistanceSend;
        this.tvNavEnd = tvNavEnd;
        this.tvNavStart = tvNavStart;
        this.tvOrderId = tvOrderId;
        this.tvOrderInfo = tvOrderInfo;
        this.tvPickDesc = tvPickDesc;
        this.tvPickTitle = tvPickTitle;
        this.tvReturningNotice = tvReturningNotice;
        this.tvSendDesc = tvSendDesc;
        this.tvSendTitle = tvSendTitle;
        this.tvTag1 = tvTag1;
        this.tvTipsDesc = tvTipsDesc;
        this.viewVerLine = viewVerLine;
    }

    /**
     * Implementations store the value in mOrder and request a rebind. Null is accepted.
     */
    public abstract void setOrder(@Nullable Order order);

    /**
     * Returns the last value given to setOrder, or null before any call.
     */
    @Nullable
    public Order getOrder() {
        return this.mOrder;
    }

    /**
     * Uses DataBindingUtil's default component. The view should be the root of a tree inflated
     * from item_order_task_delivery, since that layout id selects this binding.
     */
    public static ItemOrderTaskDeliveryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderTaskDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOrderTaskDeliveryBinding) bind(component, view, R.layout.item_order_task_delivery);
    }

    /**
     * When attachToRoot is false, root only supplies layout params, as with LayoutInflater, and
     * the caller adds the view later.
     */
    @NonNull
    public static ItemOrderTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form taking an explicit component; the three-argument overload reaches it with
     * the default component.
     */
    @Deprecated
    @NonNull
    public static ItemOrderTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.item_order_task_delivery, root, attachToRoot,
                component);
    }

    /**
     * Inflates with no parent, so the root view starts without container layout params.
     */
    @NonNull
    public static ItemOrderTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same null parent and no attach as above, but with a caller-chosen component.
     */
    @Deprecated
    @NonNull
    public static ItemOrderTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return inflateInternal(inflater, R.layout.item_order_task_delivery, null, false, component);
    }
}
