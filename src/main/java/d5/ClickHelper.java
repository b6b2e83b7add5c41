/*
 * Wires clicks and visibility for a fragment's views. Some methods look views up by id through the
 * ViewAccessor, and others take the views themselves. Null views are skipped.
 */
package d5;

import android.view.View;

/**
 * Click and visibility helpers over a fragment's views.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /**
     * An id with no view in the layout is ignored rather than failing.
     */
    public static void setVisibleIds(ViewAccessor f, int... ids) {
        for (int id : ids) {
            View v = f.findViewById(id);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setClickListeners(ViewAccessor f, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View v = f.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * The accessor is also a View.OnClickListener, so it becomes the listener of every given view.
     */
    public static void setOnClickViews(ViewAccessor f, View... views) {
        setOnClick(f, f, views);
    }

    public static void setOnClick(ViewAccessor f, View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Default click handling of a fragment: nothing; pages override onClick.
     */
    public static void onClick(ViewAccessor f, View view) {
    }
}
