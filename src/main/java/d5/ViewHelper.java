package d5;

import android.view.View;

/**
 * View set-up helpers of a fragment.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Makes the fragment the click listener of the view.
     */
    public static void bindClickView(ViewAccessor f, View view) {
        if (view != null) {
            view.setOnClickListener(f);
        }
    }

    /**
     * Lets a tap on the background be taken by the page, not by the views under it.
     */
    public static void setupBackground(ViewAccessor f, View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    /**
     * Makes the fragment the click listener of the toolbar (its back button).
     */
    public static void setupToolbar(ViewAccessor f, View view) {
        bindClickView(f, view);
    }
}
