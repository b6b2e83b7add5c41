package com.coding.widget.view.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout whose content is shown (expand) or folded away (collapse); it starts as the
 * layout file sets its visibility.
 */
public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expands: the content shows. */
    public void expand() {
        setVisibility(VISIBLE);
    }

    /** Collapses: the content folds away. */
    public void collapse() {
        setVisibility(GONE);
    }
}
