/*
 * Declares the binding for the fragment_task_others layout: the views it exposes by id, three
 * bindable variables (a view model, a RecyclerView adapter and a click proxy), and the inflate and
 * bind entry points. The setters are abstract so the concrete binding can record dirty bits and
 * schedule a rebind on each assignment, while the getters just return the last value set.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public abstract class FragmentTaskOthersBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBackToTop;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;
    @NonNull
    public final com.scwang.smart.refresh.footer.ClassicsFooter smartRefreshFooter;
    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader smartRefreshHeader;
    /**
     * Assigned through the concrete setVm; the getter returns the last value assigned, which may
     * be null.
     */
    @Bindable
    protected net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates mVm;
    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;
    @Bindable
    protected net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy mClick;

    /**
     * _localFieldCount is the number of observable fields the concrete binding can register; the
     * view arguments come from its bindings array.
     */
    protected FragmentTaskOthersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView ivBackToTop
            , androidx.recyclerview.widget.RecyclerView rv
            , com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh
            , com.scwang.smart.refresh.footer.ClassicsFooter smartRefreshFooter
            , com.scwang.smart.refresh.header.ClassicsHeader smartRefreshHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBackToTop = ivBackToTop;
        this.rv = rv;
        this.smartRefresh = smartRefresh;
        this.smartRefreshFooter = smartRefreshFooter;
        this.smartRefreshHeader = smartRefreshHeader;
    }

    public abstract void setVm(@Nullable net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates Vm);

    @Nullable
    public net.belmelor.kfwknight.ui.task.TaskOtherListFragment.OrderTaskStates getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter);

    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public abstract void setClick(@Nullable net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy Click);

    @Nullable
    public net.belmelor.kfwknight.ui.task.TaskOtherListFragment.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentTaskOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTaskOthersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTaskOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTaskOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_task_others and returns the binding for that
        // layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task_others, root, attachToRoot, component);
    }

    public static FragmentTaskOthersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from fragment_task_others, using the given component.
     */
    @Deprecated
    public static FragmentTaskOthersBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentTaskOthersBinding) bind(component, view, R.layout.fragment_task_others);
    }
}
