package com.coding.base.ui.bidding.page;

import android.util.SparseArray;

/**
 * What a data-binding page inflates: its layout, the variable id its state holder is bound to,
 * and any extra variables (id to value) set after it.
 */
public class PageConfig {

    private final int layoutId;
    private final int variableId;
    private final Object variableValue;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public PageConfig(int layoutId, int variableId, Object variableValue) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.variableValue = variableValue;
    }

    public PageConfig addBindingParam(int variableId, Object object) {
        bindingParams.put(variableId, object);
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getVariableId() {
        return variableId;
    }

    public Object getVariableValue() {
        return variableValue;
    }

    public SparseArray<Object> getBindingParams() {
        return bindingParams;
    }
}
