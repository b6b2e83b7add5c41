/*
 * Exposes the views of the item_order_assign layout as public final fields and holds the single
 * bindable order, a NewTaskListApi.OrdersBean, that drives them. Callers get an instance in one of
 * two ways. inflate builds the view tree from R.layout.item_order_assign. bind wraps a tree
 * already inflated from that layout. Both go through ViewDataBinding to the concrete subclass.
 * After that, setOrder stores the order and the subclass schedules a rebind that pushes order
 * values into the views, and getOrder reads the stored value back.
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

import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.NewTaskListApi;

public abstract class ItemOrderAssignBinding extends ViewDataBinding {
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
    public final ShapeTextView llExpandable;

    @NonNull
    public final FlexboxLayout llTagsContainer;

    /**
     * Written only by the subclass's setOrder and null until the first call. Bindings read
     * whatever is held here when the pending rebind runs, not when the set happened.
     */
    @Bindable
    protected NewTaskListApi.OrdersBean mOrder;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvAmountSymbol;

    @NonNull
    public final AppCompatTextView tvDeadlineDesc;

    @NonNull
    public final AppCompatTextView tvDistancePick;

    @NonNull
    public final AppCompatTextView tvDistanceSend;

    @NonNull
    public final AppCompatTextView tvPickDesc;

    @NonNull
    public final AppCompatTextView tvPickTitle;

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
     * Receives every view already located by the subclass and only stores it. _localFieldCount is
     * passed through unchanged to ViewDataBinding.
     */
    protected ItemOrderAssignBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeButton btnAssignOrder, SlideLockView btnRushOrder, Group gropSend, View lineBottom,
            View lineHeader, ShapeTextView llExpandable, FlexboxLayout llTagsContainer,
            AppCompatTextView tvAmount, AppCompatTextView tvAmountSymbol,
            AppCompatTextView tvDeadlineDesc, AppCompatTextView tvDistancePick,
            AppCompatTextView tvDistanceSend, AppCompatTextView tvPickDesc,
            AppCompatTextView tvPickTitle, AppCompatTextView tvSendDesc,
            AppCompatTextView tvSendTitle, ShapeTextView tvTag1, AppCompatTextView tvTipsDesc,
            View viewVerLine) {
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
        this.tvPickDesc = tvPickDesc;
        this.tvPickTitle = tvPickTitle;
        this.tvSendDesc = tvSendDesc;
        this.tvSendTitle = tvSendTitle;
        this.tvTag1 = tvTag1;
        this.tvTipsDesc = tvTipsDesc;
        this.viewVerLine = viewVerLine;
    }

    /**
     * Implementations must store the order in mOrder and request a rebind. A null order is
     * allowed.
     */
    public abstract void setOrder(@Nullable NewTaskListApi.OrdersBean order);

    /**
     * Returns the last value given to setOrder, or null before any call.
     */
    @Nullable
    public NewTaskListApi.OrdersBean getOrder() {
        return this.mOrder;
    }

    /**
     * The view is expected to be the root of a tree inflated from item_order_assign, since that
     * layout id is what the two-argument overload passes along to select this binding.
     */
    public static ItemOrderAssignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderAssignBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOrderAssignBinding) bind(component, view, R.layout.item_order_assign);
    }

    /**
     * With attachToRoot false, root only supplies layout params for the item's root view, as with
     * LayoutInflater, and the caller adds the view itself later.
     */
    @NonNull
    public static ItemOrderAssignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component; the non-deprecated overloads reach it with
     * DataBindingUtil's default component.
     */
    @Deprecated
    @NonNull
    public static ItemOrderAssignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.item_order_assign, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container until
     * something adds it.
     */
    @NonNull
    public static ItemOrderAssignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderAssignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return inflateInternal(inflater, R.layout.item_order_assign, null, false, component);
    }
}
