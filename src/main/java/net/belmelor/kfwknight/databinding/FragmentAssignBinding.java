/*
 * Holds references to the views of the fragment_assign layout, plus the click proxy and page state
 * the layout binds. The views are a map layout, a map operation view, and a bottom container
 * holding rlAssign and rlCall. All inflate and bind overloads pass R.layout.fragment_assign to
 * ViewDataBinding. The concrete subclass implements setClick and setVm to store into mClick and
 * mVm and request a rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.MapLayout;
import com.coding.widget.view.shape.PressedRelativeLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.assign.AssignFragment;
import net.belmelor.kfwknight.ui.detail.view.MapOperationView;

public abstract class FragmentAssignBinding extends ViewDataBinding {

    /**
     * Null until setClick is called on the concrete binding; getClick returns it unchanged.
     */
    @Bindable
    protected AssignFragment.ClickProxy mClick;

    /**
     * Null until setVm is called on the concrete binding.
     */
    @Bindable
    protected AssignFragment.PageState mVm;

    @NonNull
    public final ImageView ivAssign;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final LinearLayout llBottomBtnContainer;

    @NonNull
    public final MapLayout mapLayout;

    @NonNull
    public final MapOperationView mapOperateLayout;

    @NonNull
    public final PressedRelativeLayout rlAssign;

    @NonNull
    public final PressedRelativeLayout rlCall;

    /**
     * Receives the views resolved from the inflated hierarchy in field order; _localFieldCount
     * sets how many observable slots the superclass reserves.
     */
    protected FragmentAssignBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAssign, ImageView ivCall, LinearLayout llBottomBtnContainer, MapLayout mapLayout,
        MapOperationView mapOperateLayout, PressedRelativeLayout rlAssign,
        PressedRelativeLayout rlCall) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAssign = ivAssign;
        this.ivCall = ivCall;
        this.llBottomBtnContainer = llBottomBtnContainer;
        this.mapLayout = mapLayout;
        this.mapOperateLayout = mapOperateLayout;
        this.rlAssign = rlAssign;
        this.rlCall = rlCall;
    }

    public abstract void setClick(@Nullable AssignFragment.ClickProxy click);

    @Nullable
    public AssignFragment.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable AssignFragment.PageState vm);

    @Nullable
    public AssignFragment.PageState getVm() {
        return mVm;
    }

    /**
     * Default-component inflate; with attachToRoot true the hierarchy is added to root, otherwise
     * root only supplies layout parameters.
     */
    @NonNull
    public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach, so the caller places the returned root itself.
     */
    @NonNull
    public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentAssignBinding>inflateInternal(inflater, R.layout.fragment_assign, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the fragment_assign layout id.
        return ViewDataBinding.<FragmentAssignBinding>inflateInternal(inflater, R.layout.fragment_assign, root, attachToRoot, component);
    }

    public static FragmentAssignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAssignBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id making the library build a FragmentAssignBinding for
        // this view.
        return (FragmentAssignBinding)bind(component, view, R.layout.fragment_assign);
    }
}
