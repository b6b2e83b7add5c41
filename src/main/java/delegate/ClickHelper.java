/*
 * Hides an activity's views and sets their click listeners. Views are found by id in the host, or
 * passed in directly. Any null view is skipped.
 */
package delegate;

import android.app.Activity;
import android.view.View;

/**
 * Click and visibility helpers over an activity's views.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /**
     * GONE removes the view from layout, unlike INVISIBLE. An id not in the content view is
     * ignored.
     */
    public static void hideViews(Activity host, int... viewIds) {
        for (int id : viewIds) {
            View v = host.findViewById(id);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void setViewsGone(Activity host, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener may be any OnClickListener, not only the host. Passing null clears the listener
     * on each found view.
     */
    public static void setClickListeners(Activity host, View.OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            View v = host.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * The same as setClickListeners, but for views already held instead of ids.
     */
    public static void setOnClickListeners(Activity host, View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Default click handling of a host: nothing; screens override onClick.
     */
    public static void onClick(Activity host, View v) {
    }
}
