/*
 * Base bottom sheet dialog whose content view is built with data binding from a PageConfig that
 * the subclass provides. The order is fixed: onAttach keeps the host activity, onCreate runs
 * initData, and onCreateView asks createPage for the layout and variables, inflates the binding
 * and fills in those variables. onDestroyView unbinds it and drops the reference.
 */
package com.coding.base.ui.bidding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.base.ui.bidding.page.PageConfig;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

abstract public class DataBindingBottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onAttach by a cast, so a host that is not an AppCompatActivity throws there; the
     * field is null until then.
     */
    protected AppCompatActivity activity;
    private TextView titleView;
    private ViewDataBinding binding;

    protected abstract void initData();

    protected abstract PageConfig createPage();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so it can prepare data that createPage will
        // return.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createPage is called each time the view is created, not once per fragment.
        PageConfig page = createPage();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, page.getLayoutId(), container, false);
        // The view's lifecycle owner, not the fragment, is used, so LiveData bindings stop when
        // the view is destroyed even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(page.getVariableId(), page.getVariableValue());
        SparseArray<Object> bindingParams = page.getBindingParams();
        // Extra parameters are applied after the main variable, so a parameter with the same id
        // replaces it.
        for (int i = 0, size = bindingParams.size(); i < size; i++) {
            int key = bindingParams.keyAt(i);
            Object object = bindingParams.valueAt(i);
            binding.setVariable(key, object);
        }
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and clearing the field stops the dialog from holding on to a destroyed view
        // hierarchy.
        if (this.binding != null) {
            this.binding.unbind();
        }
        this.binding = null;
    }

    /**
     * Tests the debuggable bit in the application flags; activity must already be set by onAttach.
     */
    public boolean isDebuggable() {
        return (activity.getApplicationContext().getApplicationInfo() != null && (0 != (activity.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));
    }
}
