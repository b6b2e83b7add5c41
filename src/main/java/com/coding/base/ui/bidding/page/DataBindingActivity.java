/*
 * Activity base that sets its content view through data binding. onCreate first calls initData2,
 * then asks createPage for the layout id and the variables, sets the content view, binds the
 * variables and keeps the binding. onDestroy unbinds and clears it. getBinding hands the binding
 * to subclasses.
 */
package com.coding.base.ui.bidding.page;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.base.ui.BaseActivity;

abstract public class DataBindingActivity extends BaseActivity {
    private ViewDataBinding binding;

    protected abstract PageConfig createPage();

    protected abstract void initData2();

    /**
     * Unchecked cast: the caller picks T, so a wrong type fails with ClassCastException where the
     * result is used. It returns null before onCreate and after onDestroy.
     */
    public <T extends ViewDataBinding> T getBinding() {
        return (T) binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createPage so the page variables can use the prepared data.
        initData2();
        PageConfig page = createPage();
        ViewDataBinding binding = DataBindingUtil.setContentView(this, page.getLayoutId());
        // The activity is the lifecycle owner, so LiveData in the layout updates only while the
        // activity is active.
        binding.setLifecycleOwner(this);
        binding.setVariable(page.getVariableId(), page.getVariableValue());

        SparseArray<Object> bindingParams = page.getBindingParams();
        // Extra variables are set after the main one; a repeated id overrides it.
        for (int i = 0, size = bindingParams.size(); i < size; i++) {
            int key = bindingParams.keyAt(i);
            Object object = bindingParams.valueAt(i);
            binding.setVariable(key, object);
        }
        this.binding = binding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate got to set the binding.
        if (this.binding != null) {
            this.binding.unbind();
        }
        this.binding = null;
    }

    public boolean isDebuggable() {
        return (getApplicationContext().getApplicationInfo() != null && (0 != (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));
    }
}
