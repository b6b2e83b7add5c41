/*
 * Abstract binding for the new-task order item layout. It exposes each layout view as a public
 * final field and holds the OrdersBean being shown, which a subclass sets through setOrder. The
 * static inflate methods build the layout and its binding from a LayoutInflater, optionally under
 * a parent. The bind methods attach a binding to a view that already exists. Callers get an
 * instance from one of these factories, then pass it an order to fill the views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.SlantedTextView;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.NewTaskListApi;

/**
 * Views are fixed when the object is built; only the order changes after that.
 */
public abstract class ItemOrderTaskNewBinding extends ViewDataBinding {

    @NonNull
    public final ShapeButton btnAssignOrder;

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
    public final FlexboxLayout llTagsContainer;

    /**
     * Written by the subclass's setOrder and returned by getOrder; null until an order is set.
     */
    @Bindable
    protected NewTaskListApi.OrdersBean mOrder;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvAmountSymbol;

    @NonNull
    public final DeadlineTimerView tvDeadlineDesc;

    @NonNull
    public final AppCompatTextView tvDistancePick;

    @NonNull
    public final AppCompatTextView tvDistanceSend;

    @NonNull
    public final AppCompatTextView tvOneway;

    @NonNull
    public final ExpandableTextView tvOrderInfo;

    @NonNull
    public final AppCompatTextView tvPickDesc;

    @NonNull
    public final AppCompatTextView tvPickTitle;

    @NonNull
    public final AppCompatTextView tvSendDesc;

    @NonNull
    public final AppCompatTextView tvSendTitle;

    @NonNull
    public final SlantedTextView tvSlantedText;

    @NonNull
    public final ShapeTextView tvTag1;

    @NonNull
    public final AppCompatTextView tvTipsDesc;

    @NonNull
    public final View viewVerLine;

    /**
     * Parameter order must match the subclass's call exactly, because the views come in by
     * position and several share one type, so a swap would still compile but show data in the
     * wrong view.
     */
    protected ItemOrderTaskNewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ShapeButton btnAssignOrder, SlideLockView btnRushOrder,
        Group gropSend, View lineBottom, View lineHeader, ShapeLinearLayout llExpandable,
        FlexboxLayout llTagsContainer, AppCompatTextView tvAmount, AppCompatTextView tvAmountSymbol,
        DeadlineTimerView tvDeadlineDesc, AppCompatTextView tvDistancePick,
        AppCompatTextView tvDistanceSend, AppCompatTextView tvOneway,
        ExpandableTextView tvOrderInfo, AppCompatTextView tvPickDesc, AppCompatTextView tvPickTitle,
        AppCompatTextView tvSendDesc, AppCompatTextView tvSendTitle,
        SlantedTextView tvSlantedText, ShapeTextView tvTag1, AppCompatTextView tvTipsDesc,
        View viewVerLine) {
        // _localFieldCount tells the base class how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAssignOrder = btnAssignOrder;
        this.btnRushOrder = btnRushOrder;
        this.gropSend = gropSend;
        this.lineBottom = lineBottom;
        this.lineHeader = lineHeader;
        this.llExpandable = llExpandable;
        this.llTagsContainer = llTagsContainer;
        this.tvAmount = tvAmount;
        this.tvAmountSymbol = tvAmountSymbol;
        this.tvDeadlineDesc = tvDeadlineDesc;
        this.tvDistancePick = tvDistancePick;
        this.tvDistanceSend = tvDistanceSend;
        this.tvOneway = tvOneway;
        this.tvOrderInfo = tvOrderInfo;
        this.tvPickDesc = tvPickDesc;
        this.tvPickTitle = tvPickTitle;
        this.tvSendDesc = tvSendDesc;
        this.tvSendTitle = tvSendTitle;
        this.tvSlantedText = tvSlantedText;
        this.tvTag1 = tvTag1;
        this.tvTipsDesc = tvTipsDesc;
        this.viewVerLine = viewVerLine;
    }

    /**
     * Implemented by the subclass, which stores the order and schedules the views to be refreshed.
     */
    public abstract void setOrder(@Nullable NewTaskListApi.OrdersBean order);

    @Nullable
    public NewTaskListApi.OrdersBean getOrder() {
        return mOrder;
    }

    @NonNull
    public static ItemOrderTaskNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderTaskNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is built without a parent's layout parameters and is not
        // attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderTaskNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_order_task_new and returns its binding; with attachToRoot true the new
        // view is added to root, and with root null it is not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_order_task_new, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemOrderTaskNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_order_task_new, null, false, component);
    }

    /**
     * Attaches a binding to a view already inflated from this layout, using the default component.
     */
    public static ItemOrderTaskNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderTaskNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_order_task_new; a view from any
        // other layout does not give this binding type.
        return (ItemOrderTaskNewBinding)bind(component, view, R.layout.item_order_task_new);
    }
}
