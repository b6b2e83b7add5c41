/*
 * Fragment base whose view is a data binding described by the subclass's PageConfig, on top of
 * BaseFragment's visibility tracking. onAttach keeps the host activity, onCreate calls initData,
 * and onCreateView calls createPage, inflates the layout and sets the main variable and then each
 * extra parameter. onDestroyView unbinds the binding, but the field is only cleared in onDestroy.
 */
package com.coding.base.ui.bidding.page;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.base.ui.BaseFragment;

abstract public class DataBindingFragment<VB extends ViewDataBinding> extends BaseFragment {
    protected AppCompatActivity activity;

    protected abstract void initData();

    protected abstract PageConfig createPage();

    /**
     * Between onDestroyView and onDestroy this still refers to an unbound binding, so code in that
     * window should not rely on its views.
     */
    @Nullable
    protected VB binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or the cast throws on attach.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PageConfig page = createPage();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, page.getLayoutId(), container, false);
        // The view's lifecycle owner ends observation when the view goes, even though the fragment
        // may be kept on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(page.getVariableId(), page.getVariableValue());
        // Parameters are applied by SparseArray index after the main variable, so the same id set
        // here wins.
        SparseArray<Object> bindingParams = page.getBindingParams();
        for (int i = 0, size = bindingParams.size(); i < size; i++) {
            int key = bindingParams.keyAt(i);
            Object object = bindingParams.valueAt(i);
            binding.setVariable(key, object);
        }
        // Unchecked cast to VB; a layout whose binding class does not match VB fails later, where
        // the field is used.
        this.binding = (VB) binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later onCreateView replaces the field with a new binding, so only the current one is
        // unbound here.
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    public boolean isDebuggable() {
        // Reads the debuggable flag bit from the application info; it requires activity to be set
        // by onAttach.
        return (activity.getApplicationContext().getApplicationInfo() != null && (0 != (activity.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));
    }
}
