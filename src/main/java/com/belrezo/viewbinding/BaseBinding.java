package com.belrezo.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Base of the helmet's view-binding classes: holds the inflated root. */
public class BaseBinding implements androidx.viewbinding.ViewBinding {
    private final View root;

    public BaseBinding(View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
