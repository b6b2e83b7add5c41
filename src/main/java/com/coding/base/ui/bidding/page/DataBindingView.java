/*
 * A view whose content is a data binding described by the subclass's PageConfig, with its own
 * lifecycle and view models (for views floated over other screens). On each attach it calls
 * initViewModel, inflates the layout, sets the main variable and each extra parameter, and calls
 * onViewCreate; attached it is resumed, detached it is destroyed, its view models cleared and its
 * binding dropped, so a view attached again binds anew.
 */
package com.coding.base.ui.bidding.page;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class DataBindingView<VB extends ViewDataBinding> extends FrameLayout
        implements LifecycleOwner, ViewModelStoreOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    @Nullable
    private VB binding;

    public DataBindingView(@NonNull Context context) {
        super(context);
    }

    protected abstract void initViewModel();

    protected abstract PageConfig getDataBindingConfig();

    protected abstract void onViewCreate(View view);

    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    @Nullable
    public VB getBinding() {
        return binding;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (binding == null) {
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            initViewModel();
            PageConfig page = getDataBindingConfig();
            VB created = DataBindingUtil.inflate(LayoutInflater.from(getContext()), page.getLayoutId(), this, true);
            created.setLifecycleOwner(this);
            created.setVariable(page.getVariableId(), page.getVariableValue());
            SparseArray<Object> params = page.getBindingParams();
            for (int i = 0; i < params.size(); i++) {
                created.setVariable(params.keyAt(i), params.valueAt(i));
            }
            binding = created;
            onViewCreate(created.getRoot());
        }
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onDetachedFromWindow() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        viewModelStore.clear();
        if (binding != null) {
            removeView(binding.getRoot());
            binding = null;
        }
        super.onDetachedFromWindow();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
