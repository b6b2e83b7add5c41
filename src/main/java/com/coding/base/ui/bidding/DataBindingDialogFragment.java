/*
 * Base plain dialog fragment that gets its content view from a data binding described by the
 * subclass's PageConfig. onAttach keeps the host activity, onCreate calls initData, and
 * onCreateView calls createPage, inflates that layout and sets the main variable and then each
 * extra parameter. onDestroyView unbinds and releases the binding.
 */
package com.coding.base.ui.bidding;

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
import androidx.fragment.app.DialogFragment;

import com.coding.base.ui.bidding.page.PageConfig;

abstract public class DataBindingDialogFragment extends DialogFragment {
    /**
     * Taken from the attach context by a cast, so hosts must be AppCompatActivity; null before
     * onAttach.
     */
    protected AppCompatActivity activity;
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
        // Runs once per fragment instance, before the first view and before createPage.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PageConfig page = createPage();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, page.getLayoutId(), container, false);
        // Bound to the view's lifecycle so observers end with the view, not with the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.setVariable(page.getVariableId(), page.getVariableValue());

        SparseArray<Object> bindingParams = page.getBindingParams();
        // SparseArray entries are visited by index; a key equal to the main variable id overwrites
        // it, because it is set later.
        for (int i = 0, size = bindingParams.size(); i < size; i++) {
            int key = bindingParams.keyAt(i);
            Object object = bindingParams.valueAt(i);
            binding.setVariable(key, object);
        }
        // Kept only so that onDestroyView can unbind it.
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a dialog whose view was never created.
        if (this.binding != null) {
            this.binding.unbind();
        }
        this.binding = null;
    }

    public boolean isDebuggable() {
        // True when the application info carries the debuggable flag; it relies on onAttach having
        // set activity.
        return (activity.getApplicationContext().getApplicationInfo() != null && (0 != (activity.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));
    }
}
