package com.belrezo.viewbinding;

import android.view.View;

/** Base of the helmet's view-binding classes: holds the inflated root. */
public class ViewBinding extends BaseBinding {
    public ViewBinding(View root) {
        super(root);
    }
}
