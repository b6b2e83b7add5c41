package com.belrezo.viewbinding;

import android.view.View;

/** Base of the helmet's view-binding classes: holds the inflated root. */
public class BaseViewBinding extends BaseBinding {
    public BaseViewBinding(View root) {
        super(root);
    }
}
